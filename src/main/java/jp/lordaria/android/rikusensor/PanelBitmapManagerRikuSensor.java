/*
 * Draws one roof as an orange rectangle, places a shrunken and skewed copy of the shared panel
 * image at each layout position with a grey shadow, then skews, rotates and scales the whole
 * picture. createPanelBitmap builds this picture in a 640×480 bitmap and saves it as a PNG named
 * after the unit id. It does so by passing the bitmap to bmp2data and the bytes to writeDataFile.
 * onDraw builds the same picture at 600×400 for the roof selected by GlobalRikuSensor.p5PanelNo
 * and paints it onto a supplied canvas. Both read the panel image arrBitamp and the tilt pich from
 * GlobalRikuSensor.
 */
package jp.lordaria.android.rikusensor;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import jp.lordaria.android.tapssolar2.GlobalTop;
import jp.lordaria.android.util.Vector2;

public class PanelBitmapManagerRikuSensor {
	/**
	 * Size of the saved image; the roof is centred on (320, 240), half of each, and the final
	 * tilted picture is cropped back to this size.
	 */
	private static final int Bmp_Width = 640;
	private static final int Bmp_Height = 480;
	private static final String LOG_TAG = "PanelBitmapManagerRikuSensor";

	//屋根とパネル配置の画像を作成し、PNGファイルとして保存します。
	public static void createPanelBitmap(int panelUnitId,RikuRoof roof,Resources r){
		//画像を生成するBitmap(bmp)を作成
		Bitmap bmp = Bitmap.createBitmap(Bmp_Width, Bmp_Height, Bitmap.Config.ARGB_8888);
		Canvas bmpCanvas = new Canvas(bmp);
		Paint strokePaint = new Paint();
		strokePaint.setAntiAlias(true);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(5);
		strokePaint.setStrokeCap(Paint.Cap.ROUND);
		strokePaint.setStrokeJoin(Paint.Join.ROUND);
		// Stroke and fill share the orange hue; the fill alpha of 100 keeps the roof area
		// translucent, while the opaque outline marks its edge.
		strokePaint.setColor(Color.argb(255, 255, 100, 0));
		Paint fillPaint = new Paint();
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(Color.argb(100, 255, 100, 0));
		Paint shadowPaint = new Paint();
		shadowPaint.setAntiAlias(true);
		shadowPaint.setColor(Color.argb(150, 50, 50, 50));

		// Fits the roof into a 600×400 box: a roof taller than that box's 2:3 ratio is fitted by
		// height, otherwise by width. For example, bottom 1200 and height 600 give a ratio of 0.5,
		// so scale = 1200/600 = 2 and the roof is drawn 600×300.
		float scale;
		//屋根の幅と奥行き比べてスケールの決定
		if(roof.roofHeight/roof.roofBottom > 0.667f ){
			scale = roof.roofHeight/400.0f;
		}else{
			scale = roof.roofBottom/600.0f;
		}

		//Path作成
		Path rectPath = new Path();

		// Corners are the centre plus or minus half the scaled width and height; with the 600×300
		// example the rectangle spans x 20 to 620 and y 90 to 390.
		rectPath.moveTo(320.0f - roof.roofBottom/scale/2.0f, 240.0f - roof.roofHeight/scale/2.0f);			//屋根上部
		rectPath.lineTo(320.0f - roof.roofBottom/scale/2.0f, 240.0f + roof.roofHeight/scale/2.0f);			//屋根左下部
		rectPath.lineTo(320.0f + roof.roofBottom/scale/2.0f, 240.0f + roof.roofHeight/scale/2.0f);			//屋根右下部
		rectPath.lineTo(320.0f + roof.roofBottom/scale/2.0f, 240.0f - roof.roofHeight/scale/2.0f);			//屋根右上部
		rectPath.lineTo(320.0f - roof.roofBottom/scale/2.0f, 240.0f - roof.roofHeight/scale/2.0f);			//屋根左上部

		//屋根の作成
		bmpCanvas.drawPath(rectPath, fillPaint);
		bmpCanvas.drawPath(rectPath, strokePaint);

		//パネルビットマップの読み込みと加工
		Bitmap readyBitmap = GlobalRikuSensor.arrBitamp;

		//パネルビットマップの大きさと変形
		Matrix matrix = new Matrix();
		// Panel images shrink as the roof scale grows; the height is further multiplied by the
		// cosine of pich in degrees, so pich 30 keeps about 0.866 of it to foreshorten the tilt.
		float zoom = 1.0f/scale/10.0f;
		matrix.postScale(zoom, zoom*(float)Math.cos((GlobalRikuSensor.pich/180.0f)*Math.PI));
		// A horizontal skew of 0.2 slants the panels so they match the oblique view applied to the
		// whole picture later.
		matrix.postSkew(0.2f, 0);
		readyBitmap = Bitmap.createBitmap(readyBitmap, 0, 0 , readyBitmap.getWidth(), readyBitmap.getHeight(), matrix, true);

		// getWidth()/2 is integer division before the float conversion, so a width of 25 gives 12,
		// not 12.5.
		float mtx = readyBitmap.getWidth()/2;
		float mty = readyBitmap.getHeight()/2;

		int size = roof.layoutedPanelsVector.size();
		//パネルビットマップを屋根にぺたぺた
		for(int j=0;j<size;j++){
			// Layout x is measured rightward from the roof's left edge and y upward from its
			// bottom edge, which is why y is subtracted below.
			Vector2 tmp = new Vector2(roof.layoutedPanelsVector.get(j).x,roof.layoutedPanelsVector.get(j).y);

			tmp.mul(0.01f);	//100分の1をかけて大きさを調整
			tmp.mul((1.0f/scale));	//縮尺を合わせる

			// The shadow box starts at the panel centre horizontally and 0.2 of the half-height
			// below the image top, ending at the image's right and bottom edges. It is drawn first
			// so the panel covers it wherever the skewed image is opaque.
			bmpCanvas.drawRect(320.0f - roof.roofBottom/scale/2.0f + tmp.x							,	//影
												240.0f + roof.roofHeight/scale/2.0f -tmp.y -mty +0.2f*mty		,
												320.0f - roof.roofBottom/scale/2.0f + tmp.x - mtx + readyBitmap.getWidth()	,
												240.0f + roof.roofHeight/scale/2.0f -tmp.y -mty + readyBitmap.getHeight()	,
												shadowPaint);
			// Offsetting by mtx and mty centres the panel image on its layout point.
			bmpCanvas.drawBitmap(readyBitmap, 320.0f - roof.roofBottom/scale/2.0f + tmp.x - mtx, 240.0f + roof.roofHeight/scale/2.0f -tmp.y -mty,null);
		}

		//回転
		Matrix matrix2 = new Matrix();
		// Each post call is applied after the previous one, so the picture is skewed, then rotated
		// 30 degrees, then scaled to 0.75.
		matrix2.postSkew(-0.3f, 0);
		matrix2.postRotate(30);
		matrix2.postScale(0.75f, 0.75f);
		// The transformed bitmap takes the size of the transformed bounding box, so its dimensions
		// differ from 640×480.
		bmp = Bitmap.createBitmap(bmp, 0, 0 , bmp.getWidth(), bmp.getHeight(), matrix2, true);

		// Copying onto a fresh 640×480 bitmap at the origin crops whatever the rotated picture
		// extends beyond that size.
		Bitmap bmp2 = Bitmap.createBitmap(Bmp_Width, Bmp_Height, Bitmap.Config.ARGB_8888);
		Canvas bmpCanvas2 = new Canvas(bmp2);
		bmpCanvas2.drawBitmap(bmp, 0, 0, null);

		//書き出し
		if(bmp !=null){    //保存データをバイナリ化
            // PNG is lossless, so the quality value of 80 has no effect.
            byte[] w = bmp2data(bmp2, Bitmap.CompressFormat.PNG, 80);
            // Each unit id maps to one file, for example id 3 gives capturePass/3.png, so saving
            // the same unit again replaces the earlier image.
            writeDataFile(GlobalTop.capturePass+"/"+panelUnitId+".png", w);
        }
	}

	private static byte[] bmp2data(Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // Compressed bytes accumulate in memory and are copied out as one array for the file
        // write.
        bitmap.compress(format, quality, os);
        return os.toByteArray();
    }

	private static void writeDataFile(String fileName, byte[] w) {
        FileOutputStream mOutput;
        try{
	        // Passing false truncates any existing file rather than appending to it.
	        mOutput = new FileOutputStream(fileName, false);
	        mOutput.write(w);
	        mOutput.close();
	        android.util.Log.d(LOG_TAG, fileName+" の保存に成功しました");
        }catch (FileNotFoundException e) {
            // Failures are only logged; nothing is returned or thrown, so callers cannot tell
            // whether the file was written.
            android.util.Log.d(LOG_TAG, "エラー" + e);
	    }catch (IOException e) {
	        android.util.Log.d(LOG_TAG, "エラー" + e);
	     }
	}

	/**
	 * Follows the same steps as createPanelBitmap, but uses a 600×400 bitmap centred on (300,
	 * 200), scales the final picture to 0.8, and draws it onto the given canvas at (40, 40)
	 * instead of saving it.
	 */
	protected void onDraw(Canvas canvas) {

		Paint strokePaint = new Paint();
		strokePaint.setAntiAlias(true);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(5);
		strokePaint.setStrokeCap(Paint.Cap.ROUND);
		strokePaint.setStrokeJoin(Paint.Join.ROUND);
		strokePaint.setColor(Color.argb(255, 255, 100, 0));
		Paint fillPaint = new Paint();
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(Color.argb(100, 255, 100, 0));
		Paint shadowPaint = new Paint();
		shadowPaint.setAntiAlias(true);
		shadowPaint.setColor(Color.argb(150, 50, 50, 50));

		// p5PanelNo must be a valid index into roofList, since no range check precedes this
		// lookup.
		RikuRoof roof = GlobalRikuSensor.roofList.get(GlobalRikuSensor.p5PanelNo);
		float scale;
		//屋根の幅と奥行き比べてスケールの決定
		if(roof.roofHeight/roof.roofBottom > 0.667f ){
			scale = roof.roofHeight/400.0f;
		}else{
			scale = roof.roofBottom/600.0f;
		}
		//画像を生成するBitmap(bmp)を作成
		Bitmap bmp = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
		Canvas bmpCanvas = new Canvas(bmp);
		//Path作成
		Path rectPath = new Path();

		rectPath.moveTo(300.0f - roof.roofBottom/scale/2.0f, 200.0f - roof.roofHeight/scale/2.0f);			//屋根上部
		rectPath.lineTo(300.0f - roof.roofBottom/scale/2.0f, 200.0f + roof.roofHeight/scale/2.0f);			//屋根左下部
		rectPath.lineTo(300.0f + roof.roofBottom/scale/2.0f, 200.0f + roof.roofHeight/scale/2.0f);			//屋根右下部
		rectPath.lineTo(300.0f + roof.roofBottom/scale/2.0f, 200.0f - roof.roofHeight/scale/2.0f);			//屋根右上部
		rectPath.lineTo(300.0f - roof.roofBottom/scale/2.0f, 200.0f - roof.roofHeight/scale/2.0f);			//屋根左上部

		//屋根の作成
		bmpCanvas.drawPath(rectPath, fillPaint);
		bmpCanvas.drawPath(rectPath, strokePaint);

		//パネルビットマップの読み込みと加工
		Bitmap readyBitmap = GlobalRikuSensor.arrBitamp;

		//パネルビットマップの大きさと変形
		Matrix matrix = new Matrix();
		float zoom = 1.0f/scale/10.0f;
		matrix.postScale(zoom, zoom*(float)Math.cos((GlobalRikuSensor.pich/180.0f)*Math.PI));
		matrix.postSkew(0.2f, 0);
		readyBitmap = Bitmap.createBitmap(readyBitmap, 0, 0 , readyBitmap.getWidth(), readyBitmap.getHeight(), matrix, true);

		float mtx = readyBitmap.getWidth()/2;
		float mty = readyBitmap.getHeight()/2;

		int size = roof.layoutedPanelsVector.size();
		//パネルビットマップを屋根にぺたぺた
		for(int j=0;j<size;j++){
			Vector2 tmp = new Vector2(roof.layoutedPanelsVector.get(j).x,roof.layoutedPanelsVector.get(j).y);

			tmp.mul(0.01f);	//100分の1をかけて大きさを調整
			tmp.mul((1.0f/scale));	//縮尺を合わせる

			bmpCanvas.drawRect(300.0f - roof.roofBottom/scale/2.0f + tmp.x							,	//影
												200.0f + roof.roofHeight/scale/2.0f -tmp.y -mty +0.2f*mty		,
												300.0f - roof.roofBottom/scale/2.0f + tmp.x - mtx + readyBitmap.getWidth()	,
												200.0f + roof.roofHeight/scale/2.0f -tmp.y -mty + readyBitmap.getHeight()	,
												shadowPaint);
			bmpCanvas.drawBitmap(readyBitmap, 300.0f - roof.roofBottom/scale/2.0f + tmp.x - mtx, 200.0f + roof.roofHeight/scale/2.0f -tmp.y -mty,null);
		}
		//回転
		Matrix matrix2 = new Matrix();
		matrix2.postSkew(-0.3f, 0);
		matrix2.postRotate(30);
		matrix2.postScale(0.8f, 0.8f);
		bmp = Bitmap.createBitmap(bmp, 0, 0 , bmp.getWidth(), bmp.getHeight(), matrix2, true);

		canvas.drawBitmap(bmp, 40, 40, null);
	}

}
