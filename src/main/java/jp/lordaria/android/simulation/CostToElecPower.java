/*
 * Converts twelve monthly electricity fees in yen into estimated monthly use in kWh by inverting a
 * fee formula chosen by the previous company id, the previous plan id and lifeStyleId. The one
 * static method selects a single if/else branch from the (company, plan) pair. That branch then
 * runs a 12-step loop that maps each fee to kWh using a threshold, an offset and one or more
 * per-kWh divisors, and truncates the result with an int cast. Some branches use a different
 * divisor for indices 6 to 8, or weight two rates by the per-month counts in holidayHours and
 * normalHours. Nothing is kept between calls, and each call builds a fresh 12-entry result array.
 */
package jp.lordaria.android.simulation;

import android.util.Log;

/**
 * 金額を受け取り　電気使用量に変換
 *
 */
public class CostToElecPower {

	/**
	 * 月毎の電気料から月間電気使用量[kwh]を取得
	 * **/
	public static int[] getMonthlyElectricityFee(int[] monthlyYenWithHoure,int beforeElecCompanyId, int beforeElecPlanId,int lifeStyleId) {
		//料金データベースのセットの電気料金を時間帯別に設定

        //１月
        float [] elePrice_winterMbit_0={0.035F,0.027F,0.023F,0.021F,0.021F,0.022F,0.029F,0.046F,0.047F,0.041F,0.037F,0.033F,
        0.038F,0.036F,0.031F,0.035F,0.036F,0.046F,0.059F,0.074F,0.068F,0.068F,0.072F,0.067F};

        //５月
        float [] elePrice_mayMbit_0={0.027F,0.021F,0.018F,0.017F,0.016F,0.017F,0.022F,0.046F,0.056F,0.051F,0.048F,0.046F,
        0.049F,0.047F,0.043F,0.047F,0.047F,0.055F,0.059F,0.064F,0.053F,0.056F,0.052F,0.043F};

        //８月
        float [] elePrice_summerMbit_0={0.05F,0.038F,0.032F,0.03F,0.029F,0.031F,0.04F,0.048F,0.03F,0.022F,0.017F,0.013F,
        0.018F,0.015F,0.008F,0.015F,0.016F,0.029F,0.059F,0.092F,0.095F,0.101F,0.094F,0.078F};

        // The hourly price table is picked from lifeStyleId before any fee is converted. It starts
        // null, but the switch below assigns it in every case, including default, so it is never
        // null after the switch.
        float [] elePrice=null;

		// lifeStyleId 0 selects the 24-entry table under the January heading, 1 selects the May
		// table and 2 the August table. Every other value, negative ones included, falls back to
		// the May table. The lifestyle branches further down use the same 0 / 1 / other split,
		// where any id other than 0 or 1 takes the last branch.
		switch(lifeStyleId)
		{
			case 0:
				elePrice=elePrice_winterMbit_0;
				break;
			case 1:
				elePrice=elePrice_mayMbit_0;
				break;
			case 2:
				elePrice=elePrice_summerMbit_0;
				break;
			default:
				// The default case is the last label in the switch, so its missing break has
				// nothing to fall through into.
				elePrice=elePrice_mayMbit_0;

		}


		// The result always has 12 entries, whatever the input length. The input must hold at
		// least 12 fees, or the loops throw ArrayIndexOutOfBoundsException; a null input throws
		// NullPointerException on the first read, and entries past index 11 are ignored. Every
		// branch assigns each of the 12 slots exactly once.
		int [] retData=new int[12];

		// Three-tier inverse for company 5 plan 0. At or below 320.25 yen the result is fixed at
		// 15. Above that, each tier subtracts the fee at its lower edge, divides by that tier's
		// slope and adds the kWh reached at that edge. The tiers meet: 2320.5 yen maps to 120 and
		// 6678.3 yen to 300. Example: 3000 yen gives (3000-2320.5)/24.21+120 = 148.07, cast to
		// 148.
		if(beforeElecCompanyId==5&&beforeElecPlanId==0)
		{

			// The fees are int, so each comparison and subtraction against a double constant is
			// done in double. The (int) cast then truncates toward zero, which rounds every
			// positive result down.
			for(int i=0;i<12;i++)
			{
				//基本料金+線
				if(monthlyYenWithHoure[i]<=320.25)
					retData[i]=15;
				else if(monthlyYenWithHoure[i]<=2320.5)			//平均宅より多い料金の時
					retData[i]=(int) ((monthlyYenWithHoure[i]-320.25)/19.05+15.0);
				else if(monthlyYenWithHoure[i]<=6678.3)			//平均宅より多い料金の時
					retData[i]=(int) ((monthlyYenWithHoure[i]-2320.5)/24.21+120.0);
				else
					retData[i]=(int) ((monthlyYenWithHoure[i]-6678.3)/25.55+300.0);
			}
		}
		else if(beforeElecCompanyId==5&&beforeElecPlanId==1)
		{

			// This plan has no fixed floor. The first tier starts from 378 yen and reaches 120 kWh
			// at 2389.2 yen, since (2389.2-378)/16.76 = 120. The next edge, 5958.6 yen, maps to
			// 300. Example: 4000 yen gives (4000-2389.2)/19.83+120 = 201.2, so 201.
			for(int i=0;i<12;i++)
			{
				// The edges are tested from lowest to highest, so each fee takes the formula of
				// the first edge it does not exceed. Reordering the tests would send low fees into
				// a higher tier's formula.
				if(monthlyYenWithHoure[i]<=2389.2)
					retData[i]=(int) ((monthlyYenWithHoure[i]-378)/16.76);
				else if(monthlyYenWithHoure[i]<=5958.6)			//平均宅より多い料金の時
					retData[i]=(int) ((monthlyYenWithHoure[i]-2389.2)/19.83+120.0);
				else
					retData[i]=(int) ((monthlyYenWithHoure[i]-5958.6)/20.70+300.0);
			}
		}

		else if(beforeElecCompanyId==5&&beforeElecPlanId==2)
		{
			// Only logs which (company, plan) branch runs. The message goes to logcat and has no
			// effect on the result.
			Log.d("CostToElecPower", "前の電気プラン：関西電力、はぴeタイム");
			//時間帯共通

			//月ごとの休日数
			int[] holidayHours={12,8,10,10,12,9,10,8,11,9,9,12};

			//月ごとの平日数
			int[] normalHours={19,21,21,20,19,21,21,23,19,22,21,19};


			// holidayHours and normalHours hold per-month counts whose pairs add up to 31, 29, 31,
			// 30, 31, 30, 31, 31, 30, 31, 30, 31, so the weighting denominator below is never
			// zero. In this plan both counts multiply the same rate, so the weighted average
			// reduces to that rate. For January: (20.06218*19+20.06218*12)/31 = 20.06218.
			if(lifeStyleId==0)
			{
				// Fees at or below 2100 yen map to 0. Above that, the excess over 2100 is divided
				// by the averaged rate. Example: January at 3100 yen gives 1000/20.06218 = 49.8,
				// so 49.
				for(int i=0;i<12;i++)
				{
					// Indices 6, 7 and 8 (logged as months 7 to 9) use the second, larger rate.
					// Every other index uses the first rate.
					if(i!=6&&i!=7&&i!=8){
						if(monthlyYenWithHoure[i]<=2100)			//平均宅より多い料金の時
							retData[i]=0;
						else
						retData[i]=(int)((monthlyYenWithHoure[i]-2100)/((20.06218*normalHours[i]+20.06218*holidayHours[i])/(holidayHours[i]+normalHours[i])));
					}
					else
					{
						// Example: index 7 at 3100 yen gives 1000/20.72638 = 48.2, so 48, one less
						// than the same fee gives at index 0.
						if(monthlyYenWithHoure[i]<=2100)			//平均宅より多い料金の時
							retData[i]=0;
						else
						retData[i]=(int)((monthlyYenWithHoure[i]-2100)/((20.726380000000002*normalHours[i]+20.726380000000002*holidayHours[i])/(normalHours[i]+holidayHours[i])));
					}
					// In this plan, only the lifeStyleId 0 loop logs each month's converted kWh.
					// The other two lifestyle loops write no log.
					Log.d("CostToElecPower", "関電、はぴeタイム、"+(i+1)+"月の電気料:" +retData[i]+"kWh");
				}
			}
			else if(lifeStyleId==1)
			{
				// lifeStyleId 1 keeps the 2100-yen threshold and the same month split but uses its
				// own pair of rates: 21.29181 outside indices 6 to 8 and 22.17471 inside them.
				for(int i=0;i<12;i++)
				{
					if(i!=6&&i!=7&&i!=8){
						if(monthlyYenWithHoure[i]<=2100)			//平均宅より多い料金の時
							retData[i]=0;
						else
							retData[i]=(int)((monthlyYenWithHoure[i]-2100)/((21.291810*normalHours[i]+21.291810*holidayHours[i])/(holidayHours[i]+normalHours[i])));
					}
					else
					{
						if(monthlyYenWithHoure[i]<=2100)			//平均宅より多い料金の時
							retData[i]=0;
						else
							retData[i]=(int)((monthlyYenWithHoure[i]-2100)/((22.174710*normalHours[i]+22.174710*holidayHours[i])/(holidayHours[i]+normalHours[i])));
					}
				}
			}
			else
			{
				// Any lifeStyleId other than 0 or 1 lands here. These rates are the lowest of the
				// three lifestyles, so the same fee gives the most kWh: 3100 yen at index 0 gives
				// 1000/17.87916 = 55.9, so 55.
				for(int i=0;i<12;i++)
				{
					if(i!=6&&i!=7&&i!=8){
						if(monthlyYenWithHoure[i]<=2100)			//平均宅より多い料金の時
							retData[i]=0;
						else
							retData[i]=(int)((monthlyYenWithHoure[i]-2100)/((17.879160*normalHours[i]+17.879160*holidayHours[i])/(holidayHours[i]+normalHours[i])));
					}
					else
					{
						if(monthlyYenWithHoure[i]<=2100)			//平均宅より多い料金の時
							retData[i]=0;
						else
							retData[i]=(int)((monthlyYenWithHoure[i]-2100)/((18.154560*normalHours[i]+18.154560*holidayHours[i])/(holidayHours[i]+normalHours[i])));
					}
				}
			}

		}
		else if(beforeElecCompanyId==5&&beforeElecPlanId==3)
		{
			// This plan reuses plan 2's six rates and month split unchanged. Only the zero
			// threshold moves, from 2100 down to 1890 yen.
			Log.d("CostToElecPower", "前の電気プラン：関西電力、はぴeプラン");
			//月ごとの休日数
			int[] holidayHours={12,8,10,10,12,9,10,8,11,9,9,12};

			//月ごとの平日数
			int[] normalHours={19,21,21,20,19,21,21,23,19,22,21,19};


			// Example: index 0 at 3100 yen gives (3100-1890)/20.06218 = 60.3, so 60. That is
			// eleven more than plan 2 gives for the same fee, because of the lower threshold.
			if(lifeStyleId==0)
			{
				for(int i=0;i<12;i++)
				{
					if(i!=6&&i!=7&&i!=8){
					if(monthlyYenWithHoure[i]<=1890)			//平均宅より多い料金の時
						retData[i]=0;
					else
						retData[i]=(int)((monthlyYenWithHoure[i]-1890.0)/((20.06218*normalHours[i]+20.06218*holidayHours[i])/(normalHours[i]+holidayHours[i])));
					}
					else
					{
					if(monthlyYenWithHoure[i]<=1890)			//平均宅より多い料金の時
						retData[i]=0;
					else
						retData[i]=(int)((monthlyYenWithHoure[i]-1890.0)/((20.726380000000002*normalHours[i]+20.726380000000002*holidayHours[i])/(normalHours[i]+holidayHours[i])));
					}
				}
			}
			else if(lifeStyleId==1)
			{
				for(int i=0;i<12;i++)
				{
					if(i!=6&&i!=7&&i!=8){
					if(monthlyYenWithHoure[i]<=1890)			//平均宅より多い料金の時
						retData[i]=0;
					else
						retData[i]=(int)((monthlyYenWithHoure[i]-1890.0)/((21.291810*normalHours[i]+21.291810*holidayHours[i])/(normalHours[i]+holidayHours[i])));
					}
					else
					{
					if(monthlyYenWithHoure[i]<=1890)			//平均宅より多い料金の時
						retData[i]=0;
					else
						retData[i]=(int)((monthlyYenWithHoure[i]-1890.0)/((22.174710*normalHours[i]+22.174710*holidayHours[i])/(normalHours[i]+holidayHours[i])));
					}
				}
			}
			else
			{
				for(int i=0;i<12;i++)
				{
				// This loop also logs every raw input fee before the threshold test, so the log
				// shows the yen amount even for months that end up as 0.
				Log.d("CostToElecPower", i+1+"月の電気料金"+monthlyYenWithHoure[i]+"円");
					if(i!=6&&i!=7&&i!=8){
					if(monthlyYenWithHoure[i]<=1890)			//平均宅より多い料金の時
						retData[i]=0;
					else
						retData[i]=(int)((monthlyYenWithHoure[i]-1890.0)/((17.879160*normalHours[i]+17.879160*holidayHours[i])/(normalHours[i]+holidayHours[i])));
					}
					else
					{
					if(monthlyYenWithHoure[i]<=1890)			//平均宅より多い料金の時
						retData[i]=0;
					else
					{
						// The kWh log below sits inside this else block. It therefore fires only
						// for indices 6 to 8 with a fee above 1890 yen.
						retData[i]=(int)((monthlyYenWithHoure[i]-1890.0)/((18.154560*normalHours[i]+18.154560*holidayHours[i])/(holidayHours[i]+normalHours[i])));
						Log.d("CostToElecPower", i+1+"月の使用電気量"+retData[i]+"kW");
					}
					}
				}
			}		}
		else if(beforeElecCompanyId==5&&beforeElecPlanId==4)
		{
			// Each lifestyle has three tiers: 0 at or below 1155 yen, then edges where the result
			// reaches 90 and 230 kWh, each tier with its own slope.
			Log.d("CostToElecPower", "前の電気プラン：関西電力、時間帯別電灯");
			// Each test uses a rounded edge (such as 2793.8), while the tier formula subtracts a
			// more precise one (2793.83520). No whole-yen fee lies between the two, so each int
			// fee gets one consistent tier.
			if(lifeStyleId==0)
			{
				for(int i=0;i<12;i++)
				{
					// Example for lifeStyleId 0: 4000 yen is above 2793.8, so the result is
					// 90+(4000-2793.8352)/22.78996 = 90+52.9 = 142.9, cast to 142. At the first
					// edge the tiers meet, since (2793.8-1155)/18.20928 comes to 90.0.
					if(monthlyYenWithHoure[i]<=1155)
						retData[i]=0;
					else if(monthlyYenWithHoure[i]<=2793.8)			//平均宅より多い料金の時
						retData[i]=(int) ((monthlyYenWithHoure[i]-1155)/18.20928);
					else if(monthlyYenWithHoure[i]<=5984.4)
						retData[i]=(int) (90+(monthlyYenWithHoure[i]-2793.83520)/22.789959999999997);
					else
						retData[i]=(int) (230+(monthlyYenWithHoure[i]-5984.4296)/24.000239999999998);
				}
			}
			else if(lifeStyleId==1)
			{
				// lifeStyleId 1 uses higher slopes, so the same fee gives fewer kWh. 4000 yen
				// gives 90+(4000-2856.2268)/23.80014 = 138.06, so 138.
				for(int i=0;i<12;i++)
				{
					if(monthlyYenWithHoure[i]<=1155)
						retData[i]=0;
					else if(monthlyYenWithHoure[i]<=2856.2)			//平均宅より多い料金の時
						retData[i]=(int) ((monthlyYenWithHoure[i]-1155)/18.90252);
					else if(monthlyYenWithHoure[i]<=6188.2)
						retData[i]=(int) (90+(monthlyYenWithHoure[i]-2856.22680)/23.80014);
					else
						retData[i]=(int) (230+(monthlyYenWithHoure[i]-6188.2464)/25.09416);
				}

			}
			else
			{
				// Other lifestyle ids use the lowest slopes of the three. 4000 yen gives
				// 90+(4000-2683.1784)/20.99832 = 152.7, so 152.
				for(int i=0;i<12;i++)
				{
					if(monthlyYenWithHoure[i]<=1155)
						retData[i]=0;
					else if(monthlyYenWithHoure[i]<=2683.2)			//平均宅より多い料金の時
						retData[i]=(int) ((monthlyYenWithHoure[i]-1155)/16.97976);
					else if(monthlyYenWithHoure[i]<=5622.9)
						retData[i]=(int) (90+(monthlyYenWithHoure[i]-2683.17840)/20.99832);
					else
						retData[i]=(int) (230+(monthlyYenWithHoure[i]-5622.9432)/22.06008);
				}
			}
		}

		else if(beforeElecCompanyId==0&&beforeElecPlanId==0)
		{

			// A single slope. At or below 229.95 yen the result is fixed at 9; above it, the
			// excess is divided by 18.27. Example: 2000 yen gives 1770.05/18.27 = 96.9, so 96.
			for(int i=0;i<12;i++)
			{
				//基本料金+線
				if(monthlyYenWithHoure[i]<=229.95)			//平均宅より多い料金の時
					retData[i]=9;
				else
					retData[i]=(int) ((monthlyYenWithHoure[i]-229.95)/18.27);
			}
		}
		else if(beforeElecCompanyId==0&&beforeElecPlanId==1)
		{

			// At or below 315 yen the result is 0. The tiers meet at 120 and 300 kWh:
			// (2332.2-315)/16.81 = 120, and (6393-2332.2)/22.56+120 = 300.
			for(int i=0;i<12;i++)
			{
				if(monthlyYenWithHoure[i]<=315)			//平均宅より多い料金の時
					retData[i]=0;
				else if(monthlyYenWithHoure[i]<=2332.2)
					retData[i]=(int) ((monthlyYenWithHoure[i]-315)/16.81);
				else if(monthlyYenWithHoure[i]<=6393.0)			//平均宅より多い料金の時
					retData[i]=(int) ((monthlyYenWithHoure[i]-2332.2)/22.56+120.0);
				else
					retData[i]=(int) ((monthlyYenWithHoure[i]-6393)/24.17+300.0);
			}

		}
		else if(beforeElecCompanyId==0&&beforeElecPlanId==2)
		{

			// Same three slopes as the plan above, with every edge raised by 1575 yen (315 to
			// 1890, 2332.2 to 3907.2, 6393 to 7968). Example: 5000 yen gives
			// (5000-3907.2)/22.56+120 = 168.4, so 168.
			for(int i=0;i<12;i++)
			{
				if(monthlyYenWithHoure[i]<=1890.0)			//平均宅より多い料金の時
					retData[i]=0;
				else if(monthlyYenWithHoure[i]<=3907.2)
					retData[i]=(int) ((monthlyYenWithHoure[i]-1890)/16.81);
				else if(monthlyYenWithHoure[i]<=7968.0)			//平均宅より多い料金の時
					retData[i]=(int) ((monthlyYenWithHoure[i]-3907.2)/22.56+120.0);
				else
					retData[i]=(int) ((monthlyYenWithHoure[i]-7968)/24.17+300.0);

			}
		}
		else if(beforeElecCompanyId==0&&beforeElecPlanId==3)
		{
			// All three lifestyle variants of this plan share the 1365-yen zero threshold and the
			// edges where the result reaches 90 and 210 kWh. Only the edge fees and slopes differ.
			Log.d("CostToElecPower", "前の電気プラン：北海道電力、ドリーム8-A");
			if(lifeStyleId==0)
			{
				for(int i=0;i<12;i++)
				{
					// Example for lifeStyleId 0: 6000 yen is above 5753.3, so the result is
					// 210+(6000-5753.328)/24.4224 = 210+10.1, cast to 220.
					if(monthlyYenWithHoure[i]<=1365)
						retData[i]=0;
					else if(monthlyYenWithHoure[i]<=3000.9)			//平均宅より多い料金の時
						retData[i]=(int) ((monthlyYenWithHoure[i]-1365)/18.17616);
					else if(monthlyYenWithHoure[i]<=5753.3)
						retData[i]=(int) (90+(monthlyYenWithHoure[i]-3000.85440)/22.937279999999998);
					else
						retData[i]=(int) (210+(monthlyYenWithHoure[i]-5753.3280)/24.42240);
				}
			}
			else if(lifeStyleId==1)
			{
				for(int i=0;i<12;i++)
				{
					if(monthlyYenWithHoure[i]<=1365)
						retData[i]=0;
					else if(monthlyYenWithHoure[i]<=3074.8)			//平均宅より多い料金の時
						retData[i]=(int) ((monthlyYenWithHoure[i]-1365)/18.99783);
					else if(monthlyYenWithHoure[i]<=5973.8)
						retData[i]=(int) (90+(monthlyYenWithHoure[i]-3074.80470)/24.15789);
					else
						retData[i]=(int) (210+(monthlyYenWithHoure[i]-5973.7515)/25.76745);
				}

			}
			else
			{
				for(int i=0;i<12;i++)
				{
					if(monthlyYenWithHoure[i]<=1365)
						retData[i]=0;
					else if(monthlyYenWithHoure[i]<=2867.5)			//平均宅より多い料金の時
						retData[i]=(int) ((monthlyYenWithHoure[i]-1365)/16.69446);
					else if(monthlyYenWithHoure[i]<=5355.8)
						retData[i]=(int) (90+(monthlyYenWithHoure[i]-2867.50140)/20.73618);
					else
						retData[i]=(int) (210+(monthlyYenWithHoure[i]-5355.8430)/21.99690);
				}
			}
		}

		else if(beforeElecCompanyId==0&&beforeElecPlanId==4)
		{
			// Same 1365-yen threshold and 90 / 210 kWh edges as the previous plan. Every tier
			// slope in every lifestyle is a little higher, so each fee maps to slightly fewer kWh.
			Log.d("CostToElecPower", "前の電気プラン：北海道電力、ドリーム8-B");

			if(lifeStyleId==0)
			{
				for(int i=0;i<12;i++)
				{
					// Example for lifeStyleId 0: 2500 yen stays in the first tier, giving
					// (2500-1365)/18.68802 = 60.7, so 60.
					if(monthlyYenWithHoure[i]<=1365)
						retData[i]=0;
					else if(monthlyYenWithHoure[i]<=3046.9)			//平均宅より多い料金の時
						retData[i]=(int) ((monthlyYenWithHoure[i]-1365)/18.688019999999998);
					else if(monthlyYenWithHoure[i]<=5890.6)
						retData[i]=(int) (90+(monthlyYenWithHoure[i]-3046.92180)/23.69766);
					else
						retData[i]=(int) (210+(monthlyYenWithHoure[i]-5890.6410)/25.26030);
				}
			}
			else if(lifeStyleId==1)
			{
				for(int i=0;i<12;i++)
				{
					if(monthlyYenWithHoure[i]<=1365)
						retData[i]=0;
					else if(monthlyYenWithHoure[i]<=3111.2)			//平均宅より多い料金の時
						retData[i]=(int) ((monthlyYenWithHoure[i]-1365)/19.401930000000004);
					else if(monthlyYenWithHoure[i]<=6082.16)
						retData[i]=(int) (90+(monthlyYenWithHoure[i]-3111.17370)/24.758190000000003);
					else
						retData[i]=(int) (210+(monthlyYenWithHoure[i]-6082.15650)/26.428950000000004);
				}

			}
			else
			{
				for(int i=0;i<12;i++)
				{
					// The test uses 2933 while the next tier subtracts 2932.9656. A fee of exactly
					// 2933 therefore stays in the first tier and gives (2933-1365)/17.42184 =
					// 90.0, the value the second tier starts from.
					if(monthlyYenWithHoure[i]<=1365)
						retData[i]=0;
					else if(monthlyYenWithHoure[i]<=2933)			//平均宅より多い料金の時
						retData[i]=(int) ((monthlyYenWithHoure[i]-1365)/17.42184);
					else if(monthlyYenWithHoure[i]<=5551)
						retData[i]=(int) (90+(monthlyYenWithHoure[i]-2932.96560)/21.81672);
					else
						retData[i]=(int) (210+(monthlyYenWithHoure[i]-5550.9720)/23.18760);
				}
			}
		}

		else if(beforeElecCompanyId==0&&beforeElecPlanId==5)
		{
			// Another plan with the 1365-yen threshold and the 90 / 210 kWh edges, each lifestyle
			// with its own edge fees and slopes.
			Log.d("CostToElecPower", "前の電気プラン：北海道電力、ドリーム8-C");

			if(lifeStyleId==0)
			{
				for(int i=0;i<12;i++)
				{
					if(monthlyYenWithHoure[i]<=1365)
						retData[i]=0;
					else if(monthlyYenWithHoure[i]<=3059)			//平均宅より多い料金の時
						retData[i]=(int) ((monthlyYenWithHoure[i]-1365)/18.82272);
					else if(monthlyYenWithHoure[i]<=5926.8)
						retData[i]=(int) (90+(monthlyYenWithHoure[i]-3059.04480)/23.897759999999998);
					else
						retData[i]=(int) (210+(monthlyYenWithHoure[i]-5926.7760)/25.48080);
				}
			}
			else if(lifeStyleId==1)
			{
				// Example for lifeStyleId 1: 4000 yen gives 90+(4000-3107.5368)/24.69816 = 126.1,
				// so 126.
				for(int i=0;i<12;i++)
				{
					if(monthlyYenWithHoure[i]<=1365)
						retData[i]=0;
					else if(monthlyYenWithHoure[i]<=3107.5)			//平均宅より多い料金の時
						retData[i]=(int) ((monthlyYenWithHoure[i]-1365)/19.36152);
					else if(monthlyYenWithHoure[i]<=6071.3)
						retData[i]=(int) (90+(monthlyYenWithHoure[i]-3107.53680)/24.698159999999998);
					else
						retData[i]=(int) (210+(monthlyYenWithHoure[i]-6071.3160)/26.36280);
				}

			}
			else
			{
				for(int i=0;i<12;i++)
				{
					// Example for other lifestyle ids: 2000 yen stays in the first tier, giving
					// (2000-1365)/17.82594 = 35.6, so 35.
					if(monthlyYenWithHoure[i]<=1365)
						retData[i]=0;
					else if(monthlyYenWithHoure[i]<=2969.3)			//平均宅より多い料金の時
						retData[i]=(int) ((monthlyYenWithHoure[i]-1365)/17.825940000000003);
					else if(monthlyYenWithHoure[i]<=5659.4)
						retData[i]=(int) (90+(monthlyYenWithHoure[i]-2969.33460)/22.41702);
					else
						retData[i]=(int) (210+(monthlyYenWithHoure[i]-5659.3770)/23.849100000000004);
				}
			}
		}

		else if(beforeElecCompanyId==1&&beforeElecPlanId==0)
		{

			// Fixed at 7 at or below 243.6 yen, then a single slope of 16.81. Example: 1000 yen
			// gives 756.4/16.81 = 44.997, which truncates to 44, dropping almost a whole kWh.
			for(int i=0;i<12;i++)
			{
				//基本料金+線
				if(monthlyYenWithHoure[i]<=243.6)			//平均宅より多い料金の時
					retData[i]=7;
				else
					retData[i]=(int) ((monthlyYenWithHoure[i]-243.6)/16.81);
			}
		}
		else if(beforeElecCompanyId==1&&beforeElecPlanId==1)
		{

			// Thresholds and slopes here match the company 0 plan 1 branch exactly, so both pairs
			// return the same array for the same fees.
			for(int i=0;i<12;i++)
			{
				if(monthlyYenWithHoure[i]<=315)			//平均宅より多い料金の時
					retData[i]=0;
				else if(monthlyYenWithHoure[i]<=2332.2)
					retData[i]=(int) ((monthlyYenWithHoure[i]-315)/16.81);
				else if(monthlyYenWithHoure[i]<=6393.0)			//平均宅より多い料金の時
					retData[i]=(int) ((monthlyYenWithHoure[i]-2332.2)/22.56+120.0);
				else
					retData[i]=(int) ((monthlyYenWithHoure[i]-6393)/24.17+300.0);

			}
		}
		else if(beforeElecCompanyId==1&&beforeElecPlanId==2)
		{

			// Thresholds and slopes here match the company 0 plan 2 branch exactly.
			for(int i=0;i<12;i++)
			{
				if(monthlyYenWithHoure[i]<=1890)			//平均宅より多い料金の時
					retData[i]=0;
				else if(monthlyYenWithHoure[i]<=3907.2)
					retData[i]=(int) ((monthlyYenWithHoure[i]-1890)/16.81);
				else if(monthlyYenWithHoure[i]<=7968.0)			//平均宅より多い料金の時
					retData[i]=(int) ((monthlyYenWithHoure[i]-3907.2)/22.56+120.0);
				else
					retData[i]=(int) ((monthlyYenWithHoure[i]-7968)/24.17+300.0);

			}
		}
		else if(beforeElecCompanyId==1&&beforeElecPlanId==3)
		{
			// Three tiers per lifestyle: 0 at or below 1365 yen, then edges where the result
			// reaches 90 and 230 kWh.
			Log.d("CostToElecPower", "前の電気プラン：東北電力、時間帯別電灯A");
			if(lifeStyleId==0)
			{
				for(int i=0;i<12;i++)
				{
					// Example for lifeStyleId 0: 3000 yen is just above 2911.3, giving
					// 90+(3000-2911.263)/22.45844 = 93.95, so 93.
					if(monthlyYenWithHoure[i]<=1365)
						retData[i]=0;
					else if(monthlyYenWithHoure[i]<=2911.3)			//平均宅より多い料金の時
						retData[i]=(int) ((monthlyYenWithHoure[i]-1365)/17.180699999999998);
					else if(monthlyYenWithHoure[i]<=6055.4)
						retData[i]=(int) (90+(monthlyYenWithHoure[i]-2911.26300)/22.458439999999996);
					else
						retData[i]=(int) (230+(monthlyYenWithHoure[i]-6055.4446)/23.921499999999995);
				}
			}
			else if(lifeStyleId==1)
			{
				for(int i=0;i<12;i++)
				{
					if(monthlyYenWithHoure[i]<=1365)
						retData[i]=0;
					else if(monthlyYenWithHoure[i]<=2965.9)			//平均宅より多い料金の時
						retData[i]=(int) ((monthlyYenWithHoure[i]-1365)/17.787550000000003);
					else if(monthlyYenWithHoure[i]<=6246.1)
						retData[i]=(int) (90+(monthlyYenWithHoure[i]-2965.87950)/23.430460000000004);
					else
						retData[i]=(int) (230+(monthlyYenWithHoure[i]-6246.1439)/24.994750000000003);
				}

			}
			else
			{
				for(int i=0;i<12;i++)
				{
					// The tested edge 5717.223 and the subtracted 5717.2232 differ only in the
					// fourth decimal place, and no whole-yen fee lies between them.
					if(monthlyYenWithHoure[i]<=1365)
						retData[i]=0;
					else if(monthlyYenWithHoure[i]<=2814.4)			//平均宅より多い料金の時
						retData[i]=(int) ((monthlyYenWithHoure[i]-1365)/16.10440);
					else if(monthlyYenWithHoure[i]<=5717.223)
						retData[i]=(int) (90+(monthlyYenWithHoure[i]-2814.39600)/20.73448);
					else
						retData[i]=(int) (230+(monthlyYenWithHoure[i]-5717.2232)/22.01800);
				}
			}
		}

		else if(beforeElecCompanyId==1&&beforeElecPlanId==4)
		{
			// Here the tiers end at 80 and 200 kWh instead of 90 and 230. The zero threshold stays
			// at 1365 yen.
			Log.d("CostToElecPower", "前の電気プラン：東北電力、時間帯別電灯B");
			if(lifeStyleId==0)
			{
				for(int i=0;i<12;i++)
				{
					// Example for lifeStyleId 0: (2750.9-1365)/17.32367 is 80.0, so the first two
					// tiers meet. 6000 yen gives 200+(6000-5431.5388)/23.7296 = 223.96, so 223.
					if(monthlyYenWithHoure[i]<=1365)
						retData[i]=0;
					else if(monthlyYenWithHoure[i]<=2750.9)			//平均宅より多い料金の時
						retData[i]=(int) ((monthlyYenWithHoure[i]-1365)/17.32367);
					else if(monthlyYenWithHoure[i]<=5431.5)
						retData[i]=(int) (80+(monthlyYenWithHoure[i]-2750.89360)/22.338710000000003);
					else
						retData[i]=(int) (200+(monthlyYenWithHoure[i]-5431.5388)/23.72960);
				}
			}
			else if(lifeStyleId==1)
			{
				for(int i=0;i<12;i++)
				{
					if(monthlyYenWithHoure[i]<=1365)
						retData[i]=0;
					else if(monthlyYenWithHoure[i]<=2823.7)			//平均宅より多い料金の時
						retData[i]=(int) ((monthlyYenWithHoure[i]-1365)/18.234189999999998);
					else if(monthlyYenWithHoure[i]<=5676.3)
						retData[i]=(int) (80+(monthlyYenWithHoure[i]-2823.73520)/23.77147);
					else
						retData[i]=(int) (200+(monthlyYenWithHoure[i]-5676.3116)/25.30720);
				}

			}
			else
			{
				for(int i=0;i<12;i++)
				{
					if(monthlyYenWithHoure[i]<=1365)
						retData[i]=0;
					else if(monthlyYenWithHoure[i]<=2619.1)			//平均宅より多い料金の時
						retData[i]=(int) ((monthlyYenWithHoure[i]-1365)/15.67670);
					else if(monthlyYenWithHoure[i]<=4988.8)
						retData[i]=(int) (80+(monthlyYenWithHoure[i]-2619.13600)/19.74710);
					else
						retData[i]=(int) (200+(monthlyYenWithHoure[i]-4988.7880)/20.87600);
				}
			}
		}

		else if(beforeElecCompanyId==1&&beforeElecPlanId==5)
		{
			// A flat band. Fees at or below 682.5 yen give 0. Any fee above that, up to 5565 yen,
			// gives exactly 200. Only above 5565 yen does the result grow with the fee.
			Log.d("CostToElecPower", "前の電気プラン：東北電力、時間帯別電灯S");
			if(lifeStyleId==0)
			{
				for(int i=0;i<12;i++)
				{
					// Example: 1000 yen and 5000 yen both give 200, while 6000 yen gives
					// 200+435/24.68298 = 217.6, so 217.
					if(monthlyYenWithHoure[i]<=682.5)
						retData[i]=0;
					else if(monthlyYenWithHoure[i]<=5565)			//平均宅より多い料金の時
						retData[i]=200;
					else
						retData[i]=(int) (200+(monthlyYenWithHoure[i]-5565)/24.682980000000004);
				}
			}
			else if(lifeStyleId==1)
			{
				// Same band and edges as lifestyle 0. Only the slope above 5565 yen differs, so
				// 6000 yen gives 200+435/26.35986 = 216.5, cast to 216.
				for(int i=0;i<12;i++)
				{
					if(monthlyYenWithHoure[i]<=682.5)
						retData[i]=0;
					else if(monthlyYenWithHoure[i]<=5565)			//平均宅より多い料金の時
						retData[i]=200;
					else
						retData[i]=(int) (200+(monthlyYenWithHoure[i]-5565)/26.359859999999998);
				}
			}
			else
			{
				// With slope 21.6498, 6000 yen gives 200+435/21.6498 = 220.09, so 220.
				for(int i=0;i<12;i++)
				{
					if(monthlyYenWithHoure[i]<=682.5)
						retData[i]=0;
					else if(monthlyYenWithHoure[i]<=5565)			//平均宅より多い料金の時
						retData[i]=200;
					else
						retData[i]=(int) (200+(monthlyYenWithHoure[i]-5565)/21.64980);
				}
			}
		}


		else if(beforeElecCompanyId==2&&beforeElecPlanId==0)
		{
			//東京電力
			for(int i=0;i<12;i++)
			{
				//基本料金+線
				if(monthlyYenWithHoure[i]<=220.7)			//平均宅より多い料金の時
					retData[i]=8;
				else
					retData[i]=(int) ((monthlyYenWithHoure[i]-220.7)/18.42);
			}
		}

		else if(beforeElecCompanyId==2&&beforeElecPlanId==1)
		{
			//東京電力
			for(int i=0;i<12;i++)
			{
				//基本料金+線
				if(monthlyYenWithHoure[i]<=273.0)			//平均宅より多い料金の時
					retData[i]=0;
				else if(monthlyYenWithHoure[i]<=2417.4)			//平均宅より多い料金の時
					retData[i]=(int) ((monthlyYenWithHoure[i]-273)/17.87);
				else if(monthlyYenWithHoure[i]<=6532.2)			//平均宅より多い料金の時
					retData[i]=(int) ((monthlyYenWithHoure[i]-2417.4)/22.86+120.0);
				else
					retData[i]=(int) ((monthlyYenWithHoure[i]-6532.2)/24.13+300.0);
			}
		}

		else if(beforeElecCompanyId==2&&beforeElecPlanId==2)
		{
			//東京電力
			for(int i=0;i<12;i++)
			{
				//基本料金+線
				if(monthlyYenWithHoure[i]<=1638)			//平均宅より多い料金の時
					retData[i]=0;
				else if(monthlyYenWithHoure[i]<=3782.4)			//平均宅より多い料金の時
					retData[i]=(int) ((monthlyYenWithHoure[i]-1638)/17.87);
				else if(monthlyYenWithHoure[i]<=7897.2)			//平均宅より多い料金の時
					retData[i]=(int) ((monthlyYenWithHoure[i]-3782.4)/22.86+120.0);
				else
					retData[i]=(int) ((monthlyYenWithHoure[i]-7897.2)/24.13+300.0);
			}
		}


		else if(beforeElecCompanyId==2&&beforeElecPlanId==3)
		{
			// This plan uses a scaled linear formula instead of dividing by a single rate. The int
			// cast applies to the whole sum.
			Log.d("CostToElecPower", "前の電気プラン：電化上手");

			// Java evaluates (fee-1260)/11.820 first, then multiplies by the factor, then adds
			// both constants before the cast. Example for lifeStyleId 0 at index 0: 3000 yen gives
			// 1740/11.82 = 147.21, times 0.234 = 34.45, plus 13.104 and 7.56942 = 55.12, so 55.
			if(lifeStyleId==0)
			{
				for(int i=0;i<12;i++)
				{
					// Indices 6 to 8 add a larger last constant, so the same fee gives a little
					// more. 3000 yen at index 7 gives 34.45+13.104+9.23976 = 56.79, so 56.
					if(i!=6&&i!=7&&i!=8){
						// At or below 1260 yen the result is 0. A fee of 1261 yen gives
						// 1/11.82*0.234+13.104+7.56942 = 20.69, so 20.
						if(monthlyYenWithHoure[i]<=1260)			//平均宅より多い料金の時
							retData[i]=0;
						else
							retData[i]=(int) ((monthlyYenWithHoure[i]-1260)/11.820*0.23399999999999999+13.104+7.569420000000001);
					}
					else
					{
						if(monthlyYenWithHoure[i]<=1260)			//平均宅より多い料金の時
							retData[i]=0;
						else
							retData[i]=(int) ((monthlyYenWithHoure[i]-1260)/11.820*0.23399999999999999+13.104+9.239760000000002);
					}
				}
			}
			else if(lifeStyleId==1)
			{
				// lifeStyleId 1 uses the smaller factor 0.181 and its own constants. 3000 yen at
				// index 0 gives 147.21*0.181 = 26.64, plus 12.3984 and 10.06179 = 49.1, so 49.
				for(int i=0;i<12;i++)
				{
					if(i!=6&&i!=7&&i!=8){
						if(monthlyYenWithHoure[i]<=1260)			//平均宅より多い料金の時
							retData[i]=0;
						else
							retData[i]=(int) ((monthlyYenWithHoure[i]-1260)/11.820*0.18100000000000002+12.3984+10.06179);
					}
					else
					{
						if(monthlyYenWithHoure[i]<=1260)			//平均宅より多い料金の時
							retData[i]=0;
						else
							retData[i]=(int) ((monthlyYenWithHoure[i]-1260)/11.820*0.18100000000000002+12.3984+12.28212);
					}
				}
			}
			else
			{
				// Other lifestyle ids use factor 0.328. 3000 yen at index 0 gives 147.21*0.328 =
				// 48.28, plus 14.364 and 3.13854 = 65.79, so 65.
				for(int i=0;i<12;i++)
				{
					if(i!=6&&i!=7&&i!=8){
						if(monthlyYenWithHoure[i]<=1260)			//平均宅より多い料金の時
							retData[i]=0;
						else
							retData[i]=(int) ((monthlyYenWithHoure[i]-1260)/11.820*0.32799999999999996+14.363999999999999+3.13854);
					}
					else
					{
						if(monthlyYenWithHoure[i]<=1260)			//平均宅より多い料金の時
							retData[i]=0;
						else
							retData[i]=(int) ((monthlyYenWithHoure[i]-1260)/11.820*0.32799999999999996+14.363999999999999+3.83112);
					}
				}
			}
		}

		else if(beforeElecCompanyId==2&&beforeElecPlanId==4)
		{
			// Three tiers per lifestyle: 0 at or below 1260 yen, then edges where the result
			// reaches 90 and 230 kWh.
			Log.d("CostToElecPower", "前の電気プラン：おトクなナイト8");
			if(lifeStyleId==0)
			{
				for(int i=0;i<12;i++)
				{
					// Example for lifeStyleId 0: 5000 yen gives 90+(5000-2960.838)/23.6474 =
					// 176.2, so 176.
					if(monthlyYenWithHoure[i]<=1260)
						retData[i]=0;
					else if(monthlyYenWithHoure[i]<=2960.8)			//平均宅より多い料金の時
						retData[i]=(int) ((monthlyYenWithHoure[i]-1260)/18.898199999999996);
					else if(monthlyYenWithHoure[i]<=6271.5)
						retData[i]=(int) (90+(monthlyYenWithHoure[i]-2960.83800)/23.647399999999998);
					else
						retData[i]=(int) (230+(monthlyYenWithHoure[i]-6271.4740)/24.850019999999997);
				}
			}
			else if(lifeStyleId==1)
			{
				for(int i=0;i<12;i++)
				{
					if(monthlyYenWithHoure[i]<=1260)
						retData[i]=0;
					else if(monthlyYenWithHoure[i]<=3021.4)			//平均宅より多い料金の時
						retData[i]=(int) ((monthlyYenWithHoure[i]-1260)/19.571300000000004);
					else if(monthlyYenWithHoure[i]<=6472.3)
						retData[i]=(int) (90+(monthlyYenWithHoure[i]-3021.41700)/24.649100000000004);
					else
						retData[i]=(int) (230+(monthlyYenWithHoure[i]-6472.2910)/25.934930000000005);
				}

			}
			else
			{
				for(int i=0;i<12;i++)
				{
					if(monthlyYenWithHoure[i]<=1260)
						retData[i]=0;
					else if(monthlyYenWithHoure[i]<=2853.4)			//平均宅より多い料金の時
						retData[i]=(int) ((monthlyYenWithHoure[i]-1260)/17.704400000000003);
					else if(monthlyYenWithHoure[i]<=5915.3)
						retData[i]=(int) (90+(monthlyYenWithHoure[i]-2853.39600)/21.870800000000003);
					else
						retData[i]=(int) (230+(monthlyYenWithHoure[i]-5915.3080)/22.925840000000004);
				}
			}
		}


		else if(beforeElecCompanyId==2&&beforeElecPlanId==5)
		{
			// The zero threshold is again 1260 yen, but the tiers end at 80 and 200 kWh.
			Log.d("CostToElecPower", "前の電気プラン：おトクなナイト10");
			if(lifeStyleId==0)
			{
				for(int i=0;i<12;i++)
				{
					// Example for lifeStyleId 0: 2000 yen stays in the first tier, giving
					// (2000-1260)/18.87667 = 39.2, so 39.
					if(monthlyYenWithHoure[i]<=1260)
						retData[i]=0;
					else if(monthlyYenWithHoure[i]<=2770.1)			//平均宅より多い料金の時
						retData[i]=(int) ((monthlyYenWithHoure[i]-1260)/18.87667);
					else if(monthlyYenWithHoure[i]<=5573.7)
						retData[i]=(int) (80+(monthlyYenWithHoure[i]-2770.13360)/23.36278);
					else
						retData[i]=(int) (200+(monthlyYenWithHoure[i]-5573.6672)/24.49900);
				}
			}
			else if(lifeStyleId==1)
			{
				for(int i=0;i<12;i++)
				{
					if(monthlyYenWithHoure[i]<=1260)
						retData[i]=0;
					else if(monthlyYenWithHoure[i]<=2848.4)			//平均宅より多い料金の時
						retData[i]=(int) ((monthlyYenWithHoure[i]-1260)/19.85519);
					else if(monthlyYenWithHoure[i]<=5825.4)
						retData[i]=(int) (80+(monthlyYenWithHoure[i]-2848.41520)/24.808459999999997);
					else
						retData[i]=(int) (200+(monthlyYenWithHoure[i]-5825.4304)/26.062999999999995);
				}

			}
			else
			{
				for(int i=0;i<12;i++)
				{
					if(monthlyYenWithHoure[i]<=1260)
						retData[i]=0;
					else if(monthlyYenWithHoure[i]<=2628.5)			//平均宅より多い料金の時
						retData[i]=(int) ((monthlyYenWithHoure[i]-1260)/17.10670);
					else if(monthlyYenWithHoure[i]<=5118.3)
						retData[i]=(int) (80+(monthlyYenWithHoure[i]-2628.53600)/20.74780);
					else
						retData[i]=(int) (200+(monthlyYenWithHoure[i]-5118.2720)/21.669999999999998);
				}
			}
		}

		else if(beforeElecCompanyId==2&&beforeElecPlanId==6)
		{
			// One slope per season above a 1260-yen threshold. Indices 6 to 8 divide by the larger
			// rate of each lifestyle's pair.
			Log.d("CostToElecPower", "前の電気プラン：ピークシフトプラン");
			if(lifeStyleId==0)
			{
				for(int i=0;i<12;i++)
				{
					// Example for lifeStyleId 0: 3500 yen gives 2240/22.46776 = 99.7, so 99,
					// outside indices 6 to 8, and 2240/24.3109 = 92.1, so 92, inside them.
					if(i!=6&&i!=7&&i!=8){
					if(monthlyYenWithHoure[i]<=1260)			//平均宅より多い料金の時
						retData[i]=0;
					else
						retData[i]=(int) ((monthlyYenWithHoure[i]-1260)/22.46776);
					}
					else
					{
					if(monthlyYenWithHoure[i]<=1260)			//平均宅より多い料金の時
						retData[i]=0;
					else
						retData[i]=(int) ((monthlyYenWithHoure[i]-1260)/24.31090);
					}
				}
			}
			else if(lifeStyleId==1)
			{
				for(int i=0;i<12;i++)
				{
					if(i!=6&&i!=7&&i!=8){
					if(monthlyYenWithHoure[i]<=1260)			//平均宅より多い料金の時
						retData[i]=0;
					else
						retData[i]=(int) ((monthlyYenWithHoure[i]-1260)/23.387840000000004);
					}
					else
					{
					if(monthlyYenWithHoure[i]<=1260)			//平均宅より多い料金の時
						retData[i]=0;
					else
						retData[i]=(int) ((monthlyYenWithHoure[i]-1260)/25.863430000000005);
					}
				}
			}
			else
			{
				for(int i=0;i<12;i++)
				{
					if(i!=6&&i!=7&&i!=8){
					if(monthlyYenWithHoure[i]<=1260)			//平均宅より多い料金の時
						retData[i]=0;
					else
						retData[i]=(int) ((monthlyYenWithHoure[i]-1260)/20.835920);
					}
					else
					{
					if(monthlyYenWithHoure[i]<=1260)			//平均宅より多い料金の時
						retData[i]=0;
					else
						retData[i]=(int) ((monthlyYenWithHoure[i]-1260)/21.522580);
					}
				}
			}
		}

		else if(beforeElecCompanyId==3&&beforeElecPlanId==0)
		{
			//中部電力
			for(int i=0;i<12;i++)
			{
				//基本料金+線
				if(monthlyYenWithHoure[i]<=222.6)
					retData[i]=8;
				else
					retData[i]=(int) ((monthlyYenWithHoure[i]-222.6F)/17.05F);
			}
		}
		else if(beforeElecCompanyId==3&&beforeElecPlanId==1)
		{

			// At or below 273 yen the result is 0. The tiers meet at 120 and 300 kWh:
			// (2319-273)/17.05 = 120, and (6115.2-2319)/21.09+120 = 300.
			for(int i=0;i<12;i++)
			{
				if(monthlyYenWithHoure[i]<=273)			//平均宅より多い料金の時
					retData[i]=0;
				else if(monthlyYenWithHoure[i]<=2319.0)
					retData[i]=(int) ((monthlyYenWithHoure[i]-273)/17.05);
				else if(monthlyYenWithHoure[i]<=6115.2)			//平均宅より多い料金の時
					retData[i]=(int) ((monthlyYenWithHoure[i]-2319)/21.09+120.0);
				else
					retData[i]=(int) ((monthlyYenWithHoure[i]-6115.2)/22.52+300.0);

			}
		}

		else if(beforeElecCompanyId==3&&beforeElecPlanId==2)
		{
			//中部電力
			for(int i=0;i<12;i++)
			{
				// The plan above's slopes with every edge raised by 1365 yen (273 to 1638, 2319 to
				// 3684, 6115.2 to 7480.2). Example: 4000 yen gives (4000-3684)/21.09+120 = 134.98,
				// so 134.
				if(monthlyYenWithHoure[i]<=1638)			//平均宅より多い料金の時
					retData[i]=0;
				else if(monthlyYenWithHoure[i]<=3684.0)
					retData[i]=(int) ((monthlyYenWithHoure[i]-1638)/17.05);
				else if(monthlyYenWithHoure[i]<=7480.2)			//平均宅より多い料金の時
					retData[i]=(int) ((monthlyYenWithHoure[i]-3684)/21.09+120.0);
				else
					retData[i]=(int) ((monthlyYenWithHoure[i]-7480.2)/22.52+300.0);
			}
		}

		else if(beforeElecCompanyId==3&&beforeElecPlanId==3)
		{
			// Here the two weighted rates differ, so the divisor is a count-weighted average that
			// changes from month to month. This plan has no separate handling for indices 6 to 8.
			Log.d("CostToElecPower", "前の電気プラン：中部電力、Eライフプラン");
			//月ごとの休日数
			int[] holidayHours={12,8,10,10,12,9,10,8,11,9,9,12};

			//月ごとの平日数
			int[] normalHours={19,21,21,20,19,21,21,23,19,22,21,19};

			// Example for lifeStyleId 0 at index 0 (19 and 12): the divisor is
			// (21.3728*19+18.4454*12)/31 = 20.2396, and 3500 yen gives 2030/20.2396 = 100.3, so
			// 100. Index 1 (21 and 8) gets the larger divisor 20.565.
			if(lifeStyleId==0)
			{
				for(int i=0;i<12;i++)
				{
					if(monthlyYenWithHoure[i]<=1470)			//平均宅より多い料金の時
						retData[i]=0;
					else
						retData[i]=(int) ((monthlyYenWithHoure[i]-1470)/((21.372799999999998*normalHours[i]+18.445399999999996*holidayHours[i])/(normalHours[i]+holidayHours[i])));
				}
			}
			else if(lifeStyleId==1)
			{
				for(int i=0;i<12;i++)
				{
					if(monthlyYenWithHoure[i]<=1470)			//平均宅より多い料金の時
						retData[i]=0;
					else
						retData[i]=(int) ((monthlyYenWithHoure[i]-1470)/((22.931700*normalHours[i]+19.076100*holidayHours[i])/(normalHours[i]+holidayHours[i])));
				}
			}
			else
			{
				for(int i=0;i<12;i++)
				{
					if(monthlyYenWithHoure[i]<=1470)			//平均宅より多い料金の時
						retData[i]=0;
					else
						retData[i]=(int) ((monthlyYenWithHoure[i]-1470)/((18.591600*normalHours[i]+17.326800000000002*holidayHours[i])/(normalHours[i]+holidayHours[i])));
				}
			}
		}

		else if(beforeElecCompanyId==3&&beforeElecPlanId==4)
		{
			// Three tiers per lifestyle: 0 at or below 1260 yen, then edges where the result
			// reaches 90 and 230 kWh.
			Log.d("CostToElecPower", "前の電気プラン：中部電力、タイムプラン");
			if(lifeStyleId==0)
			{
				for(int i=0;i<12;i++)
				{
					// Example for lifeStyleId 0: (2883.5-1260)/18.03942 is 90.0, where the first
					// two tiers meet. 7000 yen gives 230+(7000-5929.1806)/23.118 = 276.3, so 276.
					if(monthlyYenWithHoure[i]<=1260)
						retData[i]=0;
					else if(monthlyYenWithHoure[i]<=2883.5)			//平均宅より多い料金の時
						retData[i]=(int) ((monthlyYenWithHoure[i]-1260)/18.039419999999996);
					else if(monthlyYenWithHoure[i]<=5929.2)
						retData[i]=(int) (90+(monthlyYenWithHoure[i]-2883.54780)/21.754519999999996);
					else
						retData[i]=(int) (230+(monthlyYenWithHoure[i]-5929.1806)/23.117999999999995);
				}
			}
			else if(lifeStyleId==1)
			{
				for(int i=0;i<12;i++)
				{
					if(monthlyYenWithHoure[i]<=1260)
						retData[i]=0;
					else if(monthlyYenWithHoure[i]<=2937.8)			//平均宅より多い料金の時
						retData[i]=(int) ((monthlyYenWithHoure[i]-1260)/18.642030000000002);
					else if(monthlyYenWithHoure[i]<=6103.7)
						retData[i]=(int) (90+(monthlyYenWithHoure[i]-2937.78270)/22.61418);
					else
						retData[i]=(int) (230+(monthlyYenWithHoure[i]-6103.7679)/24.07200);
				}

			}
			else
			{
				for(int i=0;i<12;i++)
				{
					if(monthlyYenWithHoure[i]<=1260)
						retData[i]=0;
					else if(monthlyYenWithHoure[i]<=2787.3)			//平均宅より多い料金の時
						retData[i]=(int) ((monthlyYenWithHoure[i]-1260)/16.97064);
					else if(monthlyYenWithHoure[i]<=5619.5)
						retData[i]=(int) (90+(monthlyYenWithHoure[i]-2787.35760)/20.229840000000003);
					else
						retData[i]=(int) (230+(monthlyYenWithHoure[i]-5619.5352)/21.426000000000002);
				}
			}
		}


		else if(beforeElecCompanyId==4&&beforeElecPlanId==0)
		{
			//北陸電力
			for(int i=0;i<12;i++)
			{
				//基本料金+線
				if(monthlyYenWithHoure[i]<=172.2)			//平均宅より多い料金の時
					retData[i]=8;
				else
					retData[i]=(int) ((monthlyYenWithHoure[i]-172.2)/16.92);
			}
		}
		else if(beforeElecCompanyId==4&&beforeElecPlanId==1)
		{

			// At or below 231 yen the result is 0. The tiers meet at 120 and 300 kWh:
			// (2261.4-231)/16.92 = 120, and (5973-2261.4)/20.62+120 = 300.
			for(int i=0;i<12;i++)
			{
				if(monthlyYenWithHoure[i]<=231)			//平均宅より多い料金の時
					retData[i]=0;
				else if(monthlyYenWithHoure[i]<=2261.4)
					retData[i]=(int) ((monthlyYenWithHoure[i]-231)/16.92);
				else if(monthlyYenWithHoure[i]<=5973.0)			//平均宅より多い料金の時
					retData[i]=(int) ((monthlyYenWithHoure[i]-2261.4)/20.62+120.0);
				else
					retData[i]=(int) ((monthlyYenWithHoure[i]-5973)/22.26+300.0);
			}
		}

		else if(beforeElecCompanyId==4&&beforeElecPlanId==2)
		{
			//北陸電力
			for(int i=0;i<12;i++)
			{
				// The plan above's slopes with every edge raised by 1155 yen. Example: 3000 yen
				// stays in the first tier, giving (3000-1386)/16.92 = 95.4, so 95.
				if(monthlyYenWithHoure[i]<=1386)			//平均宅より多い料金の時
					retData[i]=0;
				else if(monthlyYenWithHoure[i]<=3416.4)
					retData[i]=(int) ((monthlyYenWithHoure[i]-1386)/16.92);
				else if(monthlyYenWithHoure[i]<=7128.0)			//平均宅より多い料金の時
					retData[i]=(int) ((monthlyYenWithHoure[i]-3416.4)/20.62+120.0);
				else
					retData[i]=(int) ((monthlyYenWithHoure[i]-7128)/22.26+300.0);
			}
		}


		else if(beforeElecCompanyId==4&&beforeElecPlanId==3)
		{
			// Three tiers per lifestyle: 0 at or below 1155 yen, then edges where the result
			// reaches 90 and 230 kWh.
			Log.d("CostToElecPower", "前の電気プラン：北陸電力、エルフナイト８");
			if(lifeStyleId==0)
			{
				for(int i=0;i<12;i++)
				{
					// Example for lifeStyleId 0: 2000 yen gives 845/17.60504 = 47.998, just under
					// 48, so the cast yields 47.
					if(monthlyYenWithHoure[i]<=1155)
						retData[i]=0;
					else if(monthlyYenWithHoure[i]<=2739.4)			//平均宅より多い料金の時
						retData[i]=(int) ((monthlyYenWithHoure[i]-1155)/17.605039999999995);
					else if(monthlyYenWithHoure[i]<=5739.3)
						retData[i]=(int) (90+(monthlyYenWithHoure[i]-2739.45360)/21.427379999999996);
					else
						retData[i]=(int) (230+(monthlyYenWithHoure[i]-5739.2868)/23.005339999999997);
				}
			}
			else if(lifeStyleId==1)
			{
				for(int i=0;i<12;i++)
				{
					if(monthlyYenWithHoure[i]<=1155)
						retData[i]=0;
					else if(monthlyYenWithHoure[i]<=2803.5)			//平均宅より多い料金の時
						retData[i]=(int) ((monthlyYenWithHoure[i]-1155)/18.31736);
					else if(monthlyYenWithHoure[i]<=5940.1)
						retData[i]=(int) (90+(monthlyYenWithHoure[i]-2803.56240)/22.40417);
					else
						retData[i]=(int) (230+(monthlyYenWithHoure[i]-5940.1462)/24.091310000000004);
				}

			}
			else
			{
				for(int i=0;i<12;i++)
				{
					if(monthlyYenWithHoure[i]<=1155)
						retData[i]=0;
					else if(monthlyYenWithHoure[i]<=2625.7)			//平均宅より多い料金の時
						retData[i]=(int) ((monthlyYenWithHoure[i]-1155)/16.34168);
					else if(monthlyYenWithHoure[i]<=5383.0)
						retData[i]=(int) (90+(monthlyYenWithHoure[i]-2625.75120)/19.694960000000002);
					else
						retData[i]=(int) (230+(monthlyYenWithHoure[i]-5383.0456)/21.079280000000004);
				}
			}
		}

		else if(beforeElecCompanyId==4&&beforeElecPlanId==4)
		{
			// One slope per season above a 2940-yen threshold, with indices 6 to 8 using the
			// larger rate of each pair.
			Log.d("CostToElecPower", "前の電気プラン：北陸電力、エルフナイト10");
			if(lifeStyleId==0)
			{
				for(int i=0;i<12;i++)
				{
					if(i!=6&&i!=7&&i!=8){
					// Example for lifeStyleId 0: 4000 yen gives 1060/16.34998 = 64.8, so 64,
					// outside indices 6 to 8, and 1060/17.70169 = 59.9, so 59, inside them.
					if(monthlyYenWithHoure[i]<=2940)			//平均宅より多い料金の時
						retData[i]=0;
					else
						retData[i]=(int) ((monthlyYenWithHoure[i]-2940)/16.349980000000002);
					}
					else
					{
					if(monthlyYenWithHoure[i]<=2940)			//平均宅より多い料金の時
						retData[i]=0;
					else
						retData[i]=(int) ((monthlyYenWithHoure[i]-2940)/17.70169);
					}
				}
			}
			else if(lifeStyleId==1)
			{
				for(int i=0;i<12;i++)
				{
					if(i!=6&&i!=7&&i!=8){
					if(monthlyYenWithHoure[i]<=2940)			//平均宅より多い料金の時
						retData[i]=0;
					else
						retData[i]=(int) ((monthlyYenWithHoure[i]-2940)/17.27886);
					}
					else
					{
					if(monthlyYenWithHoure[i]<=2940)			//平均宅より多い料金の時
						retData[i]=0;
					else
						retData[i]=(int) ((monthlyYenWithHoure[i]-2940)/18.771330);
					}
				}
			}
			else
			{
				for(int i=0;i<12;i++)
				{
					if(i!=6&&i!=7&&i!=8){
					if(monthlyYenWithHoure[i]<=2940)			//平均宅より多い料金の時
						retData[i]=0;
					else
						retData[i]=(int) ((monthlyYenWithHoure[i]-2940)/14.669799999999999);
					}
					else
					{
					if(monthlyYenWithHoure[i]<=2940)			//平均宅より多い料金の時
						retData[i]=0;
					else
						retData[i]=(int) ((monthlyYenWithHoure[i]-2940)/15.766900);
					}
				}
			}
		}


		else if(beforeElecCompanyId==4&&beforeElecPlanId==5)
		{
			// This branch uses a different pair of count tables from the other weighted branches,
			// but the pairs still add up to 31, 29, 31, 30 and so on, so the denominator stays
			// positive. Only the normalHours rate changes for indices 6 to 8; the holidayHours
			// rate is the same in both halves.
			Log.d("CostToElecPower", "前の電気プラン：北陸電力、エルフナイト10プラス");
			//月ごとの休日数
			int[] holidayHours={8,5,5,6,9,4,6,4,7,5,6,7};

			//月ごとの平日数
			int[] normalHours={23,24,26,24,22,26,25,27,23,26,24,24};

				// Example for lifeStyleId 0 at index 0 (23 and 8): the divisor is
				// (18.11985*23+15.92553*8)/31 = 17.5536, and 2000 yen gives 845/17.5536 = 48.1, so
				// 48.
				if(lifeStyleId==0)
			{
				for(int i=0;i<12;i++)
				{
					// For indices 6 to 8, the normalHours weight uses 18.83325 instead of
					// 18.11985, which raises the divisor and lowers the kWh for the same fee.
					if(i!=6&&i!=7&&i!=8){
					if(monthlyYenWithHoure[i]<=1155)			//平均宅より多い料金の時
						retData[i]=0;
					else
						retData[i]=(int) ((monthlyYenWithHoure[i]-1155)/((18.119850000000003*normalHours[i]+15.925530000000002*holidayHours[i])/(normalHours[i]+holidayHours[i])));
					}
					else
					{
					if(monthlyYenWithHoure[i]<=1155)			//平均宅より多い料金の時
						retData[i]=0;
					else
						retData[i]=(int) ((monthlyYenWithHoure[i]-1155)/((18.833250000000003*normalHours[i]+15.925530000000002*holidayHours[i])/(normalHours[i]+holidayHours[i])));
					}
				}
			}
			else if(lifeStyleId==1)
			{
				for(int i=0;i<12;i++)
				{
					if(i!=6&&i!=7&&i!=8){
					if(monthlyYenWithHoure[i]<=1155)			//平均宅より多い料金の時
						retData[i]=0;
					else
						retData[i]=(int) ((monthlyYenWithHoure[i]-1155)/((19.727050*normalHours[i]+16.810209999999998*holidayHours[i])/(normalHours[i]+holidayHours[i])));
					}
					else
					{
					if(monthlyYenWithHoure[i]<=1155)			//平均宅より多い料金の時
						retData[i]=0;
					else
						retData[i]=(int) ((monthlyYenWithHoure[i]-1155)/((20.675350*normalHours[i]+16.810209999999998*holidayHours[i])/(normalHours[i]+holidayHours[i])));
					}
				}
			}
			else
			{
				for(int i=0;i<12;i++)
				{
					if(i!=6&&i!=7&&i!=8){
					if(monthlyYenWithHoure[i]<=1155)			//平均宅より多い料金の時
						retData[i]=0;
					else
						retData[i]=(int) ((monthlyYenWithHoure[i]-1155)/((15.235140*normalHours[i]+14.325300000000002*holidayHours[i])/(normalHours[i]+holidayHours[i])));
					}
					else
					{
					if(monthlyYenWithHoure[i]<=1155)			//平均宅より多い料金の時
						retData[i]=0;
					else
						retData[i]=(int) ((monthlyYenWithHoure[i]-1155)/((15.530940*normalHours[i]+14.325300000000002*holidayHours[i])/(normalHours[i]+holidayHours[i])));
					}
				}
			}		}


		else if(beforeElecCompanyId==6&&beforeElecPlanId==0)
		{
			//中国電力
			for(int i=0;i<12;i++)
			{
				//基本料金+線
				if(monthlyYenWithHoure[i]<=319.2)			//平均宅より多い料金の時
					retData[i]=15;
				else if(monthlyYenWithHoure[i]<=2383.5)
					retData[i]=(int) ((monthlyYenWithHoure[i]-319.2)/19.66+15.0);
				else if(monthlyYenWithHoure[i]<=7068.9)
					retData[i]=(int) ((monthlyYenWithHoure[i]-2383.5)/26.03+120.0);
				else
					retData[i]=(int) ((monthlyYenWithHoure[i]-7068.9)/28.06+300.0);
			}
		}
		else if(beforeElecCompanyId==6&&beforeElecPlanId==1)
		{
			//中国電力
			for(int i=0;i<12;i++)
			{
				// At or below 388.5 yen the result is 0. The tiers meet at 120 and 300 kWh:
				// (2438.1-388.5)/17.08 = 120, and (6560.1-2438.1)/22.90+120 = 300.
				if(monthlyYenWithHoure[i]<=388.5)			//平均宅より多い料金の時
					retData[i]=0;
				else if(monthlyYenWithHoure[i]<=2438.1)
					retData[i]=(int) ((monthlyYenWithHoure[i]-388.5)/17.08);
				else if(monthlyYenWithHoure[i]<=6560.1)			//平均宅より多い料金の時
					retData[i]=(int) ((monthlyYenWithHoure[i]-2438.1)/22.90+120.0);
				else
					retData[i]=(int) ((monthlyYenWithHoure[i]-6560.1)/24.69+300.0);

			}
		}

		else if(beforeElecCompanyId==6&&beforeElecPlanId==2)
		{
			// Three tiers per lifestyle: 0 at or below 1155 yen, then edges where the result
			// reaches 90 and 220 kWh.
			Log.d("CostToElecPower", "前の電気プラン：中国電力、エコノミーナイト");

			if(lifeStyleId==0)
			{
				for(int i=0;i<12;i++)
				{
					// Example for lifeStyleId 0: 6000 yen is above 5774.48, giving
					// 220+(6000-5774.48)/24.3656 = 229.3, so 229.
					if(monthlyYenWithHoure[i]<=1155)
						retData[i]=0;
					else if(monthlyYenWithHoure[i]<=2810.0)			//平均宅より多い料金の時
						retData[i]=(int) ((monthlyYenWithHoure[i]-1155)/18.38960);
					else if(monthlyYenWithHoure[i]<=5774.4800)
						retData[i]=(int) (90+(monthlyYenWithHoure[i]-2810.06400)/22.80320);
					else
						retData[i]=(int) (220+(monthlyYenWithHoure[i]-5774.48)/24.36560);
				}
			}
			else if(lifeStyleId==1)
			{
				for(int i=0;i<12;i++)
				{
					if(monthlyYenWithHoure[i]<=1155)
						retData[i]=0;
					else if(monthlyYenWithHoure[i]<=2868.2)			//平均宅より多い料金の時
						retData[i]=(int) ((monthlyYenWithHoure[i]-1155)/19.035140000000002);
					else if(monthlyYenWithHoure[i]<=5958.7300)
						retData[i]=(int) (90+(monthlyYenWithHoure[i]-2868.16260)/23.77363);
					else
						retData[i]=(int) (220+(monthlyYenWithHoure[i]-5958.7345)/25.451040000000003);
				}
			}
			else
			{
				for(int i=0;i<12;i++)
				{
					if(monthlyYenWithHoure[i]<=1155)
						retData[i]=0;
					else if(monthlyYenWithHoure[i]<=2704.8)			//平均宅より多い料金の時
						retData[i]=(int) ((monthlyYenWithHoure[i]-1155)/17.22032);
					else if(monthlyYenWithHoure[i]<=5440.73)
						retData[i]=(int) (90+(monthlyYenWithHoure[i]-2704.82880)/21.04544);
					else
						retData[i]=(int) (220+(monthlyYenWithHoure[i]-5440.7360)/22.39952);
				}
			}
		}

		else if(beforeElecCompanyId==6&&beforeElecPlanId==3)
		{
			// One slope per season above a 2100-yen threshold, with indices 6 to 8 using the
			// larger rate of each pair.
			Log.d("CostToElecPower", "前の電気プラン：中国電力、ファミリータイムⅠ");
			if(lifeStyleId==0)
			{
				for(int i=0;i<12;i++)
				{
					if(i!=6&&i!=7&&i!=8){
					// Example for lifeStyleId 0: 3000 yen gives 900/20.78648 = 43.3, so 43, or
					// 900/21.91562 = 41.1, so 41, for indices 6 to 8.
					if(monthlyYenWithHoure[i]<=2100)			//平均宅より多い料金の時
						retData[i]=0;
					else
						retData[i]=(int) ((monthlyYenWithHoure[i]-2100)/20.78648);
					}
					else
					{
					if(monthlyYenWithHoure[i]<=2100)			//平均宅より多い料金の時
						retData[i]=0;
					else
						retData[i]=(int) ((monthlyYenWithHoure[i]-2100)/21.915619999999997);
					}
				}
			}
			else if(lifeStyleId==1)
			{
				for(int i=0;i<12;i++)
				{
					if(i!=6&&i!=7&&i!=8){
					if(monthlyYenWithHoure[i]<=2100)			//平均宅より多い料金の時
						retData[i]=0;
					else
						retData[i]=(int) ((monthlyYenWithHoure[i]-2100)/21.902790000000003);
					}
					else
					{
					if(monthlyYenWithHoure[i]<=2100)			//平均宅より多い料金の時
						retData[i]=0;
					else
						retData[i]=(int) ((monthlyYenWithHoure[i]-2100)/23.403720);
					}
				}
			}
			else
			{
				for(int i=0;i<12;i++)
				{
					if(i!=6&&i!=7&&i!=8){
					if(monthlyYenWithHoure[i]<=2100)			//平均宅より多い料金の時
						retData[i]=0;
					else
						retData[i]=(int) ((monthlyYenWithHoure[i]-2100)/18.777200);
					}
					else
					{
					if(monthlyYenWithHoure[i]<=2100)			//平均宅より多い料金の時
						retData[i]=0;
					else
						retData[i]=(int) ((monthlyYenWithHoure[i]-2100)/19.245380);
					}
				}
			}

		}

		else if(beforeElecCompanyId==6&&beforeElecPlanId==4)
		{
			// Same structure and threshold as the plan above, with higher rates. 3000 yen with
			// lifeStyleId 0 outside indices 6 to 8 gives 900/22.6136 = 39.8, so 39.
			Log.d("CostToElecPower", "前の電気プラン：中国電力、ファミリータイムⅡ");
			if(lifeStyleId==0)
			{
				for(int i=0;i<12;i++)
				{
					if(i!=6&&i!=7&&i!=8){
					if(monthlyYenWithHoure[i]<=2100)			//平均宅より多い料金の時
						retData[i]=0;
					else
						retData[i]=(int) ((monthlyYenWithHoure[i]-2100)/22.61360);
					}
					else
					{
					if(monthlyYenWithHoure[i]<=2100)			//平均宅より多い料金の時
						retData[i]=0;
					else
						retData[i]=(int) ((monthlyYenWithHoure[i]-2100)/23.816540);
					}
				}
			}
			else if(lifeStyleId==1)
			{
				for(int i=0;i<12;i++)
				{
					if(i!=6&&i!=7&&i!=8){
					if(monthlyYenWithHoure[i]<=2100)			//平均宅より多い料金の時
						retData[i]=0;
					else
						retData[i]=(int) ((monthlyYenWithHoure[i]-2100)/23.897110);
					}
					else
					{
					if(monthlyYenWithHoure[i]<=2100)			//平均宅より多い料金の時
						retData[i]=0;
					else
						retData[i]=(int) ((monthlyYenWithHoure[i]-2100)/25.496140);
					}
				}
			}
			else
			{
				for(int i=0;i<12;i++)
				{
					if(i!=6&&i!=7&&i!=8){
					if(monthlyYenWithHoure[i]<=2100)			//平均宅より多い料金の時
						retData[i]=0;
					else
						retData[i]=(int) ((monthlyYenWithHoure[i]-2100)/20.302880000000002);
					}
					else
					{
					if(monthlyYenWithHoure[i]<=2100)			//平均宅より多い料金の時
						retData[i]=0;
					else
						retData[i]=(int) ((monthlyYenWithHoure[i]-2100)/20.801660000000002);
					}
				}
			}

		}


		else if(beforeElecCompanyId==7&&beforeElecPlanId==0)
		{
			//四国電力
			for(int i=0;i<12;i++)
			{
				//基本料金
				if(monthlyYenWithHoure[i]<=383.25)		//平均宅より多い料金の時
					retData[i]=11;
				else if(monthlyYenWithHoure[i]<=2409.56)//平均宅より多い料金の時
					retData[i]=(int) ((monthlyYenWithHoure[i]-383.25)/18.59+11.0);
				else if(monthlyYenWithHoure[i]<=6810.56)//平均宅より多い料金の時
					retData[i]=(int) ((monthlyYenWithHoure[i]-2409.56)/24.45+120.0);
				else//平均宅より多い料金の時
					retData[i]=(int) ((monthlyYenWithHoure[i]-6810.56)/26.53+300.0);
			}
		}

		else if(beforeElecCompanyId==7&&beforeElecPlanId==1)
		{
			//四国電力
			for(int i=0;i<12;i++)
			{
				//基本料金
				if(monthlyYenWithHoure[i]<=2142)
					retData[i]=0;
				else if(monthlyYenWithHoure[i]<=4033.2)	//平均宅より多い料金の時
					retData[i]=(int) ((monthlyYenWithHoure[i]-2142)/15.76F);
				else if(monthlyYenWithHoure[i]<=7766.40)//平均宅より多い料金の時
					retData[i]=(int) ((monthlyYenWithHoure[i]-4033.20)/20.74+120.0);
				else//平均宅より多い料金の時
					retData[i]=(int) ((monthlyYenWithHoure[i]-7766.40)/22.51+300.0);
			}
		}

		else if(beforeElecCompanyId==7&&beforeElecPlanId==2)
		{
			// Three tiers per lifestyle: 0 at or below 1155 yen, then edges where the result
			// reaches 90 and 230 kWh.
			Log.d("CostToElecPower", "前の電気プラン：四国電力、得トクナイト");
			if(lifeStyleId==0)
			{
				for(int i=0;i<12;i++)
				{
					// Example for lifeStyleId 0: 3000 yen gives 90+(3000-2734.0464)/22.44736 =
					// 101.8, so 101.
					if(monthlyYenWithHoure[i]<=1155)
						retData[i]=0;
					else if(monthlyYenWithHoure[i]<=2734.0)			//平均宅より多い料金の時
						retData[i]=(int) ((monthlyYenWithHoure[i]-1155)/17.544959999999996);
					else if(monthlyYenWithHoure[i]<=5876.7)
						retData[i]=(int) (90+(monthlyYenWithHoure[i]-2734.04640)/22.447359999999996);
					else
						retData[i]=(int) (230+(monthlyYenWithHoure[i]-5876.6768)/24.18618);
				}
			}
			else if(lifeStyleId==1)
			{
				for(int i=0;i<12;i++)
				{
					if(monthlyYenWithHoure[i]<=1155)
						retData[i]=0;
					else if(monthlyYenWithHoure[i]<=2789.2)			//平均宅より多い料金の時
						retData[i]=(int) ((monthlyYenWithHoure[i]-1155)/18.15764);
					else if(monthlyYenWithHoure[i]<=6065.1)
						retData[i]=(int) (90+(monthlyYenWithHoure[i]-2789.18760)/23.399240000000002);
					else
						retData[i]=(int) (230+(monthlyYenWithHoure[i]-6065.0812)/25.258370000000003);
				}

			}
			else
			{
				for(int i=0;i<12;i++)
				{
					if(monthlyYenWithHoure[i]<=1155)
						retData[i]=0;
					else if(monthlyYenWithHoure[i]<=2636.2)			//平均宅より多い料金の時
						retData[i]=(int) ((monthlyYenWithHoure[i]-1155)/16.45832);
					else if(monthlyYenWithHoure[i]<=5542.5)
						retData[i]=(int) (90+(monthlyYenWithHoure[i]-2636.24880)/20.75912);
					else
						retData[i]=(int) (230+(monthlyYenWithHoure[i]-5542.5256)/22.284560000000003);
				}
			}
		}

		else if(beforeElecCompanyId==7&&beforeElecPlanId==3)
		{
			// One slope per season above a 1575-yen threshold, with indices 6 to 8 using the
			// larger rate of each pair.
			Log.d("CostToElecPower", "前の電気プラン：四国電力、電化Deナイト");
			if(lifeStyleId==0)
			{
				for(int i=0;i<12;i++)
				{
					if(i!=6&&i!=7&&i!=8){
					// Example for lifeStyleId 0: 3575 yen gives 2000/20.21064 = 98.96, so 98, or
					// 2000/23.84914 = 83.9, so 83, for indices 6 to 8.
					if(monthlyYenWithHoure[i]<=1575)			//平均宅より多い料金の時
						retData[i]=0;
					else
						retData[i]=(int) ((monthlyYenWithHoure[i]-1575)/20.210639999999998);
					}
					else
					{
					if(monthlyYenWithHoure[i]<=1575)			//平均宅より多い料金の時
						retData[i]=0;
					else
						retData[i]=(int) ((monthlyYenWithHoure[i]-1575)/23.84914);
					}
				}
			}
			else if(lifeStyleId==1)
			{
				for(int i=0;i<12;i++)
				{
					if(i!=6&&i!=7&&i!=8){
					if(monthlyYenWithHoure[i]<=1575)			//平均宅より多い料金の時
						retData[i]=0;
					else
						retData[i]=(int) ((monthlyYenWithHoure[i]-1575)/21.00776);
					}
					else
					{
					if(monthlyYenWithHoure[i]<=1575)			//平均宅より多い料金の時
						retData[i]=0;
					else
						retData[i]=(int) ((monthlyYenWithHoure[i]-1575)/24.898010000000003);
					}
				}
			}
			else
			{
				for(int i=0;i<12;i++)
				{
					if(i!=6&&i!=7&&i!=8){
					if(monthlyYenWithHoure[i]<=1575)			//平均宅より多い料金の時
						retData[i]=0;
					else
						retData[i]=(int) ((monthlyYenWithHoure[i]-1575)/18.796880);
					}
					else
					{
					if(monthlyYenWithHoure[i]<=1575)			//平均宅より多い料金の時
						retData[i]=0;
					else
						retData[i]=(int) ((monthlyYenWithHoure[i]-1575)/21.988880);
					}
				}
			}
		}

		else if(beforeElecCompanyId==8&&beforeElecPlanId==0)
		{
			//九州電力
			for(int i=0;i<12;i++)
			{
				//基本料金
				if(monthlyYenWithHoure[i]<=294)
					retData[i]=12;
				else
					retData[i]=(int) ((monthlyYenWithHoure[i]-294)/16.1);
			}
		}

		else if(beforeElecCompanyId==8&&beforeElecPlanId==1)
		{
			//九州電力
			for(int i=0;i<12;i++)
			{
				//基本料金
				if(monthlyYenWithHoure[i]<=283.5)
					retData[i]=0;
				else if(monthlyYenWithHoure[i]<=2215.5)					//平均宅より多い料金の時
					retData[i]=(int) ((monthlyYenWithHoure[i]-283.5)/16.1);
				else if(monthlyYenWithHoure[i]<=5876.7)
					retData[i]=(int) ((monthlyYenWithHoure[i]-2215.5)/20.34+120.0);
				else
					retData[i]=(int) ((monthlyYenWithHoure[i]-5876.7)/21.72+300.0);
			}
		}

		else if(beforeElecCompanyId==8&&beforeElecPlanId==2)
		{
			//九州電力
			for(int i=0;i<12;i++)
			{
				//基本料金
				if(monthlyYenWithHoure[i]<=1701)
					retData[i]=0;
				else if(monthlyYenWithHoure[i]<=3633)					//平均宅より多い料金の時
					retData[i]=(int) ((monthlyYenWithHoure[i]-1701)/16.1);
				else if(monthlyYenWithHoure[i]<=7294.20)
					retData[i]=(int) ((monthlyYenWithHoure[i]-3633)/20.34+120.0);
				else
					retData[i]=(int) ((monthlyYenWithHoure[i]-7294.2)/21.72+300.0);
			}
		}


		else if(beforeElecCompanyId==8&&beforeElecPlanId==3)
		{
			// One slope per season above a 1155-yen threshold, with indices 6 to 8 using the
			// larger rate of each pair.
			Log.d("CostToElecPower", "前の電気プラン：九州電力、電化Deナイト");
			if(lifeStyleId==0)
			{
				for(int i=0;i<12;i++)
				{
					if(i!=6&&i!=7&&i!=8){
					// Example for lifeStyleId 0: 3000 yen gives 1845/17.85578 = 103.3, so 103, or
					// 1845/19.20878 = 96.05, so 96, for indices 6 to 8.
					if(monthlyYenWithHoure[i]<=1155)			//平均宅より多い料金の時
						retData[i]=0;
					else
						retData[i]=(int) ((monthlyYenWithHoure[i]-1155)/17.855780000000003);
					}
					else
					{
					if(monthlyYenWithHoure[i]<=1155)			//平均宅より多い料金の時
						retData[i]=0;
					else
						retData[i]=(int) ((monthlyYenWithHoure[i]-1155)/19.20878);
					}
				}
			}
			else if(lifeStyleId==1)
			{
				for(int i=0;i<12;i++)
				{
					if(i!=6&&i!=7&&i!=8){
					if(monthlyYenWithHoure[i]<=1155)			//平均宅より多い料金の時
						retData[i]=0;
					else
						retData[i]=(int) ((monthlyYenWithHoure[i]-1155)/19.24686);
					}
					else
					{
					if(monthlyYenWithHoure[i]<=1155)			//平均宅より多い料金の時
						retData[i]=0;
					else
						retData[i]=(int) ((monthlyYenWithHoure[i]-1155)/21.045360000000002);
					}
				}
			}
			else
			{
				for(int i=0;i<12;i++)
				{
					if(i!=6&&i!=7&&i!=8){
					if(monthlyYenWithHoure[i]<=1155)			//平均宅より多い料金の時
						retData[i]=0;
					else
						retData[i]=(int) ((monthlyYenWithHoure[i]-1155)/15.356360);
					}
					else
					{
					if(monthlyYenWithHoure[i]<=1155)			//平均宅より多い料金の時
						retData[i]=0;
					else
						retData[i]=(int) ((monthlyYenWithHoure[i]-1155)/15.917360);
					}
				}
			}
		}

		else if(beforeElecCompanyId==8&&beforeElecPlanId==4)
		{
			// Three tiers per lifestyle: 0 at or below 1155 yen, then edges where the result
			// reaches 80 and 200 kWh.
			Log.d("CostToElecPower", "前の電気プラン：九州電力、よかナイト10");
			if(lifeStyleId==0)
			{
				for(int i=0;i<12;i++)
				{
					// Example for lifeStyleId 0: 2482 yen still gives 1327/16.59777 = 79.95, so
					// 79, while 2483 yen moves to the second tier and gives 80. 5000 yen gives
					// 200+(5000-4911.0192)/21.42344 = 204.15, so 204.
					if(monthlyYenWithHoure[i]<=1155)
						retData[i]=0;
					else if(monthlyYenWithHoure[i]<=2482.8)			//平均宅より多い料金の時
						retData[i]=(int) ((monthlyYenWithHoure[i]-1155)/16.59777);
					else if(monthlyYenWithHoure[i]<=4911)
						retData[i]=(int) (80+(monthlyYenWithHoure[i]-2482.82160)/20.23498);
					else
						retData[i]=(int) (200+(monthlyYenWithHoure[i]-4911.0192)/21.423440000000003);
				}
			}
			else if(lifeStyleId==1)
			{
				for(int i=0;i<12;i++)
				{
					if(monthlyYenWithHoure[i]<=1155)
						retData[i]=0;
					else if(monthlyYenWithHoure[i]<=2554)			//平均宅より多い料金の時
						retData[i]=(int) ((monthlyYenWithHoure[i]-1155)/17.48789);
					else if(monthlyYenWithHoure[i]<=5134.5)
						retData[i]=(int) (80+(monthlyYenWithHoure[i]-2554.03120)/21.50386);
					else
						retData[i]=(int) (200+(monthlyYenWithHoure[i]-5134.4944)/22.81608);
				}

			}
			else
			{
				for(int i=0;i<12;i++)
				{
					if(monthlyYenWithHoure[i]<=1155)
						retData[i]=0;
					else if(monthlyYenWithHoure[i]<=2354)			//平均宅より多い料金の時
						retData[i]=(int) ((monthlyYenWithHoure[i]-1155)/14.98770);
					else if(monthlyYenWithHoure[i]<=4506.8)
						retData[i]=(int) (80+(monthlyYenWithHoure[i]-2354.01600)/17.93980);
					else
						retData[i]=(int) (200+(monthlyYenWithHoure[i]-4506.7920)/18.904400000000003);
				}
			}
		}

		else if(beforeElecCompanyId==9&&beforeElecPlanId==0)
		{
			//沖縄電力
			for(int i=0;i<12;i++)
			{
				//基本料金
				if(monthlyYenWithHoure[i]<=383.69)
					retData[i]=10;
				else if(monthlyYenWithHoure[i]<=2788.29)
					retData[i]=(int) ((monthlyYenWithHoure[i]-383.69)/21.86+10);
				else if(monthlyYenWithHoure[i]<=7675.29)
					retData[i]=(int) ((monthlyYenWithHoure[i]-2788.29)/27.15+120);
				else
					retData[i]=(int) ((monthlyYenWithHoure[i]-7675.29)/29.04+300);
			}
		}
		else if(beforeElecCompanyId==9&&beforeElecPlanId==1)
		{
			// The two weighted rates differ here, and for lifeStyleId 0 the holidayHours rate is
			// about twice the normalHours rate. Only the normalHours rate changes for indices 6 to
			// 8.
			Log.d("CostToElecPower", "前の電気プラン：沖縄電力、Eeらいふ");
			//月ごとの休日数
			int[] holidayHours={8,5,5,6,9,4,6,4,7,5,6,7};

			//月ごとの平日数
			int[] normalHours={23,24,26,24,22,26,25,27,23,26,24,24};

			// Example for lifeStyleId 0 at index 0 (23 and 8): the divisor is
			// (11.30148*23+22.76616*8)/31 = 14.2601, and 3000 yen gives 1425/14.2601 = 99.9, so
			// 99.
			if(lifeStyleId==0)
			{
				for(int i=0;i<12;i++)
				{
					if(i!=6&&i!=7&&i!=8){
					if(monthlyYenWithHoure[i]<=1575)			//平均宅より多い料金の時
						retData[i]=0;
					else
						retData[i]=(int) ((monthlyYenWithHoure[i]-1575)/((11.30148*normalHours[i]+22.76616*holidayHours[i])/(normalHours[i]+holidayHours[i])));
					}
					else
					{
					if(monthlyYenWithHoure[i]<=1575)			//平均宅より多い料金の時
						retData[i]=0;
					else
						retData[i]=(int) ((monthlyYenWithHoure[i]-1575)/((12.12066*normalHours[i]+22.766160*holidayHours[i])/(normalHours[i]+holidayHours[i])));
					}
				}
			}
			else if(lifeStyleId==1)
			{
				// lifeStyleId 1 puts the higher rate on normalHours rather than on holidayHours,
				// the reverse of the other two lifestyles in this plan.
				for(int i=0;i<12;i++)
				{
					if(i!=6&&i!=7&&i!=8){
					if(monthlyYenWithHoure[i]<=1575)			//平均宅より多い料金の時
						retData[i]=0;
					else
						retData[i]=(int) ((monthlyYenWithHoure[i]-1575)/((26.43258*normalHours[i]+23.548440*holidayHours[i])/(normalHours[i]+holidayHours[i])));
					}
					else
					{
					if(monthlyYenWithHoure[i]<=1575)			//平均宅より多い料金の時
						retData[i]=0;
					else
						retData[i]=(int) ((monthlyYenWithHoure[i]-1575)/((27.52149*normalHours[i]+23.548440*holidayHours[i])/(normalHours[i]+holidayHours[i])));
					}
				}
			}
			else
			{
				// Example for other lifestyle ids at index 0: the divisor is
				// (7.33296*23+21.37872*8)/31 = 10.9577, and 3000 yen gives 1425/10.9577 = 130.05,
				// so 130.
				for(int i=0;i<12;i++)
				{
					if(i!=6&&i!=7&&i!=8){
					if(monthlyYenWithHoure[i]<=1575)			//平均宅より多い料金の時
						retData[i]=0;
					else
						retData[i]=(int) ((monthlyYenWithHoure[i]-1575)/((7.33296*normalHours[i]+21.378720*holidayHours[i])/(normalHours[i]+holidayHours[i])));
					}
					else
					{
					if(monthlyYenWithHoure[i]<=1575)			//平均宅より多い料金の時
						retData[i]=0;
					else
						retData[i]=(int) ((monthlyYenWithHoure[i]-1575)/((7.672619999999999*normalHours[i]+21.378720*holidayHours[i])/(normalHours[i]+holidayHours[i])));
					}
				}
			}

		}
		else if(beforeElecCompanyId==9&&beforeElecPlanId==2)
		{
			// Three tiers per lifestyle: 0 at or below 819 yen, then edges where the result
			// reaches 90 and 230 kWh.
			Log.d("CostToElecPower", "前の電気プラン：沖縄電力、時間帯別電灯");
			if(lifeStyleId==0)
			{
				for(int i=0;i<12;i++)
				{
					// Example for lifeStyleId 0: 4000 yen gives 90+(4000-2807.2872)/26.79532 =
					// 134.5, so 134.
					if(monthlyYenWithHoure[i]<=819)
						retData[i]=0;
					else if(monthlyYenWithHoure[i]<=2807.3)			//平均宅より多い料金の時
						retData[i]=(int) ((monthlyYenWithHoure[i]-819)/22.09208);
					else if(monthlyYenWithHoure[i]<=6558.6)
						retData[i]=(int) (90+(monthlyYenWithHoure[i]-2807.28720)/26.79532);
					else
						retData[i]=(int) (230+(monthlyYenWithHoure[i]-6558.6320)/28.465199999999996);
				}
			}
			else if(lifeStyleId==1)
			{
				for(int i=0;i<12;i++)
				{
					if(monthlyYenWithHoure[i]<=819)
						retData[i]=0;
					else if(monthlyYenWithHoure[i]<=2873.5)			//平均宅より多い料金の時
						retData[i]=(int) ((monthlyYenWithHoure[i]-819)/22.82772);
					else if(monthlyYenWithHoure[i]<=6773.4)
						retData[i]=(int) (90+(monthlyYenWithHoure[i]-2873.49480)/27.85638);
					else
						retData[i]=(int) (230+(monthlyYenWithHoure[i]-6773.3880)/29.64180);
				}

			}
			else
			{
				for(int i=0;i<12;i++)
				{
					if(monthlyYenWithHoure[i]<=819)
						retData[i]=0;
					else if(monthlyYenWithHoure[i]<=2689.9)			//平均宅より多い料金の時
						retData[i]=(int) ((monthlyYenWithHoure[i]-819)/20.787360000000003);
					else if(monthlyYenWithHoure[i]<=6177.7)
						retData[i]=(int) (90+(monthlyYenWithHoure[i]-2689.86240)/24.91344);
					else
						retData[i]=(int) (230+(monthlyYenWithHoure[i]-6177.7440)/26.37840);
				}
			}
		}

		else
		{
			//該当しない場合は関西電力（プラン0）と同じ計算
			for(int i=0;i<12;i++)
			{
				//基本料金+線
				if(monthlyYenWithHoure[i]<=320.25)
					retData[i]=15;
				else if(monthlyYenWithHoure[i]<=2320.5)			//平均宅より多い料金の時
					retData[i]=(int) ((monthlyYenWithHoure[i]-320.25)/19.05+15.0);
				else if(monthlyYenWithHoure[i]<=6678.3)			//平均宅より多い料金の時
					retData[i]=(int) ((monthlyYenWithHoure[i]-2320.5)/24.21+120.0);
				else
					retData[i]=(int) ((monthlyYenWithHoure[i]-6678.3)/25.55+300.0);
			}

		}

		// Any (company, plan) pair not matched above, such as company 5 plan 9 or an unknown
		// company, has already gone through the same formula as company 5 plan 0. The input array
		// is only read, never written.
		return retData;
	}
}
