/*
 * Builds the closing screen that asks whether to register another roof: a message row, a centred
 * row holding continue and finish buttons, and a bottom strip with a back button on the left.
 * Every size is a design-pixel value times GlobalTop.displayScale, truncated to int, so the 125 by
 * 58 back button becomes 187 by 87 at a scale of 1.5. No listeners are attached, so the owner
 * wires the three public buttons.
 */
package jp.lordaria.android.tapssolar2.map.page;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.lordaria.android.tapssolar2.GlobalTop;
import jp.lordaria.android.tapssolar2.R;

public class Page5Layout extends LinearLayout{
	LinearLayout bodyLayout;
	/**
	 * Both use the same 349 by 94 scaled size and background, side by side in the horizontal body
	 * row, and differ only by text.
	 */
	public Button continueRegistBtn, finishBtn;
	FrameLayout bottomLayout;
	FrameLayout buttonFrame;//戻るボタンを配置するFrame
	public Button backBtn;

	public Page5Layout(Context context) {
		super(context);
		this.setOrientation(LinearLayout.VERTICAL);
		this.setBackgroundResource(R.drawable.panel_rtgray);

		//上部メッセージ
		TextView textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(Color.BLACK);
		textView.setTextSize(26.f);
		textView.setText("続けて他の屋根を登録しますか？");
		this.addView(textView,new LayoutParams(LayoutParams.MATCH_PARENT,(int)(100*GlobalTop.displayScale)));

		//中央レイアウト
		bodyLayout = new LinearLayout(context);
		bodyLayout.setGravity(Gravity.CENTER);
		this.addView(bodyLayout,new LayoutParams(LayoutParams.MATCH_PARENT,(int)(100*GlobalTop.displayScale)));

		//一つ目のボタン、続けて登録
		continueRegistBtn = new Button(context);
		continueRegistBtn.setBackgroundResource(R.drawable.button_right_349_94);
		continueRegistBtn.setTextSize(26.f);
		continueRegistBtn.setTextColor(Color.WHITE);
		continueRegistBtn.setText("続けて登録する");
		bodyLayout.addView(continueRegistBtn,new LinearLayout.LayoutParams((int)(349*GlobalTop.displayScale), (int)(94*GlobalTop.displayScale)));

		//二つ目のボタン
		finishBtn = new Button(context);
		finishBtn.setBackgroundResource(R.drawable.button_right_349_94);
		finishBtn.setTextColor(Color.WHITE);
		finishBtn.setTextSize(26.f);
		finishBtn.setText("登録を終わる");
		bodyLayout.addView(finishBtn,new LinearLayout.LayoutParams((int)(349*GlobalTop.displayScale), (int)(94*GlobalTop.displayScale)));

		// add bottom layout
		bottomLayout = new FrameLayout(context);
		// Added after the two fixed 100-pixel rows, so its MATCH_PARENT height takes the rest of
		// the panel.
		this.addView(bottomLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		// add button FrameLayout
		buttonFrame = new FrameLayout(context);
		bottomLayout.addView(buttonFrame, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

		// ADD backBtn
		backBtn = new Button(context);
		// Unlike the back buttons on the other pages, this one uses the button_125_58 background
		// rather than button_right_125_58.
		backBtn.setBackgroundResource(R.drawable.button_125_58);
		backBtn.setTextColor(Color.WHITE);
		backBtn.setTextSize(26.f);
		backBtn.setText("戻る");
		buttonFrame.addView(backBtn, new FrameLayout.LayoutParams((int)(125*GlobalTop.displayScale), (int)(58*GlobalTop.displayScale), Gravity.LEFT));

	}
}
