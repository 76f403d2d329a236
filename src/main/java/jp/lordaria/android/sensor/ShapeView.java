/*
 * Draws the current roof outline from GlobalSensor, a rectangle, trapezoid or triangle chosen by
 * roofShape, centred on (250, 250) in scaled units, filled translucent orange with an orange
 * border. It labels the bottom width below, the height rotated at the right and, for the trapezoid
 * only, the top width above. It then computes the area, stores it in GlobalSensor.roofSize and
 * prints it in the middle. Dimension values are printed as tenths with one decimal place.
 */
package jp.lordaria.android.sensor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import jp.lordaria.android.tapssolar2.GlobalTop;

public class ShapeView extends View {

	Path rectPath;
	Paint strokePaint;
	Paint fillPaint;
	Paint textPaint, linePaint;

	public ShapeView(Context context) {
		super(context);
		strokePaint = new Paint();
		strokePaint.setAntiAlias(true);
		strokePaint.setColor(Color.rgb(255, 100, 0));
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(GlobalTop.displayScale * 5);
		strokePaint.setStrokeCap(Paint.Cap.ROUND);
		strokePaint.setStrokeJoin(Paint.Join.ROUND);

		fillPaint = new Paint();
		fillPaint.setColor(Color.argb(100, 255, 100, 0));
		fillPaint.setStyle(Paint.Style.FILL);

		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(1);
		linePaint.setColor(Color.rgb(255, 100, 0));

		textPaint = new Paint();
		textPaint.setAntiAlias(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		textPaint.setTextSize(GlobalTop.displayScale * 24);
		textPaint.setColor(Color.rgb(255, 100, 0));

		// Rebuilt on every draw, so the outline follows the current GlobalSensor values.
		rectPath = new Path();
		float ratio;

		// The ratio fits the longer side: height maps to 300 units when the shape is tall,
		// otherwise bottom maps to 400. Example: bottom 123, height 45 gives 45/123 ≈ 0.37, so
		// ratio is 0.3075; the width becomes 400 (x 50 to 450) and the height about 146 (y 177 to
		// 323).
		if (GlobalSensor.roofHeight / GlobalSensor.roofBottom > 0.75f) {
			ratio = GlobalSensor.roofHeight / 300.0f;
		} else {
			ratio = GlobalSensor.roofBottom / 400.0f;
		}
		if (GlobalSensor.roofShape == 0) {

			float x1 = GlobalTop.displayScale * (250 - GlobalSensor.roofBottom / ratio / 2.0f);
			float x2 = GlobalTop.displayScale * (250 + GlobalSensor.roofBottom / ratio / 2.0f);
			float y1 = GlobalTop.displayScale * (250 - GlobalSensor.roofHeight / ratio / 2.0f);
			float y2 = GlobalTop.displayScale * (250 + GlobalSensor.roofHeight / ratio / 2.0f);

			rectPath.moveTo(x1, y1);
			rectPath.lineTo(x1, y2);
			rectPath.lineTo(x2, y2);
			rectPath.lineTo(x2, y1);
			rectPath.lineTo(x1, y1);
		} else if (GlobalSensor.roofShape == 1) {

			// Trapezoid: roofTop sets the upper edge and roofBottom the lower, both centred on x
			// 250.
			float x1 = GlobalTop.displayScale * (250 - GlobalSensor.roofTop / ratio / 2.0f);
			float x2 = GlobalTop.displayScale * (250 - GlobalSensor.roofBottom / ratio / 2.0f);
			float x3 = GlobalTop.displayScale * (250 + GlobalSensor.roofBottom / ratio / 2.0f);
			float x4 = GlobalTop.displayScale * (250 + GlobalSensor.roofTop / ratio / 2.0f);
			float y1 = GlobalTop.displayScale * (250 - GlobalSensor.roofHeight / ratio / 2.0f);
			float y2 = GlobalTop.displayScale * (250 + GlobalSensor.roofHeight / ratio / 2.0f);

			rectPath.moveTo(x1, y1);
			rectPath.lineTo(x2, y2);
			rectPath.lineTo(x3, y2);
			rectPath.lineTo(x4, y1);
			rectPath.lineTo(x1, y1);
		} else if (GlobalSensor.roofShape == 2) {

			// Triangle: apex at x 250 on the top line, base roofBottom wide on the bottom line.
			float x1 = GlobalTop.displayScale * (250);
			float x2 = GlobalTop.displayScale * (250 - GlobalSensor.roofBottom / ratio / 2.0f);
			float x3 = GlobalTop.displayScale * (250 + GlobalSensor.roofBottom / ratio / 2.0f);
			float y1 = GlobalTop.displayScale * (250 - GlobalSensor.roofHeight / ratio / 2.0f);
			float y2 = GlobalTop.displayScale * (250 + GlobalSensor.roofHeight / ratio / 2.0f);

			rectPath.moveTo(x1, y1);
			rectPath.lineTo(x2, y2);
			rectPath.lineTo(x3, y2);
			rectPath.lineTo(x1, y1);
		}

		// Fill first, then stroke, so the border stays on top of the fill.
		canvas.drawPath(rectPath, fillPaint);
		canvas.drawPath(rectPath, strokePaint);

		// Whole part is value/10 and the digit is the remainder: bottom 123 gives 12 and 3,
		// printed as "12.3m".
		int realTmpNum = (int) (GlobalSensor.roofBottom * 0.1f);
		int i = (int) (GlobalSensor.roofBottom - (realTmpNum * 10));
		String mes = realTmpNum + "." + i + "m"; 
		int len = getTextWidth(textPaint, "" + mes);
		canvas.drawText(mes, GlobalTop.displayScale * 250 - len / 2, GlobalTop.displayScale * 450, textPaint);

		realTmpNum = (int) (GlobalSensor.roofHeight * 0.1f);
		i = (int) (GlobalSensor.roofHeight - (realTmpNum * 10));
		mes = realTmpNum + "." + i + "m"; 
		len = getTextWidth(textPaint, "" + mes);
		int h = getTextHeight(textPaint);

		// the height label is drawn rotated, so render it into its own bitmap first
		Bitmap bmp = Bitmap.createBitmap(len, h, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bmp);
		// Using the ascent as the baseline puts the top of the text at the bitmap's top edge.
		c.drawText(mes, 0, Math.abs(textPaint.getFontMetrics().ascent), textPaint);

		Matrix matrix = new Matrix();
		// Rotating -90 degrees makes the label read upward; it is then centred on x 550, y 250.
		matrix.postRotate(-90);
		Bitmap rotateBitmap = Bitmap.createBitmap(bmp, 0, 0, len, h, matrix, true);
		float iLeft = rotateBitmap.getWidth() / 2;
		float iTop = rotateBitmap.getHeight() / 2;
		canvas.drawBitmap(rotateBitmap, GlobalTop.displayScale * 550 - iLeft, GlobalTop.displayScale * 250 - iTop, null);

		// Only the trapezoid has a separate top width, drawn near the top at y 70.
		if (GlobalSensor.roofShape == 1) {
			realTmpNum = (int) (GlobalSensor.roofTop * 0.1f);
			i = (int) (GlobalSensor.roofTop - (realTmpNum * 10));
			mes = realTmpNum + "." + i + "m"; 
			len = getTextWidth(textPaint, "" + mes);
			canvas.drawText("" + mes, GlobalTop.displayScale * 250 - len / 2, GlobalTop.displayScale * 70, textPaint);
		}

		textPaint.setColor(Color.WHITE);
		canvas.drawText("面積", GlobalTop.displayScale * 225, GlobalTop.displayScale * 230, textPaint);
		textPaint.setTextSize(GlobalTop.displayScale * 36);
		// Area in tenths of a square metre: rectangle bottom × height × 0.1, triangle half of
		// that, trapezoid (bottom + top) × height × 0.05. Example: 123 × 45 × 0.1 = 553.5, printed
		// as "55.3㎡".
		float roofSize = 0;
		if (GlobalSensor.roofShape == 0) {
			roofSize = GlobalSensor.roofBottom * GlobalSensor.roofHeight * 0.1f;
		}
		if (GlobalSensor.roofShape == 2) {
			roofSize = GlobalSensor.roofBottom * GlobalSensor.roofHeight * 0.05f;
		}
		if (GlobalSensor.roofShape == 1) {
			roofSize = (GlobalSensor.roofBottom + GlobalSensor.roofTop) * GlobalSensor.roofHeight * 0.05f;
		}

		// The area is written back as a side effect of drawing, so it changes only when this view
		// draws.
		GlobalSensor.roofSize = roofSize;
		realTmpNum = (int) (roofSize * 0.1f);
		i = (int) (roofSize - (realTmpNum * 10));
		mes = realTmpNum + "." + i + "㎡"; 
		len = getTextWidth(textPaint, "" + mes);
		canvas.drawText("" + mes, GlobalTop.displayScale * 250 - len / 2, GlobalTop.displayScale * 275, textPaint);
	}

	private int getTextWidth(Paint p, String str) {
		int i;
		i = (int) Math.ceil(p.measureText(str));
		return i;
	}

	/**
	 * Sums ascent, descent and leading and rounds up, so the label bitmap holds the whole glyph
	 * box.
	 */
	private int getTextHeight(Paint p) {
		int i;
		Paint.FontMetrics fm = p.getFontMetrics();
		i = (int) Math.ceil(Math.abs(fm.ascent) + Math.abs(fm.descent) + Math.abs(fm.leading));
		return i;
	}
}
