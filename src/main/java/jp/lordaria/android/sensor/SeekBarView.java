/*
 * Draws a horizontal slider from three scaled bitmaps and, on the page numbered 20 only, turns a
 * touch position into a roof top or bottom length stored in GlobalSensor. onTouch clamps and
 * stores the thumb position px, requests a redraw that onDraw uses to size the fill and place the
 * thumb, then sends message 0 to an optional Handler.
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

/**
 * SeekBarを自作するためのView
 * 屋根の上辺・底辺の長さを変更するバーです
 */
public class SeekBarView extends View implements View.OnTouchListener {

	Bitmap defaultBar,progressBar,thumb;

	Rect src;
	Rect dst;

    /**
     * Thumb centre x in pixels, kept within 25 to 425 times displayScale by onTouch.
     */
    float px = 100 * GlobalTop.displayScale;

    /**
     * 0 writes GlobalSensor.roofTop, 1 writes roofBottom; any other value stores nothing.
     */
    int topOrBottom;

    /**
     * ハンドラ
     */
    private Handler mHandler;

    public SeekBarView(Context context, int topOrBottom) {
        super(context);
        setOnTouchListener(this);
        this.topOrBottom = topOrBottom;

	    //リソースからImageBitmap作成
	    Resources r = this.getResources();
		Bitmap bmp = BitmapFactory.decodeResource(r, R.drawable.seekbar_default_404_14);
		
		//bitmap生成
		Matrix matrix = new Matrix();
		// One matrix scales all three images, so they match the scaled rects used in onDraw.
		matrix.postScale(GlobalTop.displayScale,GlobalTop.displayScale);
		defaultBar = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(),bmp.getHeight(), matrix, true);

		bmp = BitmapFactory.decodeResource(r, R.drawable.seekbar_progress_404_14);
		progressBar = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(),bmp.getHeight(), matrix, true);

		bmp = BitmapFactory.decodeResource(r, R.drawable.seekbar_thumb_39_39);
		thumb = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(),bmp.getHeight(), matrix, true);
		
		src = new Rect(0,0,(int)(404 * GlobalTop.displayScale),(int)(14 * GlobalTop.displayScale));
		dst = new Rect();
	}

	public void setHandler(Handler handler) {
		this.mHandler = handler;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// 背景
		canvas.drawBitmap(defaultBar, 21 * GlobalTop.displayScale, 17 * GlobalTop.displayScale, null);

		//バー
		src.set(0,0,(int)px - (int)(25 * GlobalTop.displayScale),(int)(14 * GlobalTop.displayScale));
		// The fill runs from the bar's left edge to px, while src crops 4 scaled pixels less from
		// the progress image.
		dst.set((int)(21 * GlobalTop.displayScale),(int)(17 * GlobalTop.displayScale),(int)px,(int)((17 + 14) * GlobalTop.displayScale));
		// At the minimum px the crop width is zero, so the fill is skipped.
		if(px != 25 * GlobalTop.displayScale) canvas.drawBitmap(progressBar, src, dst, null);

		// つまみ
		canvas.drawBitmap(thumb, px - 20 * GlobalTop.displayScale, 5 * GlobalTop.displayScale, null);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		/**
		 * SeekBarを編集できるのはpageNoが20の画面のみ。
		 */
		boolean b = false;
	    if (GlobalSensor.pageNo == 20) {
	        // Only x is used, so a touch at any height moves the thumb.
	        px = event.getX();
	        if (px < 25 * GlobalTop.displayScale) px = 25 * GlobalTop.displayScale;
	        if (px > 425 * GlobalTop.displayScale) px = 425 * GlobalTop.displayScale;

	        invalidate();

	        // Maps px of 25 to 425 scaled to a length of 10 to 210; px of 225 scaled gives (225 -
	        // 25) / 2 + 10 = 60.
	        if (topOrBottom == 0) GlobalSensor.roofTop = (px / GlobalTop.displayScale - 25) / 2 + 10;
	        if (topOrBottom == 1) GlobalSensor.roofBottom = (px / GlobalTop.displayScale - 25) / 2 + 10;

	        // Top is lowered to bottom whichever slider moved, but the top slider's thumb is not
	        // moved back.
	        if (GlobalSensor.roofBottom < GlobalSensor.roofTop) {
	            GlobalSensor.roofTop = GlobalSensor.roofBottom;
	        }

	        if (mHandler != null) {
	            mHandler.sendEmptyMessage(0);
	        }
	        // True consumes the touch only on page 20; elsewhere false is returned.
	        b = true;
	    }
	    return b;
	}
}
