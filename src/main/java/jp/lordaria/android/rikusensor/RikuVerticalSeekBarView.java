/*
 * Draws a vertical slider from three bitmaps scaled by the display scale: a background bar, a
 * progress bar shown from the thumb down to the track's bottom, and a thumb on top. Touches on
 * page 20 move the thumb, redraw the view, set the roof height from the thumb's position and send
 * message 0 to the handler, if one is set. The field py holds the thumb's y position in pixels,
 * written by touch handling and read by drawing.
 */
package jp.lordaria.android.rikusensor;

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

public class RikuVerticalSeekBarView extends View implements View.OnTouchListener{
	
	Bitmap defaultBar;
	Bitmap progressBar;
	Bitmap thumb;
	Rect src,dst;
	
	float py = 100f*GlobalTop.displayScale;
	private Handler mHandler;
	
	public RikuVerticalSeekBarView(Context context) {
		super(context);
		setOnTouchListener(this);


		Resources r = getResources();
		Bitmap bmp = BitmapFactory.decodeResource(r, R.drawable.vseekbar_default_404_14);
	    Matrix mat = new Matrix();
	    mat.postScale(GlobalTop.displayScale,GlobalTop.displayScale);
	    defaultBar = Bitmap.createBitmap(bmp,0,0,bmp.getWidth(),bmp.getHeight(),mat,true);

	    bmp = BitmapFactory.decodeResource(r, R.drawable.vseekbar_progress_404_14);
	    progressBar = Bitmap.createBitmap(bmp,0,0,bmp.getWidth(),bmp.getHeight(),mat,true);

	    bmp = BitmapFactory.decodeResource(r, R.drawable.seekbar_thumb_39_39);
	    thumb = Bitmap.createBitmap(bmp,0,0,bmp.getWidth(),bmp.getHeight(),mat,true);
	    
	    src = new Rect(0,0,(int)(14*GlobalTop.displayScale),(int)(404*GlobalTop.displayScale));
	    dst = new Rect();
	}

	public void setHandler(Handler handler) {
		this.mHandler = handler;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(defaultBar, 16f*GlobalTop.displayScale, 23f*GlobalTop.displayScale,null);

		// The source top subtracts the bar's 23-unit draw offset, so the copied progress rows line
		// up with the background bar.
		src.set(0,(int)py-(int)(23f*GlobalTop.displayScale),(int)(14f*GlobalTop.displayScale),(int)(404f*GlobalTop.displayScale));
		dst.set((int)(16f*GlobalTop.displayScale),(int)py,(int)(30f*GlobalTop.displayScale),(int)(427f*GlobalTop.displayScale));
		canvas.drawBitmap(progressBar,src,dst,null);

		canvas.drawBitmap(thumb, (int)(3f*GlobalTop.displayScale), py-(int)(20f*GlobalTop.displayScale),null);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean handled = false;
		// On any other page the event is left unhandled and the thumb does not move.
		switch( GlobalRikuSensor.pageNo ){
			case 20:
				py = event.getY();
				if(py < (int)(25f*GlobalTop.displayScale)){
					py = (int)(25f*GlobalTop.displayScale);
				}
				if(py > (int)(425f*GlobalTop.displayScale)){
					py = (int)(425f*GlobalTop.displayScale);
				}
		        invalidate();
		        // Maps unscaled y 25 to 425 onto heights 850 down to 50, truncating the offset to
		        // whole units; e.g. y 125 gives 850 - 100*2 = 650.
		        GlobalRikuSensor.roofHeight = (850f-(int)(py/GlobalTop.displayScale-25f)*2.0f);
		        if ( mHandler != null ) {
		        	mHandler.sendEmptyMessage(0);
		        }
				handled = true;
				break;
		}
		return handled;
	}
}
