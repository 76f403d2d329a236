/*
 * Draws a grid of straight lines, rotated by the shared orientation angle, around a fixed centre
 * point in the view. Each redraw converts GlobalRikuSensor.orientation from degrees to radians. It
 * then draws twenty lines that run along that angle and twenty that run across it.
 */
package jp.lordaria.android.rikusensor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import jp.lordaria.android.util.Vector2;

public class MeshView extends View {

	final float CX = 225f; // 画像の中心X座標
	final float CY = 175f; // 画像の中心Y座標
	final float Radius = 225f; // 画像の半径
	final float VerticalMargin = 30f;
	final float HolizontalMargin = 40f;

	Paint paint;
	Paint radPaint;

	public MeshView(Context context) {
		super(context);

		// A brown 2 px outline stroke, used for every grid line.
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.rgb(50, 20, 0));
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2);

		radPaint = new Paint();
		radPaint.setAntiAlias(true);
		radPaint.setColor(Color.RED);
		radPaint.setStyle(Paint.Style.FILL);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		// A local theta taken from orientation in degrees, separate from GlobalRikuSensor.theta;
		// an orientation of 180 gives π.
		double theta = GlobalRikuSensor.orientation / 180. * Math.PI;

		// 縦線を求める
		Vector2 verticalCentors[] = new Vector2[20];
		for (int i = 0; i < verticalCentors.length; i++) {
			// Centres step 30 px along the direction perpendicular to theta, and i - 10 gives
			// offsets from -300 to 270 around (CX, CY).
			float x = (float) (VerticalMargin * (i - 10) * Math.cos(Math.PI / 2
					+ theta))
					+ CX;
			float y = (float) (VerticalMargin * (i - 10) * Math.sin(Math.PI / 2
					+ theta))
					+ CY;
			verticalCentors[i] = new Vector2(x, y);
		}
		// 縦線を描く
		for (int i = 0; i < verticalCentors.length; i++) {
			// Each line reaches Radius 225 to either side of its centre along theta; with
			// orientation 180 the line for i = 10 runs from (0, 175) to (450, 175).
			canvas.drawLine(
					(float) (Radius * Math.cos(theta) + verticalCentors[i].x),
					(float) (Radius * Math.sin(theta) + verticalCentors[i].y),
					(float) (Radius * Math.cos(Math.PI + theta) + verticalCentors[i].x),
					(float) (Radius * Math.sin(Math.PI + theta) + verticalCentors[i].y), paint);
		}

		// 横線を求める
		Vector2 holizontalCentors[] = new Vector2[20];
		for (int i = 0; i < holizontalCentors.length; i++) {
			// These centres step 40 px along theta itself, and the lines drawn below run across
			// theta, so the two sets cross at right angles.
			float x = (float) (HolizontalMargin * (i - 10) * Math.cos(theta)) + CX;
			float y = (float) (HolizontalMargin * (i - 10) * Math.sin(theta)) + CY;
			holizontalCentors[i] = new Vector2(x, y);
		}
		// 横線を描く
		for (int i = 0; i < holizontalCentors.length; i++) {
			canvas.drawLine(
					(float) (Radius * Math.cos(theta - Math.PI / 2) + holizontalCentors[i].x),
					(float) (Radius * Math.sin(theta - Math.PI / 2) + holizontalCentors[i].y),
					(float) (Radius * Math.cos(Math.PI / 2 + theta) + holizontalCentors[i].x),
					(float) (Radius * Math.sin(Math.PI / 2 + theta) + holizontalCentors[i].y), paint);
		}
	}

}
