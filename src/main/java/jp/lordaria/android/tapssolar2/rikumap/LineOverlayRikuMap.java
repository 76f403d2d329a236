/*
 * Map overlay that redraws the roof from GlobalRikuMap on each draw call, converting every
 * GeoPoint to screen pixels through the map's Projection. On every page except 50, it first fills
 * and strokes each saved panel unit in gray. It then draws the current pins as a green polygon
 * when there are three or more, or as a single line when there are two. Pages 20 and 30 add edge
 * midpoints and the orange bottom line. Page 10 adds pins with a stem and a bitmap head, showing
 * the dragged pin in red. Every size is divided by zoomLevel.
 */
package jp.lordaria.android.tapssolar2.rikumap;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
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

public class LineOverlayRikuMap extends Overlay{
	
	/**
	 * An alpha of 60 out of 255 keeps the fills translucent, so the map shows through.
	 */
	private final int GREEN_FILL = Color.argb(60,0,255,0);
	private final int GREEN_STROKE = Color.rgb(0, 100, 0);
	private final int WHITE_FILL = Color.argb(60,150,150,150);
	private final int WHITE_STROKE = Color.rgb(200, 200, 200);
	
	
	Point point;
	Point point2;
	GeoPoint geoPoint;
	
	Paint rectFillPaint;
	Paint rectStrokePaint;
	Paint vLinePaint;			// 点からの垂線を引くためのペイント
	Paint circlePaint;			// 点を書くためのペイント
	Paint allowPaint;			// 屋根線の底辺を表現するペイント
	Paint fixedRectFillPaint;
	Paint fixedRectStrokePaint;
	
	Path rectPath;	// 太陽電池パネルを配置する箇所
	Path bottomPath;
	
	/**
	 * src takes a 30 by 55 region of the pin bitmap, matching the 30 by 55 unit box that dst
	 * receives before dividing by zoomLevel.
	 */
	int h = 55;
	int w = 30;
	Rect src = new Rect(0, 0, w, h);
    RectF dst = new RectF();
	
    Vector2 sV = new Vector2();
    Vector2 eV = new Vector2();
    Vector2 v = new Vector2();
    Vector2 lV = new Vector2();
    
    float lineLength;
    
    /**
     * Reused across sections; after the panel loop it holds the pin count that the later sections
     * read.
     */
    int size;
	
	public LineOverlayRikuMap(){
		
		rectFillPaint = new Paint();
    	rectFillPaint.setAntiAlias(true);
    	rectFillPaint.setStyle(Style.FILL);
    	
    	rectFillPaint.setColor(GREEN_FILL);
    	
    	rectStrokePaint = new Paint();
    	rectStrokePaint.setAntiAlias(true);
    	rectStrokePaint.setStyle(Style.STROKE);
    	
    	rectStrokePaint.setColor(GREEN_STROKE);
    	rectStrokePaint.setStrokeCap(Cap.ROUND);
    	rectStrokePaint.setStrokeJoin(Join.ROUND);
    	
    	
    	vLinePaint = new Paint();
    	vLinePaint.setAntiAlias(true);
    	vLinePaint.setStyle(Paint.Style.STROKE);
    	
    	circlePaint = new Paint();
    	circlePaint.setAntiAlias(true);
		circlePaint.setStyle(Paint.Style.FILL);
		
		allowPaint = new Paint();
    	allowPaint.setAntiAlias(true);
    	allowPaint.setStyle(Style.STROKE);
    	allowPaint.setColor(Color.rgb(255, 100, 0));	// オレンジ色
    	allowPaint.setStrokeCap(Cap.ROUND);
    	allowPaint.setStrokeJoin(Join.ROUND);
		
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {

		// The shadow flag is never checked, so the body draws on every call, whatever the pass.
		super.draw(canvas, mapView, false);
		
		if(GlobalRikuMap.pageNo != 50){
			// 屋根割付パネル描画
			rectStrokePaint.setStrokeWidth(3/GlobalRikuMap.zoomLevel);
			Projection projection = mapView.getProjection();
	        
	        int panelUnitsize = GlobalRikuMap.myPanelUnits.size();
	        rectStrokePaint.setColor(WHITE_STROKE);
			rectFillPaint.setColor(WHITE_FILL);
	        for(int i = 0; i < panelUnitsize;i++){
	        	rectPath = new Path();
	        	ArrayList<GeoPoint> geoPoints = GlobalRikuMap.myPanelUnits.get(i).geoPoints;
		        size = geoPoints.size();
		        
		        // The inner loop starts at index 0, so its first lineTo repeats this starting
		        // point before the other corners follow.
		        geoPoint = geoPoints.get(0);
		        point = projection.toPixels(geoPoint, null);
		        rectPath.moveTo(point.x,point.y);
		        
		        for(int j = 0; j < size;j++){
		        	geoPoint = geoPoints.get(j);
			        point = projection.toPixels(geoPoint, null);
			        rectPath.lineTo(point.x,point.y);
		        }
		        
		        // 最後の点から最初の点へのpathをつける
		        geoPoint = geoPoints.get(0);
		        point = projection.toPixels(geoPoint, null);
		        rectPath.lineTo(point.x,point.y);
		        
		        canvas.drawPath(rectPath, rectFillPaint);
		        canvas.drawPath(rectPath, rectStrokePaint);
	        }
	        
	        
	        // Colors switch back to green for the roof being edited; with fewer than two pins no
	        // outline is drawn.
	        rectPath = new Path();
	        rectStrokePaint.setColor(GREEN_STROKE);
	        rectFillPaint.setColor(GREEN_FILL);
	        size = GlobalRikuMap.pinsGeoPoint.size();
	        
	        rectPath = new Path();
	        
	        if(size >= 3){		// 点が3点以上の場合は、描画
		        geoPoint = GlobalRikuMap.pinsGeoPoint.get(0);
		        point = projection.toPixels(geoPoint, null);
		        rectPath.moveTo(point.x,point.y);
		        
		        for(int i = 1; i < size;i++){
		        	geoPoint = GlobalRikuMap.pinsGeoPoint.get(i);
			        point = projection.toPixels(geoPoint, null);
			        rectPath.lineTo(point.x,point.y);
		        }
		        
		        // 最後の点から最初の点へのpathをつける
		        geoPoint = GlobalRikuMap.pinsGeoPoint.get(0);
		        point = projection.toPixels(geoPoint, null);
		        rectPath.lineTo(point.x,point.y);
		        
		        canvas.drawPath(rectPath, rectFillPaint);
		        canvas.drawPath(rectPath, rectStrokePaint);
	        }
	        
	        if(size == 2){
	        	// 点が2点の場合は、直線で結ぶ
		        geoPoint = GlobalRikuMap.pinsGeoPoint.get(0);
		        point = projection.toPixels(geoPoint, null);
		        rectPath.moveTo(point.x,point.y);
		        
		        geoPoint = GlobalRikuMap.pinsGeoPoint.get(1);
		        point = projection.toPixels(geoPoint, null);
		        rectPath.lineTo(point.x,point.y);
		        
		        canvas.drawPath(rectPath, rectStrokePaint);
	        }
	        
	        // 屋根線の中点に緑の〇を表示させる
	        if(GlobalRikuMap.pageNo == 20 || GlobalRikuMap.pageNo  == 30){
	        	// Each edge runs from pin i to pin i+1, and the last edge wraps to pin 0. E.g.
	        	// pins at (0,0) and (11,20) give a midpoint of (5,10), because integer division
	        	// truncates. With two pins, both edges share one midpoint.
	        	for(int i = 0; i < size;i++){
		        	geoPoint = GlobalRikuMap.pinsGeoPoint.get(i);
			        point = projection.toPixels(geoPoint, null);
			        
			        if(i == size - 1){
			        	geoPoint = GlobalRikuMap.pinsGeoPoint.get(0);
			        	point2 = projection.toPixels(geoPoint, null);
			        } else {
			        	geoPoint = GlobalRikuMap.pinsGeoPoint.get(i+1);
			        	point2 = projection.toPixels(geoPoint, null);
			        }
			        
			        point.set((point.x + point2.x)/2, (point.y+point2.y)/2);
			        
			        circlePaint.setColor(Color.GREEN);
					canvas.drawCircle(point.x,point.y, 5/GlobalRikuMap.zoomLevel, circlePaint);
		        }  
	        	
	        	if(GlobalRikuMap.bottomPos1 != null && GlobalRikuMap.isBottomLineUsing){	// 底辺が設定されていれば、ベースラインを描く
			        allowPaint.setStrokeWidth(5/GlobalRikuMap.zoomLevel);
			        bottomPath = new Path();
			        point = projection.toPixels(GlobalRikuMap.bottomPos1, null);
			        bottomPath.moveTo(point.x, point.y);
			        point = projection.toPixels(GlobalRikuMap.bottomPos2, null);
			        bottomPath.lineTo(point.x,point.y);
			        
			        canvas.drawPath(bottomPath, allowPaint);
		        } 
				
	        }
	        
	        // ピン描画
	        if(GlobalRikuMap.pageNo == 10){
	        	// Pins are drawn in two passes, so every bitmap head lies above every stem and
	        	// dot.
	        	vLinePaint.setStrokeWidth(2/GlobalRikuMap.zoomLevel);
	        	
		        for(int i = 0; i < size;i++){
		        	geoPoint = GlobalRikuMap.pinsGeoPoint.get(i);
			        point = projection.toPixels(geoPoint, null);
			        
			        // A draggingPinNo that matches no index leaves every pin black.
			        if(i == GlobalRikuMap.draggingPinNo){	// dragingしていれば、ピンの点を赤くする
			        	vLinePaint.setColor(Color.RED);
			        	circlePaint.setColor(Color.RED);
			        } else {
			        	vLinePaint.setColor(Color.BLACK);
			        	circlePaint.setColor(Color.BLACK);
			        }
			        
			        canvas.drawCircle(point.x,point.y, 5/GlobalRikuMap.zoomLevel, circlePaint);
			        // The stem rises 85 units above the dot.
			        canvas.drawLine(point.x, point.y, point.x, point.y - 85/GlobalRikuMap.zoomLevel, vLinePaint);
		        }  
		        
		        for(int i = 0; i < size;i++){
		        	geoPoint = GlobalRikuMap.pinsGeoPoint.get(i);
			        point = projection.toPixels(geoPoint, null);
			        // At zoomLevel 1 the head spans x-15 to x+15 and y-130 to y-75, overlapping
			        // the top 10 units of the stem.
			        dst.set(point.x-(15/GlobalRikuMap.zoomLevel),point.y-(130/GlobalRikuMap.zoomLevel),point.x+(15/GlobalRikuMap.zoomLevel),point.y-(75/GlobalRikuMap.zoomLevel));		
		        	canvas.drawBitmap(ImageFilesRikuMap.pin, src, dst, null);
		        }
	        }
		}
	}
	
	

}
