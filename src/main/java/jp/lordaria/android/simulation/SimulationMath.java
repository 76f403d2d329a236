/*
 * Static helpers for a solar-power simulation compute subsidy amounts, loan payments and hourly
 * energy models. Monthly generation and monthly usage are spread into 12-by-24 month-by-hour grids
 * using fixed 24-entry hourly share tables. Those grids are subtracted to get remaining demand,
 * compared to get monthly surplus, or priced per plan id. Other methods turn monthly fees back
 * into usage by inverting plan tariffs, or fill unset months from a per-month ratio table. No
 * state is kept between calls, and every grid method indexes 12 rows of 24 entries.
 */
package jp.lordaria.android.simulation;

import android.util.Log;

/**
 * 
 * 補助金計算などの計算をするユーティリティクラス
 * 
 */
public class SimulationMath {

	/**
	 * 補助金計算(1.25倍)
	 * 
	 * @param costPerKw
	 *            1kWあたりの設備金額
	 * @param solarOutputPower
	 *            太陽光出力電力
	 * @param totalPower
	 *            パワコン合計出力電力
	 */
	public static int getSurportMoney1_25(int costPerKw, int solarOutputPower,
			int totalPower) {
		// Stays 0 when cost per kW is above 500000, and also when output is 10000 W or more while
		// the power conditioner total is also 10000 W or more.
		int subsidary = 0;
		Log.d("SimMath", "1kWあたりの設備金額：" + costPerKw + "円　システム合計出力："
				+ solarOutputPower + "W パワコンの合計出力:" + totalPower + "W");
		if (solarOutputPower < 10000) { //10kw未満
			if (costPerKw < 410000) {
				// Example: 4500 W at 400000 per kW gives 20 * 4500 = 90000.
				subsidary = 20 * solarOutputPower;
			} else if (410000 <= costPerKw && costPerKw <= 500000) {
				subsidary = 15 * solarOutputPower;
			}
		} else { //10kw以上
			if (totalPower < 10000) { //パワコン合計10kw未満
				if (costPerKw < 410000) {
					// From 10000 W of output up, the subsidy is a fixed sum that no longer scales
					// with output, but only while the power conditioner total stays under 10000 W.
					subsidary = 199800;
				} else if (410000 <= costPerKw && costPerKw <= 500000) {
					subsidary = 149850;
				}
			}
		}
		return subsidary;
	}
	
	/**
	 * 補助金計算(1倍)
	 * 
	 * @param costPerKw
	 *            1kWあたりの設備金額
	 * @param solarOutputPower
	 *            太陽光出力電力
	 * @param totalPower
	 *            パワコン合計出力電力
	 */
	public static int getSurportMoney1(int costPerKw, int solarOutputPower,
			int totalPower) {
		int subsidary = 0;
		Log.d("SimMath", "1kWあたりの設備金額：" + costPerKw + "円　システム合計出力："
				+ solarOutputPower + "W パワコンの合計出力:" + totalPower + "W");
		// Uses the same shape as the 1.25 version with higher bands, for example 4000 W at 500000
		// per kW falls in the 475000 to 550000 band, giving 30 * 4000 = 120000.
		if (solarOutputPower < 10000) { //10kw未満
			if (costPerKw < 475000) {
				subsidary = 35 * solarOutputPower;
			} else if (475000 <= costPerKw && costPerKw <= 550000) {
				subsidary = 30 * solarOutputPower;
			}
		} else { //10kw以上
			if (totalPower < 10000) { //パワコン合計10kw未満
				if (costPerKw < 475000) {
					subsidary = 349650;
				} else if (475000 <= costPerKw && costPerKw <= 550000) {
					subsidary = 299700;
				}
			}
		}
		return subsidary;
	}

	/**
	 * 月々の返済額を計算する
	 * 
	 * @param totalSystemPrice
	 *            システム合計金額
	 * @param indexRatio
	 *            原資1倍：0 / 利息1倍:1
	 * @param graceperiod
	 *            頭金
	 * @param interestRate
	 *            年利
	 * @param years
	 *            返済年数
	 */
	public static int getPayment(int totalSystemPrice, int indexRatio,
			int graceperiod, double interestRate, int years) {
		int result;
		// indexRatio 0 uses the equal-payment annuity formula; any other value spreads simple
		// interest evenly over the term.
		if (indexRatio == 0) {
			// interestRate is a yearly percentage, so 2.4 becomes 0.002 per month.
			double R =  interestRate / 100 / 12; //月利
			double Y = years * 12;
			// The down payment is taken off the price before interest, so E is the financed
			// principal.
			double E = totalSystemPrice - graceperiod;
			
			// The R == 0 branch avoids 0/0, since pow(1, Y) - 1 is 0; for example E = 1200000 over
			// 10 years at 0% gives 10000 per month.
			double payment = R == 0 ? E / Y : E * R * Math.pow(1 + R, Y) / (Math.pow(1 + R, Y) - 1);
			
			Log.d("SimuMath", "月々の返済額 = " + payment);
			// The cast truncates toward zero. If years is 0, the double division gives infinity or
			// NaN, which the cast turns into a max or min int value or 0.
			result = (int) payment;
		} else {
			double E = totalSystemPrice - graceperiod;
			// Interest is E * rate% * years added once, then divided over years * 12 months; for
			// example E = 1200000 at 2% for 10 years gives 1200000 * 1.2 / 120 = 12000.
			double payment = E * (1 + interestRate * years / 100) / years / 12;
			
			Log.d("SimuMath", "第一回目の返済額" + payment);
			result = (int) payment;
		}
		return result;
	}
	
	/**
	 * 需要電力と発電量を減算する(節電効果考慮なし)
	 */
	public static float[][] subtractElecGenerating(float[][] electronicutility, float[][] _hourelyGene) {
		// New float cells start at 0, so hours where generation meets or exceeds demand stay 0 and
		// never go negative.
		float[][] electronicutilityFromSolar = new float[12][24];
			for (int i = 0; i < 12; i++) {
				for (int j = 0; j < 24; j++) {
					if (electronicutility[i][j] > _hourelyGene[i][j]) { //発電量より需要が多い場合
						electronicutilityFromSolar[i][j]= electronicutility[i][j] - _hourelyGene[i][j];
					}
				}
			}
		return electronicutilityFromSolar;
	}
	
	/**
	 * 需要電力と発電量を減算する(節電効果考慮あり)
	 */
	public static float[][] subtractElecGenerating(float[][] electronicutility, float[][] _hourelyGene, float _setudenKouka) {
		float[][] electronicutilityFromSolar = new float[12][24];
		
		//節電効果(%表示から小数表示)
		float setuden = (100 - _setudenKouka) * 0.01f;
		Log.d("ああ", "節電効果:" + _setudenKouka + ", 小数:" + setuden);
			// Remaining demand is scaled by (100 - saving%) / 100; a saving of 10 turns 5 - 2 = 3
			// into 2.7.
			for (int i = 0; i < 12; i++) {
				for (int j = 0; j < 24; j++) {
					if (electronicutility[i][j] > _hourelyGene[i][j]) { //発電量より需要が多い場合
						electronicutilityFromSolar[i][j]= (electronicutility[i][j] - _hourelyGene[i][j]) * setuden;
					}
				}
			}
		return electronicutilityFromSolar;
	}
	
	/**
	 * 月ごとの余剰電力を計算する
	 */
	public static float[] surplusElecGenerating(float[][] hourelyFee, float[][] hourelyGene) {
		// The first argument is the usage grid and the second is generation; only hours where
		// generation exceeds usage add to that month's sum.
		float[] result = new float[12];
		for (int i = 0; i < 12; i ++) {
			float sum = 0;
			for (int j = 0; j < 24; j++) {
				Log.d("SimulationMath", (i + 1) + "月" + j + "時の発電量:" + hourelyGene[i][j] + ", 消費電力:" + hourelyFee[i][j]);
				if (hourelyGene[i][j] > hourelyFee[i][j]) {
					sum = sum + (hourelyGene[i][j] - hourelyFee[i][j]);
				}
			}
			result[i] = sum; 
		}
		return result;
	}
	
	/**
	 * 月間の発電量を日較差計算
	 */
	public static float[][] divideElectricGenerating(int[] monthGene) {
		// The shares add up to 1.0 and are nonzero only for hours 5 to 18, so a month's hourly
		// values sum back to its total; for example 300 in hour 11 becomes 300 * 0.1429 = 42.87.
		float[] Day_Of_Sun_Ratio = {0.000f, 0.000f, 0.000f, 0.000f, 0.000f, 0.0013f,
				0.0124f, 0.0403f, 0.0734f, 0.1049f, 0.1295f, 0.1429f,
				0.1418f, 0.1283f, 0.1027f, 0.0710f, 0.0384f, 0.0119f,
				0.0012f, 0.000f, 0.000f, 0.000f, 0.000f, 0.000f };

		float[][] hourGene = new float[12][24];
			for (int i = 0; i < 12; i ++) {				
				for (int j = 0; j < 24; j++) {
						// The same daily profile is applied to all 12 months.
						hourGene[i][j] = monthGene[i] * Day_Of_Sun_Ratio[j];						
				}
			}
		return hourGene;
	}
	
	/**
	 * 月間の電気消費量を日較差計算
	 */
	public static float[][] divideElectricFee(int[] montheElecFee, int style) {
		// The day and night tables each sum to 1.0, while the style-0 table sums to 1.012.
		float[] Style_Centor_Ratio = {0.035F, 0.027F, 0.023F, 0.021F, 0.021F,
				0.022F, 0.029F, 0.046F, 0.047F, 0.041F,
				0.037F, 0.033F, 0.038F, 0.036F, 0.031F,
				0.035F, 0.036F, 0.046F, 0.059F, 0.074F,
				0.068F, 0.068F, 0.072F, 0.067F};
		
		float[] Style_Day_Ratio = {0.027F, 0.021F, 0.018F, 0.017F, 0.016F,
				0.017F, 0.022F, 0.046F, 0.056F, 0.051F,
				0.048F, 0.046F, 0.049F, 0.047F, 0.043F,
				0.047F, 0.047F, 0.055F, 0.059F, 0.064F,
				0.053F, 0.056F, 0.052F, 0.043F};

		float[] Style_Night_Ratio = {0.050F, 0.038F, 0.032F, 0.030F, 0.029F,
				0.031F, 0.040F, 0.048F, 0.030F, 0.022F,
				0.017F, 0.013F, 0.018F, 0.015F, 0.008F,
				0.015F, 0.016F, 0.029F, 0.059F, 0.092F,
				0.095F, 0.101F, 0.094F, 0.078F};
		
		float[] Day_Of_Sun_Ratio;

		// Style 0 picks the first table and 1 the second; any other value, including negative
		// ones, falls to the night table.
		switch (style) {
		case 0:
			Day_Of_Sun_Ratio = Style_Centor_Ratio;
			break;
		case 1:
			Day_Of_Sun_Ratio = Style_Day_Ratio;
			break;
		default:
			Day_Of_Sun_Ratio = Style_Night_Ratio;
			break;
		}
		float[][] hourFee = new float[12][24];
		for (int i = 0; i < 12; i ++) {
			Log.d("SimulationMath", (i + 1) + "月の電気使用量" + montheElecFee[i] + ", ライフスタイルId:" + style);				
			for (int j = 0; j < 24; j++) {
					hourFee[i][j] = montheElecFee[i] * Day_Of_Sun_Ratio[j];
					Log.d("SimulationMath", (i + 1) + "月" + j + "時の電気使用量" + hourFee[i][j]);
			}
		}
		return hourFee;
	}
	
	
	/**
	 * 電気使用量から各プランの月ごとの電気代を計算する
	 */
	public static int[] getMonthlyElecFeeformVolume(float[][] eachHourUseage, int planId) {
		// Plan 1000 and any unlisted id share one four-band tariff, 1001 has its own bands, and
		// 1002 prices day and night hours separately.
		int[] monthlyFee = new int[12];
		if (planId == 1000) {
			//月ごとの電気使用量
			float[] monthlyUseage = new float[12];
			for (int i = 0; i < 12; i ++) {
				monthlyUseage[i] = 0;
				for (int j = 0; j < 24; j ++) {
					monthlyUseage[i] = monthlyUseage[i] + eachHourUseage[i][j];
				}
				// Example: 200 kWh gives (200 - 120) * 24.21 + 2000.2499 + 320.25, about 4257.
				if (monthlyUseage[i] <= 15f) {
					monthlyFee[i] = 320; //最小値
				} else if (monthlyUseage[i] <= 120f) {
					monthlyFee[i] = (int) ((monthlyUseage[i] - 15f) * 19.05f + (85.05f + 235.2f));
				} else if (monthlyUseage[i] <= 300f) {
					monthlyFee[i] = (int) ((monthlyUseage[i] - 120f) * 24.21f + 2000.2499f + 320.25f);
				} else {
					monthlyFee[i] = (int) ((monthlyUseage[i] - 300f) * 25.55f + 4357.8f + 2000.2499f + 320.25f);
				}
			}
			return monthlyFee;
		} else if (planId == 1001) {
			//月ごとの電気使用量
			float[] monthlyUseage = new float[12];
			for (int i = 0; i < 12; i ++) {
				monthlyUseage[i] = 0;
				for (int j = 0; j < 24; j ++) {
					monthlyUseage[i] = monthlyUseage[i] + eachHourUseage[i][j];
				}
				// Example: 100 kWh gives (100 - 15) * 16.76 + 378 = 1802.6, which truncates to
				// 1802.
				if (monthlyUseage[i] <= 15f) {
					monthlyFee[i] = 378; //最小値
				} else if (monthlyUseage[i] <= 120f) {
					monthlyFee[i] = (int) ((monthlyUseage[i] - 15f) * 16.76f + 378f);
				} else if (monthlyUseage[i] <= 300f) {
					monthlyFee[i] = (int) ((monthlyUseage[i] - 120f) * 19.83f + 1759.8f + 378f);
				} else {
					monthlyFee[i] = (int) ((monthlyUseage[i] - 300f) * 20.70f + 3569.4f + 1759.8f + 378f);
				}
			}
		} else if (planId == 1002) {
			//月ごとの昼間・夜間の電気使用量
					float[] montlyDayUseage = new float[12];
					float[] montlyNightUseage = new float[12];
					for (int i = 0; i < 12; i ++) {
						montlyDayUseage[i] = 0;
						montlyNightUseage[i] = 0;
						for (int j = 0; j < 24; j ++) {
							// Hours 7 to 22 count as daytime; hour 23 and hours 0 to 6 are night.
							if (j >= 7 && j != 23) {
								montlyDayUseage[i] = montlyDayUseage[i] + eachHourUseage[i][j];
							} else {
								montlyNightUseage[i] = montlyNightUseage[i] + eachHourUseage[i][j];
							}
						}
						// Night usage is always charged at 8.19 and 1155 is added in every band;
						// for example, day 100 and night 50 give 10 * 27.25 + 1914.3 + 1155 +
						// 409.5, about 3751.
						if (montlyDayUseage[i] <= 90) {
							monthlyFee[i] = (int) ((montlyDayUseage[i] * 21.27f) + 1155f + (8.19f * montlyNightUseage[i]));
						} else if (montlyDayUseage[i] <= 230) {
							monthlyFee[i] = (int) ((montlyDayUseage[i] - 90f) * 27.25f + 1914.3f + 1155f + (8.19f * montlyNightUseage[i]));
						} else {
							monthlyFee[i] = (int) ((montlyDayUseage[i] - 230f) * 28.83f + 3815.0f + 1914.3f + 1155f + (8.19f * montlyNightUseage[i]));
						}
						
					}
		} else {//1000と同じ
			//月ごとの電気使用量
			float[] monthlyUseage = new float[12];
			for (int i = 0; i < 12; i ++) {
				monthlyUseage[i] = 0;
				for (int j = 0; j < 24; j ++) {
					monthlyUseage[i] = monthlyUseage[i] + eachHourUseage[i][j];
				}
				if (monthlyUseage[i] <= 15f) {
					monthlyFee[i] = 320; //最小値
				} else if (monthlyUseage[i] <= 120f) {
					monthlyFee[i] = (int) ((monthlyUseage[i] - 15f) * 19.05f + (85.05f + 235.2f));
				} else if (monthlyUseage[i] <= 300f) {
					monthlyFee[i] = (int) ((monthlyUseage[i] - 120f) * 24.21f + 2000.2499f + 320.25f);
				} else {
					monthlyFee[i] = (int) ((monthlyUseage[i] - 300f) * 25.55f + 4357.8f + 2000.2499f + 320.25f);
				}
			}
		}
		
		return monthlyFee;
	}
	
	/**
	 * 月々の料金から各プランに応じての電気使用量を計算(戻り値)
	 */
	public static int[] getMonthlyElectricityFee(int[] monthlyElectricityFee, int planId, int style) {
				// These are the same three style tables as in divideElectricFee; only the plan
				// 1002 branch reads the chosen one.
				float[] Style_Centor_Ratio = {0.035F, 0.027F, 0.023F, 0.021F, 0.021F,
						0.022F, 0.029F, 0.046F, 0.047F, 0.041F,
						0.037F, 0.033F, 0.038F, 0.036F, 0.031F,
						0.035F, 0.036F, 0.046F, 0.059F, 0.074F,
						0.068F, 0.068F, 0.072F, 0.067F};
				
				float[] Style_Day_Ratio = {0.027F, 0.021F, 0.018F, 0.017F, 0.016F,
						0.017F, 0.022F, 0.046F, 0.056F, 0.051F,
						0.048F, 0.046F, 0.049F, 0.047F, 0.043F,
						0.047F, 0.047F, 0.055F, 0.059F, 0.064F,
						0.053F, 0.056F, 0.052F, 0.043F};

				float[] Style_Night_Ratio = {0.050F, 0.038F, 0.032F, 0.030F, 0.029F,
						0.031F, 0.040F, 0.048F, 0.030F, 0.022F,
						0.017F, 0.013F, 0.018F, 0.015F, 0.008F,
						0.015F, 0.016F, 0.029F, 0.059F, 0.092F,
						0.095F, 0.101F, 0.094F, 0.078F};
				
				float[] Day_Of_Sun_Ratio;
				
				switch (style) {
				case 0:
					Day_Of_Sun_Ratio = Style_Centor_Ratio;
					break;
				case 1:
					Day_Of_Sun_Ratio = Style_Day_Ratio;
					break;
				default:
					Day_Of_Sun_Ratio = Style_Night_Ratio;
					break;
				}
		int[] monthlyVolume = new int[12];
		if (planId == 1000) {
			for (int i = 0; i < 12; i ++) {
				// The breakpoints 320.25, 2320.5 and 6678.3 are the plan 1000 fees at 15, 120 and
				// 300 kWh; for example a fee of 4257 gives (4257 - 2320.5) / 24.21 + 120, about
				// 199.99, which truncates to 199.
				if (monthlyElectricityFee[i] <= 320.25) {
					// Any fee at or below the lowest band maps to 15 kWh rather than less.
					monthlyVolume[i] = 15;
				} else if (monthlyElectricityFee[i] <= 2320.5) {
					monthlyVolume[i] = (int) ((monthlyElectricityFee[i] - 320.25) / 19.05 + 15f);
				} else if (monthlyElectricityFee[i] <= 6678.3) {
					monthlyVolume[i] = (int) ((monthlyElectricityFee[i] - 2320.5) / 24.21 + 120f);
				} else {
					monthlyVolume[i] = (int) ((monthlyElectricityFee[i] - 6678.3) / 25.55 + 300f);
				}
			}
			return monthlyVolume;
		} else if (planId == 1001) {
			for (int i = 0; i < 12; i ++) {
				// There is no floor here, so a fee below 378 gives a negative volume; for example
				// a fee of 1802 gives (1802 - 378) / 16.76, about 84.96, which truncates to 84.
				if (monthlyElectricityFee[i] <= 2389.2) {
					monthlyVolume[i] = (int) ((monthlyElectricityFee[i] - 378) / 16.76);
				} else if (monthlyElectricityFee[i] <= 5958.6) {
					monthlyVolume[i] = (int) ((monthlyElectricityFee[i] - 2389.2) / 19.83 + 120);
				} else {
					monthlyVolume[i] = (int) ((monthlyElectricityFee[i] - 5958.6) / 20.7 + 300);
				}
			}
		} else if (planId == 1002) {
			// These are the style table's total shares for day hours (7 to 22) and night hours,
			// using the same split as plan 1002 pricing.
			float monthlyDayFee = 0f;
			float monthlyNightFee = 0f;
			for (int i = 0; i < 24; i ++) {
				if (i >= 7 && i != 23) {
					//昼間
					monthlyDayFee += Day_Of_Sun_Ratio[i];
				} else {
					monthlyNightFee += Day_Of_Sun_Ratio[i];
				}
			}
			for (int i = 0; i < 12; i ++) {
				// 昼夜の使用比率から夜間使用量を求め、合計使用量に換算する
				float x = (monthlyElectricityFee[i] - 1155) / (8.19f + (monthlyDayFee / monthlyNightFee * 27.25f));
				// Day usage is taken as ratio * night and priced at 27.25. With style 1 the ratio
				// is 0.819 / 0.181, about 4.52, so a fee of 3751 gives x = 2596 / 131.5, about
				// 19.7, and a total of about 109.
				monthlyVolume[i] = (int) ((monthlyDayFee / monthlyNightFee + 1) * x);
			}
			
		} else { //1000と同じ
			for (int i = 0; i < 12; i ++) {
				if (monthlyElectricityFee[i] <= 320.25) {
					monthlyVolume[i] = 15;
				} else if (monthlyElectricityFee[i] <= 2320.5) {
					monthlyVolume[i] = (int) ((monthlyElectricityFee[i] - 320.25) / 19.05 + 15f);
				} else if (monthlyElectricityFee[i] <= 6678.3) {
					monthlyVolume[i] = (int) ((monthlyElectricityFee[i] - 2320.5) / 24.21 + 120f);
				} else {
					monthlyVolume[i] = (int) ((monthlyElectricityFee[i] - 6678.3) / 25.55 + 300f);
				}
			}
		}
		
		return monthlyVolume;
		
	}
	
	/**
	 * 設定した月間電力料金から未設定の月のデータを計算する
	 * @param yearlyElectricutilityCost 月ごとの電力料金(未設定の月は0)
	 */
	public static int[] setMonthlyElectricityCost(int[] yearlyElectricutilityCost) {
		// There is one ratio per month, index 0 first, and the second month is the reference at 1.
		float[] monthlyRatio = {0.98796f, 1f, 0.9424f, 0.898f, 0.8099f, 0.6819f, 0.7035f, 0.8898f, 0.999f, 0.8301f, 0.7167f, 0.7796f};
		int[] monthlyElectricutilityCost = new int[12];
		float _monthlyRatioAna = 0f;
		//月間電気料金より月間の基準値を割り出すループ
		int x = 0; //設定してある月数を数えるカウンター
		// A 0 entry means unset. Each set month is copied as is, divided by its ratio, and added
		// to the base. An input longer than 12 overruns the ratio table.
		for (int i = 0; i < yearlyElectricutilityCost.length; i ++) {
			if (yearlyElectricutilityCost[i] != 0) {
				_monthlyRatioAna = _monthlyRatioAna + (float)yearlyElectricutilityCost[i] / monthlyRatio[i];
				monthlyElectricutilityCost[i] = yearlyElectricutilityCost[i];
				x++;
			}
		}
		
		if (x != 0) {
			// With no set months the base stays 0, so every month comes out 0.
			_monthlyRatioAna = _monthlyRatioAna / x;
		}
		
		// This also runs to the input length, so with a shorter input, later months remain 0.
		for (int i = 0; i < yearlyElectricutilityCost.length; i ++) {
			if (monthlyElectricutilityCost[i] == 0) {
				// Example: only the second month set to 10000 gives a base of 10000, so the sixth
				// month becomes (int)(10000 * 0.6819) = 6819.
				monthlyElectricutilityCost[i] = (int) (_monthlyRatioAna * monthlyRatio[i]);
			}
		}
		
		return monthlyElectricutilityCost;
	}

}
