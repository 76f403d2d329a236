/*
 * A custom seek bar view draws a scaled bar, a progress strip filled up to position px, and a
 * thumb, and turns touch positions into a value stored in GlobalRikuSensor. The constructor scales
 * the three drawables by GlobalTop.displayScale. onTouch clamps px, redraws, writes roofTop or
 * roofBottom depending on topOrBottom, and messages the handler. Touches are only handled while
 * pageNo is 20.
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

public class RikuSeekBarView extends View implements View.OnTouchListener{
float px=100*GlobalTop.displayScale;	//つまみとバーの表示位置
Bitmap progressBar;	//スタート地点からpxまで表示
Bitmap defaultBar;	//バー
Bitmap thumb;	//つまみ
private Handler mHandler;
Rect src,dst;
int topOrBottom;

public RikuSeekBarView(Context context,int topOrBottom) {
	super(context);
	setOnTouchListener(this);
	this.topOrBottom=topOrBottom;

	Resources r = getResources();
	Bitmap bmp;
	bmp = BitmapFactory.decodeResource(r, R.drawable.seekbar_default_404_14);
	Matrix mat = new Matrix();
	mat.postScale(GlobalTop.displayScale, GlobalTop.displayScale);
	defaultBar= Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), mat, true);	//バー

	bmp = BitmapFactory.decodeResource(r, R.drawable.seekbar_progress_404_14);
	progressBar= Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), mat, true);

	bmp= BitmapFactory.decodeResource(r,R.drawable.seekbar_thumb_39_39);
	thumb=Bitmap.createBitmap(bmp,0,0,bmp.getWidth(),bmp.getHeight(),mat,true);	//つまみ

	src=new Rect(0,0,(int)(404*GlobalTop.displayScale),(int)(14*GlobalTop.displayScale));
	dst=new Rect();
}


//メインスレッド呼ぶためのハンドラを設定
public void setHandler(Handler handler){
	this.mHandler=handler;
}



@Override
protected void onDraw(Canvas canvas){
	canvas.drawBitmap(defaultBar,21*GlobalTop.displayScale,17*GlobalTop.displayScale, null);

	// The source width is px minus 25 scaled pixels, so at the start position px equals 25 scaled
	// pixels and the width is zero.
	src.set(0, 0, (int)px-(int)(25*GlobalTop.displayScale), (int)(14*GlobalTop.displayScale));
	dst.set((int)(21*GlobalTop.displayScale),(int)(17*GlobalTop.displayScale),(int)px,(int)(31*GlobalTop.displayScale));
	if(px!=25*GlobalTop.displayScale){//スタート地点では空（progress）を表示しない(src,dstの幅が0以下エラー)
		canvas.drawBitmap(progressBar, src, dst, null);
	}

	// The thumb is drawn 20 scaled pixels left of px, so px marks a point inside it rather than
	// its left edge.
	canvas.drawBitmap(thumb,px-(20*GlobalTop.displayScale),5*GlobalTop.displayScale,null);
}




@Override
public boolean onTouch(View v,MotionEvent event){
	if(GlobalRikuSensor.pageNo==20){
		px=event.getX();
		// Clamped to 25..425 unscaled pixels, giving a 400-pixel travel.
		if(px< 25*GlobalTop.displayScale){
			px=25*GlobalTop.displayScale;
		}
		if(px>425*GlobalTop.displayScale){
			px=425*GlobalTop.displayScale;
		}
		this.invalidate();
		if(topOrBottom==0){
			// Unscaled px 25..425 maps to 50..850; for example, px 125 gives (125-25)*2+50 = 250.
			GlobalRikuSensor.roofTop=(px/GlobalTop.displayScale-25)*2+50;
		}
		if(topOrBottom==1){
			GlobalRikuSensor.roofBottom=(px/GlobalTop.displayScale-25)*2+50;
		}
		// roofTop is pulled down so it never exceeds roofBottom, whichever bar moved.
		if(GlobalRikuSensor.roofBottom<GlobalRikuSensor.roofTop){
			GlobalRikuSensor.roofTop=GlobalRikuSensor.roofBottom;
		}


		if(mHandler!=null){
			// An empty message with what=0 is sent only when setHandler has been called.
			mHandler.sendEmptyMessage(0);
		}
		return true;
	}else{
		return false;
	}
}


}
