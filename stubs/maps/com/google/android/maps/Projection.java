/* Stand-in for the Google Maps add-on (com.google.android.maps): Web Mercator with 256-pixel tiles,
 * read live from the MapView's current size, centre and zoom level. */
package com.google.android.maps;

import android.graphics.Point;

public class Projection {
	private static final double EQUATOR_METERS = 40075016.686;
	private final MapView mapView;

	Projection(MapView mapView) {
		this.mapView = mapView;
	}

	private double worldSize() {
		return 256.0 * Math.pow(2, mapView.zoom);
	}

	private double worldX(double longitude) {
		return (longitude + 180.0) / 360.0 * worldSize();
	}

	private double worldY(double latitude) {
		double rad = Math.toRadians(latitude);
		return (0.5 - Math.log(Math.tan(Math.PI / 4 + rad / 2)) / (2 * Math.PI)) * worldSize();
	}

	public Point toPixels(GeoPoint in, Point out) {
		if (out == null) {
			out = new Point();
		}
		GeoPoint c = mapView.center;
		double x = worldX(in.getLongitudeE6() / 1e6) - worldX(c.getLongitudeE6() / 1e6) + mapView.getWidth() / 2.0;
		double y = worldY(in.getLatitudeE6() / 1e6) - worldY(c.getLatitudeE6() / 1e6) + mapView.getHeight() / 2.0;
		out.set((int) Math.round(x), (int) Math.round(y));
		return out;
	}

	public GeoPoint fromPixels(int x, int y) {
		GeoPoint c = mapView.center;
		double wx = worldX(c.getLongitudeE6() / 1e6) + x - mapView.getWidth() / 2.0;
		double wy = worldY(c.getLatitudeE6() / 1e6) + y - mapView.getHeight() / 2.0;
		double longitude = wx / worldSize() * 360.0 - 180.0;
		double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / worldSize()))));
		return new GeoPoint((int) Math.round(latitude * 1e6), (int) Math.round(longitude * 1e6));
	}

	public float metersToEquatorPixels(float meters) {
		return (float) (meters * worldSize() / EQUATOR_METERS);
	}
}
