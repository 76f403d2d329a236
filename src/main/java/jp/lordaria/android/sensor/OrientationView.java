/*
 * Draws the orientation needle: the pin bitmap is scaled once at construction, and each draw turns
 * it by the negated GlobalSensor.orientation and places it 160 scaled units from the dial centre
 * along that heading, so it circles the centre as orientation changes.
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

public class OrientationView extends View {
	Bitmap allow;
	Paint paint;
	public OrientationView(Context context) {
		super(context);
		Bitmap bmp = BitmapFactory.decodeResource(getResources(),
				R.drawable.keisokuki_pin_84_208);
		Matrix matrix = new Matrix();
		matrix.postScale(GlobalTop.displayScale, GlobalTop.displayScale);
		allow = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(),
				bmp.getHeight(), matrix, true);
		
		paint = new Paint();
	    paint.setAntiAlias(true);
	    paint.setColor(Color.BLUE);
	    paint.setStyle(Paint.Style.STROKE);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		int centorX = (int) (GlobalTop.displayScale * 375);
		int centorY = (int) (GlobalTop.displayScale * 357);
		int length = (int) (GlobalTop.displayScale * 160);
		
		Matrix matrix = new Matrix();
		matrix.postRotate(-GlobalSensor.orientation);

		Bitmap mBmp2;
		mBmp2 = Bitmap.createBitmap(allow, 0, 0, allow.getWidth(),
				allow.getHeight(), matrix, true);
		float mFgX = mBmp2.getWidth() / 2;
		float mFgY = mBmp2.getHeight() / 2;
		
		// Converts degrees to radians for the position maths; the image rotation above uses
		// degrees directly.
		double theta = GlobalSensor.orientation / 180f * Math.PI;
		
		// At orientation 0 the pin centre is at (375, 197) units, straight above the centre; at 90
		// it moves to (215, 357), to the left, matching the counter-clockwise turn of the image.
		canvas.drawBitmap(mBmp2, centorX - length * (float) Math.sin(theta) - mFgX, centorY - length * (float) Math.cos(theta) - mFgY, null);

	}

}
