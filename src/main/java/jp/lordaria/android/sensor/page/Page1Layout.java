/*
 * Builds the first sensor page: a left column with an instruction and a START button, a window
 * picture on the right, and back and next buttons at the bottom. An inner view inside the window
 * draws the address, orientation and tilt taken from GlobalSensor. The buttons are public so
 * outside code can attach listeners, and that code calls changeStartButton and invalidateWindow
 * when GlobalSensor changes. The window view reads the globals only when it draws.
 */
package jp.lordaria.android.sensor.page;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.lordaria.android.sensor.GlobalSensor;
import jp.lordaria.android.tapssolar2.GlobalTop;
import jp.lordaria.android.tapssolar2.R;
import jp.lordaria.android.util.SensorMath;

/**
 * ページ1 レイアウト
 * 
 *
 */
public class Page1Layout extends LinearLayout {

	// レイアウト
	LinearLayout bodyLayout;
	LinearLayout leftLayout;
	TextView titleView;
	public Button startBtn;
	FrameLayout windowBaseFrame;
	FrameLayout windowFrame;
	windowView windowView;
	FrameLayout bottomLayout;
	FrameLayout buttonFrame;
	public Button backBtn;
	public Button nextBtn;

	
	public Page1Layout(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundResource(R.drawable.panel_rtgray);

		// 本体ビュー
		bodyLayout = new LinearLayout(context);
		// Sizes are design pixels multiplied by GlobalTop.displayScale; e.g. with scale 1.5 this
		// body row is 375 pixels high.
		addView(bodyLayout, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, (int)( 250 * GlobalTop.displayScale) ));
		// 左レイアウト
		leftLayout = new LinearLayout(context);
		leftLayout.setOrientation(LinearLayout.VERTICAL);
		bodyLayout.addView(leftLayout, new LinearLayout.LayoutParams(
				(int)( 350 * GlobalTop.displayScale), LayoutParams.MATCH_PARENT ));
		// タイトル
		titleView = new TextView(context);
		titleView.setTextColor(Color.BLACK);
		titleView.setTextSize(20);
		titleView.setGravity(Gravity.CENTER);
		titleView.setText("方位と傾斜角を入力してください");
		leftLayout.addView(titleView, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, (int)( 150 * GlobalTop.displayScale) ));
		// スタート
		startBtn = new Button(context);
		startBtn.setBackgroundResource(R.drawable.button_right_349_94);
		startBtn.setTextSize(26);
		startBtn.setTextColor(Color.WHITE);
		startBtn.setText("START");
		leftLayout.addView(startBtn, new LinearLayout.LayoutParams(
				(int)( 349 * GlobalTop.displayScale),
				(int)( 94 * GlobalTop.displayScale) ));
		
		// 窓の背景
		windowBaseFrame = new FrameLayout(context);
		// Takes the width that remains beside the 350-scaled-pixel left column.
		bodyLayout.addView(windowBaseFrame,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// 窓の額縁
		windowFrame = new FrameLayout(context);
		windowFrame.setBackgroundResource(R.drawable.window);
		windowBaseFrame.addView(windowFrame,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// 窓
		windowView = new windowView(context);
		// Added after windowFrame, so the FrameLayout draws the text on top of the frame image.
		windowBaseFrame.addView(windowView,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		// 下のボタン
		bottomLayout = new FrameLayout(context);
		// Fills the height left under the body; buttonFrame sits at its bottom, so the buttons
		// stay at the page's lower edge.
		addView(bottomLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		buttonFrame = new FrameLayout(context);
		bottomLayout.addView(buttonFrame, new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM ));
		// 戻るボタン
		backBtn = new Button(context);
		backBtn.setBackgroundResource(R.drawable.button_right_125_58);
		backBtn.setTextColor(Color.WHITE);
		backBtn.setTextSize(26);
		backBtn.setText("戻る");
		buttonFrame.addView(backBtn, new FrameLayout.LayoutParams(
				(int)( 125 * GlobalTop.displayScale),
				(int)( 58 * GlobalTop.displayScale),
				Gravity.LEFT ));
		// 次へボタン
		nextBtn = new Button(context);
		nextBtn.setBackgroundResource(R.drawable.button_right_125_58);
		nextBtn.setTextColor(Color.WHITE);
		nextBtn.setTextSize(26);
		nextBtn.setText("次へ");
		buttonFrame.addView(nextBtn, new FrameLayout.LayoutParams(
				(int)( 125 * GlobalTop.displayScale),
				(int)( 58 * GlobalTop.displayScale),
				Gravity.RIGHT ));
	}
	
	/**
	 *  スタートボタンの形状を変更
	 */
	public void changeStartButton(){
		// Call after GlobalSensor.isSensoring changes: the button shows STOP while sensing and
		// START otherwise.
		if(GlobalSensor.isSensoring){
			startBtn.setBackgroundResource(R.drawable.button349_94_selected);
			startBtn.setText("STOP");
		}else{
			startBtn.setBackgroundResource(R.drawable.button349_94);
			startBtn.setText("START");
		}
	}

	/**
	 * 窓を再描画
	 */
	public void invalidateWindow(){
		// windowView redraws only when it is invalidated, so call this after the address,
		// orientation or pitch in GlobalSensor changes.
		windowView.invalidate();
	}
	
	
	/**
	 *  窓
	 *
	 */
	private class windowView extends View {
		Paint paint = new Paint();
		
		public windowView(Context context) {
			super(context);
			paint.setColor(Color.WHITE);
			paint.setAntiAlias(true);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			float x;
			float y;
			// 住所
			paint.setTextSize(14 * GlobalTop.displayScale);
			x = 40 * GlobalTop.displayScale;
			y = 80 * GlobalTop.displayScale;
			canvas.drawText(GlobalSensor.userAddress , x, y, paint);
			

			// 方位と角度
			paint.setTextSize(26 * GlobalTop.displayScale);
			// 方位
			x = 40 * GlobalTop.displayScale;
			y = 130 * GlobalTop.displayScale;
			canvas.drawText("方位　："  +
					SensorMath.orientationToString(GlobalSensor.orientation) +
					"(" + (int)GlobalSensor.orientation + "°)", x, y, paint);
			// 角度
			x = 40 * GlobalTop.displayScale;
			y = 190 * GlobalTop.displayScale;
			canvas.drawText("傾斜角：" + (int)GlobalSensor.pich + "°"
					+ " (" + SensorMath.degreeToSyakkan(GlobalSensor.pich) + ")",
					x, y, paint);
		}
	}

	
	
	
}
