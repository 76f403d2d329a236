/*
 * A MapView that stores its centre in GlobalRikuMap and magnifies its whole drawing by
 * GlobalRikuMap.zoomLevel around that centre before the map and its overlays draw.
 */
package jp.lordaria.android.tapssolar2.rikumap;

import android.content.Context;
import android.graphics.Canvas;

import com.google.android.maps.MapView;

public class ZoomMapViewRikuMap extends MapView {

	public ZoomMapViewRikuMap(Context context, String apiKey) {
		super(context, apiKey);
		
	}

	public void draw(Canvas canvas) {

		int width = this.getWidth();
		int height = this.getHeight();

		GlobalRikuMap.mapCenterX = width/2;
		GlobalRikuMap.mapCenterY = height/2;
		canvas.scale(GlobalRikuMap.zoomLevel, GlobalRikuMap.zoomLevel, GlobalRikuMap.mapCenterX, GlobalRikuMap.mapCenterY);
		
		super.draw(canvas);
	}
}
