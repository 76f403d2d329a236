/*
 * Draws a pitch gauge and its reading, both rotated by -GlobalSensor.pich about one fixed centre.
 * The gauge image is scaled to displayScale once, in the constructor. On each draw a rotated copy
 * is made. The reading is drawn into an offscreen bitmap just large enough for the text, then
 * rotated the same way.
 */
package jp.lordaria.android.sensor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

import jp.lordaria.android.tapssolar2.GlobalTop;
import jp.lordaria.android.tapssolar2.R;
import jp.lordaria.android.util.SensorMath;

public class PitchView extends View
{
	Bitmap pichMeter;
	Paint paint;

	public PitchView(Context context)
	{
		super(context);

		Bitmap bmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.pitch_468_180);
		Matrix mtx = new Matrix();

		mtx.postScale(GlobalTop.displayScale, GlobalTop.displayScale);
		
		// Scaling here, rather than on each draw, leaves onDraw only the rotation.
		this.pichMeter = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), mtx, true);

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(36.0f * GlobalTop.displayScale);
	}

	protected void onDraw(Canvas canvas)
	{
		final int CENTOR_X = (int) (375.0f * GlobalTop.displayScale);
		final int CENTOR_Y = (int) (357.0f * GlobalTop.displayScale);

		Matrix mtx = new Matrix();
		mtx.postRotate(-GlobalSensor.pich);

		// A rotated bitmap's bounds grow to hold the turned image, so the centring below uses the
		// new size rather than the original size.
		Bitmap bmp = Bitmap.createBitmap(this.pichMeter, 0, 0, this.pichMeter.getWidth(), this.pichMeter.getHeight(), mtx, true);

		int centorX = bmp.getWidth() / 2;
		int centorY = bmp.getHeight() / 2;

		canvas.drawBitmap(bmp, CENTOR_X - centorX, CENTOR_Y - centorY, null);

		String str;

		if (GlobalSensor.isPichModeDegree)
		{
			str = (int) (GlobalSensor.pich) + "°";
		}
		else
		{
			// Used when isPichModeDegree is false; otherwise whole degrees are shown.
			str = SensorMath.degreeToSyakkan(GlobalSensor.pich);
		}

		int baseX = getTextWidth(this.paint, str);
		int baseY = getTextHeight(this.paint);

		Bitmap b = Bitmap.createBitmap(baseX, baseY,Bitmap.Config.ARGB_8888);

		Canvas c = new Canvas(b);
		// Drawing at a baseline of |ascent| puts the tops of the tallest glyphs at the bitmap's
		// top edge, which getTextHeight sized for.
		c.drawText(str, 0, Math.abs(paint.getFontMetrics().ascent), this.paint);

		mtx = new Matrix();
		mtx.postRotate(-GlobalSensor.pich);

		bmp = Bitmap.createBitmap(b, 0, 0, baseX, baseY, mtx, true);

		centorX = bmp.getWidth() / 2;
		centorY = bmp.getHeight() / 2;

		canvas.drawBitmap(bmp, CENTOR_X - centorX, CENTOR_Y - centorY, null);
	}
    
    private int getTextWidth(Paint p, String str)
    {
        return (int) Math.ceil(p.measureText(str));
    }

	/**
	 * Sums ascent, descent and leading, with the signs dropped, and rounds up so no glyph pixels
	 * are cut off.
	 */
	private  int getTextHeight(Paint p)
	{
		Paint.FontMetrics fm = p.getFontMetrics();
		return (int) Math.ceil(Math.abs(fm.ascent) + Math.abs(fm.descent) + Math.abs(fm.leading));
	}
}
