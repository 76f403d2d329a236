/* Stand-in for the Google Maps add-on (com.google.android.maps). No imagery (this machine has no map tiles):
 * it draws a plain background and then its overlays, and pans when dragged while clickable. */
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
	GeoPoint center = new GeoPoint(0, 0);
	int zoom = 1;
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final Projection projection = new Projection(this);
	private final MapController controller = new MapController(this);
	private float lastX, lastY;

	/**
	 * Ignores the API key, unlike the real MapView, which needs it to load tiles.
	 */
	public MapView(Context context, String apiKey) {
		super(context);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		canvas.drawColor(Color.LTGRAY);
		for (Overlay overlay : overlays) {
			overlay.draw(canvas, this, false);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (!isClickable()) {
			return false;
		}
		if (e.getAction() == MotionEvent.ACTION_MOVE) {
			Point c = projection.toPixels(center, null);
			center = projection.fromPixels((int) (c.x - (e.getX() - lastX)), (int) (c.y - (e.getY() - lastY)));
			invalidate();
		}
		lastX = e.getX();
		lastY = e.getY();
		return true;
	}

	public Projection getProjection() {
		return projection;
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public int getZoomLevel() {
		return zoom;
	}

	/**
	 * No-op here; the real MapView switches satellite imagery on or off.
	 */
	public void setSatellite(boolean on) {
	}

	public void setBuiltInZoomControls(boolean on) {
	}
}
