/*
 * Builds the final map confirmation panel. A right-aligned top row holds the scroll button, a
 * blank spacer, and the zoom-in and zoom-out buttons. Below it come a full-width instruction line
 * and a bottom strip with back at the left and a forward button labelled 完了 at the right. All five
 * buttons are public and get no listeners in this class. scrollBtn starts with its selected
 * background.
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

public class Page5RikuMapLayout extends LinearLayout{

	FrameLayout bottomLayout;
	public Button nextBtn;
	public Button backBtn;
	public Button scrollBtn;
	public Button zoomInBtn;
	public Button zoomOutBtn;
	LinearLayout bodyLayout;
	FrameLayout buttonFrame;

	public Page5RikuMapLayout(final Context context) {
		super(context);

		LinearLayout.LayoutParams param = null;

		setOrientation(LinearLayout.VERTICAL);
		setBackgroundResource(R.drawable.panel_rtgray);

		bodyLayout = new LinearLayout(context);
		bodyLayout.setGravity(Gravity.RIGHT);
		addView(bodyLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				(int)(100 * GlobalTop.displayScale)));

		// One LayoutParams instance, with a 10-design-pixel margin on every side, is shared by the
		// three square buttons, so each takes 117 design pixels of row width including its
		// margins.
		param = new LinearLayout.LayoutParams(
				(int)(97 * GlobalTop.displayScale),
				(int)(85 * GlobalTop.displayScale));
		param.setMargins(
				(int)(10 * GlobalTop.displayScale),
				(int)(10 * GlobalTop.displayScale),
				(int)(10 * GlobalTop.displayScale),
				(int)(10 * GlobalTop.displayScale));
		scrollBtn = new Button(context);
		scrollBtn.setBackgroundResource(R.drawable.scrollbtn_97_85_selected);
		scrollBtn.setText("移動");
		bodyLayout.addView(scrollBtn, param);

		// spacer between the scroll and zoom buttons
		FrameLayout frameLayout = new FrameLayout(context);
		// No margins are set on the spacer, so the gap between scrollBtn and zoomInBtn is its 100
		// design pixels plus the 10-pixel margin on each side, 120 in all.
		bodyLayout.addView(frameLayout, new LinearLayout.LayoutParams(
				(int)(100 * GlobalTop.displayScale),
				(int)(50 * GlobalTop.displayScale)));

		zoomInBtn = new Button(context);
		zoomInBtn.setBackgroundResource(R.drawable.zoominbtn_97_85);
		zoomInBtn.setText("拡大");
		bodyLayout.addView(zoomInBtn, param);

		zoomOutBtn = new Button(context);
		zoomOutBtn.setBackgroundResource(R.drawable.zoomoutbtn_97_85);
		zoomOutBtn.setText("縮小");
		bodyLayout.addView(zoomOutBtn, param);


		// Kept as a local because nothing in this class changes the text after construction.
		TextView titleView = new TextView(context);
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextColor(Color.BLACK);
		titleView.setTextSize(26);
		titleView.setText("マップを確認して、完了ボタンを押してください");
		addView(titleView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				(int)(100 * GlobalTop.displayScale)
				));


		bottomLayout = new FrameLayout(context);
		// Fills the height left after the 100-pixel button row and the 100-pixel title, so the
		// strip inside can sit on the bottom edge.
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
		// Uses the same drawable and right-hand placement as the forward buttons on the other
		// pages, but the label here reads 完了 instead of 次へ.
		nextBtn.setText("完了");
		buttonFrame.addView(nextBtn, new FrameLayout.LayoutParams(
				(int)(125 * GlobalTop.displayScale),
				(int)(58 * GlobalTop.displayScale),
				Gravity.RIGHT));
	}

	public void changeButton(){

	}

}
