/*
 * Builds a static screen asking for the roof type, with the same structure as the
 * panel-registration choice screen: a message row, a centred row of two equally sized choice
 * buttons, and a bottom strip with a back button. Each size is a design-pixel value times
 * GlobalTop.displayScale, cast to int, so the 100-pixel rows become 150 pixels at a scale of 1.5.
 * The layout sets no listeners, so callers must wire keisyaBtn, rikuBtn and backBtn through their
 * public fields.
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

/**
 *@brief 屋根の種類を決定するLayout
 *
 *
 */
public class Page2_1Layout extends LinearLayout{
	LinearLayout bodyLayout;
	/**
	 * Both are 349 by 94 scaled pixels with the same background, so only their text tells them
	 * apart.
	 */
	public Button keisyaBtn,rikuBtn;
	FrameLayout bottomLayout;// この下に左下の戻るボタンが入る
	FrameLayout buttonFrame;//戻るボタンを配置するFrame
	public Button backBtn;

	public Page2_1Layout(Context context) {
		super(context);
		
		this.setOrientation(LinearLayout.VERTICAL);
		this.setBackgroundResource(R.drawable.panel_rtgray);
		
		//上部メッセージ
		TextView textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(Color.BLACK);
		textView.setTextSize(26.f);
		textView.setText("屋根のタイプを選択してください");
		this.addView(textView,new LayoutParams(LayoutParams.MATCH_PARENT,(int)(100*GlobalTop.displayScale)));
		
		//中央レイアウト
		bodyLayout = new LinearLayout(context);
		bodyLayout.setGravity(Gravity.CENTER);
		this.addView(bodyLayout,new LayoutParams(LayoutParams.MATCH_PARENT,(int)(100*GlobalTop.displayScale)));

		//一つ目のボタン、傾斜屋根
		keisyaBtn = new Button(context);
		keisyaBtn.setBackgroundResource(R.drawable.button349_94);
		keisyaBtn.setTextSize(26.f);
		keisyaBtn.setTextColor(Color.WHITE);
		keisyaBtn.setText("傾斜屋根タイプ");
		bodyLayout.addView(keisyaBtn,new LinearLayout.LayoutParams((int)(349*GlobalTop.displayScale), (int)(94*GlobalTop.displayScale)));

		//二つ目のボタン
		rikuBtn = new Button(context);
		rikuBtn.setBackgroundResource(R.drawable.button349_94);
		rikuBtn.setTextColor(Color.WHITE);
		rikuBtn.setTextSize(26.f);
		rikuBtn.setText("陸屋根タイプ");
		bodyLayout.addView(rikuBtn,new LinearLayout.LayoutParams((int)(349*GlobalTop.displayScale), (int)(94*GlobalTop.displayScale)));

		// add bottom layout
		bottomLayout = new FrameLayout(context);
		// With MATCH_PARENT height and added last, this frame fills the height left below the two
		// fixed 100-pixel rows.
		this.addView(bottomLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		// add button FrameLayout
		buttonFrame = new FrameLayout(context);
		bottomLayout.addView(buttonFrame, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

		// ADD backBtn
		backBtn = new Button(context);
		backBtn.setBackgroundResource(R.drawable.button_right_125_58);
		backBtn.setTextColor(Color.WHITE);
		backBtn.setTextSize(26.f);
		backBtn.setText("戻る");
		// Left gravity inside a full-width frame puts the back button in the lower left corner.
		buttonFrame.addView(backBtn, new FrameLayout.LayoutParams((int)(125*GlobalTop.displayScale), (int)(58*GlobalTop.displayScale), Gravity.LEFT));
	}

}
