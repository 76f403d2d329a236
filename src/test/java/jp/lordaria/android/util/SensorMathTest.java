/*
 * Checks how many panels SensorMath.layoutPanels fits on rectangular and triangular Roofs, for the
 * panel placed in GlobalSensor.solarPanel.
 */
package jp.lordaria.android.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.lordaria.android.sensor.GlobalSensor;
import jp.lordaria.android.sensor.Roof;

@RunWith(RobolectricTestRunner.class)
public class SensorMathTest {

	@Test
	public void layoutCountsPanelsInsideTheMarginOfARectangleAndATriangle() {
		// 幅1000mm・長さ1250mm、屋根の縁から250mm空けるパネル
		GlobalSensor.solarPanel = new SolarPanel("11", "m", "n", "t", 200, 1000, 1250, 40, 0, 250, "", 0, 0, 0, 0);
		// 長方形 4.4m×2.9m: 内側 3.9m×2.4m に 3列×1段
		assertEquals(3, SensorMath.layoutPanels(new Roof(180, 30, 0, 44, 29, 0, 0)).size());
		// 5.0 m × 3.0 m leaves 4.5 m × 2.5 m inside the margin, room for 4 widths of 1.0 m across
		// and 2 lengths of 1.25 m: 8 panels.
		assertEquals(8, SensorMath.layoutPanels(new Roof(180, 30, 0, 50, 30, 0, 0)).size());
		// 三角形 底辺8m・高さ4m: 1段目4枚、2段目2枚
		assertEquals(6, SensorMath.layoutPanels(new Roof(180, 30, 2, 80, 40, 0, 0)).size());
		// 縁の内側に入らなければ0枚
		assertEquals(0, SensorMath.layoutPanels(new Roof(180, 30, 0, 10, 30, 0, 0)).size());
	}
}
