/*
 * Renders the roof unit selected by GlobalMap.page7No as a tilted preview with its details. The
 * outline from fixedShape is filled into a 510 x 510 offscreen bitmap. Panels are stamped at the
 * positions in layoutedPanelCentors, each with a shadow behind it. The whole bitmap is then
 * scaled, skewed and rotated 30° before it reaches the screen, and panel count, area, pitch,
 * compass direction and panel type are written around it.
 */
package jp.lordaria.android.tapssolar2.map;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Log;
import android.view.View;

import com.google.android.maps.Projection;

import java.util.ArrayList;

import jp.lordaria.android.tapssolar2.GlobalTop;
import jp.lordaria.android.tapssolar2.R;
import jp.lordaria.android.util.Vector2;

/* 屋根登録・画像情報生成処理画面 */

@SuppressLint("ViewConstructor")
public class Page7WindowView extends View {
	
	Paint textPaint , fillPaint, linePaint,  shadowPaint;
	/**
	 * Decoded once; each draw rescales a copy of it to the unit's page7 panel size.
	 */
	Bitmap arrBitmap;	// パネル単体の画像
	
	/* コンストラクタ */
	public Page7WindowView(Context context, Projection projection) {
		super(context);
		arrBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.panel_layout_sample_137_102);
		
		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setStyle(Paint.Style.STROKE); 
		linePaint.setStrokeWidth(5.0f * GlobalTop.displayScale);
		linePaint.setStrokeCap(Paint.Cap.ROUND);
		linePaint.setStrokeJoin(Paint.Join.ROUND);
		linePaint.setColor(Color.argb(255, 255, 100, 0));
		
		fillPaint = new Paint();
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(Color.argb(100, 255, 100, 0));
		
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(20.0f * GlobalTop.displayScale);
		

		/*　パネルに映す影　*/
		shadowPaint = new Paint();
		shadowPaint.setAntiAlias(true);
		shadowPaint.setColor(Color.argb(150, 50, 50, 50));
	}
	
	@Override
	public void onDraw(Canvas canvas){
		//ユニット番号の管理
		int maxPanelUnitNo = GlobalMap.myPanelUnits.size();
		// page7No counts from 0 while the label counts from 1: with 3 units and page7No 3, the
		// screen reads unit 4 with no roof data.
		if(GlobalMap.page7No+1 > maxPanelUnitNo){
			canvas.drawText("ユニット"+(GlobalMap.page7No+1), 100, 250, textPaint);
			canvas.drawText("屋根情報が未登録です",  100, 300, textPaint);
			return;
		}else if(GlobalMap.page7No >= maxPanelUnitNo){
			return;	
		}
		MyPanelUnit myPanelUnit = GlobalMap.myPanelUnits.get(GlobalMap.page7No);
		
		ArrayList<Vector2> shapePoints = myPanelUnit.fixedShape;
		// fixedShape stays null until MyPanelUnit.geoPointToVector2 has run, and then nothing is
		// drawn.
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
		// fixedShape starts at 0 on both axes, so these maxima are its width and height, and the
		// offsets centre it on 250; a 500 x 300 shape gets offsets 0 and 100. The extra 5 added to
		// every point keeps a 500-unit side inside the 510 bitmap.
		float margineCentorLeft = 250.0f - dWidth * 0.5f;
		float margineCentorTop = 250.0f - dHeight * 0.5f;
		
		Log.d("Page7WindowView", "描画の中心位置[x, y]=[" + margineCentorLeft + ", " + margineCentorTop + "]");
		
		// 描画用画像を用意する
		Bitmap bmp = Bitmap.createBitmap(510, 510, Bitmap.Config.ARGB_8888);
		Canvas drawCanvas = new Canvas(bmp);
		
		Path additionalLinePath = new Path();
		// 屋根全体を塗りつぶす
		additionalLinePath.moveTo(shapePoints.get(0).x + 5.0f + margineCentorLeft, 
														shapePoints.get(0).y + 5.0f  + margineCentorTop);
		for(int i=1; i<shapePointsNum; i++){
			additionalLinePath.lineTo(shapePoints.get(i).x + 5.0f + margineCentorLeft, 
																shapePoints.get(i).y + 5.0f + margineCentorTop);
		}
		additionalLinePath.lineTo(shapePoints.get(0).x + 5.0f + margineCentorLeft, 
				shapePoints.get(0).y + 5.0f + margineCentorTop);

		
		// Filled first and stroked second so the outline stays on top. Both reach the screen only
		// when layoutedPanelCentors is set, because bmp is copied to canvas near the end.
		drawCanvas.drawPath(additionalLinePath, fillPaint);
		drawCanvas.drawPath(additionalLinePath, linePaint);
		
		/* パネル設置状況の描画 */
		// パネル単体画像の座標データが用意されていなければ終了
		if(myPanelUnit.layoutedPanelCentors == null) return;
		ArrayList<Vector2> panelCentorPositions = myPanelUnit.layoutedPanelCentors;
		
		// パネルのサイズ調整（屋根から屋根へ画像が変わっても対応可能
		float realSizeW = myPanelUnit.page7SinglePanelWidth;
		float realSizeH = myPanelUnit.page7SinglePanelHeight;
		Matrix m_bmp = new Matrix();
		m_bmp.postScale((float)realSizeW / (float)arrBitmap.getWidth(),
				(float)realSizeH / (float)arrBitmap.getHeight());
		// The skew is applied after scaling to the panel size, so the resulting bitmap is wider
		// than the panel.
		m_bmp.postSkew(0.2f, 0);
		Bitmap panelBitmap = Bitmap.createBitmap(
				arrBitmap, 
				0, 
				0, 
				arrBitmap.getWidth(), 
				arrBitmap.getHeight(), 
				m_bmp, true);
		
		Vector2 dPos;
		int panelCentorNum = panelCentorPositions.size();
		dPos = new Vector2();
		for(int i=0; i<panelCentorNum; i++){
			tailPos = panelCentorPositions.get(i);
			
			// Each stored position becomes the top-left corner of the panel image, shifted by the
			// same offsets as the outline. The shadow covers the right half and lower 80 percent
			// of the image and is drawn first, so the panel lies over it.
			dPos.set(tailPos.x + 5.0f + margineCentorLeft, 
					tailPos.y + 5.0f  + margineCentorTop);
			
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
		// The steps are scale, then skew, then a 30° rotation about the origin; createBitmap sizes
		// bmp3 to the transformed bounds.
		m_bmp3.postScale(0.83f * GlobalTop.displayScale, 0.83f * GlobalTop.displayScale);
		m_bmp3.postSkew(-0.3f, 0);
		m_bmp3.postRotate(30);
		Bitmap bmp3 = Bitmap.createBitmap(bmp,
				0,
				0,
				bmp.getWidth(),
				bmp.getHeight(),
				m_bmp3,
				true);
		Log.d("Page3WindowView" , "bmp3のでかさ[width, height]= [" + bmp3.getWidth() +", " + bmp3.getHeight() + "]");
		canvas.drawBitmap(bmp3, 60 * GlobalTop.displayScale, 60 * GlobalTop.displayScale, null);
		
		
		// 設置枚数の書き込み
		textPaint.setTextSize(30.0f * GlobalTop.displayScale);
		canvas.drawText("ユニット"+(GlobalMap.page7No+1), 60 * GlobalTop.displayScale, 70 * GlobalTop.displayScale, textPaint);
		canvas.drawText("設置枚数：　"+panelCentorNum + "枚", 
				60 * GlobalTop.displayScale, 650 * GlobalTop.displayScale, textPaint);
		
		// 屋根情報の書き込み
		textPaint.setTextSize(22.0f * GlobalTop.displayScale);
		
		// Keeps one decimal by truncation: 12.37 gives 12 and 3, shown as 12.3.
		int bInt = (int)myPanelUnit.baseSize;
		int bUnder = (int)((myPanelUnit.baseSize - bInt) * 10);
		canvas.drawText("面積:" + bInt + "." + bUnder + "㎡", 500 * GlobalTop.displayScale, 640 * GlobalTop.displayScale, textPaint);
		canvas.drawText("勾配:" + myPanelUnit.pitch + "°", 500 * GlobalTop.displayScale, 670 * GlobalTop.displayScale, textPaint);
		
		
		// 屋根の方位を＊度の様式で示す
		String[] directionNameFullWord = new String[16];
		directionNameFullWord[0] = "北";
		directionNameFullWord[1] = "北北東";
		directionNameFullWord[2] = "北東";
		directionNameFullWord[3] = "東北東";
		directionNameFullWord[4] = "東";
		directionNameFullWord[5] = "東南東";
		directionNameFullWord[6] = "南東";
		directionNameFullWord[7] = "南南東";
		directionNameFullWord[8] = "南";
		directionNameFullWord[9] = "南南西";
		directionNameFullWord[10] ="南西";
		directionNameFullWord[11] = "西南西";
		directionNameFullWord[12] = "西";
		directionNameFullWord[13] = "西北西";
		directionNameFullWord[14] = "北西";
		directionNameFullWord[15] = "北北西";
		
		int d;
		// Sixteen 22.5° sectors are centred on each name, and adding 11.25 moves the boundaries.
		// An orientation of 100 gives index 4, east; 350 gives 16, which wraps to 0, north.
		d = (int)((myPanelUnit.orientation +11.25) / 22.5);
		if(d>15) d=0;
		canvas.drawText("方位:" + directionNameFullWord[d] + "(" + (int)myPanelUnit.orientation + "°" + ")", 500 * GlobalTop.displayScale, 700 * GlobalTop.displayScale, textPaint);
		canvas.drawText("パネル種類：" + GlobalMap.solarPanel.panelType, 60 * GlobalTop.displayScale, 700 * GlobalTop.displayScale, textPaint);
	}
}
