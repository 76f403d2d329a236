/*
 * Provides a signature pad. Construction wipes the shared Global2.sign bitmap, and a 600 x 200
 * white view shows that bitmap and draws a round-capped black segment into it for each move or
 * lift of the finger.
 */
package jp.lordaria.android.simulation.page;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import jp.lordaria.android.simulation.Global2;

/* お客様サインの入力パッド。指の軌跡をGlobal2.signに直接描く */
public class Page5DialogLayout extends LinearLayout {

	Paint paint;
	float lastX, lastY;

	public Page5DialogLayout(Context context) {
		super(context);		// スーパークラスのコンストラクタを呼び出す

		setGravity(android.view.Gravity.CENTER);
		// 前のお客様のサインを消す
		Global2.sign.eraseColor(Color.TRANSPARENT);

		paint = new Paint();
		paint.setColor(Color.BLACK);
		paint.setStrokeWidth(4);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setAntiAlias(true);

		View padView = new View(context) {
			@Override
			protected void onDraw(Canvas canvas) {
				canvas.drawBitmap(Global2.sign, 0, 0, null);
			}

			@Override
			public boolean onTouchEvent(MotionEvent e) {
				float x = e.getX();
				float y = e.getY();
				if (e.getAction() == MotionEvent.ACTION_MOVE || e.getAction() == MotionEvent.ACTION_UP) {
					new Canvas(Global2.sign).drawLine(lastX, lastY, x, y, paint);
					invalidate();
				}
				// The last point is updated on every event, including touch-down, so each new
				// stroke starts where the finger landed rather than where the previous one ended.
				lastX = x;
				lastY = y;
				return true;
			}
		};
		padView.setBackgroundColor(Color.WHITE);
		// The size is in raw pixels, and strokes outside the sign bitmap are clipped by its
		// canvas.
		addView(padView, new LinearLayout.LayoutParams(600, 200));
	}
}
