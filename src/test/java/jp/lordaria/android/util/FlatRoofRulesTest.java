/*
 * Checks the flat-roof rules against exact expected floats. MyMath2Riku.setArrayMargin picks a
 * row-spacing factor from reference latitude, tilt and row count. RikuSensorMath.layoutPanels
 * places racks on a RikuRoof from the panel, columns, rows, tilt and location held in
 * GlobalRikuSensor, so all of these are set before each call.
 */
package jp.lordaria.android.util;

import static org.junit.Assert.assertEquals;

import com.google.android.maps.GeoPoint;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.lordaria.android.rikusensor.GlobalRikuSensor;
import jp.lordaria.android.rikusensor.RikuRoof;

@RunWith(RobolectricTestRunner.class)
public class FlatRoofRulesTest {

	@Test
	public void rowSpacingFollowsTheNearestReferenceLatitudeAndTheTilt() {
		// 大阪 (34.69°) 2段: 10°, 20°, 30°、それ以外の角度は10°の行
		assertEquals(0.384460f, MyMath2Riku.setArrayMargin(34690000, 10, 2), 0f);
		// Expected values are compared with a delta of 0, so they must match setArrayMargin's
		// results exactly.
		assertEquals(0.755802f, MyMath2Riku.setArrayMargin(34690000, 20, 2), 0f);
		assertEquals(1.104945f, MyMath2Riku.setArrayMargin(34690000, 30, 3), 0f);
		assertEquals(0.384460f, MyMath2Riku.setArrayMargin(34690000, 25, 1), 0f);
		// 4段は角度によらない
		assertEquals(0.418797f, MyMath2Riku.setArrayMargin(34690000, 30, 4), 0f);
		// 最も近い基準緯度: 35.45° は 35.71° 側、北と南の外れは両端
		assertEquals(0.410696f, MyMath2Riku.setArrayMargin(35450000, 10, 2), 0f);
		// 45°N lies beyond the northernmost reference and 26.2°N beyond the southernmost, so both
		// take the end rows.
		assertEquals(0.571645f, MyMath2Riku.setArrayMargin(45000000, 10, 2), 0f);
		assertEquals(0.963169f, MyMath2Riku.setArrayMargin(26200000, 30, 2), 0f);
		assertEquals(0.368672f, MyMath2Riku.setArrayMargin(26200000, 10, 4), 0f);
	}

	@Test
	public void layoutPanelsCountsTheRacksThatFitARoofOfKnownSize() {
		// A 1000 × 1600 mm panel in 5 columns and 2 rows gives a rack 5000 mm wide and 3200 mm
		// deep.
		GlobalRikuSensor.solarPanel = new SolarPanel("11", "A", "A-250", "A-250", 250, 1000, 1600, 40, 0, 250, "", 0, 0, 0, 0);
		GlobalRikuSensor.col = 5;
		GlobalRikuSensor.row = 2;
		GlobalRikuSensor.pich = 10;
		GlobalRikuSensor.global_geoPoint = new GeoPoint(34690000, 135500000);

		// 30m x 30m: 幅 5000mm の架台が 5 列、奥行き 3200 x (0.38446 + cos10°) = 4381.7mm ごとに 6 段
		RikuRoof roof = new RikuRoof(180, 10, 0, 300, 300, 20, 9000);
		// 30 m across fits 6 racks of 5000 mm and 30 m deep fits 6 pitches of 4381.7 mm (30000 /
		// 4381.7 ≈ 6.8), so 5 × 6 = 30.
		ArrayList<Vector2> racks = RikuSensorMath.layoutPanels(roof);
		assertEquals(30, racks.size());
		assertEquals(5000f, racks.get(0).x, 0.5f);
		// Index 5 starts the second row; 3200 × (0.38446 + 0.98481) ≈ 4381.7.
		assertEquals(4381.7f, racks.get(5).y - racks.get(0).y, 0.5f);

		// 30° では影の間隔が 3200 x (1.104945 + cos30°) に広がり 4 段
		GlobalRikuSensor.pich = 30;
		// At 30° the pitch is 3200 × (1.104945 + 0.866025) ≈ 6307 mm, and 30000 / 6307 ≈ 4.8
		// leaves 4 rows of 5.
		assertEquals(20, RikuSensorMath.layoutPanels(roof).size());

		// 屋根の 9 割に架台 1 台の幅が入らなければ置かない
		assertEquals(0, RikuSensorMath.layoutPanels(new RikuRoof(180, 30, 0, 55, 300, 20, 1650)).size());
	}
}
