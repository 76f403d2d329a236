/*
 * Draws the shared panel bitmap at every placed panel centre of every unit in
 * GlobalRikuMap.myPanelUnits, but only while the map page number is 50. For each unit it first
 * turns the unit's millimetre size into pixels at the current zoom through setWithProjection. It
 * then squashes the bitmap vertically by the cosine of the pitch and rotates it by the
 * orientation. Finally it stretches the result into a box sized from the rotated panel footprint.
 * Each unit's panelWidthMeter and panelHeightMeter must be set beforehand, and units whose centre
 * list is null are skipped.
 */
package jp.lordaria.android.tapssolar2.rikumap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.Projection;

import jp.lordaria.android.util.Global;

/**
 * 陸屋根用地図ページに太陽光パネル画像を描写するための、OverLay
 *
 */
public class PanelOverlayRikuMap extends Overlay{

	/**
	 * Starting values only; draw overwrites these and srcRect from the shared bitmap's size on
	 * every pass.
	 */
	int bitmapWidth = 100;
	int bitmapHeight = 35;
	Rect srcRect = new Rect(0, 0, bitmapWidth, bitmapHeight);
	/**
	 * Reused for every unit and panel so no rect is allocated per drawn panel; bitmapSrcRect spans
	 * the whole rotated bitmap, panelDstRect the on-screen box.
	 */
	Rect bitmapSrcRect = new Rect();
	
	RectF dstRect = new RectF();
	RectF panelDstRect = new RectF();
	
	
	/**
	 * 各パネルユニットの方位と傾斜に合わせて回転させたパネル画像を、配置された中心座標ごとに描写する
	 */
	public void draw(Canvas canvas, MapView mapView, boolean shadow){

		if(GlobalRikuMap.pageNo == 50 ){
			bitmapWidth = GlobalRikuMap.arrBitmap.getWidth();
			bitmapHeight = GlobalRikuMap.arrBitmap.getHeight();
			srcRect.set(0, 0, bitmapWidth, bitmapHeight);

			Projection projection = mapView.getProjection();
			// Pixels per metre at the current zoom; setWithProjection divides it by 1000 because
			// panel sizes are in millimetres.
			float pixMeter = projection.metersToEquatorPixels(1.0f);
	
			RikuMapPanelUnit panelUnit;
			int size = GlobalRikuMap.myPanelUnits.size();
			for(int i=0; i<size; i++){
				panelUnit	= GlobalRikuMap.myPanelUnits.get(i);
				panelUnit.setWithProjection(pixMeter);

				Matrix matrix = new Matrix();
				// Scaling Y by cos(pitch) foreshortens a tilted panel seen from above: at pitch
				// 30° the factor is about 0.866, so a 35-pixel-high bitmap becomes about 30 pixels
				// before rotation.
				matrix.postScale(1.0f, (float)Math.cos(Math.PI / 180 * panelUnit.pitch));
				matrix.postRotate(panelUnit.orientation);
				Log.d("PanelOverlayRikuMap", "屋根の方位= "+panelUnit.orientation+"°");
				// One transformed bitmap per unit, because every panel in the unit shares its
				// pitch and orientation.
				Bitmap bitmap = Bitmap.createBitmap(GlobalRikuMap.arrBitmap, 0, 0, GlobalRikuMap.arrBitmap.getWidth(), GlobalRikuMap.arrBitmap.getHeight(), matrix, true);
				bitmapSrcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
				float width = 0;
				float height = 0;
				// Each branch computes the axis-aligned bounding box of a width×height rectangle
				// rotated by theta, folding theta into [0, π/2] so sin and cos stay nonnegative.
				// Example: width 10, height 4, theta π/6 gives width 10·0.866+4·0.5 ≈ 10.66 and
				// height 10·0.5+4·0.866 ≈ 8.46. A theta outside [-π, π] matches no branch and
				// leaves both at 0.
				if( (0 <= panelUnit.theta) && panelUnit.theta <  Math.PI / 2){
					width = (float)(Math.abs(panelUnit.page8SinglePanelWidth * Math.cos(panelUnit.theta) + panelUnit.page8SinglePanelHeight * Math.sin(panelUnit.theta)));
					height = (float)(Math.abs(panelUnit.page8SinglePanelWidth * Math.sin(panelUnit.theta) + panelUnit.page8SinglePanelHeight * Math.cos(panelUnit.theta)));

				}else if( (Math.PI / 2) <= panelUnit.theta && panelUnit.theta <= Math.PI){
					width = (float)(Math.abs(panelUnit.page8SinglePanelWidth * Math.cos(Math.PI - panelUnit.theta) + panelUnit.page8SinglePanelHeight * Math.sin(Math.PI - panelUnit.theta)));
					height = (float)(Math.abs(panelUnit.page8SinglePanelWidth * Math.sin(Math.PI - panelUnit.theta) + panelUnit.page8SinglePanelHeight * Math.cos(Math.PI - panelUnit.theta)));

				}else if( -Math.PI / 2 < panelUnit.theta && panelUnit.theta < 0){
					width = (float)(Math.abs(panelUnit.page8SinglePanelWidth * Math.cos(-panelUnit.theta) + panelUnit.page8SinglePanelHeight * Math.sin(-panelUnit.theta)));
					height = (float)(Math.abs(panelUnit.page8SinglePanelWidth * Math.sin(-panelUnit.theta) + panelUnit.page8SinglePanelHeight * Math.cos(-panelUnit.theta)));
	
				}else if( -Math.PI <= panelUnit.theta && panelUnit.theta <= -Math.PI / 2){
					width = (float)(Math.abs(panelUnit.page8SinglePanelWidth * Math.cos(Math.PI + panelUnit.theta) + panelUnit.page8SinglePanelHeight * Math.sin(Math.PI + panelUnit.theta)));
					height = (float)(Math.abs(panelUnit.page8SinglePanelWidth * Math.sin(Math.PI + panelUnit.theta) + panelUnit.page8SinglePanelHeight * Math.cos(Math.PI + panelUnit.theta)));
				}
				// Both sides are divided by the same ratio, so the box keeps its proportions.
				width /= Global.mapMathRatio;
				height /= Global.mapMathRatio;
		
				if(panelUnit.panelCentorArr != null){
					int nSize = panelUnit.panelCentorArr.size();

					GeoPoint geoPoint = null;
					Point point = null;
					for(int j=0; j<nSize; j++){
						geoPoint = panelUnit.panelCentorArr.get(j);	// データ獲得
						// With a null second argument the projection returns a new Point for each
						// centre.
						point = projection.toPixels(geoPoint, null);
						
						// Box centred on the panel's pixel position; drawBitmap stretches the
						// whole rotated bitmap into it.
						panelDstRect.set(	point.x - width/2, point.y - height/2, 
											point.x +width/2, point.y + height/2 );
									
						canvas.drawBitmap(bitmap, bitmapSrcRect, panelDstRect, null);
					}
				}
			}
		}
	}
}
