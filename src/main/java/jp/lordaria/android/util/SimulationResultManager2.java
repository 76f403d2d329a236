/*
 * Turns the simulation results held in the static fields of Global2 and ElecFarmCompany into one
 * string of JSON key/value pairs. createSimulationResultJson goes through the customer, roof,
 * tariff, monthly energy and money, loan, subsidy, estimate and product sections in a fixed order.
 * It appends each pair with a trailing comma and ends with an unquoted product_count and a closing
 * brace. Free-text user fields pass through escapeJson, and sarchPrefectureFromAddress splits the
 * address into prefecture and remainder. Nothing is cached: every call reads the current Global2
 * values, so the simulation must have filled them before the call.
 */
package jp.lordaria.android.util;

import android.util.Log;

import org.json.JSONObject;

import jp.lordaria.android.simulation.ElecFarmCompany;
import jp.lordaria.android.simulation.Global2;
import jp.lordaria.android.simulation.PanelUnit;

public class SimulationResultManager2 {
	/**
	 * Used only by the sell-price debug log; the other log calls in this class pass their own
	 * literal tags.
	 */
	private static final String LOG_TAG = "SimulationResultManager2";

	/**
	 * Writes one fixed debug log line and has no other effect.
	 */
	public static void doSomething() {
		Log.d("SimResMan2", "よばれたやー");
	}
	
	/**
	 * Builds the result by plain string concatenation. Every value except product_count is written
	 * as a JSON string, numbers included, in Java's default int/float text form. otherCostId
	 * becomes the product id of the "other" line item, and baidenTanka is the per-kWh rate that
	 * turns surplus generation into yen. The monthly arrays, Global2.solarPanel and the
	 * ElecFarmCompany indexes are used without null or range checks, so they must already be set.
	 */
	public static String createSimulationResultJson(String otherCostId, float baidenTanka) {
		String resultStr = "";
		// cnt drives the month loop in the consumption section; cntTmp holds the index each
		// optional product block writes under.
		int cnt = 0;
		int cntTmp;
		
		Log.d("SimResultMaker", "文字列生成開始");
		
		//顧客情報
		if (Global2.userName != null) {
			// A null name is sent as an empty string, so the key is always present.
			resultStr += "\"customer_name\":\""+escapeJson(Global2.userName)+"\",";
		} else {
			resultStr += "\"customer_name\":\"\",";
		}
		if (Global2.userAddress != null) {
			// When no prefecture name is found, the whole address goes into setting_position_other
			// and the prefecture field is left empty.
			String prefectureName = sarchPrefectureFromAddress(Global2.userAddress);
			if (prefectureName != null) {
				resultStr += "\"setting_position_pref\":\""+prefectureName+"\",";
				// replace removes every occurrence of the prefecture name, not just the leading
				// one. The prefecture name itself is not escaped because it always comes from the
				// fixed list in sarchPrefectureFromAddress.
				String other = Global2.userAddress.replace(prefectureName, "");
				resultStr += "\"setting_position_other\":\""+escapeJson(other)+"\",";
			} else {
				resultStr += "\"setting_position_pref\":\"\",";
				resultStr += "\"setting_position_other\":\""+escapeJson(Global2.userAddress)+"\",";
			}
		} else {
			resultStr += "\"setting_position_pref\":\"\",";
			resultStr += "\"setting_position_other\":\"\",";
		}
		
		//現場（パネル面）情報
		int roofCnt = Global2.panelUnits.size();
		// There are exactly four roof slots. Units past the fourth are not written, and a missing
		// slot gets four empty strings, so the set of keys is the same for any roof count.
		if (roofCnt >= 1) {
			PanelUnit pu = Global2.panelUnits.get(0);
			resultStr += "\"roof1_direction\":\""+SensorMath.orientationToString(pu.orientation)+"\",";
			resultStr += "\"roof1_angle\":\""+pu.pitch+"\",";
			resultStr += "\"roof1_area\":\""+pu.baseSize+"\",";
			resultStr += "\"roof1_panel_cnt\":\""+pu.panelSize+"\",";
		} else {
			resultStr += "\"roof1_direction\":\"\",";
			resultStr += "\"roof1_angle\":\"\",";
			resultStr += "\"roof1_area\":\"\",";
			resultStr += "\"roof1_panel_cnt\":\"\",";
		}
		// Same layout as roof 1, reading list index 1; roof 3 and roof 4 below follow the same
		// pattern with indexes 2 and 3.
		if (roofCnt >= 2) {
			PanelUnit pu = Global2.panelUnits.get(1);
			resultStr += "\"roof2_direction\":\""+SensorMath.orientationToString(pu.orientation)+"\",";
			resultStr += "\"roof2_angle\":\""+pu.pitch+"\",";
			resultStr += "\"roof2_area\":\""+pu.baseSize+"\",";
			resultStr += "\"roof2_panel_cnt\":\""+pu.panelSize+"\",";
		} else {
			resultStr += "\"roof2_direction\":\"\",";
			resultStr += "\"roof2_angle\":\"\",";
			resultStr += "\"roof2_area\":\"\",";
			resultStr += "\"roof2_panel_cnt\":\"\",";
		}
		if (roofCnt >= 3) {
			PanelUnit pu = Global2.panelUnits.get(2);
			resultStr += "\"roof3_direction\":\""+SensorMath.orientationToString(pu.orientation)+"\",";
			resultStr += "\"roof3_angle\":\""+pu.pitch+"\",";
			resultStr += "\"roof3_area\":\""+pu.baseSize+"\",";
			resultStr += "\"roof3_panel_cnt\":\""+pu.panelSize+"\",";
		} else {
			resultStr += "\"roof3_direction\":\"\",";
			resultStr += "\"roof3_angle\":\"\",";
			resultStr += "\"roof3_area\":\"\",";
			resultStr += "\"roof3_panel_cnt\":\"\",";
		}
		if (roofCnt >= 4) {
			PanelUnit pu = Global2.panelUnits.get(3);
			resultStr += "\"roof4_direction\":\""+SensorMath.orientationToString(pu.orientation)+"\",";
			resultStr += "\"roof4_angle\":\""+pu.pitch+"\",";
			resultStr += "\"roof4_area\":\""+pu.baseSize+"\",";
			resultStr += "\"roof4_panel_cnt\":\""+pu.panelSize+"\",";
		} else {
			resultStr += "\"roof4_direction\":\"\",";
			resultStr += "\"roof4_angle\":\"\",";
			resultStr += "\"roof4_area\":\"\",";
			resultStr += "\"roof4_panel_cnt\":\"\",";
		}
		
		//太陽光（権兵衛WEB用電力情報）
		resultStr += "\"electric_power_company\":\""+ElecFarmCompany.tempoCompanyName[ElecFarmCompany.elecCompanyId] +"\",";
		// elecCompanyId selects both the company name and the row of plan names; elecPlanIdBefore
		// and elecPlanIdAfter then index within that row, so all three must be in range for the
		// chosen company.
		resultStr += "\"electricity_bill\":\""+ElecFarmCompany.elecPlanName[ElecFarmCompany.elecCompanyId][ElecFarmCompany.elecPlanIdBefore] +"\",";
		resultStr += "\"after_electricity_bill\":\""+ElecFarmCompany.elecPlanName[ElecFarmCompany.elecCompanyId][ElecFarmCompany.elecPlanIdAfter] +"\",";
		
		//電力情報
		Log.d(LOG_TAG, "買電平均金額:"+Global2.sellElecPrice+"円");
		// A NaN average is sent as "0", so the field never carries the text "NaN".
		if (Float.isNaN(Global2.sellElecPrice)) {
			resultStr += "\"buying_average_place\":\"0\",";
		} else {
			resultStr += "\"buying_average_place\":\""+Global2.sellElecPrice+"\",";
		}
		// The "before" series reads afterMonthlyElecYen and the "after" series reads
		// estimatedMonthlyElecYen. Array index 0 to 11 maps to key suffix 1 to 12.
		resultStr += "\"power_rates_before1\":\""+Global2.afterMonthlyElecYen[0]+"\",";
		resultStr += "\"power_rates_before2\":\""+Global2.afterMonthlyElecYen[1]+"\",";
		resultStr += "\"power_rates_before3\":\""+Global2.afterMonthlyElecYen[2]+"\",";
		resultStr += "\"power_rates_before4\":\""+Global2.afterMonthlyElecYen[3]+"\",";
		resultStr += "\"power_rates_before5\":\""+Global2.afterMonthlyElecYen[4]+"\",";
		resultStr += "\"power_rates_before6\":\""+Global2.afterMonthlyElecYen[5]+"\",";
		resultStr += "\"power_rates_before7\":\""+Global2.afterMonthlyElecYen[6]+"\",";
		resultStr += "\"power_rates_before8\":\""+Global2.afterMonthlyElecYen[7]+"\",";
		resultStr += "\"power_rates_before9\":\""+Global2.afterMonthlyElecYen[8]+"\",";
		resultStr += "\"power_rates_before10\":\""+Global2.afterMonthlyElecYen[9]+"\",";
		resultStr += "\"power_rates_before11\":\""+Global2.afterMonthlyElecYen[10]+"\",";
		resultStr += "\"power_rates_before12\":\""+Global2.afterMonthlyElecYen[11]+"\",";
		resultStr += "\"power_rates_after1\":\""+Global2.estimatedMonthlyElecYen[0]+"\",";
		resultStr += "\"power_rates_after2\":\""+Global2.estimatedMonthlyElecYen[1]+"\",";
		resultStr += "\"power_rates_after3\":\""+Global2.estimatedMonthlyElecYen[2]+"\",";
		resultStr += "\"power_rates_after4\":\""+Global2.estimatedMonthlyElecYen[3]+"\",";
		resultStr += "\"power_rates_after5\":\""+Global2.estimatedMonthlyElecYen[4]+"\",";
		resultStr += "\"power_rates_after6\":\""+Global2.estimatedMonthlyElecYen[5]+"\",";
		resultStr += "\"power_rates_after7\":\""+Global2.estimatedMonthlyElecYen[6]+"\",";
		resultStr += "\"power_rates_after8\":\""+Global2.estimatedMonthlyElecYen[7]+"\",";
		resultStr += "\"power_rates_after9\":\""+Global2.estimatedMonthlyElecYen[8]+"\",";
		resultStr += "\"power_rates_after10\":\""+Global2.estimatedMonthlyElecYen[9]+"\",";
		resultStr += "\"power_rates_after11\":\""+Global2.estimatedMonthlyElecYen[10]+"\",";
		resultStr += "\"power_rates_after12\":\""+Global2.estimatedMonthlyElecYen[11]+"\",";
		
		//電気代削減効果
		resultStr += "\"power_sale1\":\""+Math.round(Global2.monthlySurplusElecGene[0] * baidenTanka)+"\",";
		// Each monthly sale is surplus kWh × baidenTanka, rounded to an int by Math.round(float).
		// For example, 100.4 kWh at 24 yen gives 2409.6, which is sent as "2410".
		resultStr += "\"power_sale2\":\""+Math.round(Global2.monthlySurplusElecGene[1] * baidenTanka)+"\",";
		resultStr += "\"power_sale3\":\""+Math.round(Global2.monthlySurplusElecGene[2] * baidenTanka)+"\",";
		resultStr += "\"power_sale4\":\""+Math.round(Global2.monthlySurplusElecGene[3] * baidenTanka)+"\",";
		resultStr += "\"power_sale5\":\""+Math.round(Global2.monthlySurplusElecGene[4] * baidenTanka)+"\",";
		resultStr += "\"power_sale6\":\""+Math.round(Global2.monthlySurplusElecGene[5] * baidenTanka)+"\",";
		resultStr += "\"power_sale7\":\""+Math.round(Global2.monthlySurplusElecGene[6] * baidenTanka)+"\",";
		resultStr += "\"power_sale8\":\""+Math.round(Global2.monthlySurplusElecGene[7] * baidenTanka)+"\",";
		resultStr += "\"power_sale9\":\""+Math.round(Global2.monthlySurplusElecGene[8] * baidenTanka)+"\",";
		resultStr += "\"power_sale10\":\""+Math.round(Global2.monthlySurplusElecGene[9] * baidenTanka)+"\",";
		resultStr += "\"power_sale11\":\""+Math.round(Global2.monthlySurplusElecGene[10] * baidenTanka)+"\",";
		resultStr += "\"power_sale12\":\""+Math.round(Global2.monthlySurplusElecGene[11] * baidenTanka)+"\",";
		
		// Monthly saving = (afterMonthlyElecYen − estimatedMonthlyElecYen) + the rounded sale for
		// that month. For example, 9000 − 6000 + 2410 gives "5410".
		resultStr += "\"power_save1\":\""+((Global2.afterMonthlyElecYen[0]-Global2.estimatedMonthlyElecYen[0])+Math.round(Global2.monthlySurplusElecGene[0] * baidenTanka))+"\",";
		resultStr += "\"power_save2\":\""+((Global2.afterMonthlyElecYen[1]-Global2.estimatedMonthlyElecYen[1])+Math.round(Global2.monthlySurplusElecGene[1] * baidenTanka))+"\",";
		resultStr += "\"power_save3\":\""+((Global2.afterMonthlyElecYen[2]-Global2.estimatedMonthlyElecYen[2])+Math.round(Global2.monthlySurplusElecGene[2] * baidenTanka))+"\",";
		resultStr += "\"power_save4\":\""+((Global2.afterMonthlyElecYen[3]-Global2.estimatedMonthlyElecYen[3])+Math.round(Global2.monthlySurplusElecGene[3] * baidenTanka))+"\",";
		resultStr += "\"power_save5\":\""+((Global2.afterMonthlyElecYen[4]-Global2.estimatedMonthlyElecYen[4])+Math.round(Global2.monthlySurplusElecGene[4] * baidenTanka))+"\",";
		resultStr += "\"power_save6\":\""+((Global2.afterMonthlyElecYen[5]-Global2.estimatedMonthlyElecYen[5])+Math.round(Global2.monthlySurplusElecGene[5] * baidenTanka))+"\",";
		resultStr += "\"power_save7\":\""+((Global2.afterMonthlyElecYen[6]-Global2.estimatedMonthlyElecYen[6])+Math.round(Global2.monthlySurplusElecGene[6] * baidenTanka))+"\",";
		resultStr += "\"power_save8\":\""+((Global2.afterMonthlyElecYen[7]-Global2.estimatedMonthlyElecYen[7])+Math.round(Global2.monthlySurplusElecGene[7] * baidenTanka))+"\",";
		resultStr += "\"power_save9\":\""+((Global2.afterMonthlyElecYen[8]-Global2.estimatedMonthlyElecYen[8])+Math.round(Global2.monthlySurplusElecGene[8] * baidenTanka))+"\",";
		resultStr += "\"power_save10\":\""+((Global2.afterMonthlyElecYen[9]-Global2.estimatedMonthlyElecYen[9])+Math.round(Global2.monthlySurplusElecGene[9] * baidenTanka))+"\",";
		resultStr += "\"power_save11\":\""+((Global2.afterMonthlyElecYen[10]-Global2.estimatedMonthlyElecYen[10])+Math.round(Global2.monthlySurplusElecGene[10] * baidenTanka))+"\",";
		resultStr += "\"power_save12\":\""+((Global2.afterMonthlyElecYen[11]-Global2.estimatedMonthlyElecYen[11])+Math.round(Global2.monthlySurplusElecGene[11] * baidenTanka))+"\",";
		
		//発電効果(kWh)
		resultStr += "\"electric_power_generation1\":\""+Global2.monthlyElectoricityGenerated[0]+"\",";
		// Generated kWh per month is sent exactly as stored, with no rounding.
		resultStr += "\"electric_power_generation2\":\""+Global2.monthlyElectoricityGenerated[1]+"\",";
		resultStr += "\"electric_power_generation3\":\""+Global2.monthlyElectoricityGenerated[2]+"\",";
		resultStr += "\"electric_power_generation4\":\""+Global2.monthlyElectoricityGenerated[3]+"\",";
		resultStr += "\"electric_power_generation5\":\""+Global2.monthlyElectoricityGenerated[4]+"\",";
		resultStr += "\"electric_power_generation6\":\""+Global2.monthlyElectoricityGenerated[5]+"\",";
		resultStr += "\"electric_power_generation7\":\""+Global2.monthlyElectoricityGenerated[6]+"\",";
		resultStr += "\"electric_power_generation8\":\""+Global2.monthlyElectoricityGenerated[7]+"\",";
		resultStr += "\"electric_power_generation9\":\""+Global2.monthlyElectoricityGenerated[8]+"\",";
		resultStr += "\"electric_power_generation10\":\""+Global2.monthlyElectoricityGenerated[9]+"\",";
		resultStr += "\"electric_power_generation11\":\""+Global2.monthlyElectoricityGenerated[10]+"\",";
		resultStr += "\"electric_power_generation12\":\""+Global2.monthlyElectoricityGenerated[11]+"\",";

		//消費
		for(cnt = 0; cnt < 12; cnt++) {
			// Each month's consumption is the sum of the 24 hourly entries in row cnt, so the
			// array must be at least 12 × 24. For example, 0.5 in every hour gives "12.0".
			float monthlySum = 0;
			for(int j = 0; j < 24; j++) {
				monthlySum += Global2.monthlySubtractElecVolume[cnt][j];
			}
			resultStr += "\"power_consumption"+(cnt+1)+"\":\""+monthlySum+"\",";
		}
		
		//お客様のライフスタイル（0の場合は3とする）
		int lifestyle = 3;
		// Zero is treated as unset and replaced by 3; any other value is sent unchecked.
		if (Global2.page2LifeStyle == 0) {
			lifestyle = 3;
		} else {
			lifestyle = Global2.page2LifeStyle;
		}
		resultStr += "\"life_style\":\""+lifestyle+"\",";

		//太陽光パネルの設置容量
		resultStr += "\"system_volume\":\""+Global2.totalUnitElecPower+"\",";
		
		//計算方法
		resultStr += "\"calculation_method\":\""+(Global2.loanPlanId+1)+"\",";
		
		//金利
		resultStr += "\"interest_rate\":\""+Global2.loanRate+"\",";
		
		//返済方法　1固定
		resultStr += "\"payment_method\":\"1\",";
		
		//返済期間単位　選択なし　年数のみ　1固定
		resultStr += "\"payment_period_unit\":\"1\",";
		
		// A payment period of zero years means no loan: debt, deposit, bonus and monthly amounts
		// are all forced to "0".
		if (Global2.loanPaymentYear != 0) {
			//ローン選択　あり
			resultStr += "\"debt\":\""+(Global2.totalCostPostTaxWithDiscount)+"\",";
			resultStr += "\"deposit\":\""+(Global2.loanHeadPrice)+"\",";
			resultStr += "\"amount_repaid_from_bonus\":\""+(Global2.loanBonusPrice)+"\",";
			resultStr += "\"amount_repaid\":\""+(Global2.monthlyPaymentPrice)+"\",";
		} else {
			//ローン選択　なし
			resultStr += "\"debt\":\"0\",";
			resultStr += "\"deposit\":\"0\",";
			resultStr += "\"amount_repaid_from_bonus\":\"0\",";
			resultStr += "\"amount_repaid\":\"0\",";
		}
		
		// Written in both branches, so "0" is sent when there is no loan.
		resultStr += "\"payment_period\":\""+Global2.loanPaymentYear+"\",";
		
		//補助金
		if (Global2.surportSystem == null) {
			resultStr += "\"subsidy_prefecture_name\":\"都道府県\",";
			resultStr += "\"subsidy_city_name\":\"市区町村\",";
		} else if (Global2.surportSystem.length >= 25) {
			resultStr += "\"subsidy_prefecture_name\":\""+Global2.surportSystem[0]+"\",";
			resultStr += "\"subsidy_city_name\":\""+Global2.surportSystem[1]+"\",";
		} else {
			resultStr += "\"subsidy_prefecture_name\":\"都道府県\",";
			resultStr += "\"subsidy_city_name\":\"市区町村\",";
		}
		resultStr += "\"subsidy_country\":\""+Global2.surportMoney1+"\",";
		resultStr += "\"subsidy_prefecture\":\""+Global2.surportMoney2+"\",";
		resultStr += "\"subsidy_city\":\""+Global2.surportMoney3+"\",";
		// The sign of surportMoney4 picks the label. Zero gets the generic label with "0", a
		// negative value gets the reduction label, and a positive value gets the increase label.
		// The amount keeps its sign.
		if (Global2.surportMoney4 == 0) {
			resultStr += "\"subsidy_etc_name\":\"その他\",";
			resultStr += "\"subsidy_etc\":\"0\",";
		} else if (Global2.surportMoney4 < 0) {
			resultStr += "\"subsidy_etc_name\":\"減額\",";
			resultStr += "\"subsidy_etc\":\""+Global2.surportMoney4+"\",";
		} else {
			resultStr += "\"subsidy_etc_name\":\"増額\",";
			resultStr += "\"subsidy_etc\":\""+Global2.surportMoney4+"\",";
		}
		
		//見積もり
		resultStr += "\"construction_price_no_tax\":\""+Global2.constructionCost+"\",";
		// The tax-included price is cost × 1.05f rounded to an int. For example, 200000 becomes
		// "210000". The product lines below use the same factor.
		resultStr += "\"construction_price\":\""+Math.round(Global2.constructionCost*1.05f)+"\",";
		// A null or empty title falls back to the default label; otherwise the user's title is
		// escaped.
		if (Global2.constructionTitle != null) {
			if (!Global2.constructionTitle.equals("")) {
				resultStr += "\"construction_name\":\""+escapeJson(Global2.constructionTitle)+"\",";
			} else {
				resultStr += "\"construction_name\":\"工事費\",";
			}
		} else {
			resultStr += "\"construction_name\":\"工事費\",";
		}
		resultStr += "\"component_price_no_tax\":\""+Global2.materialCost+"\",";
		resultStr += "\"component_price\":\""+(Math.round(Global2.materialCost*1.05f))+"\",";
		// Same fallback rule as the construction title, with the material default label.
		if (Global2.materialTitle != null) {
			if (!Global2.materialTitle.equals("")) {
				resultStr += "\"component_name\":\""+escapeJson(Global2.materialTitle)+"\",";
			} else {
				resultStr += "\"component_name\":\"部材費\",";
			}
		} else {
			resultStr += "\"component_name\":\"部材費\",";
		}
		// The no-tax total is always left empty; estimate_total and discount are copied from
		// Global2 unchanged.
		resultStr += "\"estimate_total_no_tax\":\"\",";
		resultStr += "\"estimate_total\":\""+(Global2.totalPrice)+"\",";
		resultStr += "\"discount\":\""+(Global2.discountPrice)+"\",";
		
		//商品
		//1:ソーラーパネル
		//2:パワーコンディショナ
		//3:ジョイントボックス
		//4:モニター
		//5:その他
		
		//ソーラーパネル
		int productCnt = 0;
		{
			// The panel line is always written at index 0 and dereferences Global2.solarPanel, so
			// it must be non-null. Its total is totalPanelSize × unit price, rounded.
			SolarPanel sp = Global2.solarPanel;
			resultStr += "\"product_id[0]\":\""+sp.id+"\",";
			resultStr += "\"product_type[0]\":\"1\",";
			resultStr += "\"product_name[0]\":\""+sp.panelType+"\",";
			resultStr += "\"sales_price_no_tax[0]\":\""+sp.price+"\",";
			resultStr += "\"sales_price[0]\":\""+Math.round(sp.price*1.05f)+"\",";
			resultStr += "\"cnt[0]\":\""+Global2.totalPanelSize+"\",";
			resultStr += "\"total[0]\":\""+Math.round(Global2.totalPanelSize * sp.price)+"\",";
		}
		
		//パワーコンディショナ（1）
		if (Global2.selectedPowCon1 != null && Global2.powCon1Size != 0) {
			productCnt++;
			cntTmp = productCnt;
			PowCon pc = Global2.selectedPowCon1;
			resultStr += "\"product_id["+cntTmp+"]\":\""+pc.id+"\",";
			resultStr += "\"product_type["+cntTmp+"]\":\""+(2)+"\",";
			resultStr += "\"product_name["+cntTmp+"]\":\""+pc.powConType+"\",";
			resultStr += "\"sales_price_no_tax["+cntTmp+"]\":\""+pc.price+"\",";
			resultStr += "\"sales_price["+cntTmp+"]\":\""+Math.round(pc.price*1.05f)+"\",";
			resultStr += "\"cnt["+cntTmp+"]\":\""+Global2.powCon1Size+"\",";
			resultStr += "\"total["+cntTmp+"]\":\""+Math.round(pc.price * Global2.powCon1Size)+"\",";
		}
		
		//パワーコンディショナ（2）
		if (Global2.selectedPowCon2 != null && Global2.powCon2Size != 0) {
			productCnt++;
			cntTmp = productCnt;
			PowCon pc = Global2.selectedPowCon2;
			resultStr += "\"product_id["+cntTmp+"]\":\""+pc.id+"\",";
			resultStr += "\"product_type["+cntTmp+"]\":\""+(2)+"\",";
			resultStr += "\"product_name["+cntTmp+"]\":\""+pc.powConType+"\",";
			resultStr += "\"sales_price_no_tax["+cntTmp+"]\":\""+pc.price+"\",";
			resultStr += "\"sales_price["+cntTmp+"]\":\""+Math.round(pc.price*1.05f)+"\",";
			resultStr += "\"cnt["+cntTmp+"]\":\""+Global2.powCon2Size+"\",";
			resultStr += "\"total["+cntTmp+"]\":\""+(pc.price * Global2.powCon2Size)+"\",";
		}
		
		//パワーコンディショナ（3）
		if (Global2.selectedPowCon3 != null && Global2.powCon3Size != 0) {
			productCnt++;
			cntTmp = productCnt;
			PowCon pc = Global2.selectedPowCon3;
			resultStr += "\"product_id["+cntTmp+"]\":\""+pc.id+"\",";
			resultStr += "\"product_type["+cntTmp+"]\":\""+(2)+"\",";
			resultStr += "\"product_name["+cntTmp+"]\":\""+pc.powConType+"\",";
			resultStr += "\"sales_price_no_tax["+cntTmp+"]\":\""+pc.price+"\",";
			resultStr += "\"sales_price["+cntTmp+"]\":\""+Math.round(pc.price*1.05f)+"\",";
			resultStr += "\"cnt["+cntTmp+"]\":\""+Global2.powCon3Size+"\",";
			resultStr += "\"total["+cntTmp+"]\":\""+(pc.price * Global2.powCon3Size)+"\",";
		}
		
		//ジョイントボックス
		if (Global2.selectedJointBox != null && Global2.jointBoxSize != 0) {
			productCnt++;
			cntTmp = productCnt;
			JointBox jb = Global2.selectedJointBox;
			resultStr += "\"product_id["+cntTmp+"]\":\""+jb.id+"\",";
			resultStr += "\"product_type["+cntTmp+"]\":\""+(3)+"\",";
			resultStr += "\"product_name["+cntTmp+"]\":\""+jb.jointType+"\",";
			resultStr += "\"sales_price_no_tax["+cntTmp+"]\":\""+jb.price+"\",";
			resultStr += "\"sales_price["+cntTmp+"]\":\""+Math.round(jb.price*1.05f)+"\",";
			resultStr += "\"cnt["+cntTmp+"]\":\""+Global2.jointBoxSize+"\",";
			resultStr += "\"total["+cntTmp+"]\":\""+Math.round(jb.price * Global2.jointBoxSize)+"\",";
		}
		
		//カラーモニター
		if (Global2.selectedMonitor != null && Global2.monitorSize != 0) {
			productCnt++;
			cntTmp = productCnt;
			ColorMonitor cm = Global2.selectedMonitor;
			resultStr += "\"product_id["+cntTmp+"]\":\""+cm.id+"\",";
			resultStr += "\"product_type["+cntTmp+"]\":\""+(4)+"\",";
			resultStr += "\"product_name["+cntTmp+"]\":\""+cm.monitorType+"\",";
			resultStr += "\"sales_price_no_tax["+cntTmp+"]\":\""+cm.price+"\",";
			resultStr += "\"sales_price["+cntTmp+"]\":\""+Math.round(cm.price*1.05f)+"\",";
			resultStr += "\"cnt["+cntTmp+"]\":\""+Global2.monitorSize+"\",";
			resultStr += "\"total["+cntTmp+"]\":\""+Math.round(cm.price * Global2.monitorSize)+"\",";
		}
		
		//その他
		if (Global2.otherCost != 0) {
			productCnt++;
			resultStr += "\"product_id["+(productCnt)+"]\":\""+otherCostId+"\",";
			resultStr += "\"product_type["+(productCnt)+"]\":\""+(5)+"\",";
			resultStr += "\"product_name["+(productCnt)+"]\":\""+escapeJson(Global2.other1Title)+"\",";
			resultStr += "\"sales_price_no_tax["+(productCnt)+"]\":\""+Global2.otherCost+"\",";
			resultStr += "\"sales_price["+(productCnt)+"]\":\""+Math.round(Global2.otherCost*1.05f)+"\",";
			resultStr += "\"cnt["+(productCnt)+"]\":\""+1+"\",";
			resultStr += "\"total["+(productCnt)+"]\":\""+(Global2.otherCost)+"\",";
		}
		
		//商品数
		resultStr += "\"product_count\":"+(productCnt+1);

		// product_count just before this line is productCnt + 1, because the panel sits at index
		// 0. For example, a panel, one power conditioner and a monitor give indexes 0 to 2 and a
		// count of 3. It is the only pair with no trailing comma.
		resultStr += "}";
		
		return resultStr;
	}
	
	/**
	 * JSON文字列値として使えるように文字をエスケープする
	 */
	private static String escapeJson(String s) {
		// JSONObject.quote escapes quotes, backslashes and control characters and wraps the result
		// in double quotes. The substring strips those outer quotes because the caller adds its
		// own. String.valueOf turns null into "null".
		String quoted = JSONObject.quote(String.valueOf(s));
		return quoted.substring(1, quoted.length() - 1);
	}
	
	/**
	 * 住所から都道府県名を探して返す（見つからなければnull）
	 */
	private static String sarchPrefectureFromAddress(String addressStr) {
		// Stays null when no listed name appears in the address, which tells the caller to send
		// the whole address as the remainder.
		String resultStr = null;
		// Order matters here: the first entry in this array that appears anywhere in the address
		// wins.
		String[] PrefArr = {
				"北海道",
				"青森県",
				"岩手県",
				"宮城県",
				"秋田県",
				"山形県",
				"福島県",
				"東京都",
				"神奈川県",
				"埼玉県",
				"千葉県",
				"茨城県",
				"栃木県",
				"群馬県",
				"山梨県",
				"長野県",
				"新潟県",
				"愛知県",
				"静岡県",
				"岐阜県",
				"富山県",
				"石川県",
				"福井県",
				"三重県",
				"大阪府",
				"兵庫県",
				"京都府",
				"滋賀県",
				"奈良県",
				"和歌山県",
				"岡山県",
				"広島県",
				"鳥取県",
				"島根県",
				"山口県",
				"徳島県",
				"香川県",
				"愛媛県",
				"高知県",
				"福岡県",
				"佐賀県",
				"長崎県",
				"熊本県",
				"大分県",
				"宮崎県",
				"鹿児島県",
				"沖縄県"
		};
		
		int size = PrefArr.length;
		for (int i = 0; i < size; i++) {
			// indexOf matches anywhere in the string, not only at the start of the address.
			if (addressStr.indexOf(PrefArr[i]) != -1) {
				resultStr = PrefArr[i];
				break;
			}
		}
		
		return resultStr;
	}
}
