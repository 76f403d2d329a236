/*
 * Shows a scrollable list with one tappable row for each entry of Global2.powConList, giving
 * maker, model and maximum output in kW. The outer view stacks a heading, a divider and a
 * ScrollView that wraps the inner PanelLayout. Tapping a row stores the matching PowCon into one
 * of three Global2 selection slots, chosen by powconIndex, and then sends message -1 to the
 * Handler.
 */
package jp.lordaria.android.simulation.page;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import jp.lordaria.android.simulation.Global2;
import jp.lordaria.android.tapssolar2.GlobalTop;
import jp.lordaria.android.util.PowCon;

/**
 * 第1ページのパワコンダイアログのレイアウト
 */
public class Page1PowConDialogView extends LinearLayout {
	
	public PanelLayout panelLayout;

	/**
	 * 1, 2 or 3 selects Global2.selectedPowCon1, 2 or 3. Any other value stores nothing but still
	 * sends the message.
	 */
	protected int powconIndex;
	private Handler handler;
	
	public Page1PowConDialogView( Context context, int powConIndex, Handler handler ){
		super(context);
		
		this.setOrientation( LinearLayout.VERTICAL );

		this.powconIndex = powConIndex;
		this.handler = handler;
		
        TextView tView = new TextView( context );
        tView.setTextColor(Color.BLACK);
        tView.setTextSize(20);
        tView.setGravity( Gravity.CENTER );
        tView.setText("パワーコンディショナーを選択してください");
        this.addView( tView, LayoutParams.FILL_PARENT, (int)(50 * GlobalTop.displayScale));
        
        // 区切り線
        {
        	FrameLayout frameLayout = new FrameLayout(context);
			frameLayout.setBackgroundColor( Color.rgb( 0, 155, 155 ) );
			addView( frameLayout, LinearLayout.LayoutParams.FILL_PARENT, (int)(3 * GlobalTop.displayScale));
        }

        ScrollView scrollView = new ScrollView(context);
        addView( scrollView, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT );
        
        // Rows are built once in PanelLayout's constructor, so entries added to Global2.powConList
        // later do not appear here.
        panelLayout = new PanelLayout( context );
        scrollView.addView(panelLayout, FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
	}
	
	
	/**
	 * A non-static inner class, so onClick can read the outer view's powconIndex and handler.
	 */
	public class PanelLayout extends LinearLayout implements View.OnClickListener {
		public PanelLayout( Context context ){
			super(context);
			
			this.setOrientation(LinearLayout.VERTICAL);
			
  /* 登録されているパワコンの一覧ループ処理 */
			for( int cnt=0; cnt<Global2.powConList.size(); cnt++ ){
				LinearLayout rLayout = new LinearLayout( context );
				rLayout.setBackgroundResource( android.R.drawable.menuitem_background );
				// The tag holds the row's list index as a boxed Integer; onClick matches it
				// against each index to find the tapped PowCon.
				rLayout.setTag( cnt );
				rLayout.setOnClickListener( this );
				addView( rLayout, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

				PowCon powCon = Global2.powConList.get( cnt );
				
				// maxPow is formatted with two decimals; for example, 5.5 becomes "5.50kW".
				String[] titles = new String[]{ powCon.makerName, powCon.powConType, String.format("%.2f", powCon.maxPow) +"kW" };
				// Column widths of 140, 200 and 120 scaled px, one for each title string.
				int[] ws = new int[]{(int)(140*GlobalTop.displayScale), (int)(200*GlobalTop.displayScale), (int)(120*GlobalTop.displayScale)};
				
	/* 内部のループ処理 */
				TextView[] textViews = new TextView[titles.length];
				for ( int cnt2=0; cnt2<textViews.length; cnt2++ ){
					textViews[ cnt2 ] = new TextView( context );
					textViews[ cnt2 ].setTextColor(Color.BLACK);
					textViews[ cnt2 ].setGravity(Gravity.CENTER);
					textViews[ cnt2 ].setTextSize(20 );
					textViews[ cnt2 ].setText( titles[ cnt2 ] );

					rLayout.addView( textViews[ cnt2 ],
							new LayoutParams( ws[cnt2], (int)(80*GlobalTop.displayScale ))); 
					
				}
				
				
				// 区切り線
				FrameLayout frameLayout = new FrameLayout(context);
				frameLayout.setBackgroundColor( Color.rgb( 0, (int)(50 * GlobalTop.displayScale), (int)(50 * GlobalTop.displayScale)) );
				// The divider is 2 px high, not scaled.
				addView( frameLayout, LinearLayout.LayoutParams.FILL_PARENT, 2 );
			}
		}
		

		public void onClick(View v)
		{
			for ( int cnt=0; cnt<Global2.powConList.size(); cnt++ )
			{
				// equals compares the boxed Integer tag with the autoboxed cnt, so only the tapped
				// row's index matches.
				if ( v.getTag().equals( cnt ) )
				{
					if ( powconIndex == 1 ){
						Global2.selectedPowCon1 = Global2.powConList.get( cnt );
					}else if ( powconIndex == 2 ){
						Global2.selectedPowCon2 = Global2.powConList.get( cnt );
						
					}else if ( powconIndex == 3 ){
						Global2.selectedPowCon3 = Global2.powConList.get( cnt );
					} 
					
					if ( handler != null ){
						handler.sendEmptyMessage( -1 );
					}
				}
			}
		}
	}
	
	
}
