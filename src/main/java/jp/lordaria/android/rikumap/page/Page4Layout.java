/*
 * Builds the panel where the user checks the panel layout and picks one of four numbered choices.
 * The constructor creates panelBtns in a centered row, highlights the first, and resets the shared
 * GlobalRikuMap.page7No to 0 so the stored choice and the highlight agree. Later, changeButton
 * re-highlights whichever index page7No holds, so the owner must update page7No before calling it.
 * Back and next sit at the two ends of a bottom strip.
 */
package jp.lordaria.android.rikumap.page;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.lordaria.android.tapssolar2.GlobalTop;
import jp.lordaria.android.tapssolar2.R;
import jp.lordaria.android.tapssolar2.rikumap.GlobalRikuMap;

public class Page4Layout extends LinearLayout{

	FrameLayout bottomLayout;
	public Button nextBtn;
	public Button backBtn;
	/**
	 * Button index i is labeled i + 1, and that index is the value page7No uses to mark the button
	 * as selected.
	 */
	public Button[] panelBtns;
	LinearLayout bodyLayout;
	FrameLayout buttonFrame;

	public Page4Layout(final Context context) {
		super(context);

		final int titleButtonFont = 26;

		LinearLayout.LayoutParams param = null;

		setOrientation(LinearLayout.VERTICAL);
		setBackgroundResource(R.drawable.panel_rtgray);

		TextView titleText = new TextView(context);
		titleText.setGravity(Gravity.CENTER);
		titleText.setTextColor(Color.BLACK);
		titleText.setTextSize(titleButtonFont);
		titleText.setText("パネルの割付を確認してください");
		addView(titleText, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				(int)(100 * GlobalTop.displayScale)));


		bodyLayout = new LinearLayout(context);
		bodyLayout.setGravity(Gravity.CENTER);
		addView(bodyLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				(int)(100 * GlobalTop.displayScale)));


		param = new LinearLayout.LayoutParams(
				(int)(97 * GlobalTop.displayScale),
				(int)(85 * GlobalTop.displayScale));
		// One LayoutParams instance with 15-design-pixel side margins is shared by all four
		// buttons, which leaves 30 design pixels between neighbours.
		param.setMargins(
				(int)(15 * GlobalTop.displayScale), 0,
				(int)(15 * GlobalTop.displayScale), 0);

		panelBtns = new Button[4];
		for(int i = 0 ; i < panelBtns.length ; i++){
			panelBtns[i] = new Button(context);
			// Only index 0 starts selected, matching the page7No reset that follows the loop.
			if(i == 0){
				panelBtns[i].setBackgroundResource(R.drawable.button_right_97_85_selected);
			}
			else{
				panelBtns[i].setBackgroundResource(R.drawable.button_right_97_85);
			}
			panelBtns[i].setTextColor(Color.WHITE);
			panelBtns[i].setTextSize(30);
			// Evaluation runs left to right, so i + 1 is added as numbers before the empty string
			// turns the sum into text; for i = 2 this gives 3 + "" = "3", and the labels run from
			// 1 to 4.
			panelBtns[i].setText(i + 1 + "");
			bodyLayout.addView(panelBtns[i], param);
		}

		// Building a new instance resets the shared selection, so any earlier choice stored in
		// page7No is lost at that point.
		GlobalRikuMap.page7No = 0;
		bottomLayout = new FrameLayout(context);
		addView(bottomLayout, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);


		// Frame
		buttonFrame = new FrameLayout(context);
		bottomLayout.addView(buttonFrame, new FrameLayout.LayoutParams(
        LinearLayout.LayoutParams.FILL_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT,
        Gravity.BOTTOM));
		backBtn = new Button(context);
		backBtn.setBackgroundResource(R.drawable.button_right_125_58);
		backBtn.setTextColor(Color.WHITE);
		backBtn.setTextSize(26);
		backBtn.setText("戻る");
		buttonFrame.addView(backBtn, new FrameLayout.LayoutParams(
				(int)(125 * GlobalTop.displayScale),
				(int)(58 * GlobalTop.displayScale),
								Gravity.LEFT));

		nextBtn = new Button(context);
		nextBtn.setBackgroundResource(R.drawable.button_right_125_58);
		nextBtn.setTextColor(Color.WHITE);
		nextBtn.setTextSize(26);
		nextBtn.setText("次へ");
		buttonFrame.addView(nextBtn, new FrameLayout.LayoutParams(
				(int)(125 * GlobalTop.displayScale),
				(int)(58 * GlobalTop.displayScale),
				Gravity.RIGHT));
	}

	/**
	 * Walks all four buttons and selects only the one whose index equals GlobalRikuMap.page7No; a
	 * value outside 0 to 3 leaves every button unselected.
	 */
	public void changeButton(){
		for(int i = 0 ; i < panelBtns.length ; i++){
			if(i == GlobalRikuMap.page7No){
				panelBtns[i].setBackgroundResource(R.drawable.button_right_97_85_selected);
			}
			else{
				panelBtns[i].setBackgroundResource(R.drawable.button_right_97_85);
			}
		}
	}

}
