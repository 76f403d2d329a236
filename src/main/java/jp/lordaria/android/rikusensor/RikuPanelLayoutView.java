/*
 * Custom view that paints a summary of the roof selected by GlobalRikuSensor.p5PanelNo. The
 * summary shows text for the unit number, stand and panel counts, panel type, compass direction,
 * tilt and area. Beside the text it draws the same tilted roof-and-panels picture built in
 * PanelBitmapManagerRikuSensor. Paints are created once in the constructor and reused on every
 * draw, while the roof, panel image and tilt are read from GlobalRikuSensor each time. When the
 * index does not match a stored roof, a notice is drawn instead.
 */
package jp.lordaria.android.rikusensor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import jp.lordaria.android.tapssolar2.GlobalTop;
import jp.lordaria.android.util.Vector2;

public class RikuPanelLayoutView extends View {

	final int CENTOR_X = (int)(GlobalTop.displayScale * 354);
	final int CENTOR_Y = (int)(GlobalTop.displayScale * 300);
	/**
	 * Sixteen compass points clockwise from north, each covering 22.5 degrees of orientation.
	 */
	final String[] str = {"北", "北北東", "北東", "東北東", "東", "東南東", "南東", "南南東", "南", "南南西", "南西", "西南西", "西", "西北西", "北西", "北北西"};
	Paint textPaint = new Paint();
	Paint strokePaint;
	Paint fillPaint;
	Paint shadowPaint;
	Path rectPath;

	/**
	 * Stroke width is multiplied by displayScale so the outline keeps a similar apparent thickness
	 * across screen densities.
	 */
	public RikuPanelLayoutView(Context context) {
		super(context);
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.WHITE);
		
		strokePaint = new Paint();
		strokePaint.setAntiAlias(true);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(5 * GlobalTop.displayScale);
		strokePaint.setStrokeCap(Paint.Cap.ROUND);
		strokePaint.setStrokeJoin(Paint.Join.ROUND);
		strokePaint.setColor(Color.argb(255, 255, 100, 0));
		fillPaint = new Paint();
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(Color.argb(100, 255, 100, 0));
		shadowPaint = new Paint();
		shadowPaint.setAntiAlias(true);
		shadowPaint.setColor(Color.argb(150, 50, 50, 50));
	}
	
	@Override
	protected void onDraw(Canvas canvas){

		//屋根データがあるかのチェック
		int size = GlobalRikuSensor.roofList.size();
		// With an empty roofList, size - 1 is -1, so any index of zero or more takes this branch
		// and shows the notice instead of calling get.
		if(GlobalRikuSensor.p5PanelNo > size - 1){
			textPaint.setTextSize(30 * GlobalTop.displayScale);
			canvas.drawText("パネルが登録されていません", 150 * GlobalTop.displayScale, 350 * GlobalTop.displayScale, textPaint);
		}else{
			RikuRoof roof = GlobalRikuSensor.roofList.get(GlobalRikuSensor.p5PanelNo);
			
			//テキストで設定したパネルの情報をだす
			textPaint.setTextSize(30 * GlobalTop.displayScale);
			canvas.drawText("ユニット"+(GlobalRikuSensor.p5PanelNo + 1), 60 * GlobalTop.displayScale, 80 * GlobalTop.displayScale, textPaint);
			// Total panels are stands times col times row; for example, 4 stands with col 3 and
			// row 2 show 24.
			canvas.drawText("設置架台数: " + roof.layoutedPanelsVector.size() + "台( "+ roof.layoutedPanelsVector.size() * GlobalRikuSensor.col * GlobalRikuSensor.row + "枚 )", 60 * GlobalTop.displayScale, 600 * GlobalTop.displayScale, textPaint);
			canvas.drawText("パネル: " + GlobalRikuSensor.solarPanel.panelType, 60 * GlobalTop.displayScale, 660 * GlobalTop.displayScale, textPaint);
			textPaint.setTextSize(24 * GlobalTop.displayScale);
			// Adding half a sector rounds to the nearest point; orientation 350 gives
			// (361.25)/22.5 = 16.05, index 16, which wraps to 0 for north.
			int index = (int)((roof.orientation + 11.25) / 22.5);
			if(index > 15){ index = 0; }
			canvas.drawText("方位　：" + str[index] + "(" + (int)roof.orientation +"°)", 500 * GlobalTop.displayScale, 600 * GlobalTop.displayScale, textPaint);
			canvas.drawText("傾斜角：" + (int)roof.angle +"°", 500 * GlobalTop.displayScale, 640 * GlobalTop.displayScale, textPaint);
			// Displays roofSize divided by ten with one decimal digit: 123.7 gives first 12 and
			// end 123 - 120 = 3, shown as 12.3.
			String first = String.valueOf((int)(roof.roofSize * 0.1f));
			String end = String.valueOf((int)roof.roofSize - (Integer.parseInt(first) * 10));
			canvas.drawText("面積　：" + first + "."+ end + "㎡", 500 * GlobalTop.displayScale, 680 * GlobalTop.displayScale, textPaint);
			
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
			rectPath = new Path();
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
			// Panel size follows the roof scale, and the height shrinks by the cosine of pich in
			// degrees.
			float zoom = 1.0f/scale/10.0f;
			matrix.postScale(zoom, zoom*(float)Math.cos((GlobalRikuSensor.pich/180.0f)*Math.PI));
			matrix.postSkew(0.2f, 0);
			readyBitmap = Bitmap.createBitmap(readyBitmap, 0, 0 , readyBitmap.getWidth(), readyBitmap.getHeight(), matrix, true);

			float mtx = readyBitmap.getWidth()/2;
			float mty = readyBitmap.getHeight()/2;
			
			// The count variable is reused, now holding the number of placed stands instead of the
			// number of roofs.
			size = roof.layoutedPanelsVector.size();
			//パネルビットマップを屋根にぺたぺた
			for(int j=0;j<size;j++){
				Vector2 tmp = new Vector2(roof.layoutedPanelsVector.get(j).x,roof.layoutedPanelsVector.get(j).y);
				
				tmp.mul(0.01f);	//100分の1をかけて大きさを調整
				tmp.mul((1.0f/scale));	//縮尺を合わせる
				
				// The shadow is drawn before the panel so the panel image covers it where the
				// image is opaque.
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
			// Including displayScale in the final scale makes the picture's on-screen size follow
			// density; displayScale 1.5 gives a factor of 1.2.
			matrix2.postScale(0.8f * GlobalTop.displayScale, 0.8f * GlobalTop.displayScale);
			bmp = Bitmap.createBitmap(bmp, 0, 0 , bmp.getWidth(), bmp.getHeight(), matrix2, true);
			
			// The top-left offset is scaled the same way, so the picture lands in the same
			// relative place on every density.
			canvas.drawBitmap(bmp, 40 * GlobalTop.displayScale, 40 * GlobalTop.displayScale, null);
		}
	}
}
