/*
 * Unit tests for static geometry and hit-test helpers: CollisionCheck's point-in-triangle and
 * edge-crossing checks, SensorColision's dial hits, which read GlobalTop.displayScale and
 * GlobalSensor's orientation and theta, and Global's per-maker panel list built from
 * solarPanelArray. Each test sets the statics it relies on before calling, since they are shared
 * across tests.
 */
package jp.lordaria.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.lordaria.android.sensor.GlobalSensor;
import jp.lordaria.android.tapssolar2.GlobalTop;

@RunWith(RobolectricTestRunner.class)
public class CollisionRulesTest {

	private static Vector2[] square(float x, float y, float size) {
		// Corners go right, then down, then left on screen, where y grows downward.
		return new Vector2[] { new Vector2(x, y), new Vector2(x + size, y), new Vector2(x + size, y + size), new Vector2(x, y + size) };
	}

	@Test
	public void pointInTriangleNeedsTheScreenCounterClockwiseWinding() {
		ArrayList<Vector2[]> triangles = new ArrayList<Vector2[]>();
		// Summing x0·y1 − x1·y0 over its edges gives −10000, the same negative sign MyMathTest
		// finds for every earCut triangle.
		triangles.add(new Vector2[] { new Vector2(0, 0), new Vector2(0, 100), new Vector2(100, 0) });
		// A square at 10..15 lies inside; one at 60..65 lies past the hypotenuse x + y = 100, and
		// one at −20..−15 lies left of x = 0.
		assertTrue(CollisionCheck.haveVerticeInTriangle(triangles, square(10, 10, 5)));
		assertFalse(CollisionCheck.haveVerticeInTriangle(triangles, square(60, 60, 5)));
		assertFalse(CollisionCheck.haveVerticeInTriangle(triangles, square(-20, 10, 5)));
	}

	@Test
	public void crossingEdgesAreFound() {
		ArrayList<Vector2> roof = new ArrayList<Vector2>(Arrays.asList(square(0, 0, 100)));
		// Only the square straddling the right edge x = 100 crosses; one wholly inside or wholly
		// outside counts as no crossing.
		assertTrue(CollisionCheck.crossOverCheck(roof, square(90, 40, 20)));
		assertFalse(CollisionCheck.crossOverCheck(roof, square(40, 40, 20)));
		assertFalse(CollisionCheck.crossOverCheck(roof, square(140, 40, 20)));
	}

	@Test
	public void dialHitTestsFollowTheNeedleAndTheBar() {
		// Scale 1.0 keeps the expected hit points in unscaled pixels.
		GlobalTop.displayScale = 1.0f;
		assertTrue(SensorColision.centorColision(380, 360));
		assertFalse(SensorColision.centorColision(420, 357));

		// The needle hits sit 100 px above and 100 px left of (375, 357), so orientation 0 and 90
		// swap which of the two points is hit.
		GlobalSensor.orientation = 0;
		assertTrue(SensorColision.orientationColision(375, 257));
		assertFalse(SensorColision.orientationColision(275, 357));
		GlobalSensor.orientation = 90;
		assertTrue(SensorColision.orientationColision(275, 357));
		assertFalse(SensorColision.orientationColision(375, 257));

		// The pitch bar's hit moves from 200 px right of (375, 357) at theta 0 to 200 px above it
		// at π/2, and pichFromFinger maps that point back to π/2.
		GlobalSensor.theta = 0;
		assertTrue(SensorColision.pichColision(575, 357));
		assertFalse(SensorColision.pichColision(375, 157));
		GlobalSensor.theta = Math.PI / 2;
		assertTrue(SensorColision.pichColision(375, 157));
		assertEquals(Math.PI / 2, SensorColision.pichFromFinger(375, 157), 1e-6);
	}

	@Test
	public void panelListOfAMakerHoldsOnlyThatMaker() {
		// Cleared so only the three panels below are in the source list.
		Global.solarPanelArray.clear();
		Global.solarPanelArray.add(panel("1", "A"));
		Global.solarPanelArray.add(panel("2", "B"));
		Global.solarPanelArray.add(panel("3", "A"));
		Global.makePanelListOfAMaker("A");
		assertEquals(2, Global.panelListOfMaker.size());
		assertEquals("3", Global.panelListOfMaker.get(1).id);
		// A second call replaces the list rather than adding to it, and the first call kept the
		// source order, with "3" after "1".
		Global.makePanelListOfAMaker("B");
		assertEquals(1, Global.panelListOfMaker.size());
		assertEquals("2", Global.panelListOfMaker.get(0).id);
	}

	private static SolarPanel panel(String id, String maker) {
		// Only the id and maker matter to the filter; the remaining arguments are fixed filler.
		return new SolarPanel(id, maker, "P" + id, "M" + id, 250, 1000, 1600, 40, 100000, 30, "", 0, 0, 0, 0);
	}
}
