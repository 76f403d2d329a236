/*
 * Builds the fixed screen that asks whether to register another roof. It has a centered prompt
 * row, a centered row holding the continue and finish buttons, and a back button pinned to the
 * bottom-left. All sizes are design values multiplied by displayScale and cast to int. No
 * listeners are attached here; callers reach the buttons through the three public fields.
 */
package jp.lordaria.android.sensor.page;

import static jp.lordaria.android.tapssolar2.GlobalTop.displayScale;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.lordaria.android.tapssolar2.R;

public class Page3Layout extends LinearLayout{
	LinearLayout bodyLayout;
	FrameLayout buttonFrame,bottomLayout;
	public Button continueRegistBtn,finishBtn,backBtn;
	
	public Page3Layout(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setBackgroundResource(R.drawable.panel_rtgray);
		
		TextView startTxt=new TextView(context);
		startTxt.setGravity(Gravity.CENTER);
		startTxt.setTextColor(Color.BLACK);
		startTxt.setTextSize(26);
		startTxt.setText("続けて他の屋根を登録しますか？");
		// The prompt and the button row each get a fixed height of 100 scaled units; with
		// displayScale 1.5 that is 150 px each.
		addView(startTxt,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,(int)(100*displayScale)));
		
		bodyLayout=new LinearLayout(context);
		bodyLayout.setGravity(Gravity.CENTER);
		addView(bodyLayout,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,(int)(100*displayScale)));
		
		continueRegistBtn=new Button(context);
		continueRegistBtn.setBackgroundResource(R.drawable.button_right_349_94);
		continueRegistBtn.setTextSize(26);
		continueRegistBtn.setTextColor(Color.WHITE);
		continueRegistBtn.setText("続けて登録する");
		// Both buttons are 349x94 scaled units. The int cast truncates, so at displayScale 1.5 the
		// width 523.5 becomes 523.
		bodyLayout.addView(continueRegistBtn,new LinearLayout.LayoutParams((int)(349*displayScale),(int)(94*displayScale)));
		
		finishBtn=new Button(context);
		finishBtn.setBackgroundResource(R.drawable.button_right_349_94);
		finishBtn.setTextColor(Color.WHITE);
		finishBtn.setTextSize(26);
		finishBtn.setText("登録を完了する");
		bodyLayout.addView(finishBtn,new LinearLayout.LayoutParams((int)(349*displayScale),(int)(94*displayScale)));
		
		bottomLayout=new FrameLayout(context);
		// This frame is added last with MATCH_PARENT height, so it fills whatever height the two
		// fixed rows leave. That is what lets buttonFrame below sit at the screen's bottom edge.
		addView(bottomLayout,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		
		buttonFrame=new FrameLayout(context);
		bottomLayout.addView(buttonFrame,new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,Gravity.BOTTOM));
		
		backBtn=new Button(context);
		backBtn.setBackgroundResource(R.drawable.button_right_125_58);
		backBtn.setTextColor(Color.WHITE);
		backBtn.setTextSize(26);
		backBtn.setText("戻る");
		buttonFrame.addView(backBtn,new FrameLayout.LayoutParams(
				(int)(125*displayScale),(int)(58*displayScale),Gravity.LEFT));
	}
}
