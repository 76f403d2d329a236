/*
 * Builds a static screen offering two ways to register a panel: a message row, a centred row with
 * two large choice buttons, and a bottom strip holding a back button at the lower left. All sizes
 * are design pixels multiplied by GlobalTop.displayScale and truncated to int, so a 349-pixel
 * button becomes 523 pixels at a scale of 1.5. No click handlers are attached here, so the owner
 * must set listeners on the public buttons after construction.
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
 *@brief パネルの登録方法を選択するLayout
 *
 *
 */
public class Page2Layout extends LinearLayout{
	/**
	 * Horizontal row (the default orientation) 100 scaled pixels high, which centres the two
	 * 94-pixel-high choice buttons side by side.
	 */
	LinearLayout bodyLayout;
	public Button useMapBtn,useSensorBtn;//MAPを使用するボタンと使用しないボタン
	FrameLayout bottomLayout;
	FrameLayout buttonFrame;//戻るボタンを配置するFrame
	public Button backBtn;

	public Page2Layout(Context context) {
		super(context);
		
		this.setOrientation(LinearLayout.VERTICAL);
		this.setBackgroundResource(R.drawable.panel_rtgray);
		
		//上部メッセージ
		TextView textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(Color.BLACK);
		textView.setTextSize(26.f);
		textView.setText("パネルの登録方法を選択してください");
		this.addView(textView,new LayoutParams(LayoutParams.MATCH_PARENT,(int)(100*GlobalTop.displayScale)));
		
		//中央レイアウト
		bodyLayout = new LinearLayout(context);
		bodyLayout.setGravity(Gravity.CENTER);
		this.addView(bodyLayout,new LayoutParams(LayoutParams.MATCH_PARENT,(int)(100*GlobalTop.displayScale)));

		//一つ目のボタン、MAPを使う
		useMapBtn = new Button(context);
		useMapBtn.setBackgroundResource(R.drawable.button349_94);
		useMapBtn.setTextSize(26.f);
		useMapBtn.setTextColor(Color.WHITE);
		useMapBtn.setText("MAPを使用して登録");
		bodyLayout.addView(useMapBtn,new LinearLayout.LayoutParams((int)(349*GlobalTop.displayScale), (int)(94*GlobalTop.displayScale)));

		//二つ目のボタン
		useSensorBtn = new Button(context);
		useSensorBtn.setBackgroundResource(R.drawable.button349_94);
		useSensorBtn.setTextColor(Color.WHITE);
		useSensorBtn.setTextSize(26.f);
		useSensorBtn.setText("MAPを使用しない");
		bodyLayout.addView(useSensorBtn,new LinearLayout.LayoutParams((int)(349*GlobalTop.displayScale), (int)(94*GlobalTop.displayScale)));

		// add bottom layout
		bottomLayout = new FrameLayout(context);
		// Added after the two fixed-height rows so that, with MATCH_PARENT height, it takes
		// whatever height the vertical layout has left.
		this.addView(bottomLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		// add button FrameLayout
		buttonFrame = new FrameLayout(context);
		// Bottom gravity pins the back-button strip to the lower edge of the remaining space
		// rather than just under the choice buttons.
		bottomLayout.addView(buttonFrame, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

		// ADD backBtn
		backBtn = new Button(context);
		backBtn.setBackgroundResource(R.drawable.button_right_125_58);
		backBtn.setTextColor(Color.WHITE);
		backBtn.setTextSize(26.f);
		backBtn.setText("戻る");
		buttonFrame.addView(backBtn, new FrameLayout.LayoutParams((int)(125*GlobalTop.displayScale), (int)(58*GlobalTop.displayScale), Gravity.LEFT));
	}

}
