/*
 * Zooms the whole map drawing by GlobalMap.zoomLevel around the view centre, storing that centre
 * in GlobalMap.mapCenterX/Y on every draw before the canvas is scaled.
 */
package jp.lordaria.android.tapssolar2.map;

import android.content.Context;
import android.graphics.Canvas;

import com.google.android.maps.MapView;

public class ZoomMapView extends MapView {

	public ZoomMapView(Context context, String key) {
		super(context, key);
	}
	
	@Override
	public void draw(Canvas c) {
		int w = this.getWidth();
		int h = this.getHeight();
		GlobalMap.mapCenterX = w/2;
		GlobalMap.mapCenterY =  h/2;
		c.scale(GlobalMap.zoomLevel, GlobalMap.zoomLevel, GlobalMap.mapCenterX, GlobalMap.mapCenterY);
		super.draw(c);
	}

}
