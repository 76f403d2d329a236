/*
 * Builds the panel-assignment confirmation screen: a prompt row, a centered row of four numbered
 * panel buttons, and back and done buttons at the bottom. One panel button is highlighted as
 * selected. The selected index lives in the shared p5PanelNo, which the constructor resets to 0;
 * changeButton repaints the highlight from that value.
 */
package jp.lordaria.android.sensor.page;

import static jp.lordaria.android.sensor.GlobalSensor.p5PanelNo;
import static jp.lordaria.android.tapssolar2.GlobalTop.displayScale;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.lordaria.android.tapssolar2.R;

public class Page5Layout extends LinearLayout{
	LinearLayout bodyLayout;
	public Button[] panelBtns;
	FrameLayout buttonFrame,bottomLayout;
	public Button backBtn,nextBtn;
	public Page5Layout(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setBackgroundResource(R.drawable.panel_rtgray);
		
		TextView startTxt=new TextView(context);
		startTxt.setGravity(Gravity.CENTER);
		startTxt.setTextColor(Color.BLACK);
		startTxt.setTextSize(26);
		startTxt.setText("パネルの割付を確認し、完了ボタンを押してください");
		addView(startTxt,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,(int)(100*displayScale)));
		
		
		bodyLayout=new LinearLayout(context);
		bodyLayout.setGravity(Gravity.CENTER);
		addView(bodyLayout,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,(int)(100*displayScale)));
		
		LinearLayout.LayoutParams panelBtnsParams=new LinearLayout.LayoutParams(
				(int)(97*displayScale),(int)(85*displayScale));
		// 15 scaled units of margin on each side make every button take 127 units of width, so the
		// four need 508 in all. One params object serves all four buttons.
		panelBtnsParams.setMargins((int)(15*displayScale), 0, (int)(15*displayScale), 0);
		
		panelBtns=new Button[4];
		for(int i=0;i<panelBtns.length;i++){
			panelBtns[i]=new Button(context);
			// Button 0 starts highlighted to match p5PanelNo being set to 0 just after the loop.
			if(i==0)
				panelBtns[i].setBackgroundResource(R.drawable.button_right_97_85_selected);
			else
				panelBtns[i].setBackgroundResource(R.drawable.button_right_97_85);
			panelBtns[i].setTextColor(Color.WHITE);
			panelBtns[i].setTextSize(30);
			// Labels run 1 to 4, one more than the array index stored in p5PanelNo.
			panelBtns[i].setText(""+(i+1));
			bodyLayout.addView(panelBtns[i],panelBtnsParams);
		}
		// Resetting the shared index here means each newly built screen starts with panel 1
		// selected, whatever value was left in it before.
		p5PanelNo=0;
		
		bottomLayout=new FrameLayout(context);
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
		
		nextBtn=new Button(context);
		nextBtn.setBackgroundResource(R.drawable.button_right_125_58);
		nextBtn.setTextColor(Color.WHITE);
		nextBtn.setTextSize(26);
		nextBtn.setText("完了");
		buttonFrame.addView(nextBtn,new FrameLayout.LayoutParams(
				(int)(125*displayScale),(int)(58*displayScale),Gravity.RIGHT));
	}
	/**
	 * Repaints all four backgrounds from p5PanelNo, so the caller must store the new index before
	 * calling. Exactly one button is highlighted when the index is 0 to 3; any other value leaves
	 * all four plain.
	 */
	public void changeButton(){
		for(int i=0;i<panelBtns.length;i++){
			if(i==p5PanelNo) 
				panelBtns[i].setBackgroundResource(R.drawable.button_right_97_85_selected);
			else
				panelBtns[i].setBackgroundResource(R.drawable.button_right_97_85);
		}
	}
}
