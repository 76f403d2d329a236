/*
 * Builds the panel-selection screen. A 260-unit-high body row holds a left column, with prompt
 * text above a button showing the current panel type. To its right is a framed area where
 * Page4WindowView draws the panel's image and specs, and back and next buttons run along the
 * bottom. Sizes are design values times displayScale. The public buttons and windowView are how
 * callers wire up actions and refresh the drawing.
 */
package jp.lordaria.android.sensor.page;

import static jp.lordaria.android.sensor.GlobalSensor.solarPanel;
import static jp.lordaria.android.tapssolar2.GlobalTop.displayScale;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.lordaria.android.tapssolar2.R;

public class Page4Layout extends LinearLayout{
	FrameLayout bottomLayout,buttonFrame;
	LinearLayout bodyLayout;
	public Page4WindowView windowView;
	public Button backBtn,nextBtn,choosPanelBtn;
	
	public Page4Layout(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setBackgroundResource(R.drawable.panel_rtgray);
		
		bodyLayout=new LinearLayout(context);
		// The body is 260 scaled units tall, enough for the left column's 160-unit text plus the
		// 94-unit button (254 in total).
		addView(bodyLayout,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,(int)(260*displayScale)));
		
		LinearLayout choosPanelLayout=new LinearLayout(context);
		choosPanelLayout.setOrientation(VERTICAL);
		bodyLayout.addView(choosPanelLayout,new LinearLayout.LayoutParams((int)(350*displayScale),
				LayoutParams.MATCH_PARENT));
		
		TextView txt=new TextView(context);
		txt.setTextSize(24);
		txt.setTextColor(Color.BLACK);
		txt.setGravity(Gravity.CENTER);
		txt.setText("太陽光パネルを\n選択してください");
		choosPanelLayout.addView(txt,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,(int)(160*displayScale)));
		
		choosPanelBtn=new Button(context);
		choosPanelBtn.setBackgroundResource(R.drawable.button_right_349_94);
		choosPanelBtn.setTextColor(Color.WHITE);
		choosPanelBtn.setTextSize(26);
		// solarPanel must already be set when this layout is built, or this field access throws.
		// The label is read once here and does not follow later changes unless setText is called
		// again.
		choosPanelBtn.setText(solarPanel.panelType);
		choosPanelLayout.addView(choosPanelBtn,new LinearLayout.LayoutParams((int)(349*displayScale),(int)(94*displayScale)));
		
		FrameLayout windowFLayout=new FrameLayout(context);
		// After the fixed 350-unit column, MATCH_PARENT width gives this frame the rest of the
		// row.
		bodyLayout.addView(windowFLayout,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		
		FrameLayout windowFrame=new FrameLayout(context);
		windowFrame.setBackgroundResource(R.drawable.window);
		windowFLayout.addView(windowFrame,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		
		windowView=new Page4WindowView(context);
		// FrameLayout draws children in the order they were added, so what this view draws lies
		// above the window background frame.
		windowFLayout.addView(windowView,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		
		bottomLayout=new FrameLayout(context);
		// This frame fills the height left under the body, so the bottom-gravity buttonFrame lands
		// at the screen's lower edge, with back at the left and next at the right.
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
		nextBtn.setText("次へ");
		buttonFrame.addView(nextBtn,new FrameLayout.LayoutParams(
			(int)(125*displayScale),(int)(58*displayScale),Gravity.RIGHT));
	}
}
