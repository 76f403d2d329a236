/*
 * Robolectric tests for the simulation's calculation rules, run without any activity: tiered
 * conversion between monthly bills and kWh for several utilities and plans, filling in missing
 * months, PanelUnit generation and the rounding of its direction and pitch for the database, loan
 * payments, and the related-product lists built for a panel. Results are read from return values
 * or from the static Global and Global2 lists.
 */
package jp.lordaria.android.simulation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.lordaria.android.sensor.SensorFlow;
import jp.lordaria.android.util.Global;
import jp.lordaria.android.util.ProductManage;
import jp.lordaria.android.util.RoanSimulater;
import jp.lordaria.android.util.SolarPanel;

@RunWith(RobolectricTestRunner.class)
public class SimulationRulesTest {

	/* 1か月分の使用量を1時間に寄せた [12][24] */
	private static float[][] hourly(float... kwh) {
		// Each given month's total sits in hour 12 and everything else is 0, so a month's sum
		// equals its argument and months past the arguments are empty.
		float[][] h = new float[12][24];
		for (int m = 0; m < kwh.length; m++) {
			h[m][12] = kwh[m];
		}
		return h;
	}

	@Test
	public void kansaiMeteredLightingAConvertsBillsToKwhAndKwhToBillsTierByTier() {
		int[] bills = { 300, 2000, 5000, 8000, 10000, 0, 0, 0, 0, 0, 0, 0 };
		// Bills go in as twelve months with plan and style 0, and only the first five results are
		// compared.
		int[] kwh = CostToElecPower.getMonthlyElectricityFee(bills, ElecFarmCompany.Kansai, 0, 0);
		// 15kWhまで最低料金、120kWhまで 19.05円、300kWhまで 24.21円、その上 25.55円
		assertArrayEquals(new int[] { 15, 103, 230, 351, 430 }, java.util.Arrays.copyOf(kwh, 5));
		int[] yen = ElecPowerToCost.getMonthlyElecFeeformVolume(hourly(10, 100, 230, 351, 400), ElecFarmCompany.Kansai, 0);
		// Working up from a 320 yen minimum for 15 kWh: 100 kWh is 320 + 85 × 19.05 = 1939.25, 230
		// kWh adds 110 × 24.21 for 4983.35, and 400 kWh adds 100 × 25.55 above 300 for 9233.05.
		assertArrayEquals(new int[] { 320, 1939, 4983, 7981, 9233 }, java.util.Arrays.copyOf(yen, 5));
		// 従量電灯B は別の料金表
		assertEquals(378, ElecPowerToCost.getMonthlyElecFeeformVolume(hourly(10), ElecFarmCompany.Kansai, 1)[0]);
		// 入れなかった月は、入れた月を季節の比率でならして埋める
		int[] filled = SimulationMath.setMonthlyElectricityCost(new int[] { 0, 10000, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 });
		assertEquals(9879, filled[0]);
		assertEquals(6819, filled[5]);
	}

	@Test
	public void otherCompaniesTiersStartWhereThePreviousTierEnds() {
		// 中国電力 従量電灯A: 15kWh を超えた分だけ 19.66円
		assertEquals(338, ElecPowerToCost.getMonthlyElecFeeformVolume(hourly(16), ElecFarmCompany.Tyugoku, 0)[0]);
		// 東北電力 時間帯別電灯S: 200kWh までは定額、超えた分だけ加算
		assertTrue(ElecPowerToCost.getMonthlyElecFeeformVolume(hourly(201), ElecFarmCompany.Tohoku, 5)[0] < 5600);
		// 中部電力・北陸電力の2つ目のプランは自社の基本料金と単価で使用量に戻す
		assertEquals(134, CostToElecPower.getMonthlyElectricityFee(java.util.Arrays.copyOf(new int[] { 4000 }, 12), ElecFarmCompany.Tyubu, 2, 0)[0]);
		assertEquals(6, CostToElecPower.getMonthlyElectricityFee(java.util.Arrays.copyOf(new int[] { 1500 }, 12), ElecFarmCompany.Hokuriku, 2, 0)[0]);
		// 東北電力 時間帯別電灯B、3つ目の生活スタイル: 80kWh を超えた分は夜47%・昼53%の単価で
		assertEquals(90, CostToElecPower.getMonthlyElectricityFee(java.util.Arrays.copyOf(new int[] { 2817 }, 12), ElecFarmCompany.Tohoku, 4, 2)[0]);
		// 関西電力 時間帯別電灯、2つ目の生活スタイル: 2つ目の段は 23.80014円で 230kWh まで
		assertEquals(226, CostToElecPower.getMonthlyElectricityFee(java.util.Arrays.copyOf(new int[] { 6100 }, 12), ElecFarmCompany.Kansai, 4, 1)[0]);
	}

	@Test
	public void panelUnitGeneratesFromSunlightOutputDaysAndLossesAndRoundsItsDirectionForTheDb() {
		SolarPanel panel = new SolarPanel("11", "m", "n", "t", 200, 1000, 1250, 40, 0, 250, "", 0, 0, 0, 0);
		// The unit takes orientation 180, pitch 30, base size 15 and 8 panels, and 8 panels at the
		// panel's 200 give 1.6.
		PanelUnit unit = new PanelUnit(180, 30, 15f, 8, panel);
		assertEquals(1.6f, unit.maxElectricity, 0.0001f);
		unit.solarPowerOfMonth = new float[] { 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4 };
		unit.setElec(0.95f);
		// 4kWh/㎡日 × 1.6kW × 日数 × 温度損失 × 0.95 × パワコン効率 0.95
		assertEquals(161, unit.generatedElecForMonth[0]);
		assertEquals(138, unit.generatedElecForMonth[5]);
		assertEquals(1791, unit.totalGeneratedElecOfYear);
		// South, at 180, becomes direction 0 for the database, and a pitch of 30 is kept as it is.
		assertEquals(0, unit.orientationForDB);
		assertEquals(30, unit.pitchForDB);
		// 東南東（100°）は南から 80° → 75°、勾配 23° → 20°
		PanelUnit east = new PanelUnit(100, 23, 10f, 4, panel);
		assertEquals(75, east.orientationForDB);
		assertEquals(20, east.pitchForDB);
		// ほぼ水平なら向きは関係なく 0、90°を超える勾配は 90
		assertEquals(0, new PanelUnit(100, 4, 10f, 4, panel).orientationForDB);
		assertEquals(90, new PanelUnit(180, 95, 10f, 4, panel).pitchForDB);
	}

	@Test
	public void loanPaymentsForEqualInstallmentsAndEqualPrincipal() {
		// 元利均等: 100万円 年2% 10年、頭金20万円なら80万円分
		assertEquals(9201, SimulationMath.getPayment(1000000, 0, 0, 2.0, 10));
		assertEquals(7361, SimulationMath.getPayment(1000000, 0, 200000, 2.0, 10));
		// 元金均等: 元金 ×（1 + 年利 × 年数）を月数で割る
		assertEquals(10000, SimulationMath.getPayment(1000000, 1, 0, 2.0, 10));
		// RoanSimulater は年利を小数で受け取り、ボーナス返済分を半年ごとに分ける
		double[] ganri = RoanSimulater.ganriKinto(1000000, 0, 0.02, 10, 200000);
		assertEquals(7361.1, ganri[0], 0.1);
		assertEquals(11083.1, ganri[1], 0.1);
		double[][] gankin = RoanSimulater.gankinKinto(1200000, 0, 0.024, 10, 0);
		// The first month is 1,200,000 / 120 = 10000 of principal plus 1,200,000 × 0.024 / 12 =
		// 2400 of interest, and there is one entry per month.
		assertEquals(12400, gankin[0][0], 0.01);
		assertEquals(120, gankin[0].length);
	}

	@Test
	public void relatedProductListsFollowThePanelsRelationsInTheirOrder() {
		// The static product lists and relation maps are cleared so that parsing starts empty and
		// the counts are exact.
		Global.powConArray.clear();
		Global.jointArray.clear();
		Global.monitorArray.clear();
		Global.solarPanelArray.clear();
		Global.powConRelMap.clear();
		Global.jointBoxRelMap.clear();
		Global.monitorRelMap.clear();
		ProductManage.parceProductJsonArray(SensorFlow.PRODUCTS);
		ProductManage.parcePowConRelJsonArray("[{\"product_id\":\"11\",\"rel_product_id\":\"22\"},{\"product_id\":\"11\",\"rel_product_id\":\"21\"},"
				+ "{\"product_id\":\"11\",\"rel_product_id\":\"99\"},{\"product_id\":\"12\",\"rel_product_id\":\"21\"}]");
		ProductManage.parceJointBoxRelJsonArray(SensorFlow.JOINT_REL);
		ProductManage.parceMonitorRelJsonArray(SensorFlow.MONITOR_REL);
		SolarPanel sk200 = Global.solarPanelArray.get(0);
		// SK-200 is related to 22, 21 and 99, yet the list holds only 22 and 21, in the order of
		// the relations.
		PowConListMaker.makePowConList2(sk200);
		assertEquals(2, Global2.powConList.size());
		assertEquals("22", Global2.powConList.get(0).id);
		assertEquals("21", Global2.powConList.get(1).id);
		// Each call replaces the list, so the second panel's single relation leaves 1 entry.
		PowConListMaker.makePowConList2(Global.solarPanelArray.get(1));
		assertEquals(1, Global2.powConList.size());
		PowConListMaker.makeJointList2(sk200);
		PowConListMaker.makeMonitorList2(sk200);
		assertEquals("31", Global2.jointBoxList.get(0).id);
		assertEquals("41", Global2.monitorList.get(0).id);
		SolarPanel hd180 = Global.solarPanelArray.get(2);
		// For HD-180 both the power-conditioner list and the junction-box list end up empty.
		PowConListMaker.makePowConList2(hd180);
		PowConListMaker.makeJointList2(hd180);
		assertEquals(0, Global2.powConList.size() + Global2.jointBoxList.size());
	}
}
