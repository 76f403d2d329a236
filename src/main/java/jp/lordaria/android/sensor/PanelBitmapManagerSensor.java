/*
 * Renders one roof's layout to a 640×480 PNG and writes it to GlobalTop.capturePass as
 * "<panelUnitId>.png". A single scale maps roof measurements to pixels, and the roof outline is
 * drawn centred with a translucent fill and a solid edge. The sample panel image is resized with
 * the same scale, and one copy is stamped for each entry in the roof's layoutedPanelsVector. The
 * bitmap is then compressed in memory and written in one go.
 */
package jp.lordaria.android.sensor;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import jp.lordaria.android.tapssolar2.GlobalTop;
import jp.lordaria.android.tapssolar2.R;
import jp.lordaria.android.util.Vector2;

public class PanelBitmapManagerSensor {
	private static final String LOG_TAG = "PanelBitmapManagerSensor";
	private static final int Bmp_Width = 640;
	private static final int Bmp_Height = 480;
	private static final int CENTOR_X = 320;
	private static final int CENTOR_Y = 240;
	

	public static void createPanelBitmap(int panelUnitId, Roof roof, Resources r){
		//キャンバスを用意
		Bitmap bmp = Bitmap.createBitmap(Bmp_Width, Bmp_Height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		

		
		
		//屋根RECT描画
		Paint paintRoof = new Paint();
		paintRoof.setAntiAlias(true);
		paintRoof.setStyle(Paint.Style.FILL);//塗りつぶし
		paintRoof.setColor(Color.argb(100, 255, 100, 0));

		Paint paintEdge = new Paint();
		paintEdge.setAntiAlias(true);
		paintEdge.setStyle(Paint.Style.STROKE);//縁
	    paintEdge.setStrokeWidth(5f);
	    paintEdge.setStrokeCap(Paint.Cap.ROUND);
	    paintEdge.setStrokeJoin(Paint.Join.ROUND);
	    paintEdge.setColor(Color.argb(255, 255, 100, 0));
		
		
		float scale;
		// A height-to-bottom ratio above about 400/600 makes height the limiting side; for
		// example, bottom 50 and height 30 give 0.6, so scale = 50/600 ≈ 0.0833 and the roof is
		// drawn 600 px wide and 360 px tall.
		if(roof.roofHeight / roof.roofBottom > 0.667f){
			//縦幅が400px
			scale = roof.roofHeight / 400f;
		}else{
			//横幅が最大600px
			scale = roof.roofBottom / 600f;
		}
		
		
		
		
		//屋根
		//ここで屋根の形状も場合わけ
		//多角形を描画
		Path path = new Path();
		if(roof.shape == GlobalSensor.SHAPE_RECT){
			// All three shapes are centred on (320, 240) and closed by returning to the start
			// point; a shape code outside these leaves the path empty, so no outline is drawn.
			path.moveTo(CENTOR_X - roof.roofBottom/scale/2, CENTOR_Y - roof.roofHeight/scale/2);
			path.lineTo(CENTOR_X - roof.roofBottom/scale/2, CENTOR_Y + roof.roofHeight/scale/2);
			path.lineTo(CENTOR_X + roof.roofBottom/scale/2, CENTOR_Y + roof.roofHeight/scale/2);
			path.lineTo(CENTOR_X + roof.roofBottom/scale/2, CENTOR_Y - roof.roofHeight/scale/2);
			path.lineTo(CENTOR_X - roof.roofBottom/scale/2, CENTOR_Y - roof.roofHeight/scale/2);
		}else if(roof.shape == GlobalSensor.SHAPE_TRAPEZOID){
			// The trapezoid uses roofTop for the upper edge and roofBottom for the lower one; the
			// triangle ignores roofTop and meets at the top centre.
			path.moveTo(CENTOR_X - roof.roofTop/scale/2, CENTOR_Y - roof.roofHeight/scale/2);
			path.lineTo(CENTOR_X - roof.roofBottom/scale/2, CENTOR_Y + roof.roofHeight/scale/2);
			path.lineTo(CENTOR_X + roof.roofBottom/scale/2, CENTOR_Y + roof.roofHeight/scale/2);
			path.lineTo(CENTOR_X + roof.roofTop/scale/2, CENTOR_Y - roof.roofHeight/scale/2);
			path.lineTo(CENTOR_X - roof.roofTop/scale/2, CENTOR_Y - roof.roofHeight/scale/2);
		}else if(roof.shape == GlobalSensor.SHAPE_TRIANGLE){
			path.moveTo(CENTOR_X, CENTOR_Y - roof.roofHeight/scale/2);
			path.lineTo(CENTOR_X - roof.roofBottom/scale/2, CENTOR_Y + roof.roofHeight/scale/2);
			path.lineTo(CENTOR_X + roof.roofBottom/scale/2, CENTOR_Y + roof.roofHeight/scale/2);
			path.lineTo(CENTOR_X, CENTOR_Y - roof.roofHeight/scale/2);
			
		}
		// Fill comes before stroke, so the opaque 5 px edge is drawn over the translucent fill.
		canvas.drawPath(path, paintRoof);
		canvas.drawPath(path, paintEdge);
		
		
		//パネルビットマップ作成---------------------------------
		
		//パネルの画像生成------------------
		Bitmap panelBmp = BitmapFactory.decodeResource(r,	R.drawable.panel_layout_sample_137_102);
		Matrix matrix = new Matrix();
		
		//ここではscaleでパネルに当たる画像の大きさを拡大
		
		float bmpScale = 1.0f / scale / 10;
		float bmpX = GlobalSensor.solarPanel.widthMM * 0.1f ;
		float bmpY = GlobalSensor.solarPanel.lengthMM * 0.1f ;
		
		// bmpScale is the inverse scale divided by 10; with scale 0.0833 it is 1.2, so a panel
		// with widthMM 1000 is sized to 100 × 1.2 = 120 px wide.
		matrix.postScale(bmpX/panelBmp.getWidth()*bmpScale, bmpY/panelBmp.getHeight()*bmpScale);
		Bitmap mBmp2 = Bitmap.createBitmap(panelBmp, 0, 0,
				panelBmp.getWidth(), panelBmp.getHeight(), matrix, true);    
		
		
		// These are the half sizes of the resized panel, used to centre each stamp on its computed
		// point.
		float centorX = mBmp2.getWidth()/2;
		float centorY = mBmp2.getHeight()/2;
		
		//パネルを並べる
		int panelNum = roof.layoutedPanelsVector.size();
		for(int i = 0; i < panelNum; i++){
			Vector2 panelPos = new Vector2(roof.layoutedPanelsVector.get(i).x, roof.layoutedPanelsVector.get(i).y);
			panelPos.mul(0.01f);//パネル座標は0.01mを1とする座標系
			// A position of (200, 100) becomes (2, 1) after the 0.01 factor and (24, 12) px after
			// dividing by scale 0.0833. Offsets are then measured from the left end of the roof's
			// bottom edge, with y subtracted because canvas y grows downward.
			panelPos.mul(1/scale);
			//パネル絵が屋根ベクトルにぶつかった時に左下にくると想定
			canvas.drawBitmap(mBmp2, CENTOR_X - roof.roofBottom/scale/2 + panelPos.x - centorX, CENTOR_Y + roof.roofHeight/scale/2 - panelPos.y - centorY, null);    
		}
		
		
		
		// PNG is lossless, so Bitmap.compress ignores the quality argument of 80 here.
		if(bmp != null) {
			//Bitmap保存します。
			byte[] png = bmp2data(bmp, Bitmap.CompressFormat.PNG, 80); // pngで作成します。
			writeDataFile(GlobalTop.capturePass + "/" + panelUnitId + ".png", png); // データを書きこみます。 (png)
		}
	}
	
	private static byte[] bmp2data(Bitmap src, Bitmap.CompressFormat format,
			int quality) {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		src.compress(format, quality, os);
		return os.toByteArray();
	}

	/**
	 * Overwrites any existing file because append is false; IO failures are only logged, so the
	 * caller gets no sign of a failed save.
	 */
	private static void writeDataFile(String fileName, byte[] data) {
		try {
			// Putファイル（オープン）、追記モード (True/False)
			FileOutputStream mOutput = new FileOutputStream(fileName, false);
			// データを保存
			mOutput.write(data);
			// Putファイル（クローズ）
			mOutput.close();
			Log.d(LOG_TAG, fileName + " の保存に成功しました");
		} catch (FileNotFoundException e) {
			Log.d(LOG_TAG, "エラー" + e);
		} catch (IOException e) {
			Log.d(LOG_TAG, "エラー" + e);
		}
	}
}
