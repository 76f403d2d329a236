/*
 * Lays out the row and column entry area. A title sits above a window holding PanelArrayView, with
 * a vertical plus/minus control for GlobalRikuTop.row beside it. A horizontal plus/minus control
 * for GlobalRikuTop.col sits underneath. The four buttons and the array view are public fields
 * with no listeners set here. After row or col changes, changeDisplay refreshes both counts and
 * redraws the array view.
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

public class MiddlePanelLayout extends LinearLayout{
	public Button colPlusBtn, rowPlusBtn;
	public Button colMinusBtn, rowMinusBtn;
	
	public PanelArrayView panelArrayView;
	
	TextView colView, rowView;
	
	public MiddlePanelLayout(Context context) {
		super(context);
		this.setOrientation(LinearLayout.VERTICAL);
		this.setBackgroundResource(R.drawable.panel_rtgray);
		
		TextView titleTextView = new TextView(context);
		titleTextView.setTextColor(Color.BLACK);
		titleTextView.setTextSize(24f);
		titleTextView.setGravity(Gravity.CENTER);
		titleTextView.setText("架台でのモジュール設置段数を入力してください");
		// Heights scale with displayScale: the title is 50 units, the centre row 350 units, and
		// the column controls fill the rest.
		this.addView(titleTextView,-1,(int)(50*GlobalTop.displayScale));
		
		LinearLayout centorLayout = new LinearLayout(context);
		
		this.addView(centorLayout,-1,(int)(350*GlobalTop.displayScale));
		
		// 中央のpanelArrayBaseのFrame.
		FrameLayout windowBase = new FrameLayout(context);
		// The window is 650 units wide; the row controls take the remaining width of the centre
		// row.
		centorLayout.addView(windowBase,(int)(650*GlobalTop.displayScale),-1);
			
		// 中央のwindowレイヤー.
		FrameLayout window = new FrameLayout(context);
		window.setBackgroundResource(R.drawable.window);
		windowBase.addView(window,-1,-1);
		
		//中央のwindowレイヤーの中にpanelArrayView.
		panelArrayView = new PanelArrayView(context);
		// Added after the window background, so the array view draws on top of it.
		windowBase.addView(panelArrayView,-1,-1);
		
		LinearLayout centorRightLayout = new LinearLayout(context);
		centorRightLayout.setOrientation(LinearLayout.VERTICAL);
		centorRightLayout.setGravity(Gravity.CENTER);
		centorLayout.addView(centorRightLayout,-1,-1);
		
		rowPlusBtn = new Button(context);
		rowPlusBtn.setBackgroundResource(R.drawable.plusbtn64_58);
		rowPlusBtn.setText("＋");
		centorRightLayout.addView(rowPlusBtn, (int)(64*GlobalTop.displayScale),(int)(58*GlobalTop.displayScale));
		
		// 段数.
		rowView = new TextView(context);
		rowView.setTextColor(Color.BLACK);
		rowView.setTextSize(30f);
		rowView.setGravity(Gravity.CENTER);
		// The newline puts the count above 段, which is why this text is given 120 units of height.
		rowView.setText(GlobalRikuTop.row + "\n段");
		centorRightLayout.addView(rowView,-2,(int)(120*GlobalTop.displayScale));
		
		rowMinusBtn = new Button(context);
		rowMinusBtn.setBackgroundResource(R.drawable.minusbtn64_58);
		rowMinusBtn.setText("－");
		centorRightLayout.addView(rowMinusBtn,(int)(64*GlobalTop.displayScale),(int)(58*GlobalTop.displayScale));
		
		LinearLayout bottomLayout = new LinearLayout(context);
		bottomLayout.setGravity(Gravity.CENTER);
		this.addView(bottomLayout,-1,-1);
		
		colPlusBtn = new Button(context);
		colPlusBtn.setBackgroundResource(R.drawable.plusbtn64_58);
		colPlusBtn.setText("＋");
		bottomLayout.addView(colPlusBtn, (int)(64*GlobalTop.displayScale),(int)(58*GlobalTop.displayScale));
		
		// モジュール列.
		colView = new TextView(context);
		colView.setGravity(Gravity.CENTER);
		colView.setTextColor(Color.BLACK);
		colView.setTextSize(30);
		// This text is read once here; changeDisplay updates it later.
		colView.setText(GlobalRikuTop.col + " 列");
		bottomLayout.addView(colView,(int)(120*GlobalTop.displayScale),(int)(58*GlobalTop.displayScale));
		

		colMinusBtn = new Button(context);
		colMinusBtn.setBackgroundResource(R.drawable.minusbtn64_58);
		colMinusBtn.setText("－");
		bottomLayout.addView(colMinusBtn,(int)(64*GlobalTop.displayScale),(int)(58*GlobalTop.displayScale));
		
		FrameLayout space = new FrameLayout(context);
		// This empty 200 by 20 unit frame is part of the centred group, so the visible column
		// controls sit about 100 units left of centre.
		bottomLayout.addView(space,(int)(200*GlobalTop.displayScale),(int)(20*GlobalTop.displayScale));
		
	}

	/*
	 * 表示更新メソッド.
	 */
	public void changeDisplay(){
		colView.setText(GlobalRikuTop.col + " 列");
		rowView.setText(GlobalRikuTop.row + "\n段");
		// Only triggers a redraw; the shown counts come from GlobalRikuTop at the moment of the
		// call.
		panelArrayView.invalidate();
	}

}
