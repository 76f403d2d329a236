/*
 * Draws one registered roof in plan view, chosen from GlobalSensor.roofList by
 * GlobalSensor.p5PanelNo. It shows a unit label, the panel count, the compass direction, the tilt
 * and the area, then the roof outline and one panel image at each laid-out panel position. Roof
 * lengths are scaled so the outline fits a 600 by 400 box centred on CENTOR_X, CENTOR_Y. Every
 * layout coordinate is multiplied by GlobalTop.displayScale to get pixels.
 */
package jp.lordaria.android.sensor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import jp.lordaria.android.tapssolar2.GlobalTop;
import jp.lordaria.android.tapssolar2.R;
import jp.lordaria.android.util.Vector2;

public class PanelLayoutView extends View
{
	private static final String LOG_TAG = "PanelLayoutView";
	
	/**
	 * Centre of the roof drawing in unscaled layout units; each use is multiplied by displayScale.
	 */
	final int CENTOR_X = 354;
	final int CENTOR_Y = 300;

	Paint textPaint;
	Paint strokePaint;
	Paint fillPaint;

	/**
	 * Sixteen names in clockwise order from north, one per 22.5° sector, indexed by the
	 * orientation calculation in onDraw.
	 */
	final String[] directionNames =
	{
		"北", "北北東",														// 北
		"北東", "東北東",													// 北東
		"東", "東南東",														// 東
		"南東", "南南東",													// 南東
		"南", "南南西",														// 南
		"南西", "西南西",													// 南西
		"西", "西北西",														// 西
		"北西", "北北西"													// 北西
	};
	/**
	 * Rebuilt from the current roof on every draw.
	 */
	Path rectPath;

	public PanelLayoutView(Context context)
	{
		super(context);

		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.WHITE);

		strokePaint = new Paint();
		strokePaint.setAntiAlias(true);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(GlobalTop.displayScale * 5.0f);
		strokePaint.setStrokeCap(Paint.Cap.ROUND);
		strokePaint.setStrokeJoin(Paint.Join.ROUND);
		strokePaint.setColor(Color.argb(255,255,100,0));

		fillPaint = new Paint();
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(Color.argb(100,255,100,0));
	}

	protected void onDraw(Canvas canvas)
	{
		// Any p5PanelNo at or beyond the list size shows only the message, so an empty list never
		// reaches get().
		int size = GlobalSensor.roofList.size();

		if (GlobalSensor.p5PanelNo > size - 1)
		{
			textPaint.setTextSize(30.0f * GlobalTop.displayScale);
			canvas.drawText("パネルが登録されていません", 150.0f * GlobalTop.displayScale, 350.0f * GlobalTop.displayScale, textPaint);
		}
		else
		{
			Roof roof = GlobalSensor.roofList.get(GlobalSensor.p5PanelNo);

			textPaint.setTextSize(30.0f * GlobalTop.displayScale);
			canvas.drawText("ユニット" + (GlobalSensor.p5PanelNo + 1), 60.0f * GlobalTop.displayScale, 80.0f * GlobalTop.displayScale, textPaint);

			canvas.drawText("パネル枚数" + roof.layoutedPanelsVector.size() + "枚", 60.0f * GlobalTop.displayScale, 600.0f * GlobalTop.displayScale, textPaint);

			textPaint.setTextSize(24.0f * GlobalTop.displayScale);

			// Adding half a sector (11.25°) before dividing by 22.5° centres each name on its
			// direction. For example, 30° gives 41.25 / 22.5 = 1.83, which is index 1. 350° gives
			// 16.05, which is index 16, and that wraps back to north.
			int index = (int) ((roof.orientation + 180.0 / 16) / (360.0 / 16));

			if (index > 15)
			{
				index = 0;
			}

			canvas.drawText("方位　：" + directionNames[index] + "(" + (int) roof.orientation + "°)", 400.0f * GlobalTop.displayScale, 580.0f * GlobalTop.displayScale, textPaint);
			canvas.drawText("傾斜角：" + (int) roof.angle + "°", 400.0f * GlobalTop.displayScale, 620.0f * GlobalTop.displayScale, textPaint);

			// Reads roofSize as tenths and splits it into whole and tenths digits. For example,
			// 253 gives 25 and 253 - 250 = 3, which displays as 25.3.
			int roofSizeAlt = (int) (roof.roofSize * 0.1f);
			String roofSize = "面積　：" + roofSizeAlt + "." + (int) (roof.roofSize - roofSizeAlt * 10) + "㎡";

			canvas.drawText(roofSize, 400.0f * GlobalTop.displayScale, 660.0f * GlobalTop.displayScale, textPaint);

			float sizeScale;

			// 0.667 is 400/600, the aspect ratio of the target box, so the roof fits whichever
			// side limits it. For example, bottom 120 and height 60 give a ratio of 0.5, so
			// sizeScale is 0.2 and the outline is drawn 600 wide and 300 high.
			if (roof.roofHeight / roof.roofBottom > 0.667f)
			{
				sizeScale = roof.roofHeight / 400.0f;
			}
			else
			{
				sizeScale = roof.roofBottom / 600.0f;
			}

			rectPath = new Path();

			// Shape 0 is a rectangle, 1 is a trapezoid with roofTop as the upper width, and 2 is a
			// triangle with its apex at the top centre. Any other value leaves the path empty.
			if (roof.shape == 0)
			{
				rectPath.moveTo(GlobalTop.displayScale * (CENTOR_X - roof.roofBottom / sizeScale / 2.0f), GlobalTop.displayScale * (this.CENTOR_Y - roof.roofHeight / sizeScale / 2.0f));
				rectPath.lineTo(GlobalTop.displayScale * (CENTOR_X - roof.roofBottom / sizeScale / 2.0f), GlobalTop.displayScale * (this.CENTOR_Y + roof.roofHeight / sizeScale / 2.0f));
				rectPath.lineTo(GlobalTop.displayScale * (CENTOR_X + roof.roofBottom / sizeScale / 2.0f), GlobalTop.displayScale * (this.CENTOR_Y + roof.roofHeight / sizeScale / 2.0f));
				rectPath.lineTo(GlobalTop.displayScale * (CENTOR_X + roof.roofBottom / sizeScale / 2.0f), GlobalTop.displayScale * (this.CENTOR_Y - roof.roofHeight / sizeScale / 2.0f));
				rectPath.lineTo(GlobalTop.displayScale * (CENTOR_X - roof.roofBottom / sizeScale / 2.0f), GlobalTop.displayScale * (this.CENTOR_Y - roof.roofHeight / sizeScale / 2.0f));
			}
			else if (roof.shape == 1)
			{
				rectPath.moveTo(GlobalTop.displayScale * (CENTOR_X - roof.roofTop / sizeScale / 2.0f), GlobalTop.displayScale * (this.CENTOR_Y - roof.roofHeight / sizeScale / 2.0f));
				rectPath.lineTo(GlobalTop.displayScale * (CENTOR_X - roof.roofBottom / sizeScale / 2.0f), GlobalTop.displayScale * (this.CENTOR_Y + roof.roofHeight / sizeScale / 2.0f));
				rectPath.lineTo(GlobalTop.displayScale * (CENTOR_X + roof.roofBottom / sizeScale / 2.0f), GlobalTop.displayScale * (this.CENTOR_Y + roof.roofHeight / sizeScale / 2.0f));
				rectPath.lineTo(GlobalTop.displayScale * (CENTOR_X + roof.roofTop / sizeScale / 2.0f), GlobalTop.displayScale * (this.CENTOR_Y - roof.roofHeight / sizeScale / 2.0f));
				rectPath.lineTo(GlobalTop.displayScale * (CENTOR_X - roof.roofTop / sizeScale / 2.0f), GlobalTop.displayScale * (this.CENTOR_Y - roof.roofHeight / sizeScale / 2.0f));
			}
			else if (roof.shape == 2)
			{
				rectPath.moveTo(GlobalTop.displayScale * CENTOR_X, GlobalTop.displayScale * (this.CENTOR_Y - roof.roofHeight / sizeScale / 2.0f));
				rectPath.lineTo(GlobalTop.displayScale * (CENTOR_X - roof.roofBottom / sizeScale / 2.0f), GlobalTop.displayScale * (this.CENTOR_Y + roof.roofHeight / sizeScale / 2.0f));
				rectPath.lineTo(GlobalTop.displayScale * (CENTOR_X + roof.roofBottom / sizeScale / 2.0f), GlobalTop.displayScale * (this.CENTOR_Y + roof.roofHeight / sizeScale / 2.0f));
				rectPath.lineTo(GlobalTop.displayScale * CENTOR_X, GlobalTop.displayScale * (this.CENTOR_Y - roof.roofHeight / sizeScale / 2.0f));
			}

			// The fill goes first so the opaque outline lies on top of the translucent fill.
			canvas.drawPath(rectPath, this.fillPaint);
			canvas.drawPath(rectPath, this.strokePaint);

			Bitmap bmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.panel_layout_sample_137_102);
			Matrix mtx = new Matrix();
			// Panel millimetres times 0.01 give roof units, and dividing by sizeScale gives layout
			// units; t0 and the 0.1 factors split that product. For example, widthMM 1000 and
			// sizeScale 0.2 give 0.5 × 100 = 50 layout units, which matches a 10-unit span of roof
			// drawn at 1/0.2.
			float t0 = 1.0f / sizeScale / 10.0f;
			float t1 = (float) GlobalSensor.solarPanel.widthMM * 0.1f;
			float t2 = (float) GlobalSensor.solarPanel.lengthMM * 0.1f;

			mtx.postScale
			(
				GlobalTop.displayScale * t0 * (t1 / (float) bmp.getWidth()),
				GlobalTop.displayScale * t0 * (t2 / (float) bmp.getHeight())
			);

			Bitmap bmp2 = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), mtx, true);

			int centerX = bmp2.getWidth() / 2;
			int centerY = bmp2.getHeight() / 2;

			size = roof.layoutedPanelsVector.size();

			for (int i = 0; i < size; i++)
			{
				// Each position is copied so the stored vector is not scaled in place. The 0.01
				// factor turns its millimetres into roof units, the same scale as roofBottom.
				Vector2 v = new Vector2(roof.layoutedPanelsVector.get(i).x, roof.layoutedPanelsVector.get(i).y);

				v.mul(0.01f);
				v.mul(1.0f / sizeScale);

				// The origin is the outline's bottom-left corner and y grows upward. Subtracting
				// the half size of the already pixel-scaled bitmap centres each panel on its
				// point.
				canvas.drawBitmap(bmp2, (CENTOR_X - roof.roofBottom / sizeScale / 2.0f + v.x) * GlobalTop.displayScale - centerX, (this.CENTOR_Y + roof.roofHeight / sizeScale / 2.0f  - v.y) * GlobalTop.displayScale - centerY, null);
			}
		}
	}
}
