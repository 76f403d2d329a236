/*
 * Builds the panel-layout check page: a title row, a centred row of four numbered buttons, and a
 * bottom strip with back and next buttons. The chosen number lives in the shared
 * GlobalMap.page7No, not in this view. The constructor sets it to 0 to match the first button's
 * selected background. changeButton repaints all four backgrounds from that field, so the owner
 * updates page7No first and then calls changeButton.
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
 * P7　パネル配置
 */
public class Page7Layout extends LinearLayout {
	public Button[] panelBtns;
	public Button backBtn;		// 【戻る】
	public Button nextBtn;		// 【次へ】
	LinearLayout bodyLayout;
	FrameLayout bottomLayout;		// 下のレイアウト
	FrameLayout buttonFrame;		// ボタンを乗せるフレーム

	public Page7Layout(Context context) {
		super(context);

		setOrientation(VERTICAL);
		
		setBackgroundResource(R.drawable.panel_rtgray);
		
		// 上部タイトル 高さ100
		TextView ttv = new TextView(context);
		ttv.setGravity(Gravity.CENTER);
		ttv.setTextColor(Color.BLACK);
		ttv.setTextSize(26);
		ttv.setText("パネルの割付を確認してください");
		addView(ttv, new LayoutParams(LayoutParams.FILL_PARENT, (int) (100 * GlobalTop.displayScale)));

		// パネル番号ボタンのエリア 高さ100、ボタンは 97 x 85
		bodyLayout = new LinearLayout(context);
		bodyLayout.setGravity(Gravity.CENTER);
		addView(bodyLayout, new LayoutParams(LayoutParams.FILL_PARENT, (int) (100 * GlobalTop.displayScale)));
		
		// 選択ボタンをセット
		LayoutParams params = new LayoutParams((int) (97 * GlobalTop.displayScale),
				(int) (85 * GlobalTop.displayScale));
		// One params object, 97 x 85 with 15 scaled units of margin on the left and right, is
		// reused for all four buttons, so they share the same size and spacing.
		params.setMargins((int) (15 * GlobalTop.displayScale), 0, (int) (15 * GlobalTop.displayScale), 0);
		panelBtns = new Button[4];
		for (int i = 0; i < panelBtns.length; i++) {
			panelBtns[i] = new Button(context);
			// Button 0 starts with the selected background, which matches the page7No reset below.
			if (i == 0) {
				panelBtns[i].setBackgroundResource(R.drawable.button_right_97_85_selected);
			} else {
				panelBtns[i].setBackgroundResource(R.drawable.button_right_97_85);
			}
			panelBtns[i].setTextColor(Color.WHITE);
			panelBtns[i].setTextSize(30);
			// Buttons show 1 to 4, while their array index and page7No run from 0 to 3.
			panelBtns[i].setText("" + (i+1));
			
			bodyLayout.addView(panelBtns[i], params);
		}
		
		// ★★ 必ずリセット↓↓ ★★
		// 今、どの番号のパネルを選択しているかフラグ
		GlobalMap.page7No = 0;
		
		// 下段のレイアウト
		bottomLayout = new FrameLayout(context);
		addView(bottomLayout, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		
		buttonFrame = new FrameLayout(context);
		bottomLayout.addView(buttonFrame, new FrameLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		
		backBtn = new Button(context);
		backBtn.setBackgroundResource(R.drawable.button_right_125_58);
		backBtn.setTextColor(Color.WHITE);
		backBtn.setTextSize(26);
		backBtn.setText("戻る");
		buttonFrame.addView(backBtn,
				new FrameLayout.LayoutParams(
						(int) (125 * GlobalTop.displayScale),
						(int) (58 * GlobalTop.displayScale), Gravity.LEFT));
		
		nextBtn = new Button(context);
		nextBtn.setBackgroundResource(R.drawable.button_right_125_58);
		nextBtn.setTextColor(Color.WHITE);
		nextBtn.setTextSize(26);
		nextBtn.setText("次へ");
		buttonFrame.addView(nextBtn,
				new FrameLayout.LayoutParams(
						(int) (125 * GlobalTop.displayScale),
						(int) (58 * GlobalTop.displayScale), Gravity.RIGHT));
	}
	
	/**
	 * Exactly one button gets the selected background when page7No is 0 to 3; any other value
	 * leaves all four unselected.
	 */
	public void changeButton() {
		for (int i = 0; i < panelBtns.length; i++) {
			if (i == GlobalMap.page7No) {
				panelBtns[i].setBackgroundResource(R.drawable.button_right_97_85_selected);
			} else {
				panelBtns[i].setBackgroundResource(R.drawable.button_right_97_85);
			}
		}
	}
}
