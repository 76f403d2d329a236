/*
 * Shows a dialog for picking a solar panel in two steps inside one scroll view: first a list of
 * makers, then the panels of the chosen maker. The row layouts report back by sending messages to
 * myHandler, which swaps the scroll view's content or passes a choice on. Choosing a maker builds
 * Global.panelListOfMaker and choosing a panel stores it in GlobalMap.solarPanel. Both a panel
 * choice and the cancel button send an empty message 0 to the handler given through setHandler.
 */
package jp.lordaria.android.tapssolar2.map.page;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import jp.lordaria.android.tapssolar2.GlobalTop;
import jp.lordaria.android.tapssolar2.map.GlobalMap;
import jp.lordaria.android.util.Global;
import jp.lordaria.android.util.SolarPanel;

public class NewPage6DialogView extends LinearLayout
implements View.OnClickListener {

    /**
     * Message codes are negative so they cannot clash with row indices; Msg_Error also serves as
     * the value meaning no row matched in the click handlers.
     */
    public final static int Msg_ListMaked = -1;
    public final static int Msg_PanelChoiced = -2;
    public final static int Msg_Back = -3;
    public final static int Msg_Error = -10;

	ScrollView scrollView;
	public	NewPage6DialogView.MakerLayout makerLayout;
	public	NewPage6DialogView.PanelLayout  panelLayout;
	Button cancelButton;
	/**
	 * Created with the object, so this Handler binds to the constructing thread's looper and every
	 * list swap runs on that thread.
	 */
	private Handler myHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if ( msg.what == Msg_ListMaked ) {
				makeNextTableView();
			} else if ( msg.what == Msg_Back ) {
				makePreTableView();
			}else if ( msg.what == Msg_PanelChoiced ) {
				// Passed on only if the owner registered a handler; the owner gets code 0, the
				// same code the cancel button sends.
				if ( mmHandler != null ) {
					mmHandler.sendEmptyMessage(0);
				}
			} else if ( msg.what == Msg_Error ){
				
			}
			return ;
		}
	};
	/**
	 * The owner's handler; it stays null until setHandler is called, and while it is null both
	 * cancel and a choice send nothing.
	 */
	private Handler mmHandler;
	
	public NewPage6DialogView(Context context) {
		super(context);
		setBackgroundResource(android.R.drawable.dialog_holo_dark_frame);
		
		setOrientation(LinearLayout.VERTICAL);
		TextView titleView = new TextView(context);
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(20);
		titleView.setGravity(Gravity.CENTER);
		titleView.setText("パネルの種類を選択してください");
		addView(titleView,new LayoutParams(LayoutParams.FILL_PARENT, (int)(50 * GlobalTop.displayScale)));

		FrameLayout space1 = new FrameLayout(context);
		space1.setBackgroundColor(Color.rgb(0, 255, 255));
		addView(space1,new LayoutParams(LayoutParams.FILL_PARENT, (int)(3 * GlobalTop.displayScale)));
		
		
		scrollView = new ScrollView(context);
		// Fixed height of 340 scaled; the bottom layout added after it fills what is left and
		// holds the centred cancel button.
		addView(scrollView,LayoutParams.FILL_PARENT, (int)(340 * GlobalTop.displayScale));
		
		// Maker list first; makeNextTableView and makePreTableView swap it with the panel list.
		makerLayout = new MakerLayout(context);
		makerLayout.setHandler(myHandler);
		scrollView.addView(makerLayout,LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		
		LinearLayout bottomLayout = new LinearLayout(context);
		bottomLayout.setGravity(Gravity.CENTER);
		addView(bottomLayout,LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		
		cancelButton = new Button(context);
		cancelButton.setTextColor(Color.WHITE);
		cancelButton.setTextSize(22);
		cancelButton.setText("キャンセル");
		cancelButton.setOnClickListener(this);
		bottomLayout.addView(cancelButton,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);

	}
	public void setHandler(Handler handler) {
		this.mmHandler = handler;
	}

	@Override
	public void onClick(View v) {
		if ( mmHandler != null ) {
			mmHandler.sendEmptyMessage(0);	
		}
		
	}
	
	/**
	 * Replaces the maker list with a new PanelLayout built from Global.panelListOfMaker, which
	 * MakerLayout's click has already filled.
	 */
	private void makeNextTableView() {
		scrollView.removeView(makerLayout);

		panelLayout = new PanelLayout(getContext());
		panelLayout.setHandler(myHandler);
		scrollView.addView(panelLayout,LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);		
		
	}
	/**
	 * Builds a new MakerLayout rather than restoring the old one, so the handler has to be set on
	 * it again.
	 */
	private void makePreTableView() {
		scrollView.removeView(panelLayout);

		makerLayout = new MakerLayout(getContext());
		makerLayout.setHandler(myHandler);
		scrollView.addView(makerLayout,LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);		
		
	}
	
	/**
	 * One clickable row per maker, each tagged with its index in Global.panelMakerArrayList,
	 * followed by a thin divider.
	 */
	public class MakerLayout extends LinearLayout
	implements OnClickListener {
		private Handler handler;

		public MakerLayout(Context context) {
			super(context);
			
			setOrientation(LinearLayout.VERTICAL);
			
			for ( int i = 0, nSize = Global.panelMakerArrayList.size(); i < nSize; i++ ) {
				
				LinearLayout tableRow = new LinearLayout(context);
				tableRow.setBackgroundResource(android.R.drawable.menuitem_background);
				tableRow.setTag(Integer.valueOf(i));
				tableRow.setOnClickListener(this);
				addView(tableRow,LayoutParams.FILL_PARENT,(int)(50 * GlobalTop.displayScale));
	
				TextView text = new TextView(context);
				text.setGravity(Gravity.CENTER_VERTICAL);
				text.setTextColor(Color.WHITE);
				text.setTextSize(20);
				// The leading full-width space indents the name.
				text.setText("　" + Global.panelMakerArrayList.get(i));
				tableRow.addView(text,LayoutParams.FILL_PARENT,(int)(50 * GlobalTop.displayScale));
				
			}
			
			FrameLayout space = new FrameLayout(context);
			space.setBackgroundColor(Color.rgb(0, 50, 50));
			addView(space,new LayoutParams(LayoutParams.FILL_PARENT, (int)(2 * GlobalTop.displayScale)));
		
		}

		public void setHandler(Handler handler) {
			this.handler = handler;
			return ;
		}

		/**
		 * Finds the index that equals the row's tag, which is the tag itself while the maker list
		 * is unchanged since construction. setHandler must have been called before any click.
		 */
		@Override
		public void onClick(View v) {
			
			int tagNo = Msg_Error;
			for ( int i = 0, nSize = Global.panelMakerArrayList.size(); i < nSize; i++ ) {
				if ( v.getTag().equals(Integer.valueOf(i)) )
				{
					tagNo = i;
					break;
				}
			}
			if ( tagNo != Msg_Error ) {
				String makerName = Global.panelMakerArrayList.get(tagNo);
				// Must run before Msg_ListMaked is sent, since the panel page reads
				// Global.panelListOfMaker when it is built.
				Global.makePanelListOfAMaker(makerName);

				handler.sendEmptyMessage(Msg_ListMaked);	
			} else {
				handler.sendEmptyMessage(Msg_Error);	
			}
		}
		
	}
	
	/**
	 * There is one more row than there are panels: row 0 is the back row and row i shows panel
	 * i-1, each followed by a divider. With 3 panels there are 4 rows, and tag 2 selects panel
	 * index 1.
	 */
	public class PanelLayout extends LinearLayout
	implements OnClickListener {
		private Handler myHandler;

		public PanelLayout(Context context) {
			super(context);
			
			setOrientation(LinearLayout.VERTICAL);
			
			for ( int i = 0, nSize = Global.panelListOfMaker.size() + 1; i < nSize; i++ ) {
				
				LinearLayout tableRow = new LinearLayout(context);
				tableRow.setBackgroundResource(android.R.drawable.menuitem_background);
				tableRow.setTag(Integer.valueOf(i));
				tableRow.setOnClickListener(this);
				addView(tableRow,LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
				if ( i == 0 ) {
					TextView text = new TextView(context);
					text.setTextColor(Color.WHITE);
					text.setTextSize(20);
					text.setGravity(Gravity.CENTER_VERTICAL);
					text.setText("　戻る");
					tableRow.addView(text,LayoutParams.FILL_PARENT,(int)(70 * GlobalTop.displayScale));
				} else {
					SolarPanel panel = Global.panelListOfMaker.get(i - 1);

					TextView text1 = new TextView(context);
					text1.setGravity(Gravity.CENTER);
					text1.setTextColor(Color.WHITE);
					text1.setTextSize(20);
					text1.setText(panel.panelType);
					tableRow.addView(text1,(int)(200 * GlobalTop.displayScale),(int)(70 * GlobalTop.displayScale));

					TextView text2 = new TextView(context);
					text2.setGravity(Gravity.CENTER);
					text2.setTextColor(Color.WHITE);
					text2.setTextSize(20);
					text2.setText(panel.panelName);
					tableRow.addView(text2,(int)(200 * GlobalTop.displayScale),(int)(70 * GlobalTop.displayScale));

					TextView text3 = new TextView(context);
					text3.setGravity(Gravity.CENTER);
					text3.setTextColor(Color.WHITE);
					text3.setTextSize(20);
					text3.setText(panel.elecPow + "W");
					tableRow.addView(text3,LayoutParams.FILL_PARENT,(int)(70 * GlobalTop.displayScale));
				}
				
				FrameLayout space = new FrameLayout(context);
				space.setBackgroundColor(Color.rgb(0, 50, 50));
				addView(space,new LayoutParams(LayoutParams.FILL_PARENT, (int)(2* GlobalTop.displayScale)));
		
				
			}
		
		}
		
		public void setHandler(Handler handler) {
			this.myHandler = handler;
			return ;
		}
		
		@Override
		public void onClick(View v) {

			int tagNo = Msg_Error;
			for ( int i = 0, nSize = Global.panelListOfMaker.size() + 1; i < nSize; i++ ) {
				if ( v.getTag().equals(Integer.valueOf(i)) )
				{
					tagNo = i;
					break;
				}
			}
			// Tag 0 goes back to the maker list; any other matched tag stores panel tagNo-1 as
			// GlobalMap.solarPanel before the owner is told.
			if ( tagNo == 0 ) {
				myHandler.sendEmptyMessage(Msg_Back);	
			} else if ( tagNo != Msg_Error ) {
				SolarPanel panel = Global.panelListOfMaker.get(tagNo - 1);

				GlobalMap.solarPanel = panel;
				
				String	panelImageFileName = GlobalMap.solarPanel.id + ".png";

				myHandler.sendEmptyMessage(Msg_PanelChoiced);	
			} else {
				myHandler.sendEmptyMessage(Msg_Error);	
			}
			
		}

		
	}
	
	
}
