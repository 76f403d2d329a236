/*
 * Renders one panel unit's roof outline and panel layout into a 640×480 image and saves it as a
 * PNG named after the unit id under GlobalTop.capturePass. The drawing repeats the on-screen roof
 * view's steps: a flat 510×510 picture centred from the shape's largest coordinates, then scaled,
 * skewed and rotated as one piece. Here the scale is a fixed 0.8 and nothing depends on display
 * scale. bmp2data compresses the image in memory, and writeDataFile overwrites the target file and
 * only logs failures.
 */
package jp.lordaria.android.tapssolar2.rikumap;

import android.content.res.Resources;
import android.graphics.Bitmap;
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
import java.util.ArrayList;

import jp.lordaria.android.tapssolar2.GlobalTop;
import jp.lordaria.android.util.Vector2;

/*
 * 投影結果をビットマップファイルに書き込み
 * 
 * */
public class PanelBitmapManagerRikuMap {
	
	private static final String LOG_TAG = "PanelBitmapManagerRikuMap";
	/**
	 * Size of the saved image; the transformed roof picture is drawn at its top-left, and anything
	 * beyond these bounds is clipped.
	 */
	private static final int Bmp_Width = 640;
	private static final int Bmp_Height = 480;
	/**
	 * Offset added to every shape and panel point inside the 510×510 picture.
	 */
	private static final float MARGIN_LEFT = 5.0f;
	private static final float MARGIN_TOP = 5.0f;
	
	
	public PanelBitmapManagerRikuMap(){
		
	}
	
	
	/*
	 * 画像を作って保存する
	 * 
	 * */
	public static void createPanelBitmap(int panelUnitId, RikuMapPanelUnit panelUnit, Resources r){
		// Starts fully transparent; only the transformed roof picture is drawn onto it.
		Bitmap mBitmap = Bitmap.createBitmap(Bmp_Width, Bmp_Height, Bitmap.Config.ARGB_8888);
		Canvas mCanvas = new Canvas(mBitmap);
		
		/*** 各種設定保存用変数 ***/
		Paint linePaint;
		Paint fillPaint;
		Paint shadowPaint;
		
		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setStyle(Paint.Style.STROKE); 
		// Fixed pixel width, not multiplied by displayScale, so the saved image does not depend on
		// the screen.
		linePaint.setStrokeWidth(5.0f);
		linePaint.setStrokeCap(Paint.Cap.ROUND);
		linePaint.setStrokeJoin(Paint.Join.ROUND);
		linePaint.setColor(Color.argb(255, 255, 100, 0));
		
		fillPaint = new Paint();
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(Color.argb(100, 255, 100, 0));

		/*　パネルに映す影　*/
		shadowPaint = new Paint();
		shadowPaint.setAntiAlias(true);
		shadowPaint.setColor(Color.argb(150, 50, 50, 50));
		
		// 屋根の接続点データを取得
		ArrayList<Vector2> shapePoints = panelUnit.fixedShape;
		// Without a shape the method returns before writing, so no file is created or replaced for
		// this unit.
		if(shapePoints == null) return;
		int shapePointsNum = shapePoints.size();
		
		// 図面の中心をピクセル単位で取得
		Vector2 tailPos = shapePoints.get(0);
		float dWidth = tailPos.x;
		float dHeight = tailPos.y;
		for(int i=1; i<shapePointsNum; i++){
			tailPos = shapePoints.get(i);
			dWidth = Math.max(dWidth, tailPos.x);
			dHeight = Math.max(dHeight, tailPos.y);
		}
		// Centres the range from 0 to the largest value at 250: largest y 200 gives 150, so y runs
		// 155 to 355 with the margin.
		float margineCentorLeft = 250.0f - dWidth * 0.5f;
		float margineCentorTop = 250.0f - dHeight * 0.5f;
		
		Log.d("Page3WindowViewRikuMap", "描画の中心位置[x, y]=[" + margineCentorLeft + ", " + margineCentorTop + "]");
		
		// 描画用画像を用意する
		Bitmap bmp = Bitmap.createBitmap(510, 510, Bitmap.Config.ARGB_8888);
		Canvas drawCanvas = new Canvas(bmp);
		
		Path additionalLinePath = new Path();
		// 屋根全体を塗りつぶす
		additionalLinePath.moveTo(shapePoints.get(0).x + MARGIN_LEFT + margineCentorLeft, 
				shapePoints.get(0).y + MARGIN_TOP  + margineCentorTop);
		for(int i=1; i<shapePointsNum; i++){
			additionalLinePath.lineTo(shapePoints.get(i).x + MARGIN_LEFT + margineCentorLeft, 
					shapePoints.get(i).y + MARGIN_TOP + margineCentorTop);
		}
		additionalLinePath.lineTo(shapePoints.get(0).x + MARGIN_LEFT + margineCentorLeft, 
				shapePoints.get(0).y + MARGIN_TOP + margineCentorTop);

		
		// Fill goes before stroke so the outline is on top. The picture reaches the output only
		// inside the layout check below, so a unit without panel positions still gets a file,
		// fully transparent.
		drawCanvas.drawPath(additionalLinePath, fillPaint);
		drawCanvas.drawPath(additionalLinePath, linePaint);
		
		/* パネル設置状況の描画 */
		// パネル単体画像の座標データが用意されている場合のみ描画する
		if(panelUnit.layoutedPanelCentors != null) {
			ArrayList<Vector2> panelCentorPositions = panelUnit.layoutedPanelCentors;
			
			// パネルのサイズ調整（屋根から屋根へ画像が変わっても対応可能
			float realSizeW = panelUnit.page7SinglePanelWidth;
			float realSizeH = panelUnit.page7SinglePanelHeight;
			// Panel image is scaled to the unit's panel size and skewed by 0.2.
			Matrix m_bmp = new Matrix();
			m_bmp.postScale((float)realSizeW / (float)GlobalRikuMap.arrBitmap.getWidth(),
					(float)realSizeH / (float)GlobalRikuMap.arrBitmap.getHeight());
			m_bmp.postSkew(0.2f, 0);
			Bitmap panelBitmap = Bitmap.createBitmap(
					GlobalRikuMap.arrBitmap, 
					0, 
					0, 
					GlobalRikuMap.arrBitmap.getWidth(), 
					GlobalRikuMap.arrBitmap.getHeight(), 
					m_bmp, true);
			
			Vector2 dPos;
			int panelCentorNum = panelCentorPositions.size();
			dPos = new Vector2();
			for(int i=0; i<panelCentorNum; i++){
				tailPos = panelCentorPositions.get(i);
				
				// Positions are top-left corners; each shadow is drawn before its panel so the
				// panel covers it.
				dPos.set(tailPos.x + MARGIN_LEFT + margineCentorLeft, 
						tailPos.y + MARGIN_TOP  + margineCentorTop);
				
				// 本体画像の背面に影を描写
				drawCanvas.drawRect(dPos.x + panelBitmap.getWidth()/2, 
						dPos.y + panelBitmap.getHeight() * 0.2f, 
						dPos.x + panelBitmap.getWidth(), 
						dPos.y + panelBitmap.getHeight(), 
						shadowPaint);
		
				// 本体画像を描写
				drawCanvas.drawBitmap(panelBitmap,
						dPos.x,
						dPos.y,
						null);
			}

			
			
			// 画像の回転
			Matrix m_bmp3 = new Matrix();
			// The 510 px picture shrinks to 408 before the skew and 30° rotation enlarge its
			// bounds.
			m_bmp3.postScale(0.8f, 0.8f);
			m_bmp3.postSkew(-0.3f, 0);
			m_bmp3.postRotate(30);
			Bitmap bmp3 = Bitmap.createBitmap(bmp,
					0,
					0,
					bmp.getWidth(),
					bmp.getHeight(),
					m_bmp3,
					true);
			Log.d(LOG_TAG , "bmp3のでかさ[width, height]= [" + bmp3.getWidth() +", " + bmp3.getHeight() + "]");
			mCanvas.drawBitmap(bmp3, 0, 0, null);
		}
		
		// fileへ書き出し
		if(mBitmap != null) {
			// PNG is lossless, so the quality value of 80 has no effect.
			byte[] data = bmp2data(mBitmap, Bitmap.CompressFormat.PNG, 80);
			// Any existing file with the same unit id is replaced.
			writeDataFile(GlobalTop.capturePass + "/" + panelUnitId + ".png", data);
		}
	}
	
	/**
	 * 指定されたBitmapを、指定された形式・画質でByte配列に変換する。
	 * 
	 * @param src src
	 * @param format 圧縮形式
	 * @param quality 画質
	 * @return byte[] byte配列
	 */
	private static byte[] bmp2data(Bitmap src, Bitmap.CompressFormat format, int quality) {
		// Compresses into memory, so the whole PNG is ready before the file is opened.
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		src.compress(format, quality, os);
		byte[] byte_array = os.toByteArray();
		return byte_array;
	}
	
	/**
	 * 指定されたパスに、指定されたByte配列を書き込む。
	 * 
	 * @param filePath ファイルパス
	 * @param w byte配列
	 */
	private static void writeDataFile(String filePath, byte[] w) {
		try {
			// false opens the file for overwriting, not appending.
			FileOutputStream mOutput = new FileOutputStream(filePath, false);
			mOutput.write(w);
			mOutput.close();
			Log.d(LOG_TAG, filePath + " の保存に成功しました");
		}  catch (FileNotFoundException e) {
			// Failures are only logged; the caller gets no sign that the file was not written.
			Log.d(LOG_TAG, "エラー" + e);
		} catch (IOException e) {
			Log.d(LOG_TAG, "エラー" + e);
		}
	}
	
}
