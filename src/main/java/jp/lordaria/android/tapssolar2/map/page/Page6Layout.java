/*
 * Builds the panel-selection page as a vertical stack: a fixed-height upper body above a lower
 * strip that holds the navigation buttons. The upper body splits into a left column and a right
 * area. The left column holds a title and the panel-choice button. The right area layers a window
 * background and a Page6WindowView in one FrameLayout. Every pixel size is a base number times
 * GlobalTop.displayScale cast to int, so fractions are dropped, and the buttons are public so the
 * owner can attach click handling.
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
import jp.lordaria.android.tapssolar2.map.GlobalMap;

/*
 * P6　パネルウィンドウ
 */
public class Page6Layout extends LinearLayout {
	LinearLayout bodyLayout;
	FrameLayout bottomLayout;		// 下のレイアウト
	FrameLayout buttonFrame;		// ボタンを乗せるフレーム
	public Button choosPanelBtn;	// パネル選択ボタン
	public Page6WindowView windowView;
	public Button backBtn;		// 【戻る】
	public Button nextBtn;		// 【次へ】

	public Page6Layout(Context context) {
		super(context);

		setOrientation(VERTICAL);
		
		setBackgroundResource(R.drawable.panel_rtgray);
		
		// 上部 高さ260
		bodyLayout = new LinearLayout(context);
		// With displayScale 1.5 the body is 260 * 1.5 = 390 px tall; bottomLayout, added later
		// with FILL_PARENT, takes the height that remains.
		addView(bodyLayout, new LayoutParams(LayoutParams.FILL_PARENT, (int) (260 * GlobalTop.displayScale)));

		// 左側のタイトルとボタンのエリア、幅は 350
		LinearLayout buttonsView = new LinearLayout(context);
		buttonsView.setOrientation(LinearLayout.VERTICAL);
		bodyLayout.addView(buttonsView, new LayoutParams((int) (350 * GlobalTop.displayScale), LayoutParams.FILL_PARENT));
		
		// タイトル 高さ160
		TextView ttv = new TextView(context);
		ttv.setTextSize(24);
		ttv.setTextColor(Color.BLACK);
		ttv.setGravity(Gravity.CENTER);
		ttv.setText("太陽光パネルを\n選択してください");
		buttonsView.addView(ttv, new LayoutParams(LayoutParams.FILL_PARENT, (int) (160 * GlobalTop.displayScale)));
		
		// パネル選択ボタン 349 x 94
		choosPanelBtn = new Button(context);
		choosPanelBtn.setBackgroundResource(R.drawable.button_right_349_94);
		choosPanelBtn.setTextColor(Color.WHITE);
		choosPanelBtn.setTextSize(26);
		// 選択されたパネルの種類
		choosPanelBtn.setText(GlobalMap.solarPanel.panelType);
		// The int cast truncates: at scale 1.33 the base height 94 gives 125.02, which becomes 125
		// px.
		buttonsView.addView(choosPanelBtn, new LayoutParams((int) (349 * GlobalTop.displayScale),
				(int) (94 * GlobalTop.displayScale)));
		
		// 右側のウィンドウ部分
		FrameLayout viewBase = new FrameLayout(context);
		bodyLayout.addView(viewBase, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		
			// ＜＜太陽光パネルの情報ウィンドウ＞＞

		FrameLayout window = new FrameLayout(context);
		window.setBackgroundResource(R.drawable.window);
		// The window background is added before windowView, so the FrameLayout draws it underneath
		// and the panel details paint on top of it.
		viewBase.addView(window, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		windowView = new Page6WindowView(context);
		viewBase.addView(windowView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		
		bottomLayout = new FrameLayout(context);
		addView(bottomLayout, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		buttonFrame = new FrameLayout(context);
		// Gravity.BOTTOM pins the button row to the bottom of bottomLayout, whatever height that
		// layout ends up with.
		bottomLayout.addView(buttonFrame, new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		
		backBtn = new Button(context);
		backBtn.setBackgroundResource(R.drawable.button_125_58);
		backBtn.setTextColor(Color.WHITE);
		backBtn.setTextSize(26);
		backBtn.setText("戻る");
		buttonFrame.addView(backBtn, new FrameLayout.LayoutParams(
				(int) (125 * GlobalTop.displayScale), (int) (58 * GlobalTop.displayScale), Gravity.LEFT));
		
		nextBtn = new Button(context);
		nextBtn.setBackgroundResource(R.drawable.button_125_58);
		nextBtn.setTextColor(Color.WHITE);
		nextBtn.setTextSize(26);
		nextBtn.setText("次へ");
		// Both buttons share buttonFrame, where LEFT and RIGHT gravity put back and next at
		// opposite edges.
		buttonFrame.addView(nextBtn, new FrameLayout.LayoutParams(
				(int) (125 * GlobalTop.displayScale), (int) (58 * GlobalTop.displayScale), Gravity.RIGHT));
	}
}
