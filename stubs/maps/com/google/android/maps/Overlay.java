/* Stand-in for the Google Maps add-on (com.google.android.maps): a layer drawn over the map. */
package com.google.android.maps;

import android.graphics.Canvas;

public class Overlay {
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}
}
