/*
 * Draws a fixed five-row equipment summary: rows 0 to 2 show the three selected power
 * conditioners, row 3 the joint box and row 4 the color monitor, each read from a Global2 field
 * and skipped when null. Rows are Row_Height (140) units tall and split by four horizontal lines;
 * in a row the picture sits at x 40 and three text lines at x 170. Each picture comes from
 * GlobalTop.itemsPass plus the item's imageFileName through loadBitmap, which shrinks it to fit a
 * WINDOW_SIZE box, and a bundled sample drawable is drawn when that returns null. All coordinates
 * are base units multiplied by GlobalTop.displayScale.
 */
package jp.lordaria.android.simulation.page;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;

import java.io.File;

import jp.lordaria.android.simulation.Global2;
import jp.lordaria.android.tapssolar2.GlobalTop;
import jp.lordaria.android.tapssolar2.R;
import jp.lordaria.android.util.ColorMonitor;
import jp.lordaria.android.util.JointBox;
import jp.lordaria.android.util.PowCon;

public class Page1WindowView extends View {
	private static final String LOG_TAG = "Page1WindowView";
	Paint textPaint;
	private final static float WINDOW_SIZE = 100;
	/**
	 * Row pitch: the 100-unit picture box plus 40 units; the literal 140 in the divider loop
	 * matches this value.
	 */
	private final static float Row_Height = WINDOW_SIZE + 40;
	Paint linePaint;

	public Page1WindowView(Context context) {
	    super(context);
		textPaint = new Paint();
		// Text size is multiplied by displayScale like every coordinate, so text keeps its
		// proportion to the scaled rows.
		textPaint.setTextSize(14 * GlobalTop.displayScale);
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.WHITE);

	    linePaint = new Paint();
	    linePaint.setColor(Color.rgb(255,100,100));
	    linePaint.setStyle(Paint.Style.STROKE);
	    linePaint.setStrokeWidth(1 * GlobalTop.displayScale); 
	    linePaint.setAntiAlias(true);
	}
	
	//描画処理
	@Override protected void onDraw(Canvas canvas) {
		
		// Dividers at y = 140, 280, 420 and 560 base units, the bottoms of rows 0 to 3, each from
		// x 30 to 350.
		for (int i = 0;i < 4;i++){
		    canvas.drawLine(1 * 30 *GlobalTop.displayScale,
		    		(i + 1) *( 140 *GlobalTop.displayScale),
		    		350 *GlobalTop.displayScale,
		    		(i + 1) *( 140 *GlobalTop.displayScale),
		    		linePaint);
		}
	    
	
		//寄せ集めデータを加工して情報出し
		// 各機器は固定の行に描画する
		if(Global2.selectedPowCon1!=null) {
			PowCon p = Global2.selectedPowCon1;
			String outFileStr = GlobalTop.itemsPass + "/" + p.imageFileName;
			// Read from storage and rescaled on every onDraw pass; a missing or undecodable file
			// yields null.
			Bitmap myImage = loadBitmap(getResources(), ( GlobalTop.itemsPass + "/" + p.imageFileName));
			if(myImage == null) {
				myImage = BitmapFactory.decodeResource(getResources(), R.drawable.powcon_window_sample_100_90);
			}
			
			//画像貼る
			canvas.drawBitmap(myImage, 40 * GlobalTop.displayScale, (((Row_Height * 0) + 30) * GlobalTop.displayScale), null);
			
			// Output and efficiency are shown with one decimal place, e.g. 5.5 becomes "5.5" and
			// 95 becomes "95.0".
			String maxpow = String.format("%.1f", p.maxPow);
			String efficiency = String.format("%.1f", p.efficiency);
			// Only the width is cast to int before concatenation; length and height are appended
			// as stored.
			String wh = "" + (int)p.widthMM + "×"+ p.lengthMM + "×" + p.heightMM + "mm";
			canvas.drawText(("最大出力 : " + maxpow + "kW"), 170 * GlobalTop.displayScale, (((Row_Height * 0) + 60)* GlobalTop.displayScale), textPaint);
			canvas.drawText(("変換効率 : " + efficiency + "%"), 170 * GlobalTop.displayScale, (((Row_Height * 0) + 80)* GlobalTop.displayScale), textPaint);
			canvas.drawText(wh, 170 * GlobalTop.displayScale, (((Row_Height * 0) + 100) * GlobalTop.displayScale), textPaint);
		}
		if(Global2.selectedPowCon2!=null) {
			PowCon p = Global2.selectedPowCon2;
			String outFileStr = GlobalTop.itemsPass + "/" + p.imageFileName;
			Bitmap myImage = loadBitmap(getResources(), ( GlobalTop.itemsPass + "/" + p.imageFileName));
			if(myImage == null) {
				myImage = BitmapFactory.decodeResource(getResources(), R.drawable.powcon_window_sample_100_90);
			}
			//画像貼る
			canvas.drawBitmap(myImage, 40 * GlobalTop.displayScale, (((Row_Height * 1) + 30) * GlobalTop.displayScale), null);
			String maxpow = String.format("%.1f", p.maxPow);
			String efficiency = String.format("%.1f", p.efficiency);
			String wh = "" + (int)p.widthMM + "×"+ p.lengthMM + "×" + p.heightMM + "mm";
			canvas.drawText(("最大出力 : " + maxpow + "kW"), 170 * GlobalTop.displayScale, (((Row_Height * 1) + 60)* GlobalTop.displayScale), textPaint);
			canvas.drawText(("変換効率 : " + efficiency + "%"), 170 * GlobalTop.displayScale, (((Row_Height * 1) + 80)* GlobalTop.displayScale), textPaint);
			canvas.drawText(wh, 170 * GlobalTop.displayScale, (((Row_Height * 1) + 100) * GlobalTop.displayScale), textPaint);
		}
		if(Global2.selectedPowCon3!=null) {
			PowCon p = Global2.selectedPowCon3;
			String outFileStr = GlobalTop.itemsPass + "/" + p.imageFileName;
			Bitmap myImage = loadBitmap(getResources(), ( GlobalTop.itemsPass + "/" + p.imageFileName));
			if(myImage == null) {
				myImage = BitmapFactory.decodeResource(getResources(), R.drawable.powcon_window_sample_100_90);
			}
			//画像貼る
			canvas.drawBitmap(myImage, 40 * GlobalTop.displayScale, (((Row_Height * 2) + 30) * GlobalTop.displayScale), null);
			String maxpow = String.format("%.1f", p.maxPow);
			String efficiency = String.format("%.1f", p.efficiency);
			String wh = "" + (int)p.widthMM + "×"+ p.lengthMM + "×" + p.heightMM + "mm";
			canvas.drawText(("最大出力 : " + maxpow + "kW"), 170 * GlobalTop.displayScale, (((Row_Height * 2) + 60)* GlobalTop.displayScale), textPaint);
			canvas.drawText(("変換効率 : " + efficiency + "%"), 170 * GlobalTop.displayScale, (((Row_Height * 2) + 80)* GlobalTop.displayScale), textPaint);
			canvas.drawText(wh, 170 * GlobalTop.displayScale, (((Row_Height * 2) + 100) * GlobalTop.displayScale), textPaint);
		}
		if(Global2.selectedJointBox!=null) {
			JointBox j = Global2.selectedJointBox;
			String outFileStr = GlobalTop.itemsPass + "/" + j.imageFileName;
			Bitmap myImage = loadBitmap(getResources(), ( GlobalTop.itemsPass + "/" + j.imageFileName));
			if(myImage == null) {
				myImage = BitmapFactory.decodeResource(getResources(), R.drawable.joint_window_sample_100_90);
			}
			//画像貼る
			canvas.drawBitmap(myImage, 40 * GlobalTop.displayScale, (((Row_Height * 3) + 30) * GlobalTop.displayScale), null);
			String wh = "" + j.widthMM + "×"+ j.lengthMM + "×" + j.heightMM + "mm";
			// Joint box and monitor rows show the item's two free-text detail lines in place of
			// output and efficiency.
			canvas.drawText(j.detail1, 170 * GlobalTop.displayScale, (((Row_Height * 3) + 60)* GlobalTop.displayScale), textPaint);
			canvas.drawText(j.detail2, 170 * GlobalTop.displayScale, (((Row_Height * 3) + 80)* GlobalTop.displayScale), textPaint);
			canvas.drawText(wh, 170 * GlobalTop.displayScale, (((Row_Height * 3) + 100) * GlobalTop.displayScale), textPaint);
		}
		if(Global2.selectedMonitor!=null) {
			ColorMonitor m =Global2.selectedMonitor;
			String outFileStr = GlobalTop.itemsPass + "/" + m.imageFileName;
			Bitmap myImage = loadBitmap(getResources(), ( GlobalTop.itemsPass + "/" + m.imageFileName));
			if(myImage == null) {
				myImage = BitmapFactory.decodeResource(getResources(), R.drawable.monitor_window_sample_100_90);
			}
			//画像貼る
			canvas.drawBitmap(myImage, 40 * GlobalTop.displayScale, (((Row_Height * 4) + 30) * GlobalTop.displayScale), null);
			String wh = "" + m.widthMM + "×"+ m.lengthMM + "×" + m.heightMM + "mm";
			canvas.drawText(m.detail1, 170 * GlobalTop.displayScale, (((Row_Height * 4) + 60)* GlobalTop.displayScale), textPaint);
			canvas.drawText(m.detail2, 170 * GlobalTop.displayScale, (((Row_Height * 4) + 80)* GlobalTop.displayScale), textPaint);
			canvas.drawText(wh, 170 * GlobalTop.displayScale, (((Row_Height * 4) + 100) * GlobalTop.displayScale), textPaint);
	    }	
	}		
	
	//サイズを縮小
	private Bitmap loadBitmap(Resources res, String resId){
		// resId is a file path, not a resource id, and res is not used here.
		File mFile = new File(resId);
		Log.d(LOG_TAG,"パス="+resId);

        //ファイル存在チェック
        if(mFile.exists()){
            Bitmap nmlbmp =BitmapFactory.decodeFile(resId);
            if(nmlbmp != null){
            //大きさを合わせる処理
        	int w = nmlbmp.getWidth() ;
            int h = nmlbmp.getHeight() ;
            //変更後の大きさ
            //幅：
        	float newW = WINDOW_SIZE;
        	float scaleW = newW / w ;
            //高さ：
        	float newH  = WINDOW_SIZE;
        	float scaleH = newH / h ;
            //縦横の小さい方の倍率に合わせる
        	float scale;
    		// Taking the smaller factor fits the whole image in the box with its aspect ratio
    		// kept: a 200×150 file gives scaleW 0.5 and scaleH about 0.667, so 0.5 is used and the
    		// result is 100×75 before screen scaling.
    		if(scaleW > scaleH){
    			scale = scaleH;
    		}else {
    			scale = scaleW;
    		}
    		Matrix m = new Matrix()  ;
    		// The fit factor is multiplied by displayScale to match the scaled layout; with
    		// displayScale 1.5 the 100×75 example becomes 150 by about 112 pixels.
    		m.postScale(scale * GlobalTop.displayScale, scale * GlobalTop.displayScale);

    		Log.d(LOG_TAG,"原画のW:" + w + ", H:" + h);
  	        // The last argument turns on filtering so the resampled pixels are smoothed.
  	        return  Bitmap.createBitmap(nmlbmp, 0, 0, w, h, m, true);
            }
        }
        //ファイルがなかった時
        Log.d(LOG_TAG,"ファイル無いよ！初期画像で");
    	// Also reached when the file exists but decodeFile returns null, so the caller falls back
    	// to the drawable in both cases.
    	return  null;
	}
}
