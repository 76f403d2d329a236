/*
 * Builds the panel for the step that asks for a reference edge or a compass direction. Below a
 * title line sits a body row 150 design pixels tall. Its left column is a fixed 390 wide and
 * centers a 112 by 110 picture frame; its right column takes the remaining width and centers
 * pichChoiceBtn. The rest of the height holds a bottom strip with back at the left and next at the
 * right. The three buttons are public and get no listeners in this class.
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

public class Page2Layout extends LinearLayout{

	FrameLayout bottomLayout;
	public Button nextBtn;
	public Button backBtn;
	public Button pichChoiceBtn;
	FrameLayout buttonFrame;
	LinearLayout bodyLayout;

	public Page2Layout(final Context context) {
		super(context);

		final int titleButtonFont = 22;

		setOrientation(LinearLayout.VERTICAL);
		setBackgroundResource(R.drawable.panel_rtgray);

		TextView titleText = new TextView(context);
		titleText.setTextColor(Color.BLACK);
		titleText.setTextSize(titleButtonFont);
		titleText.setGravity(Gravity.CENTER);
		titleText.setText("基準となる辺を指定するか、方位を指定してください");
		// The title is a fixed 80 design pixels times GlobalTop.displayScale high, while its width
		// fills the panel.
		addView(titleText,
				LinearLayout.LayoutParams.FILL_PARENT,
				(int)(80 * GlobalTop.displayScale)
				);

		bodyLayout = new LinearLayout(context);
		addView(bodyLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				(int)(150 * GlobalTop.displayScale)
				));


		LinearLayout leftBodyLayout = new LinearLayout(context);
		leftBodyLayout.setOrientation(LinearLayout.VERTICAL);
		bodyLayout.addView(leftBodyLayout, new LinearLayout.LayoutParams(
				(int)(390 * GlobalTop.displayScale),
				LinearLayout.LayoutParams.FILL_PARENT));

		LinearLayout panelLayout = new LinearLayout(context);
		panelLayout.setGravity(Gravity.CENTER);
		leftBodyLayout.addView(panelLayout,
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		// Frame
		FrameLayout panelFrame = new FrameLayout(context);
		// This frame has no children and only shows its drawable background, sized 112 by 110
		// design pixels.
		panelFrame.setBackgroundResource(R.drawable.map_p4_finger_112_110);
		panelLayout.addView(panelFrame, new LinearLayout.LayoutParams(
		(int)(112 * GlobalTop.displayScale),
		(int)(110 * GlobalTop.displayScale)
				));



		LinearLayout rightBodyLayout = new LinearLayout(context);
		rightBodyLayout.setOrientation(LinearLayout.VERTICAL);
		// FILL_PARENT width inside the horizontal body row gives this column whatever width
		// remains after the 390-wide left column.
		bodyLayout.addView(rightBodyLayout,
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);

		LinearLayout panelBtnLayout = new LinearLayout(context);
		panelBtnLayout.setGravity(Gravity.CENTER);
		rightBodyLayout.addView(panelBtnLayout,
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);

		pichChoiceBtn = new Button(context);
		pichChoiceBtn.setBackgroundResource(R.drawable.button349_94);
		pichChoiceBtn.setTextSize(26);
		pichChoiceBtn.setTextColor(Color.WHITE);
		// This is the initial label, and nothing in this class changes it afterwards.
		pichChoiceBtn.setText("南 (180°)");
		panelBtnLayout.addView(pichChoiceBtn, new LinearLayout.LayoutParams(
				(int)(349 * GlobalTop.displayScale),
				(int)(94 * GlobalTop.displayScale)));


		bottomLayout = new FrameLayout(context);
		// As the last child with FILL_PARENT height, it takes the rest of the panel, and
		// buttonFrame's BOTTOM gravity then puts the back and next buttons on the bottom edge.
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
		// LEFT and RIGHT gravity in the shared FrameLayout place the two buttons at opposite ends
		// of the same strip, so their order of adding does not matter.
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


}
