/*
 * Shows the pitch selection area. Plus and minus buttons surround a text showing
 * GlobalRikuTop.pitch, and a preview window draws a pitch image and the value. Back and next
 * buttons run along the bottom. The buttons are package-visible fields with no listeners set here,
 * and this class only reads pitch. After pitch changes, changeDisplay must be called to bring the
 * text and the preview in line with it. The preview also shows a notice whenever GlobalRikuTop.row
 * is 4.
 */
package jp.lordaria.android.rikutop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.lordaria.android.tapssolar2.GlobalTop;
import jp.lordaria.android.tapssolar2.R;

public class BottomPanelLayout extends LinearLayout {
	Button pitchPlusBtn, pitchMinusBtn;

	Button backBtn, nextBtn;

	WindowView windowView;

	TextView pitchText;

	public BottomPanelLayout(Context context) {
		super(context);
		this.setOrientation(VERTICAL);

		this.setBackgroundResource(R.drawable.panel_rtgray);

		LinearLayout bodyLayout = new LinearLayout(context);
		// The body row is 240 units high, scaled by displayScale. The left column takes 350 units
		// of its width and the preview window takes the rest.
		this.addView(bodyLayout, -1, (int) (240 * GlobalTop.displayScale));

		LinearLayout leftLayout = new LinearLayout(context);
		leftLayout.setOrientation(LinearLayout.VERTICAL);
		bodyLayout.addView(leftLayout,
				(int) (350 * GlobalTop.displayScale), -1);

		TextView titleView = new TextView(context);
		titleView.setTextSize(24f);
		titleView.setTextColor(Color.BLACK);
		titleView.setGravity(Gravity.CENTER);
		titleView.setText("勾配を指定してください");

		// The title takes 140 of the 240 units, and the button row fills the last 100.
		leftLayout
				.addView(titleView, -1, (int) (140 * GlobalTop.displayScale));

		LinearLayout leftButtonLayout = new LinearLayout(context);
		leftButtonLayout.setGravity(Gravity.CENTER);
		leftLayout.addView(leftButtonLayout, -1, -1);

		pitchPlusBtn = new Button(context);
		pitchPlusBtn.setBackgroundResource(R.drawable.plusbtn64_58);
		pitchPlusBtn.setText("＋");
		leftButtonLayout.addView(pitchPlusBtn,
				(int) (64 * GlobalTop.displayScale),
				(int) (58 * GlobalTop.displayScale));

		pitchText = new TextView(context);
		pitchText.setTextColor(Color.BLACK);
		pitchText.setTextSize(30);
		pitchText.setGravity(Gravity.CENTER);
		// This text is read once here; later pitch values need changeDisplay.
		pitchText.setText(GlobalRikuTop.pitch + "°");
		leftButtonLayout.addView(pitchText,
				(int) (100 * GlobalTop.displayScale), -1);

		pitchMinusBtn = new Button(context);
		pitchMinusBtn.setBackgroundResource(R.drawable.minusbtn64_58);
		pitchMinusBtn.setText("－");
		leftButtonLayout.addView(pitchMinusBtn, (int) (64 * GlobalTop.displayScale),
				(int) (58 * GlobalTop.displayScale));

		FrameLayout windowBase = new FrameLayout(context);
		bodyLayout.addView(windowBase, -1, -1);

		FrameLayout windowFrame = new FrameLayout(context);
		windowFrame.setBackgroundResource(R.drawable.window);
		// The window frame is added before WindowView, so the drawn preview appears over the
		// frame's background.
		windowBase.addView(windowFrame, -1, -1);

		windowView = new WindowView(context);
		windowBase.addView(windowView, -1, -1);

		LinearLayout buttonLinearLayout = new LinearLayout(context);
		// Gravity BOTTOM pushes the 58-unit button strip to the bottom of the space this row
		// fills.
		buttonLinearLayout.setGravity(Gravity.BOTTOM);
		this.addView(buttonLinearLayout, -1, -1);
		FrameLayout buttonFrame = new FrameLayout(context);
		buttonLinearLayout.addView(buttonFrame, -1, -2);

		backBtn = new Button(context);
		backBtn.setBackgroundResource(R.drawable.button_right_125_58);
		backBtn.setTextColor(Color.WHITE);
		backBtn.setTextSize(26);
		backBtn.setText("戻る");
		// Both buttons share one FrameLayout and are placed by gravity at its left and right ends.
		buttonFrame.addView(backBtn, new FrameLayout.LayoutParams(
				(int) (125 * GlobalTop.displayScale),
				(int) (58 * GlobalTop.displayScale), Gravity.LEFT));

		nextBtn = new Button(context);
		nextBtn.setBackgroundResource(R.drawable.button_right_125_58);
		nextBtn.setTextColor(Color.WHITE);
		nextBtn.setTextSize(26);
		nextBtn.setText("進む");
		buttonFrame.addView(nextBtn, new FrameLayout.LayoutParams(
				(int) (125 * GlobalTop.displayScale),
				(int) (58 * GlobalTop.displayScale), Gravity.RIGHT));

	}

	/*
	 * 表示更新.
	 */
	public void changeDisplay() {
		pitchText.setText(GlobalRikuTop.pitch + "°");
		windowView.invalidate();

	}

	/**
	 * Draws the preview from the current GlobalRikuTop values each time the view is invalidated.
	 */
	private class WindowView extends View {
		Paint textPaint = new Paint();
		Paint alertTextPaint;

		public WindowView(Context context) {
			super(context);
			textPaint.setAntiAlias(true);
			textPaint.setColor(Color.rgb(255, 100, 0));
			textPaint.setTextSize(40 * GlobalTop.displayScale);

			alertTextPaint = new Paint();
			alertTextPaint.setColor(Color.WHITE);
			alertTextPaint.setTextSize(20 * GlobalTop.displayScale);
			alertTextPaint.setAntiAlias(true);

		}

		@Override
		protected void onDraw(Canvas canvas) {
			Bitmap imgBmp;
			// Only 20 and 30 have their own images; every other pitch, 10 included, uses the 10
			// image.
			if (GlobalRikuTop.pitch == 20) { // pitchが20の場合.
				imgBmp = BitmapFactory.decodeResource(getResources(),
						R.drawable.pich20_206_106);
			} else if (GlobalRikuTop.pitch == 30) { // pitchが30の場合.
				imgBmp = BitmapFactory.decodeResource(getResources(),
						R.drawable.pich30_206_106);
			} else { // それ以外の場合.
				imgBmp = BitmapFactory.decodeResource(getResources(),
						R.drawable.pich10_206_106);
			}

			// Each draw decodes the chosen image and scales it by displayScale through the matrix.
			// At scale 2 the image is drawn at double width and height with its top-left corner at
			// (100, 120).
			Matrix matrix = new Matrix();
			matrix.postScale(GlobalTop.displayScale, GlobalTop.displayScale);
			Bitmap gmp = Bitmap.createBitmap(imgBmp, 0, 0, imgBmp.getWidth(),
					imgBmp.getHeight(), matrix, true);

			canvas.drawBitmap(gmp, 50 * GlobalTop.displayScale, 60
					* GlobalTop.displayScale, null);

			// The value is drawn at x 300 with its baseline at y 150, both scaled; for example,
			// pitch 30 at scale 1.5 draws "30°" starting at (450, 225).
			canvas.drawText(GlobalRikuTop.pitch + "°", 300
					* GlobalTop.displayScale, 150 * GlobalTop.displayScale,
					textPaint);

			// The notice says that with 4 rows only 10° is allowed; this view only displays it and
			// does not change pitch.
			if (GlobalRikuTop.row == 4) { // 段数が4の場合.
				canvas.drawText("4段の場合、角度は10°のみとなります",
						40 * GlobalTop.displayScale, 70 * GlobalTop.displayScale,
						alertTextPaint);

			}
		}

	}

}
