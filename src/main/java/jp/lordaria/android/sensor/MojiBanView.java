/*
 * Draws the dial face, scaled once by displayScale at construction. On each draw it is rotated by
 * the negated GlobalSensor.orientation and centred on the dial centre (375, 357 scaled units).
 */
package jp.lordaria.android.sensor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;

import jp.lordaria.android.tapssolar2.GlobalTop;
import jp.lordaria.android.tapssolar2.R;

public class MojiBanView extends View {
	Bitmap mojiban;
	public MojiBanView(Context context) {
		super(context);
		Bitmap bmp = BitmapFactory.decodeResource(getResources(),
				R.drawable.mojiban);
		Matrix matrix = new Matrix();
		matrix.postScale(GlobalTop.displayScale, GlobalTop.displayScale);
		mojiban = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(),
				bmp.getHeight(), matrix, true);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		int centorX = (int) (GlobalTop.displayScale * 375);
		int centorY = (int) (GlobalTop.displayScale * 357);
		
		Matrix matrix = new Matrix();
		matrix.postRotate(-GlobalSensor.orientation);

		Bitmap mBmp2;
		// A rotated copy is made on every draw, and its bounding box grows with the angle (a
		// square of side W turned 45° is about 1.41 W wide), so the offsets use the copy's half
		// size to keep the centre fixed.
		mBmp2 = Bitmap.createBitmap(mojiban, 0, 0,
				mojiban.getWidth(), mojiban.getHeight(), matrix, true);
		float mFgX = mBmp2.getWidth() / 2;
		float mFgY = mBmp2.getHeight() / 2;

		canvas.drawBitmap(mBmp2, centorX - mFgX, centorY - mFgY, null);

	}

}
