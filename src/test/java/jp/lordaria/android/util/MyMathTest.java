/*
 * Tests MyMath's screen-space geometry (signed area, inset margins, ear-cut triangulation) against
 * the projection of a MapView at zoom 20 centred on 35°N 135°E. setUp fixes Global.mapMathRatio to
 * 0.75 and derives pixPerMeter with the same ratio, so the expected areas and margins convert
 * pixels to metres the way MyMath is expected to. Points are screen pixels with y growing
 * downward, which is why screen counter-clockwise shows up as a negative cross-product sum.
 */
package jp.lordaria.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Projection;

@RunWith(RobolectricTestRunner.class)
public class MyMathTest {

	private Projection projection;
	private float pixPerMeter;

	@Before
	public void setUp() {
		Global.mapMathRatio = 0.75f;
		MapView mapView = new MapView(RuntimeEnvironment.getApplication(), "key");
		mapView.getController().setZoom(20);
		mapView.getController().setCenter(new GeoPoint(35000000, 135000000));
		projection = mapView.getProjection();
		// At zoom 20, one metre is 256 · 2^20 / 40075016.686 ≈ 6.70 px, so this is about 8.93 px
		// per metre after the 0.75 ratio.
		pixPerMeter = projection.metersToEquatorPixels(1) / 0.75f;
	}

	private static ArrayList<Vector2> shape(float... xy) {
		ArrayList<Vector2> list = new ArrayList<Vector2>();
		// Reads coordinates in x, y pairs, so an odd count of arguments would index past the
		// array.
		for (int i = 0; i < xy.length; i += 2) list.add(new Vector2(xy[i], xy[i + 1]));
		return list;
	}

	@Test
	public void areaIsPositiveForPinsPlacedCounterClockwiseOnScreen() {
		// 画面上で左上→左下→右下→右上（反時計回り）の 200x100 ピクセルの長方形
		ArrayList<GeoPoint> pins = new ArrayList<GeoPoint>();
		// Pixels pass through microdegrees and back, so rounding is why the area checks allow 2%.
		for (Vector2 v : shape(0, 0, 0, 100, 200, 100, 200, 0)) pins.add(projection.fromPixels((int) v.x, (int) v.y));
		// 20000 px² ÷ 8.93² ≈ 251 m².
		float expected = 20000 / pixPerMeter / pixPerMeter;
		assertEquals(expected, MyMath.geoPointToRect(pins, projection), expected * 0.02f);
		// Reversing the pins flips only the sign of the area.
		Collections.reverse(pins);
		assertEquals(-expected, MyMath.geoPointToRect(pins, projection), expected * 0.02f);
	}

	@Test
	public void marginInsetsEveryEdgeAndKeepsTheOrder() {
		// 50 px is converted to millimetres and halved, so setMargin's scale of 2 brings it back
		// to 50 screen units.
		float marginMM = 50 / pixPerMeter * 1000 / 2; // scale 2 で 50 単位
		ArrayList<Vector2> inset = MyMath.setMargin(shape(0, 0, 0, 500, 500, 500, 500, 0), marginMM, 2, projection);
		// Each corner of the 500 square moves 50 inward on both axes, in the original order.
		float[] want = { 50, 50, 50, 450, 450, 450, 450, 50 };
		for (int i = 0; i < 4; i++) {
			assertEquals(want[i * 2], inset.get(i).x, 0.01f);
			assertEquals(want[i * 2 + 1], inset.get(i).y, 0.01f);
		}
		// 時計回りでも内側へ
		inset = MyMath.setMargin(shape(0, 0, 500, 0, 500, 500, 0, 500), marginMM, 2, projection);
		// Corner 1 of the clockwise square, (500, 0), still moves inward to (450, 50).
		assertEquals(450, inset.get(1).x, 0.01f);
		assertEquals(50, inset.get(1).y, 0.01f);
		// 凹んだ角（L字）も内側へずれる
		inset = MyMath.setMargin(shape(0, 0, 0, 500, 500, 500, 500, 250, 250, 250, 250, 0), marginMM, 2, projection);
		// Vertex 4 is the reflex corner (250, 250); it moves away from the cut-out quadrant, 50
		// left and 50 down.
		assertEquals(200, inset.get(4).x, 0.01f);
		assertEquals(300, inset.get(4).y, 0.01f);
	}

	@Test
	public void earCutCoversAnLShapeWithScreenCounterClockwiseTriangles() {
		// The L is 200 × 200 minus its 100 × 100 top-right quadrant: area 30000, with six vertices
		// giving 6 − 2 = 4 triangles.
		ArrayList<Vector2> l = shape(0, 0, 0, 200, 200, 200, 200, 100, 100, 100, 100, 0);
		for (int pass = 0; pass < 2; pass++) {
			ArrayList<Vector2[]> triangles = MyMath.earCut(l);
			assertEquals(4, triangles.size());
			float area = 0;
			for (Vector2[] t : triangles) {
				// s is twice the triangle's signed area; it must be negative, and −s / 2 adds up
				// the positive area.
				float s = (t[0].x * t[1].y - t[1].x * t[0].y) + (t[1].x * t[2].y - t[2].x * t[1].y) + (t[2].x * t[0].y - t[0].x * t[2].y);
				assertTrue(s < 0);
				area -= s / 2;
			}
			assertEquals(30000, area, 0.01f);
			// One point in each arm of the L and one in its corner must be covered, while (150,
			// 50) lies in the cut-out quadrant.
			assertTrue(CollisionCheck.haveVerticeInTriangle(triangles, new Vector2[] { new Vector2(30, 160) }));
			assertTrue(CollisionCheck.haveVerticeInTriangle(triangles, new Vector2[] { new Vector2(170, 130) }));
			assertTrue(CollisionCheck.haveVerticeInTriangle(triangles, new Vector2[] { new Vector2(40, 70) }));
			assertFalse(CollisionCheck.haveVerticeInTriangle(triangles, new Vector2[] { new Vector2(150, 50) }));
			// The second pass feeds the reversed, clockwise outline and expects the same winding
			// and coverage.
			Collections.reverse(l); // 時計回りの入力でも同じ
		}
	}
}
