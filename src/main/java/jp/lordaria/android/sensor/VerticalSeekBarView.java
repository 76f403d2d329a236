/*
 * Shows a vertical slider whose thumb position sets GlobalSensor.roofHeight. It draws an empty
 * bar, the filled part of a progress bar from the thumb down to the bar's bottom, and the thumb at
 * py. Touches on page 20 move py, trigger a redraw, recompute roofHeight and, if setHandler was
 * called, send message 0 to the handler.
 */
package jp.lordaria.android.sensor;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import jp.lordaria.android.tapssolar2.GlobalTop;
import jp.lordaria.android.tapssolar2.R;

public class VerticalSeekBarView extends View implements View.OnTouchListener{

	/**
	 * Thumb centre in screen pixels; touches clamp it to 25..425 display-scaled units.
	 */
	float py = GlobalTop.displayScale * 100;
	Bitmap defaultBar, progressBar, thumb;
	Rect src, dst;
	private Handler mHandler;


	public VerticalSeekBarView(Context context) {
		super(context);
		this.setOnTouchListener(this);

		Resources r = getResources();
		Bitmap bmp = BitmapFactory.decodeResource(r, R.drawable.vseekbar_default_404_14);
		Matrix matrix = new Matrix();
		matrix.postScale(GlobalTop.displayScale, GlobalTop.displayScale);
		defaultBar = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);

		bmp = BitmapFactory.decodeResource(r, R.drawable.vseekbar_progress_404_14);
		progressBar = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);

		bmp = BitmapFactory.decodeResource(r, R.drawable.seekbar_thumb_39_39);
		thumb = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);

		src = new Rect(0, 0, (int)(GlobalTop.displayScale * 14), (int)(GlobalTop.displayScale * 404));
		dst = new Rect();
	}

	public void setHandler(Handler handler) {
		mHandler = handler;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(defaultBar, (int)(16 * GlobalTop.displayScale), (int)(23 * GlobalTop.displayScale), null);
		// The bar is drawn 23 scaled units down, so py minus that offset is the bitmap row level
		// with the thumb; its bottom at 404 matches dst's bottom at 427 = 23 + 404.
		src.set(0, (int)py - (int)(23 * GlobalTop.displayScale), (int)(14 * GlobalTop.displayScale), (int)(404 * GlobalTop.displayScale));
		dst.set((int)(16 * GlobalTop.displayScale), (int)(py), (int)(30 * GlobalTop.displayScale), (int)(427 * GlobalTop.displayScale));
		canvas.drawBitmap(progressBar, src, dst, null);
		canvas.drawBitmap(thumb, 3, py - (int)(20 * GlobalTop.displayScale), null);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// On any other page the touch is not consumed, so it returns false.
		if (GlobalSensor.pageNo == 20) {
			py = event.getY();
			if (py < GlobalTop.displayScale * 25) {
				py = GlobalTop.displayScale * 25;
			}
			if (py > GlobalTop.displayScale * 425) {
				py = GlobalTop.displayScale * 425;
			}

			invalidate();

			// map the thumb position to the roof height
			GlobalSensor.roofHeight = 210 - ((py / GlobalTop.displayScale - 25) / 2.0f);
			// Without a handler the height still updates, but no message is sent.
			if (mHandler != null) {
				mHandler.sendEmptyMessage(0);
			}
			return true;
		}
		return false;
	}
}
