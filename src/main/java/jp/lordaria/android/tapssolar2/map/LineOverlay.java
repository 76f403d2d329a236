/*
 * Map overlay that redraws the roof geometry on every draw call except on page 80. Placed panel
 * units are drawn as translucent gray polygons, then the pins in GlobalMap.pinsGeoPoint in green:
 * a filled polygon for three or more pins, a single line for two. Pages 40 and 50 add
 * edge-midpoint dots and the orange bottom edge; page 30 adds vertex dots with stems and pin
 * bitmaps, marking the dragged pin in red. Marker sizes and stroke widths are divided by
 * GlobalMap.zoomLevel, e.g. zoomLevel 2 turns the 3 px outline into 1.5 px.
 */
package jp.lordaria.android.tapssolar2.map;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.Projection;

import java.util.ArrayList;

import jp.lordaria.android.util.Vector2;

public class LineOverlay extends Overlay{
	Path rectPath;
	Path bottomPath;
	Point point,point2;
	int size;
	GeoPoint geoPoint;
	Paint rectStrokePaint,rectFillPaint,fixedRectFillPaint,fixedRectStrokePaint;
	
	/**
	 * Alpha 60 of 255 leaves the fill about 24% opaque, so the map stays visible under the shapes.
	 */
	private final int GREEN_FILL = Color.argb(60, 0, 255, 0);
	private final int GREEN_STROKE = Color.rgb(0, 100, 0);

	private final int WHITE_FILL = Color.argb(60, 150, 150, 150);
	private final int WHITE_STROKE = Color.rgb(200, 200, 200);
	
	
	int h = 55;
	int w = 30;
	/**
	 * Source rectangle covering the top-left 30x55 pixels of the pin bitmap, which is stretched
	 * into dst.
	 */
	Rect src = new Rect(0,0,w,h);
	RectF dst = new RectF();
	Vector2 sV = new Vector2();
	Vector2 eV = new Vector2();
	Vector2 v = new Vector2();
	Vector2 lV = new Vector2();
	float  lineLength;
	
	
	
	Paint vLinePaint;
	Paint circlePaint;
	Paint allowPaint;
	
	
	public LineOverlay() {
		super();
		rectFillPaint = new Paint();
		rectFillPaint.setAntiAlias(true);
		rectFillPaint.setStyle(Paint.Style.FILL);
		rectFillPaint.setColor(GREEN_FILL);
		
		rectStrokePaint = new Paint();
		rectStrokePaint.setAntiAlias(true);
		rectStrokePaint.setStyle(Paint.Style.STROKE);
		rectStrokePaint.setColor(GREEN_STROKE);
		rectStrokePaint.setStrokeCap(Paint.Cap.ROUND);
		rectStrokePaint.setStrokeJoin(Paint.Join.ROUND);
		
		vLinePaint = new Paint();
		vLinePaint.setAntiAlias(true);
		vLinePaint.setStyle(Paint.Style.STROKE);
		
		circlePaint = new Paint();
		circlePaint.setAntiAlias(true);
		circlePaint.setStyle(Paint.Style.FILL);		
		
		// Orange round-capped stroke used only for the bottom edge line.
		allowPaint = new Paint();
		allowPaint.setAntiAlias(true);
		allowPaint.setStyle(Paint.Style.STROKE);
		allowPaint.setColor(Color.rgb(255, 100, 0));
		allowPaint.setStrokeCap(Paint.Cap.ROUND);
		allowPaint.setStrokeJoin(Paint.Join.ROUND);
		
	}
	

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		super.draw(canvas, mapView, false);
		if(GlobalMap.pageNo != 80){
			rectStrokePaint.setStrokeWidth(3/GlobalMap.zoomLevel);
			Projection projection = mapView.getProjection();
			// rectStrokePaint and rectFillPaint are shared, so the colours are switched to white
			// for the panel units here and back to green before the pins are drawn.
			int panelUnitsize = GlobalMap.myPanelUnits.size();
			rectStrokePaint.setColor(WHITE_STROKE);
			rectFillPaint.setColor(WHITE_FILL);
			for(int i = 0; i < panelUnitsize; i++){
					// Builds one closed path per unit by moving to its first point, visiting each
					// point, and returning to the first; each unit needs at least one point, since
					// get(0) is called.
					rectPath = new Path();
					ArrayList<GeoPoint> geoPoints = GlobalMap.myPanelUnits.get(i).geoPoints;
					size = geoPoints.size();
					geoPoint = geoPoints.get(0);
					point = projection.toPixels(geoPoint, null);
					rectPath.moveTo(point.x, point.y);
					for(int j = 0; j < size; j++){
						geoPoint = geoPoints.get(j);
						point = projection.toPixels(geoPoint, null);
						rectPath.lineTo(point.x, point.y);
					}
					geoPoint = geoPoints.get(0);
					point = projection.toPixels(geoPoint, null);
					rectPath.lineTo(point.x, point.y);
					canvas.drawPath(rectPath, rectFillPaint);
					canvas.drawPath(rectPath, rectStrokePaint);
			}
		
			
			rectPath = new Path();
			//GlobalMap.pinsGeoPointをつなぐ
			rectStrokePaint.setColor(GREEN_STROKE);
			rectFillPaint.setColor(GREEN_FILL);
			
			size = GlobalMap.pinsGeoPoint.size();
			rectPath = new Path();
			// Three or more pins form a closed, filled outline; two pins give one stroked segment;
			// zero or one pin draws no outline.
			if(size >= 3){
			
				geoPoint = GlobalMap.pinsGeoPoint.get(0);
				point = projection.toPixels(geoPoint, null);
				rectPath.moveTo(point.x, point.y);
				for(int i = 1; i < size; i++){
					geoPoint = GlobalMap.pinsGeoPoint.get(i);
					point = projection.toPixels(geoPoint, null);
					rectPath.lineTo(point.x, point.y);
				}
				geoPoint = GlobalMap.pinsGeoPoint.get(0);
				point = projection.toPixels(geoPoint, null);
				rectPath.lineTo(point.x, point.y);
				canvas.drawPath(rectPath, rectFillPaint);
				canvas.drawPath(rectPath, rectStrokePaint);
			}
			if(size==2){
				geoPoint = GlobalMap.pinsGeoPoint.get(0);
				point = projection.toPixels(geoPoint, null);
				rectPath.moveTo(point.x, point.y);
				geoPoint = GlobalMap.pinsGeoPoint.get(1);
				point = projection.toPixels(geoPoint, null);
				rectPath.lineTo(point.x, point.y);
				canvas.drawPath(rectPath, rectStrokePaint);
			}
			
			if(GlobalMap.pageNo == 40 || GlobalMap.pageNo == 50){
				//辺の中点にマーカーを表示
				for(int i = 0; i < size; i++){
					geoPoint = GlobalMap.pinsGeoPoint.get(i);
					point = projection.toPixels(geoPoint, null);
					if(i == size-1){
						geoPoint = GlobalMap.pinsGeoPoint.get(0);
						point2 = projection.toPixels(geoPoint, null);
					}else{
						geoPoint = GlobalMap.pinsGeoPoint.get(i+1);
						point2 = projection.toPixels(geoPoint, null);
					}
					// Point holds ints, so the midpoint is rounded down, e.g. x values 101 and 104
					// give 102.
					point.set((point.x+point2.x)/2, (point.y+point2.y)/2);
					circlePaint.setColor(Color.GREEN);
					canvas.drawCircle(point.x, point.y, 5/GlobalMap.zoomLevel, circlePaint);
				}
				// Only bottomPos1 is checked before bottomPos2 is projected; clearRoof sets both
				// to null together.
				if(GlobalMap.bottomPos1 != null){
					//下端の線を描画
					allowPaint.setStrokeWidth(5/GlobalMap.zoomLevel);
					bottomPath = new Path();
					point = projection.toPixels(GlobalMap.bottomPos1, null);
					bottomPath.moveTo(point.x, point.y);
					point = projection.toPixels(GlobalMap.bottomPos2, null);
					bottomPath.lineTo(point.x, point.y);
					canvas.drawPath(bottomPath, allowPaint);
				}
			}
			if(GlobalMap.pageNo == 30){
				//頂点マーカーを表示 
				vLinePaint.setStrokeWidth(2/GlobalMap.zoomLevel);
				for(int i = 0; i < size; i++){
					geoPoint = GlobalMap.pinsGeoPoint.get(i);
					point = projection.toPixels(geoPoint, null);
					// The dragged pin is drawn in red; if draggingPinNo matches no index, every
					// pin stays black.
					if(i == GlobalMap.draggingPinNo){
						vLinePaint.setColor(Color.RED);
						circlePaint.setColor(Color.RED);
					}else {
						vLinePaint.setColor(Color.BLACK);
						circlePaint.setColor(Color.BLACK);
					}
					canvas.drawCircle(point.x, point.y, 5/GlobalMap.zoomLevel, circlePaint);
					// The stem rises 85/zoomLevel pixels above the pin's map point.
					canvas.drawLine(point.x, point.y, point.x, point.y-85/GlobalMap.zoomLevel, vLinePaint);
				}
				
				// A second pass, so every pin bitmap is drawn over all the stems and dots.
				for(int i = 0; i < size; i++){
					geoPoint = GlobalMap.pinsGeoPoint.get(i);
					point = projection.toPixels(geoPoint, null);
					//Bitmapを拡大縮小して表示
					dst.set(point.x-15/GlobalMap.zoomLevel,point.y-130/GlobalMap.zoomLevel,point.x+15/GlobalMap.zoomLevel,point.y-75/GlobalMap.zoomLevel);
					canvas.drawBitmap(ImageFiles.pin, src,dst,null);
					
				}
			}
		}
	}
	
	
}
