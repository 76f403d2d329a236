/*
 * Builds a vertical selection panel: a title row, then a row holding a left column (a prompt text
 * above a button labelled with the current panel type) and a right frame where a window background
 * is overlaid by a Page1WindowView. Every fixed size is a design-unit number multiplied by
 * GlobalTop.displayScale, so the layout scales with the screen. The button and the window view are
 * kept in public fields, which are outside code's handles to them.
 */
package jp.lordaria.android.rikutop;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.lordaria.android.tapssolar2.GlobalTop;
import jp.lordaria.android.tapssolar2.R;

public class TopPanelLayout extends LinearLayout{
	
	public Button choocePanelBtn;
	public Page1WindowView windowView;
	public TopPanelLayout(Context context){
		super(context);
		
		this.setOrientation(VERTICAL);
		
		//背景---------------
		this.setBackgroundResource(R.drawable.panel_rtgray);
		
		//タイトル--------------
		TextView titleTextView = new TextView(context);
		titleTextView.setTextColor(Color.BLACK);
		titleTextView.setTextSize(35);
		titleTextView.setGravity(Gravity.CENTER_HORIZONTAL);
		titleTextView.setText("設置パネル選択");
		// Height is 60 units times displayScale, truncated to int; with a scale of 1.5 the title
		// gets 90 px.
		addView(titleTextView, LayoutParams.FILL_PARENT, (int) (GlobalTop.displayScale * 60));
		
		//ベースLL---------------
		LinearLayout baseLL = new LinearLayout(context);
		// The row is 260 scaled units tall, enough for the left column's 160-unit prompt plus the
		// 94-unit button.
		addView(baseLL, LayoutParams.FILL_PARENT, (int) (GlobalTop.displayScale * 260));
		
		//左ブロック用LL--------------
		LinearLayout leftPanelLL = new LinearLayout(context);
		leftPanelLL.setOrientation(VERTICAL);
		baseLL.addView(leftPanelLL, new LayoutParams((int) (GlobalTop.displayScale * 350), LayoutParams.FILL_PARENT));
		
		//左テロップ-------------
		TextView lefTextView = new TextView(context);
		lefTextView.setTextSize(24);
		lefTextView.setTextColor(Color.BLACK);
		lefTextView.setGravity(Gravity.CENTER);
		lefTextView.setText("太陽光パネルを\n選択してください");
		leftPanelLL.addView(lefTextView, new LayoutParams(
				LayoutParams.FILL_PARENT, (int) (GlobalTop.displayScale * 160)));
		
		//左指定ボタン------------
		choocePanelBtn = new Button(context);
		choocePanelBtn.setBackgroundResource(R.drawable.button_right_349_94);
		choocePanelBtn.setTextColor(Color.WHITE);
		choocePanelBtn.setTextSize(26);
		// The label is read once from GlobalRikuTop.solarPanel here, so that object must already
		// be set, and later changes to it do not relabel the button from this class.
		choocePanelBtn.setText(GlobalRikuTop.solarPanel.panelType);
		leftPanelLL.addView(choocePanelBtn, new LayoutParams((int) (GlobalTop.displayScale * 349), (int) (GlobalTop.displayScale * 94)));
		
		//窓FL--------------------
		FrameLayout windowFrame = new FrameLayout(context);
		// It is added after the fixed 350-unit left column, so in this horizontal row the window
		// frame takes the remaining width.
		baseLL.addView(windowFrame, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		
		//窓枠--------------
		FrameLayout windowWaku = new FrameLayout(context);
		windowWaku.setBackgroundResource(R.drawable.window);
		windowFrame.addView(windowWaku, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		
		//窓ビュー-------
		windowView = new Page1WindowView(context);
		// FrameLayout draws later children on top, so the window view is painted over the frame
		// background added just before it.
		windowFrame.addView(windowView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
	}
}
