/*
 * Builds the map-operation page: a right-aligned row of move, zoom-in and zoom-out buttons, an
 * instruction line below it, and a bottom strip with back and finish buttons. The buttons are
 * public fields and no listeners are set here, so the owner wires up their behaviour. scrollBtn
 * starts with its selected drawable, while the zoom buttons use plain ones.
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

/*
 * P8　マップ操作
 */
public class Page8Layout extends LinearLayout {
	public Button scrollBtn;
	public Button zoomInBtn;
	public Button zoomOutBtn;
	public Button nextBtn;		// 【完了】
	public Button backBtn;		// 【戻る】

	LinearLayout bodyLayout;
	FrameLayout bottomLayout;		// 下のレイアウト
	FrameLayout buttonFrame;		// ボタンを乗せるフレーム

	public Page8Layout(Context context) {
		super(context);

		setOrientation(VERTICAL);
		
		setBackgroundResource(R.drawable.panel_rtgray);
		
		bodyLayout = new LinearLayout(context);
		bodyLayout.setGravity(Gravity.RIGHT);
		// Gravity.RIGHT packs the tool buttons against the right edge of this row, which is 100
		// scaled units high.
		addView(bodyLayout, new LayoutParams(LayoutParams.FILL_PARENT, (int) (100 * GlobalTop.displayScale)));
		
		LayoutParams params = new LayoutParams((int) (97 * GlobalTop.displayScale),
				(int) (85 * GlobalTop.displayScale));
		// The same params object, 97 x 85 with 10 scaled units of margin on every side, is shared
		// by all three tool buttons.
		params.setMargins((int) (10 * GlobalTop.displayScale), (int) (10 * GlobalTop.displayScale),
				(int) (10 * GlobalTop.displayScale), (int) (10 * GlobalTop.displayScale));
		
		scrollBtn = new Button(context);
		// Only this button starts with a selected drawable, so move is shown as chosen when the
		// page opens.
		scrollBtn.setBackgroundResource(R.drawable.scrollbtn_97_85_selected);
		scrollBtn.setText("移動");
		bodyLayout.addView(scrollBtn, params);
		
		FrameLayout flayout = new FrameLayout(context);
		// An empty 100 x 50 frame leaves a gap between the move button and the two zoom buttons.
		bodyLayout.addView(flayout, new LayoutParams(
				(int) (100 * GlobalTop.displayScale),
				(int) (50 * GlobalTop.displayScale)));

		zoomInBtn = new Button(context);
		zoomInBtn.setBackgroundResource(R.drawable.zoominbtn_97_85);
		zoomInBtn.setText("拡大");
		bodyLayout.addView(zoomInBtn, params);
		
		zoomOutBtn = new Button(context);
		zoomOutBtn.setBackgroundResource(R.drawable.zoomoutbtn_97_85);
		zoomOutBtn.setText("縮小");
		bodyLayout.addView(zoomOutBtn, params);
		
		TextView ttv = new TextView(context);
		ttv.setGravity(Gravity.CENTER);
		ttv.setTextColor(Color.BLACK);
		ttv.setTextSize(26);
		ttv.setText("マップを確認して、完了ボタンを押してください");
		// This instruction row is added after the tool row, so it appears beneath it.
		addView(ttv, new LayoutParams(LayoutParams.FILL_PARENT, (int) (100 * GlobalTop.displayScale)));
		
		// 下段のレイアウト
		bottomLayout = new FrameLayout(context);
		// bottomLayout fills whatever height is left after the two 100-unit rows, and its button
		// frame is pinned to the bottom.
		addView(bottomLayout, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		
		buttonFrame = new FrameLayout(context);
		bottomLayout.addView(buttonFrame, new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		
		backBtn = new Button(context);
		backBtn.setBackgroundResource(R.drawable.button_right_125_58);
		backBtn.setTextColor(Color.WHITE);
		backBtn.setTextSize(26);
		backBtn.setText("戻る");
		buttonFrame.addView(backBtn, new FrameLayout.LayoutParams((int) (125 * GlobalTop.displayScale),
				(int) (58 * GlobalTop.displayScale), Gravity.LEFT));
		
		nextBtn = new Button(context);
		nextBtn.setBackgroundResource(R.drawable.button_right_125_58);
		nextBtn.setTextColor(Color.WHITE);
		nextBtn.setTextSize(26);
		// On this page nextBtn is labelled finish rather than next, though it keeps the same field
		// name as on the other pages.
		nextBtn.setText("完了");
		buttonFrame.addView(nextBtn, new FrameLayout.LayoutParams((int) (125 * GlobalTop.displayScale),
				(int) (58 * GlobalTop.displayScale), Gravity.RIGHT));
	}
	
	public void changeButton() {

	}

}
