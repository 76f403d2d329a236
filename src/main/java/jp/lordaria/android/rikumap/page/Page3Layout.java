/*
 * Builds the panel that asks whether to register another roof. A title 100 design pixels tall sits
 * above a centered row holding continueRegistBtn and finishBtn, each 349 by 94. The remaining
 * height holds a bottom strip with only a back button at its left. All three buttons are public
 * and get no listeners in this class.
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

public class Page3Layout extends LinearLayout{

	FrameLayout bottomLayout;
	public Button backBtn;
	LinearLayout bodyLayout;
	FrameLayout buttonFrame;
	public Button continueRegistBtn;
	public Button finishBtn;

	public Page3Layout(final Context context) {
		super(context);

		final int titleButtonFont = 26;

		setOrientation(LinearLayout.VERTICAL);
		setBackgroundResource(R.drawable.panel_rtgray);

		TextView titleText = new TextView(context);
		titleText.setGravity(Gravity.CENTER);
		titleText.setTextColor(Color.BLACK);
		titleText.setTextSize(titleButtonFont);
		titleText.setText("続けて他の屋根を登録しますか？");
		addView(titleText, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				(int)(100 * GlobalTop.displayScale)));


		bodyLayout = new LinearLayout(context);
		// CENTER gravity treats the pair as one group, whose combined width is 698 design pixels
		// times GlobalTop.displayScale, and centers that group in the row.
		bodyLayout.setGravity(Gravity.CENTER);
		addView(bodyLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				(int)(100 * GlobalTop.displayScale)));

		// Each body button gets its own LayoutParams instance, so the two buttons' sizes can be
		// changed independently.
		continueRegistBtn = new Button(context);
		continueRegistBtn.setBackgroundResource(R.drawable.button_right_349_94);
		continueRegistBtn.setTextSize(26);
		continueRegistBtn.setTextColor(Color.WHITE);
		continueRegistBtn.setText("続けて登録する");
		bodyLayout.addView(continueRegistBtn,
				new LinearLayout.LayoutParams(
				(int)(349 * GlobalTop.displayScale),
				(int)(94 * GlobalTop.displayScale)));
		finishBtn = new Button(context);
		finishBtn.setBackgroundResource(R.drawable.button_right_349_94);
		finishBtn.setTextColor(Color.WHITE);
		finishBtn.setTextSize(26);
		finishBtn.setText("登録を終わる");
		bodyLayout.addView(finishBtn,
				new LinearLayout.LayoutParams(
				(int)(349 * GlobalTop.displayScale),
				(int)(94 * GlobalTop.displayScale)));



		bottomLayout = new FrameLayout(context);
		// Takes the height left after the title and body rows, so the back button can sit on the
		// panel's bottom edge.
		addView(bottomLayout, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);


		// Frame
		buttonFrame = new FrameLayout(context);
		bottomLayout.addView(buttonFrame, new FrameLayout.LayoutParams(
        LinearLayout.LayoutParams.FILL_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM));
		// The strip holds only this button, with background button_125_58; no forward button is
		// placed here.
		backBtn = new Button(context);
		backBtn.setBackgroundResource(R.drawable.button_125_58);
		backBtn.setTextColor(Color.WHITE);
		backBtn.setTextSize(26);
		backBtn.setText("戻る");
		buttonFrame.addView(backBtn, new FrameLayout.LayoutParams(
				(int)(125 * GlobalTop.displayScale),
				(int)(58 * GlobalTop.displayScale),
								Gravity.LEFT));
	}

}
