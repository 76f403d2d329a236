/*
 * Turns twelve months of hourly electricity usage into twelve whole-number monthly costs under one
 * tariff, chosen by a pair of indexes. The single static method first sums each month's 24 hourly
 * values. It then prices that total with the else-if branch matched by the company index and plan
 * index. The branches are stepped block tariffs, flat-minimum tariffs, or time-of-use tariffs that
 * blend per-band unit rates by usage shares. The time-of-use branches read a lifestyle selector
 * from Global2 and write the shared static peak, day and night fields before using them in the
 * same month's calculation. A pair with no branch of its own is priced with the same formula as
 * company 5, plan 0.
 */
package jp.lordaria.android.simulation;

import android.util.Log;

/**
 * All members are static, so the calculation needs no instance. peak, day and night serve as
 * scratch storage shared by every call. Each time-of-use branch writes them in every month's
 * iteration before reading them, so nothing carries over from one month or call into a result.
 */
public class ElecPowerToCost{
	static final double SRatio = 1.30;
	//時間帯別の使用割合(%)
	static double peak,day,night;
	
	/**
	 * Returns a newly allocated 12-element array with one truncated cost per month, which the
	 * caller owns. MonthlyElecFeeWithHoure must have at least 12 rows of at least 24 values; only
	 * rows 0 to 11 and columns 0 to 23 are read. A shorter array throws
	 * ArrayIndexOutOfBoundsException and null throws NullPointerException. The two indexes are
	 * matched as a pair down the else-if chain and the first match wins; each company index has
	 * its own plan numbering.
	 */
	public static int[] getMonthlyElecFeeformVolume(float MonthlyElecFeeWithHoure[][], int indexElectricCompanyBefore, int indexElectricPlanAfter){
		// holiday and normalday below hold per-month day counts whose sums per index are 31, 29,
		// 31, 30, 31, 30, 31, 31, 30, 31, 30, 31. Only branches 5/2, 5/3 and 3/3 read them.
		int i,j ;
		//月ごとの休日数
 		int holiday[]={12,8,10,10,12,9,10,8,11,9,9,12};
		//月ごとの平日数
		int normalday[] = {19,21,21,20,19,21,21,23,19,22,21,19};

		// Every element starts at 0, but every branch assigns all 12 months on every path, so no
		// month keeps the default.
		int monthlyElecCost[] = new int[12];

		// Branch 5/0 is a stepped tariff with a flat charge up to 15 and three rising unit rates
		// above that. All of its arithmetic is float because of the f suffixes, unlike the double
		// arithmetic used in most other branches.
		if(indexElectricCompanyBefore == 5 && indexElectricPlanAfter == 0){
			//関西電力、スタンダードS
			float totalMonthlyElecFee[] = new float[12];

			// Month i's total is the plain sum of its 24 hourly entries. Every branch repeats this
			// loop before pricing, so each threshold compares against the whole month and not any
			// single hour.
			for(i=0; i<12; i++){
				totalMonthlyElecFee[i]=0;
				for(j=0; j<24; j++){
					totalMonthlyElecFee[i]+=MonthlyElecFeeWithHoure[i][j];
				}
				// The (int) casts truncate toward zero, so a cost is never rounded up. A value
				// beyond Integer.MAX_VALUE becomes Integer.MAX_VALUE. 320 is the truncated 320.25
				// base that the next step starts from, which keeps the charge continuous at 15.
				// Any total at or below 15, including a negative one, gets this flat charge.
				if(totalMonthlyElecFee[i] <= 15){
					monthlyElecCost[i] = 320;
				}
				else if(totalMonthlyElecFee[i] <= 120){
					// Only the usage above 15 is charged at 19.05. Example: a total of 100 gives
					// 85 × 19.05 + 320.25 = 1939.5, stored as 1939.
					monthlyElecCost[i] = (int)((totalMonthlyElecFee[i]-15)*19.05f + 320.25f);
				}
				else if(totalMonthlyElecFee[i] <= 300){
					// 2000.2499 is the completed second block, 105 × 19.05 = 2000.25 within float
					// error, so the constants are cumulative. Example: 200 gives 80 × 24.21 +
					// 2000.2499 + 320.25 ≈ 4257.3, stored as 4257.
					monthlyElecCost[i] =(int)((totalMonthlyElecFee[i]-120)*24.21f + 2000.2499f + 320.25f);
				}
				else{
					// 4357.8 is the completed third block, 180 × 24.21, so only usage above 300
					// meets the 25.55 rate.
					monthlyElecCost[i] =(int)((totalMonthlyElecFee[i]-300)*25.55f + 4357.8f + 2000.2499f + 320.25f);
				}
			}
			// Returns early; the other branches fall through to the shared return at the end,
			// which hands back the same array.
			return monthlyElecCost;
		}
		
		else if(indexElectricCompanyBefore == 5 && indexElectricPlanAfter == 1){
			//関西電力、従量電灯B
			float totalMonthlyElecFee[] = new float[12];

			for(i=0; i<12; i++){
				totalMonthlyElecFee[i]=0;
				for(j=0; j<24; j++){
					totalMonthlyElecFee[i]+=MonthlyElecFeeWithHoure[i][j];
				}

				// Branch 5/1 has the same four-step shape as 5/0 with different rates; 378 covers
				// any total up to 15.
				if(totalMonthlyElecFee[i] <= 15){
					monthlyElecCost[i] = 378;
				}

				else if(totalMonthlyElecFee[i] <=120){
					monthlyElecCost[i] = (int)((totalMonthlyElecFee[i]-15)*16.76f + 378f);
				}

				else if(totalMonthlyElecFee[i] <= 300){
					// 1759.8 = 105 × 16.76, and 3569.4 in the last step = 180 × 19.83, so each
					// constant is the cost of a completed block.
					monthlyElecCost[i] = (int)((totalMonthlyElecFee[i]-120)*19.83f + 1759.8f + 378f);
				}

				else{
					monthlyElecCost[i] = (int)((totalMonthlyElecFee[i]-300)*20.7f + 3569.4f + 1759.8f + 378f);
				}

			}
		}
		
		else if(indexElectricCompanyBefore == 5 && indexElectricPlanAfter == 2){
			// This time-of-use branch splits the month total into night, day and peak shares. It
			// charges the total at a blended rate plus a fixed 2100.
			Log.d("EledPowerToCost", "後の電気プラン：関西電力、はぴeタイム");
			//時間帯別

			float totalMonthlyElecFee[] = new float[12];
			
			for(i=0; i<12; i++){
				totalMonthlyElecFee[i]=0;
				for(j=0;j<24;j++){
					totalMonthlyElecFee[i]+=MonthlyElecFeeWithHoure[i][j];
				}
				// Shares come from Global2.page2LifeStyle: 0, 1, or any other value for the last
				// case. Each case leaves night + day + peak = 100, so dividing by 100 gives
				// fractions of the month total. Example for lifestyle 0: night = 23.40 + 40 +
				// 18.923 = 82.323, peak = 24.60 − 18.923 = 5.677, and day = 52 − 40 = 12.
				if(Global2.page2LifeStyle==0){
					peak=18.923076923076923;
					day = 40.00;
					night = 23.40+day+peak;
					// Order matters here. night is built from the preset peak and day before those
					// two are replaced by their remainders, so moving the night line below would
					// change all three shares.
					peak=24.60 -peak;
					day = 52.00 -day;
					
				}else if(Global2.page2LifeStyle==1){
					peak=25.153846153846157;
					day = 37.84615384615385;
					night = 18.10+day+peak;
					peak=32.70-peak;
					day = 49.20-day;
					
				}else{
					peak=7.846153846153845;
					day = 43.84615384615385;
					night = 32.80+day+peak;
					peak=10.20-peak;
					day = 57.00-day;
					
				}
				// Month indexes 6, 7 and 8 charge the peak share at 30.72; all other indexes use
				// 28.02.
				if(i==6||i==7||i==8){//夏季
					// Both the weekday and holiday terms use the same blended rate r, so (r ×
					// normalday + r × holiday) / (normalday + holiday) equals r whatever the day
					// counts are.
					monthlyElecCost[i] = (int)(2100 + totalMonthlyElecFee[i] * (((8.19*(night/100.0)+21.64*(day/100.0)+30.72*(peak/100.0))*normalday[i]+ (8.19*(night/100.0)+21.64*(day/100.0)+30.72*(peak/100.0)) *holiday[i])/(normalday[i]+holiday[i])) );
				}else{
					monthlyElecCost[i] = (int)(2100 + totalMonthlyElecFee[i] * (((8.19*(night/100.0)+21.64*(day/100.0)+28.02*(peak/100.0))*normalday[i]+ (8.19*(night/100.0)+21.64*(day/100.0)+28.02*(peak/100.0)) *holiday[i])/(normalday[i]+holiday[i])) );

				}
			
			}
		}
		else if(indexElectricCompanyBefore == 5 && indexElectricPlanAfter == 3){
			Log.d("EledPowerToCost", "後の電気プラン：関西電力、はぴeプラン");
			//時間帯別
			float totalMonthlyElecFee[] = new float[12];
			for(i=0; i<12; i++){
				totalMonthlyElecFee[i]=0;
				for(j=0;j<24;j++){
					totalMonthlyElecFee[i]+=MonthlyElecFeeWithHoure[i][j];
				}
				// Branch 5/3 repeats 5/2's share presets and unit rates. Only the fixed charge
				// differs: 1890 instead of 2100.
				if(Global2.page2LifeStyle==0){
					peak=18.923076923076923;
					day = 40.00;
					night = 23.40+day+peak;
					peak=24.60 -peak;
					day = 52.00 -day;
					
				}else if(Global2.page2LifeStyle==1){
					peak=25.153846153846157;
					day = 37.84615384615385;
					night = 18.10+day+peak;
					peak=32.70-peak;
					day = 49.20-day;
					
				}else{
					peak=7.846153846153845;
					day = 43.84615384615385;
					night = 32.80+day+peak;
					peak=10.20-peak;
					day = 57.00-day;
					
				}
				if(i==6||i==7||i==8){//夏季
					monthlyElecCost[i] = (int)(1890 +totalMonthlyElecFee[i] * (((8.19*(night/100.0)+21.64*(day/100.0)+30.72*(peak/100.0))*normalday[i]+ (8.19*(night/100.0)+21.64*(day/100.0)+30.72*(peak/100.0)) *holiday[i])/(normalday[i]+holiday[i])) );
				}else{
					monthlyElecCost[i] = (int)(1890 +totalMonthlyElecFee[i] * (((8.19*(night/100.0)+21.64*(day/100.0)+28.02*(peak/100.0))*normalday[i]+ (8.19*(night/100.0)+21.64*(day/100.0)+28.02*(peak/100.0)) *holiday[i])/(normalday[i]+holiday[i])) );

				}

			}
		}else if(indexElectricCompanyBefore == 5 && indexElectricPlanAfter == 4){
			Log.d("EledPowerToCost", "後の電気プラン：関西電力、時間帯別電灯");
			float totalMonthlyElecFee[] = new float[12];
			for(i=0; i<12; i++){
				totalMonthlyElecFee[i]=0;
				for(j=0;j<24;j++){
					totalMonthlyElecFee[i]+=MonthlyElecFeeWithHoure[i][j];
				}
				//夜間分の料金
				double nightFee;
				// This two-band branch uses only night and day shares, which again sum to 100. For
				// lifestyle 0, night = 23.40 + 58.923 = 82.323 and day = 76.60 − 58.923 = 17.677.
				// peak is neither written nor read here.
				if(Global2.page2LifeStyle==0){
					day = 58.92307692307692;
					night = 23.40+day;
					day = 76.60 -day;
					// nightFee is the night share's part of every block's unit rate. It is the
					// same in all three blocks because only the day rate steps up.
					nightFee = 8.19 * (night/100.0);

				}else if(Global2.page2LifeStyle==1){
					day=63;
					night = 18.10+day;
					day = 81.9-day;
					nightFee = 8.19 * (night/100.0);
				}else{
					day = 51.69230769230769;
					night =32.80+day;
					day = 67.20-day;
					nightFee = 8.19 * (night/100.0);
				}


				// Blocks apply to the whole month total, and each block is charged at its own
				// blended rate. Example with lifestyle 0 and a total of 100: nightFee ≈ 6.742, the
				// first block rate ≈ 6.742 + 21.27 × 0.17677 ≈ 10.502, and the second ≈ 11.559.
				// The cost is 1155 + 90 × 10.502 + 10 × 11.559 ≈ 2215.8, stored as 2215.
				if(totalMonthlyElecFee[i] <= 90 ){
					monthlyElecCost[i]=(int)(1155 + totalMonthlyElecFee[i] * (nightFee + 21.27 * (day/100.0)));
				}
				else if(totalMonthlyElecFee[i] <= 230){
					monthlyElecCost[i]=(int)(1155 + 90*(nightFee + 21.27 * (day/100.0) ) + (totalMonthlyElecFee[i]-90)*(nightFee + 27.25 * (day/100.0) ));
				}
				else{
					// 140 is the completed middle block, 230 − 90.
					monthlyElecCost[i]=(int)(1155 + 90*(nightFee + 21.27 * (day/100.0) ) +140*(nightFee + 27.25 * (day/100.0) ) + (totalMonthlyElecFee[i]-230)*(nightFee + 28.83 * (day/100.0) ));
				}
			}
		}else if(indexElectricCompanyBefore == 0 && indexElectricPlanAfter == 0){
			//北海道電力、従量電灯A
			float totalMonthlyElecFee[] = new float[12];
			for(i=0; i<12; i++){
				totalMonthlyElecFee[i]=0;
				for(j=0; j<24; j++){
					totalMonthlyElecFee[i] += MonthlyElecFeeWithHoure[i][j];
				}
				// Branch 0/0 charges a flat 230 up to 9, then 18.27 per unit over 9. Example: 100
				// gives 229.95 + 91 × 18.27 = 1892.52, stored as 1892.
				if (totalMonthlyElecFee[i]<= 9)
				{
					monthlyElecCost[i]=230;
				}
				else
				{
					monthlyElecCost[i]=(int)(229.95 + 18.27*(totalMonthlyElecFee[i]-9));
				}
			}			
		}

		else if(indexElectricCompanyBefore == 0 && indexElectricPlanAfter == 1){
			//北海道電力、従量電灯B
			float totalMonthlyElecFee[] = new float[12];

			for(i=0; i<12; i++){
				totalMonthlyElecFee[i]=0;
				for(j=0; j<24; j++){
					totalMonthlyElecFee[i]+=MonthlyElecFeeWithHoure[i][j];
				}

				// Branch 0/1 applies its 315 base across the whole first block. 2332.2 = 315 + 120
				// × 16.81 and 6393 = 2332.2 + 180 × 22.56, so each later step starts from the cost
				// at its threshold and the charge stays continuous.
				if(totalMonthlyElecFee[i] <= 120){
					monthlyElecCost[i] = (int)(315f + 16.81f*totalMonthlyElecFee[i]);
				}

				else if(totalMonthlyElecFee[i] <= 300){
					monthlyElecCost[i] = (int)(2332.2 + 22.56*(totalMonthlyElecFee[i]-120));
				}

				else{
					monthlyElecCost[i] = (int)(6393 + 24.17*(totalMonthlyElecFee[i]-300));
				}

			}
		}

		else if(indexElectricCompanyBefore == 0 && indexElectricPlanAfter == 2){
			float totalMonthlyElecFee[] = new float[12];
			
			for(i=0; i<12; i++){
				totalMonthlyElecFee[i]=0;
				for(j=0;j<24;j++){
					totalMonthlyElecFee[i]+=MonthlyElecFeeWithHoure[i][j];
				}
				
				// Branch 0/2 uses the 0/1 unit rates with a base of 1890. 3907.2 and 7968 are that
				// base plus the same completed blocks, 2017.2 and 4060.8.
				if(totalMonthlyElecFee[i] <= 120){
					monthlyElecCost[i] = (int)(1890+16.81*totalMonthlyElecFee[i]);
				}

				else if(totalMonthlyElecFee[i] <= 300){
					monthlyElecCost[i] = (int)(3907.2+22.56*(totalMonthlyElecFee[i]-120));
				}

				else{
					monthlyElecCost[i] = (int)(7968+24.17*(totalMonthlyElecFee[i]-300));
				}

			}
		}
		else if(indexElectricCompanyBefore == 0 && indexElectricPlanAfter == 3){
			Log.d("EledPowerToCost", "後の電気プラン：北海道電力、ドリーム8-A");
			//時間帯別
			float totalMonthlyElecFee[] = new float[12];
			for(i=0; i<12; i++){
				totalMonthlyElecFee[i]=0;
				for(j=0;j<24;j++){
					totalMonthlyElecFee[i]+=MonthlyElecFeeWithHoure[i][j];
				}
				// Branch 0/3 two-band shares sum to 100; lifestyle 0 gives night 27.20 + 56 = 83.2
				// and day 72.80 − 56 = 16.8.
				if(Global2.page2LifeStyle==0){
					day = 55.99999999999999;
					night = 27.20+day;
					day = 72.80-day;
				}else if(Global2.page2LifeStyle==1){
					day = 60.69230769230769;
					night = 21.10+day;
					day = 78.90-day;
				}else{
					day = 47.53846153846153;
					night = 38.2+day;
					day = 61.8-day;
				}
				// Blocks break at 90 and 210, and only the day rate steps: 21.84, 28.38, 30.42.
				// The night share is charged at 8.37 throughout, and 120 in the last formula is
				// the completed middle block, 210 − 90.
				if(totalMonthlyElecFee[i] <= 90){
					monthlyElecCost[i] = (int)(1365 + totalMonthlyElecFee[i] * (8.37 * (night/100.0) + 21.84 * (day/100.0)));
				}
				else if(totalMonthlyElecFee[i] <= 210){
					monthlyElecCost[i] =(int)(1365 + 90*(8.37 * (night/100.0) + 21.84 * (day/100.0) )+ (totalMonthlyElecFee[i]-90)*(8.37 * (night/100.0) + 28.38 * (day/100.0) ));
				}
				else{
					monthlyElecCost[i] =(int)(1365 + 90*(8.37 * (night/100.0) + 21.84 * (day/100.0) ) + 120*(8.37 * (night/100.0) + 28.38 * (day/100.0) ) + (totalMonthlyElecFee[i]-210)*(8.37 * (night/100.0) + 30.42 * (day/100.0) ));
				}
				
			}
		}else if(indexElectricCompanyBefore == 0 && indexElectricPlanAfter == 4){
			Log.d("EledPowerToCost", "後の電気プラン：北海道電力、ドリーム8-B");
			//時間帯別
			float totalMonthlyElecFee[] = new float[12];
			for(i=0; i<12; i++){
				totalMonthlyElecFee[i]=0;
				for(j=0;j<24;j++){
					totalMonthlyElecFee[i]+=MonthlyElecFeeWithHoure[i][j];
				}
				// Branch 0/4 repeats the 0/3 prices exactly; only the share presets differ. For
				// lifestyle 0 they give night 82.323 and day 17.677.
				if(Global2.page2LifeStyle==0){
					day = 58.92307692307692;
					night = 23.40+day;
					day = 76.60-day;
				}else if(Global2.page2LifeStyle==1){
					day = 63;
					night = 18.10+day;
					day = 81.90-day;
				}else{
					day = 51.69230769230769;
					night =32.8+day;
					day = 67.2-day;
				}
				if(totalMonthlyElecFee[i] <= 90){
					monthlyElecCost[i] = (int)(1365 + totalMonthlyElecFee[i] * (8.37 * (night/100.0) + 21.84 * (day/100.0)));
				}
				else if(totalMonthlyElecFee[i] <= 210){
					monthlyElecCost[i] =(int)(1365 + 90*(8.37 * (night/100.0) + 21.84 * (day/100.0) )+ (totalMonthlyElecFee[i]-90)*(8.37 * (night/100.0) + 28.38 * (day/100.0) ));
				}
				else{
					monthlyElecCost[i] =(int)(1365 + 90*(8.37 * (night/100.0) + 21.84 * (day/100.0) ) + 120*(8.37 * (night/100.0) + 28.38 * (day/100.0) ) + (totalMonthlyElecFee[i]-210)*(8.37 * (night/100.0) + 30.42 * (day/100.0) ));
				}
					
			}
			
		}else if(indexElectricCompanyBefore == 0 && indexElectricPlanAfter == 5){
			Log.d("EledPowerToCost", "後の電気プラン：北海道電力、ドリーム8-C");
			//時間帯別
			float totalMonthlyElecFee[] = new float[12];
			for(i=0; i<12; i++){
				totalMonthlyElecFee[i]=0;
				for(j=0;j<24;j++){
					totalMonthlyElecFee[i]+=MonthlyElecFeeWithHoure[i][j];
				}
				// Branch 0/5 again uses the 0/3 prices with its own shares. The last lifestyle
				// case gives night 29.8 + 54 = 83.8 and day 70.20 − 54 = 16.2.
				if(Global2.page2LifeStyle==0){
					day = 59.692307692307686;
					night = 22.4+day;
					day = 77.6-day;
				}else if(Global2.page2LifeStyle==1){
					day = 62.76923076923076;
					night = 18.4+day;
					day = 81.6-day;
				}else{
					day = 54;
					night = 29.8+day;
					day = 70.20-day;
				}
				if(totalMonthlyElecFee[i] <= 90){
					monthlyElecCost[i] = (int)(1365 + totalMonthlyElecFee[i] * (8.37 * (night/100.0) + 21.84 * (day/100.0)));
				}
				else if(totalMonthlyElecFee[i] <= 210){
					monthlyElecCost[i] =(int)(1365 + 90*(8.37 * (night/100.0) + 21.84 * (day/100.0) )+ (totalMonthlyElecFee[i]-90)*(8.37 * (night/100.0) + 28.38 * (day/100.0) ));

				}
				else{
					monthlyElecCost[i] =(int)(1365 + 90*(8.37 * (night/100.0) + 21.84 * (day/100.0) ) + 120*(8.37 * (night/100.0) + 28.38 * (day/100.0) ) + (totalMonthlyElecFee[i]-210)*(8.37 * (night/100.0) + 30.42 * (day/100.0) ));
				}
				
			}
		}else if(indexElectricCompanyBefore == 1 && indexElectricPlanAfter == 0){
			//東北電力、従量電灯A
			float totalMonthlyElecFee[] = new float[12];
			for(i=0; i<12; i++){
				totalMonthlyElecFee[i]=0;
				for(j=0; j<24; j++){
					totalMonthlyElecFee[i]+=MonthlyElecFeeWithHoure[i][j];
				}
				// Branch 1/0 charges a flat 243 up to 7; above that it is 243.60 plus 16.81 per
				// unit over 7. Example: 50 gives 243.60 + 43 × 16.81 = 966.43, stored as 966.
				if (totalMonthlyElecFee[i]<= 7)
				{
					monthlyElecCost[i]=243;
				}
				else
				{
					monthlyElecCost[i]=(int)(243.60 + 16.81 * (totalMonthlyElecFee[i] - 7));
				}
			}			
		}

		else if(indexElectricCompanyBefore == 1 && indexElectricPlanAfter == 1){
			//東北電力、従量電灯B
			float totalMonthlyElecFee[] = new float[12];

			for(i=0; i<12; i++){
				totalMonthlyElecFee[i]=0;
				for(j=0; j<24; j++){
					totalMonthlyElecFee[i]+=MonthlyElecFeeWithHoure[i][j];
				}

				// Branch 1/1 carries the same numbers as 0/1, and 1/2 below carries the same
				// numbers as 0/2. Each pair holds its own copy, so editing one does not change the
				// other.
				if(totalMonthlyElecFee[i] <= 120){
					monthlyElecCost[i] = (int)(315 + 16.81*totalMonthlyElecFee[i]);
				}

				else if(totalMonthlyElecFee[i] <= 300){
					monthlyElecCost[i] = (int)(2332.2 + 22.56*(totalMonthlyElecFee[i]-120));
				}

				else{
					monthlyElecCost[i] = (int)(6393 + 24.17*(totalMonthlyElecFee[i]-300));
				}

			}
		}

		else if(indexElectricCompanyBefore == 1 && indexElectricPlanAfter == 2){

			float totalMonthlyElecFee[] = new float[12];
			for(i=0; i<12; i++){
				totalMonthlyElecFee[i]=0;
				for(j=0;j<24;j++){
					totalMonthlyElecFee[i]+=MonthlyElecFeeWithHoure[i][j];
				}

				if(totalMonthlyElecFee[i] <= 120){
					monthlyElecCost[i] = (int)(1890+16.81*totalMonthlyElecFee[i]);
				}

				else if(totalMonthlyElecFee[i] <= 300){
					monthlyElecCost[i] = (int)(3907.2+22.56*(totalMonthlyElecFee[i]-120));
				}

				else{
					monthlyElecCost[i] = (int)(7968+24.17*(totalMonthlyElecFee[i]-300));
				}

			}
		}
		
		else if(indexElectricCompanyBefore == 1 && indexElectricPlanAfter == 3){
			Log.d("EledPowerToCost", "後の電気プラン：東北電力、時間帯別電灯A");
			//時間帯別
			float totalMonthlyElecFee[] = new float[12];
			for(i=0; i<12; i++){
				totalMonthlyElecFee[i]=0;
				for(j=0;j<24;j++){
					totalMonthlyElecFee[i]+=MonthlyElecFeeWithHoure[i][j];
				}
				if(Global2.page2LifeStyle==0){
					day = 58.92307692307692;
					night = 23.4+day;
					day = 76.6-day;
				}else if(Global2.page2LifeStyle==1){
					day = 63;
					night = 18.10+day;
					day = 81.9-day;
				}else{
					day = 51.69230769230769;
					night = 32.8+day;
					day = 67.2-day;
				}
				// Branch 1/3 breaks blocks at 90 and 230, with night rate 8.41 and day rates
				// 19.86, 26.75 and 28.66. Its shares are the same presets as 0/4.
				if(totalMonthlyElecFee[i] <= 90){
					monthlyElecCost[i] = (int)(1365 + totalMonthlyElecFee[i] * (8.41 * (night/100.0) + 19.86 * (day/100.0)));
				}
				else if(totalMonthlyElecFee[i] <= 230){
					monthlyElecCost[i] =(int)(1365 + 90*(8.41 * (night/100.0) + 19.86 * (day/100.0) ) + (totalMonthlyElecFee[i]-90)*(8.41 * (night/100.0) + 26.75 * (day/100.0) ));
				}
				else{
					monthlyElecCost[i] =(int)(1365 + 90*(8.41 * (night/100.0) + 19.86 * (day/100.0) ) + 140*(8.41 * (night/100.0) + 26.75 * (day/100.0) ) + (totalMonthlyElecFee[i]-230)*(8.41 * (night/100.0) + 28.66 * (day/100.0) ));
				}

			}
		}
		else if(indexElectricCompanyBefore == 1 && indexElectricPlanAfter == 4){
			Log.d("EledPowerToCost", "後の電気プラン：東北電力、時間帯別電灯B");
			float totalMonthlyElecFee[] = new float[12];
			for(i=0; i<12; i++){
				totalMonthlyElecFee[i]=0;
				for(j=0;j<24;j++){
					totalMonthlyElecFee[i]+=MonthlyElecFeeWithHoure[i][j];
				}
				if(Global2.page2LifeStyle==0){
					day = 50.230769230769226;
					night = 34.70+day;
					day = 65.30-day;
				}else if(Global2.page2LifeStyle==1){
					day = 55.46153846153845;
					night = 27.90+day;
					day = 72.10-day;
				}else{
					day = 40.76923076923077;
					night = 47+day;
					day = 53-day;
				}
				// Branch 1/4 uses smaller blocks at 80 and 200, with 120 as the completed middle
				// block. Lifestyle 0 gives night 34.70 + 50.231 = 84.931 and day 65.30 − 50.231 =
				// 15.069.
				if(totalMonthlyElecFee[i] <= 80 ){
					monthlyElecCost[i] =  (int)(1365 + totalMonthlyElecFee[i] * (8.58 * (night/100.0)+21.97 *(day/100.0)));	
				}
				else if(totalMonthlyElecFee[i] <= 200){

					monthlyElecCost[i] =(int)(1365 + 80*(8.58 * (night/100.0) + 21.97 * (day/100.0) ) + (totalMonthlyElecFee[i]-80)*(8.58 * (night/100.0) + 29.65 * (day/100.0) ));
				}
				else{
					monthlyElecCost[i] =(int)(1365 + 80*(8.58 * (night/100.0) + 21.97 * (day/100.0) ) +120*(8.58 * (night/100.0) + 29.65 * (day/100.0) ) + (totalMonthlyElecFee[i]-200)*(8.58 * (night/100.0) + 31.78 * (day/100.0) ));
				}
			}
		}else if(indexElectricCompanyBefore == 1 && indexElectricPlanAfter == 5){
			Log.d("EledPowerToCost", "後の電気プラン：東北電力、時間帯別電灯S");
			float totalMonthlyElecFee[] = new float[12];
			for(i=0; i<12; i++){
				totalMonthlyElecFee[i]=0;
				for(j=0;j<24;j++){
					totalMonthlyElecFee[i]+=MonthlyElecFeeWithHoure[i][j];
				}
				if(Global2.page2LifeStyle==0){
					day = 50.230769230769226;
					night = 34.70+day;
					day = 65.30-day;

				}else if(Global2.page2LifeStyle==1){
					day = 55.46153846153845;
					night = 27.90+day;
					day = 72.10-day;
				}else{
					day = 40.76923076923077;
					night = 47+day;
					day = 53-day;
				}

				// Branch 1/5 charges a flat 5565 for any total up to 200 and applies the blended
				// rate only to the excess. Example with lifestyle 0 and a total of 250: the rate ≈
				// 8.58 × 0.84931 + 33.24 × 0.15069 ≈ 12.296, so the cost is 5565 + 50 × 12.296 ≈
				// 6179.8, stored as 6179.
				if(totalMonthlyElecFee[i] <= 200){
						monthlyElecCost[i] = 5565;
				}
				else{
					monthlyElecCost[i] =(int)(5565 + (totalMonthlyElecFee[i] - 200) * (8.58 * (night/100.0) + 33.24 * (day/100.0)));
				}
			}
		}
		
		else if(indexElectricCompanyBefore == 2 && indexElectricPlanAfter == 0){
			float totalMonthlyElecFee[] = new float[12];

			for(i=0; i<12; i++){
				totalMonthlyElecFee[i]=0;
				for(j=0; j<24; j++){
					totalMonthlyElecFee[i]+=MonthlyElecFeeWithHoure[i][j];
				}

				// Branch 2/0 charges a flat 220 up to 8, then 220.70 plus 18.42 per unit over 8.
				if(totalMonthlyElecFee[i] <= 8){
					monthlyElecCost[i] = 220;
				}
				else {
					monthlyElecCost[i] = (int)(220.70 + 18.42 * (totalMonthlyElecFee[i] - 8));
				}

			}			
		}

		else if(indexElectricCompanyBefore == 2 && indexElectricPlanAfter == 1){
			//東京電力オール電化、オール電化プランa
			float totalMonthlyElecFee[] = new float[12];

			for(i=0; i<12; i++){
				totalMonthlyElecFee[i]=0;
				for(j=0; j<24; j++){
					totalMonthlyElecFee[i]+=MonthlyElecFeeWithHoure[i][j];
				}

				// In branch 2/1, 2417.4 = 273 + 120 × 17.87 and 6532.2 = 2417.4 + 180 × 22.86
				// within floating-point error, which keeps the steps continuous.
				if(totalMonthlyElecFee[i] <= 120){
					monthlyElecCost[i] = (int)(273+17.87*totalMonthlyElecFee[i]);
				}

				else if(totalMonthlyElecFee[i] <= 300){
					monthlyElecCost[i] = (int)(2417.4+22.86*(totalMonthlyElecFee[i]-120));
				}

				else{
					monthlyElecCost[i] = (int)(6532.200000000001+24.13*(totalMonthlyElecFee[i]-300));
				}

			}
		}

		else if(indexElectricCompanyBefore == 2 && indexElectricPlanAfter == 2){

			//東京電力オール電化、オール電化プランb
			float totalMonthlyElecFee[] = new float[12];
			for(i=0; i<12; i++){
				totalMonthlyElecFee[i]=0;
				for(j=0;j<24;j++){
					totalMonthlyElecFee[i]+=MonthlyElecFeeWithHoure[i][j];
				}

				// Branch 2/2 keeps 2/1's rates with a base of 1638. 3782.4 and 7897.2 add the same
				// completed blocks, 2144.4 and 4114.8.
				if(totalMonthlyElecFee[i] <= 120){
					monthlyElecCost[i] = (int)(1638+17.87*totalMonthlyElecFee[i]);
				}

				else if(totalMonthlyElecFee[i] <= 300){
					monthlyElecCost[i] = (int)(3782.4+22.86*(totalMonthlyElecFee[i]-120));
				}

				else{
					monthlyElecCost[i] = (int)(7897.200000000001+24.13*(totalMonthlyElecFee[i]-300));
				}
			}
		}
		//東京電力オール電化、電化上手
		else if(indexElectricCompanyBefore == 2 && indexElectricPlanAfter == 3){
			Log.d("EledPowerToCost", "後の電気プラン：東京電力、電化上手");
			//時間帯別
			float totalMonthlyElecFee[] = new float[12];
			for(i=0; i<12; i++){
				totalMonthlyElecFee[i]=0;
				for(j=0;j<24;j++){
					totalMonthlyElecFee[i]+=MonthlyElecFeeWithHoure[i][j];
				}
				// Branch 2/3 uses the same three share presets as 5/2. For lifestyle 0 that is
				// night 82.323, day 12 and peak 5.677.
				if(Global2.page2LifeStyle==0){
					peak=18.923076923076923;
					day = 40.00;
					night = 23.4+day+peak;
					peak=24.60 -peak;
					day = 52.00 -day;

				}else if(Global2.page2LifeStyle==1){
					peak=25.153846153846157;
					day = 37.84615384615385;
					night = 18.10+day+peak;
					peak=32.70-peak;
					day = 49.20-day;

				}else{
					peak=7.846153846153845;
					day = 43.84615384615385;
					night = 32.80+day+peak;
					peak=10.20-peak;
					day = 57.00-day;

				}
				// There is no weekday/holiday weighting here; one blended rate applies to the
				// whole month. Example with lifestyle 0, a summer index and a total of 300: 11.82
				// × 0.82323 + 25.20 × 0.12 + 37.56 × 0.05677 ≈ 14.887, so 1260 + 300 × 14.887 ≈
				// 5726.1, stored as 5726.
				if(i==6||i==7||i==8){//夏季
					monthlyElecCost[i] = (int)(1260 + totalMonthlyElecFee[i] * (11.82*(night/100.0)+25.20*(day/100.0)+37.56*(peak/100.0)) );
				}else{
					monthlyElecCost[i] = (int)(1260 + totalMonthlyElecFee[i] *(11.82*(night/100.0)+25.20*(day/100.0)+30.77*(peak/100.0)) );

				}

			}		
		}
		else if(indexElectricCompanyBefore == 2 && indexElectricPlanAfter == 4){
			Log.d("EledPowerToCost", "後の電気プラン：東京電力、おトクなナイト8。");
			float totalMonthlyElecFee[] = new float[12];
			for(i=0; i<12; i++){
				totalMonthlyElecFee[i]=0;
				for(j=0;j<24;j++){
					totalMonthlyElecFee[i]+=MonthlyElecFeeWithHoure[i][j];
				}
				
				if(Global2.page2LifeStyle==0){
					day = 58.92307692307692;
					night = 23.4+day;
					day = 76.6-day;
				}else if(Global2.page2LifeStyle==1){
					day=63;
					night = 18.10+day;
					day = 81.90-day;
				}else{
					day=51.69230769230769;
					night = 32.8+day;
					day = 67.2-day;
				}
				// Branch 2/4 breaks blocks at 90 and 230 (middle block 140), with night rate 9.17
				// and day rates 21.87, 28.07 and 29.64.
				if(totalMonthlyElecFee[i] <= 90 ){
					monthlyElecCost[i]=(int)(1260 + totalMonthlyElecFee[i]*(9.17 * (night/100.0) + 21.87 * (day/100.0) ));		
				}
				else if(totalMonthlyElecFee[i] <= 230){
					monthlyElecCost[i] =(int)(1260 + 90*(9.17 * (night/100.0) + 21.87 * (day/100.0) ) + (totalMonthlyElecFee[i] - 90) *(9.17 * (night/100.0) + 28.07 * (day/100.0) ) );
				}
				else{
					monthlyElecCost[i] =(int)(1260 + 90*(9.17 * (night/100.0) + 21.87 * (day/100.0) )	+ 140*(9.17 * (night/100.0) + 28.07 * (day/100.0) )+ (totalMonthlyElecFee[i] - 230)*(9.17 * (night/100.0) + 29.64 * (day/100.0) ));
				}

			}
		}
		//東京電力オール電化、おトクなナイト10
		else if(indexElectricCompanyBefore == 2 && indexElectricPlanAfter == 5){
			Log.d("EledPowerToCost", "後の電気プラン：東京電力、おトクなナイト10。");
			float totalMonthlyElecFee[] = new float[12];
			for(i=0; i<12; i++){
				totalMonthlyElecFee[i]=0;
				for(j=0;j<24;j++){
					totalMonthlyElecFee[i]+=MonthlyElecFeeWithHoure[i][j];
				}
				if(Global2.page2LifeStyle==0){
					day = 50.230769230769226;
					night = 34.70+day;
					day = 65.30-day;
				}else if(Global2.page2LifeStyle==1){
					day=55.46153846153845;
					night = 27.90+day;
					day = 72.10-day;
				}else{
					day=40.76923076923077;
					night = 47+day;
					day = 53-day;
				}
				// Branch 2/5 breaks blocks at 80 and 200 (middle block 120) with night rate 9.48.
				// Its shares are the 1/4 presets.
				if(totalMonthlyElecFee[i] <= 80 ){
					monthlyElecCost[i]=(int)(1260 + totalMonthlyElecFee[i]*(9.48 * (night/100.0) + 23.87 * (day/100.0) ));		
				}
				else if(totalMonthlyElecFee[i] <= 200){
					monthlyElecCost[i] =(int)(1260 + 80*(9.48 * (night/100.0) + 23.87 * (day/100.0) ) + (totalMonthlyElecFee[i] - 80) *(9.48 * (night/100.0) + 30.74 * (day/100.0) ) );
				}
				else{
					monthlyElecCost[i] =(int)(1260 + 80*(9.48 * (night/100.0) + 23.87 * (day/100.0) )	+ 120*(9.48 * (night/100.0) + 30.74 * (day/100.0) )+ (totalMonthlyElecFee[i] - 200)*(9.48 * (night/100.0) + 32.48 * (day/100.0) ));
				}
			}
		}
		//東京電力オール電化、ピークシフトプラン
		else if(indexElectricCompanyBefore == 2 && indexElectricPlanAfter == 6){
			Log.d("EledPowerToCost", "後の電気プラン：東京電力、ピークシフトプラン。");
			float totalMonthlyElecFee[] = new float[12];
			for(i=0; i<12; i++){
				totalMonthlyElecFee[i]=0;
				for(j=0;j<24;j++){
					totalMonthlyElecFee[i]+=MonthlyElecFeeWithHoure[i][j];
				}

				// For lifestyle 0, branch 2/6 gives night 23.4 + 51.077 + 7.846 = 82.323, day 66.4
				// − 51.077 = 15.323 and peak 10.2 − 7.846 = 2.354, summing to 100. Here day is
				// replaced before peak, which gives the same result because night is computed
				// first.
				if(Global2.page2LifeStyle==0){
					peak = 7.846153846153845;
					day = 51.07692307692308;
					night = 23.4+day+peak;
					day = 66.4-day;
					peak = 10.2-peak;
				}else if(Global2.page2LifeStyle==1){
					peak = 10.538461538461538;
					day = 52.46153846153846;
					night = 18.10+day+peak;
					day = 68.2-day;
					peak = 13.7-peak;
				}else{
					peak = 2.923076923076923;
					day = 48.76923076923077;
					night = 32.8+day+peak;
					day = 63.4-day;
					peak = 3.8-peak;
				}
				// Summer indexes charge the peak share at 44.6. Other months fold peak into day
				// and charge day + peak at 26.53, so the peak split only affects indexes 6 to 8.
				if(i==6||i==7||i==8){//夏季
					monthlyElecCost[i] =(int)(1260 + totalMonthlyElecFee[i]*(9.17 * (night/100.0) + 26.53 * (day/100.0) + 44.6 * (peak/100.0) ));

				}else{					
					monthlyElecCost[i] =(int)(1260 + totalMonthlyElecFee[i]*(9.17 * (night/100.0) + 26.53 * ((day+peak)/100.0) ));

				}
				
			}
		}
		else if(indexElectricCompanyBefore == 3 && indexElectricPlanAfter == 0){
			float totalMonthlyElecFee[] = new float[12];

			for(i=0; i<12; i++){
				totalMonthlyElecFee[i]=0;
				for(j=0; j<24; j++){
					totalMonthlyElecFee[i]+=MonthlyElecFeeWithHoure[i][j];
				}

				// Branch 3/0 charges a flat 222 up to 8, then 222.60 plus 17.05 per unit over 8.
				if(totalMonthlyElecFee[i] <= 8){
					monthlyElecCost[i] = 222;
				}
				else{
					monthlyElecCost[i] = (int)(222.60+17.05 * (totalMonthlyElecFee[i]-8) );
				}

			}			
		}

		else if(indexElectricCompanyBefore == 3 && indexElectricPlanAfter == 1){
			//中部電力、従量電灯B
			float totalMonthlyElecFee[] = new float[12];

			for(i=0; i<12; i++){
				totalMonthlyElecFee[i]=0;
				for(j=0; j<24; j++){
					totalMonthlyElecFee[i]+=MonthlyElecFeeWithHoure[i][j];
				}

				// In branch 3/1, 2319 = 273 + 120 × 17.05 and 6115.2 = 2319 + 180 × 21.09.
				if(totalMonthlyElecFee[i] <= 120){
					monthlyElecCost[i]= (int)(273+17.05*totalMonthlyElecFee[i]);
				}

				else if(totalMonthlyElecFee[i] <= 300){
					monthlyElecCost[i]= (int)(2319+21.09*(totalMonthlyElecFee[i]-120));
				}
				else {
					monthlyElecCost[i]= (int)(6115.2+22.52*(totalMonthlyElecFee[i]-300)); 
				}
			}
		}

		else if(indexElectricCompanyBefore == 3 && indexElectricPlanAfter == 2){

			float totalMonthlyElecFee[] = new float[12];
			for(i=0; i<12; i++){
				totalMonthlyElecFee[i]=0;
				for(j=0;j<24;j++){
					totalMonthlyElecFee[i]+=MonthlyElecFeeWithHoure[i][j];
				}

				// Branch 3/2 keeps 3/1's rates with a base of 1638. 3684 and 7480.2 add the same
				// completed blocks, 2046 and 3796.2.
				if(totalMonthlyElecFee[i] <= 120){
					monthlyElecCost[i] = (int)(1638+17.05*totalMonthlyElecFee[i]);
				}

				else if(totalMonthlyElecFee[i] <= 300){
					monthlyElecCost[i] = (int)(3684+21.09*(totalMonthlyElecFee[i]-120));
				}

				else{
					monthlyElecCost[i] = (int)(7480.2+22.52*(totalMonthlyElecFee[i]-300));
				}

			}
		}else if(indexElectricCompanyBefore == 3 && indexElectricPlanAfter == 3){
			Log.d("EledPowerToCost", "後の電気プラン：中部電力、Eライフプラン");
			//時間帯別
			
			float totalMonthlyElecFee[] = new float[12];
			
			
			for(i=0; i<12; i++){
				totalMonthlyElecFee[i]=0;
				for(j=0;j<24;j++){
					totalMonthlyElecFee[i]+=MonthlyElecFeeWithHoure[i][j];
				}


				// Unlike 5/2, weekday and holiday rates differ here. Weekdays charge peak at
				// 31.43, holidays bill day + peak at 21.23, and the two rates are averaged by
				// month i's normalday and holiday counts; there is no summer split. Example with
				// lifestyle 0 (night 82.323, day 11.054, peak 6.623) at index 0, weights 19 and
				// 12: weekday rate ≈ 12.109, holiday ≈ 11.434, average ≈ 11.848. A total of 300
				// gives 1470 + 3554.3, stored as 5024.
				if(Global2.page2LifeStyle==0){
					peak=22.076923076923077;
					day = 36.84615384615385;
					night = 23.4+day+peak;
					peak=28.70 -peak;
					day = 47.90 -day;
					
				}else if(Global2.page2LifeStyle==1){
					peak=29.076923076923073;
					day = 33.92307692307692;
					night = 18.10+day+peak;
					peak=37.80-peak;
					day = 44.10-day;
					
				}else{
					peak=9.538461538461538;
					day = 42.15384615384615;
					night = 32.80+day+peak;
					peak=12.40-peak;
					day = 54.80-day;
					
				}
				//平日と休日の日数で加重平均
				monthlyElecCost[i] = (int)(1470 + totalMonthlyElecFee[i]  * (((9.33*(night/100.0)+21.23*(day/100.0)+31.43*(peak/100.0))*normalday[i]+ (9.33*(night/100.0)+21.23*((day+peak)/100.0)) *holiday[i])/(normalday[i]+holiday[i])) );

			}					
		}
		else if(indexElectricCompanyBefore == 3 && indexElectricPlanAfter == 4){
			Log.d("EledPowerToCost", "後の電気プラン：中部電力、タイムプラン");
			float totalMonthlyElecFee[] = new float[12];
			for(i=0; i<12; i++){
				totalMonthlyElecFee[i]=0;
				for(j=0;j<24;j++){
					totalMonthlyElecFee[i]+=MonthlyElecFeeWithHoure[i][j];
				}
				if(Global2.page2LifeStyle==0){
					day = 58.92307692307692;
					night = 23.4+day;
					day = 76.6-day;
				}else if(Global2.page2LifeStyle==1){
					day = 63;
					night = 18.10+day;
					day = 81.9-day;
				}else{
					day = 51.69230769230769;
					night = 32.8+day;
					day = 67.2-day;
				}
				// Branch 3/4 breaks blocks at 90 and 230, with night rate 9.33, day rates 20.70,
				// 25.55 and 27.33, and a base of 1260.
				if(totalMonthlyElecFee[i] <= 90 ){
					monthlyElecCost[i] = (int) (1260+totalMonthlyElecFee[i] * (9.33 * (night/100.0)+ 20.70 * (day/100.0)));
				}
				else if(totalMonthlyElecFee[i] <= 230){
					monthlyElecCost[i] = (int) ( 1260 +  90*(9.33 * (night/100.0) + 20.70 * (day/100.0) ) + (totalMonthlyElecFee[i] - 90) *(9.33 * (night/100.0) + 25.55 * (day/100.0) ) );
				}
				else{
					monthlyElecCost[i] = (int) ( 1260 +  90*(9.33 * (night/100.0) + 20.70 * (day/100.0)) + 140*(9.33 * (night/100.0) + 25.55 * (day/100.0) ) + (totalMonthlyElecFee[i] - 230)  *(9.33 * (night/100.0) + 27.33 * (day/100.0) ) );
				}
			}
		}else if(indexElectricCompanyBefore == 4 && indexElectricPlanAfter == 0){
			//北陸電力、従量電灯A
			float totalMonthlyElecFee[] = new float[12];

			for(i=0; i<12; i++){
				totalMonthlyElecFee[i]=0;
				for(j=0; j<24; j++){
					totalMonthlyElecFee[i]+=MonthlyElecFeeWithHoure[i][j];
				}

				// Branch 4/0 charges a flat 172 up to 8, then 172.20 plus 16.92 per unit over 8.
				if(totalMonthlyElecFee[i] <= 8){
					monthlyElecCost[i] = 172;
				}

				else{
					monthlyElecCost[i] = (int)(172.20+16.92 * (totalMonthlyElecFee[i]-8) );
				} 
			}			
		}

		else if(indexElectricCompanyBefore == 4 && indexElectricPlanAfter == 1){
			//北陸電力、従量電灯B
			float totalMonthlyElecFee[] = new float[12];

			for(i=0; i<12; i++){
				totalMonthlyElecFee[i]=0;
				for(j=0; j<24; j++){
					totalMonthlyElecFee[i]+=MonthlyElecFeeWithHoure[i][j];
				}

				// In branch 4/1, 2261.4 = 231 + 120 × 16.92 and 5973 = 2261.4 + 180 × 20.62.
				if(totalMonthlyElecFee[i] <= 120){
					monthlyElecCost[i] = (int)(231+16.92*totalMonthlyElecFee[i]);
				}

				else if(totalMonthlyElecFee[i] <= 300){
					monthlyElecCost[i] = (int)(2261.4+20.62*(totalMonthlyElecFee[i]-120));
				}

				else{
					monthlyElecCost[i] = (int)(5973+22.26*(totalMonthlyElecFee[i]-300));
				}

			}
			
		}

		else if(indexElectricCompanyBefore == 4 && indexElectricPlanAfter == 2){

			float totalMonthlyElecFee[] = new float[12];
			for(i=0; i<12; i++){
				totalMonthlyElecFee[i]=0;
				for(j=0;j<24;j++){
					totalMonthlyElecFee[i]+=MonthlyElecFeeWithHoure[i][j];
				}

				// Branch 4/2 keeps 4/1's rates with a base of 1386. 3416.4 and 7128 add the same
				// completed blocks, 2030.4 and 3711.6.
				if(totalMonthlyElecFee[i] <= 120){
					monthlyElecCost[i] = (int)(1386+16.92*totalMonthlyElecFee[i]);
				}

				else if(totalMonthlyElecFee[i] <= 300){
					monthlyElecCost[i] = (int)(3416.4+20.62*(totalMonthlyElecFee[i]-120));
				}

				else{
					monthlyElecCost[i] = (int)(7128+22.26*(totalMonthlyElecFee[i]-300));
				}
			}
		}
		else if(indexElectricCompanyBefore == 4 && indexElectricPlanAfter == 3){
			Log.d("EledPowerToCost", "後の電気プラン：北陸電力、エルフナイト８");
			float totalMonthlyElecFee[] = new float[12];
			for(i=0; i<12; i++){
				totalMonthlyElecFee[i]=0;
				for(j=0;j<24;j++){
					totalMonthlyElecFee[i]+=MonthlyElecFeeWithHoure[i][j];
				}
				if(Global2.page2LifeStyle==0){
					day = 58.92307692307692;
					night =23.4+day;
					day = 76.6-day;
				}else if(Global2.page2LifeStyle==1){
					day = 63;
					night = 18.1+day;
					day = 81.9-day;
				}else{
					day = 51.69230769230769;
					night = 32.8+day;
					day = 67.2-day;
				}

				// Branch 4/3 breaks blocks at 90 and 230, with night rate 7.31, day rates 20.75,
				// 25.74 and 27.8, and a base of 1155.
				if(totalMonthlyElecFee[i] <= 90){
					monthlyElecCost[i] = (int) (1155+totalMonthlyElecFee[i] * (7.31 * (night/100.0)+ 20.75 * (day/100.0)));	
				}
				else if(totalMonthlyElecFee[i] <= 230){
					monthlyElecCost[i] = (int) ( 1155 +  90*(7.31 * (night/100.0) + 20.75 * (day/100.0) ) + (totalMonthlyElecFee[i] - 90) *(7.31 * (night/100.0) + 25.74 * (day/100.0) ) );
				}
				else{
					monthlyElecCost[i] = (int) ( 1155 +  90*(7.31 * (night/100.0) + 20.75 * (day/100.0)) + 140*(7.31 * (night/100.0) + 25.74 * (day/100.0) ) + (totalMonthlyElecFee[i] - 230)  *(7.31 * (night/100.0) + 27.8 * (day/100.0) ) );
				}


			}			
		}else if(indexElectricCompanyBefore == 4 && indexElectricPlanAfter == 4){
			Log.d("EledPowerToCost", "後の電気プラン：北陸電力、エルフナイト10");
			float totalMonthlyElecFee[] = new float[12];
			for(i=0; i<12; i++){
				totalMonthlyElecFee[i]=0;
				for(j=0;j<24;j++){
					totalMonthlyElecFee[i]+=MonthlyElecFeeWithHoure[i][j];
				}
				if(Global2.page2LifeStyle==0){
					day = 50.230769230769226;
					night = 34.70+day;
					day = 65.30-day;
				}else if(Global2.page2LifeStyle==1){
					day = 55.46153846153845;
					night = 27.90+day;
					day = 72.10-day;
				}else{
					day = 40.76923076923077;
					night = 47+day;
					day = 53-day;
				}
				// Branch 4/4 has no usage blocks: it charges one blended rate over the whole total
				// plus a fixed 2940. The day rate is 23.16 in indexes 6 to 8 and 21.09 otherwise.
				if(i==6||i==7||i==8){//夏季
					monthlyElecCost[i] = (int)(2940 + totalMonthlyElecFee[i] * (7.43 * (night/100.0) + 23.16 * (day/100.0)));
				}
				else{
					monthlyElecCost[i] = (int)(2940 + totalMonthlyElecFee[i] * (7.43 * (night/100.0) + 21.09 * (day/100.0)));
				} 
			}
		}

		else if(indexElectricCompanyBefore == 4 && indexElectricPlanAfter == 5){
			Log.d("EledPowerToCost", "後の電気プラン：北陸電力、エルフナイト10プラス");
			//6,7,8 夏季その他
			int holidayh[] = {8,5,5,6,9,4,6,4,7,5,6,7 };
			// holidayh and normaldayh replace the method-level day counts for this branch only.
			// Their per-index sums are again 31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31, but
			// each month has fewer holidays than in the holiday array.
			int normaldayh[] = {23,24,26,24,22,26,25,27,23,26,24,24};								
			float totalMonthlyElecFee[] = new float[12];
			
			for(i=0; i<12; i++){
				totalMonthlyElecFee[i]=0;
				for(j=0; j<24; j++){
					totalMonthlyElecFee[i]+=MonthlyElecFeeWithHoure[i][j];
				}
				
				// For lifestyle 0 this gives night 34.7 + 31.308 + 18.923 = 84.931, day 40.70 −
				// 31.308 = 9.392 and peak 24.60 − 18.923 = 5.677.
				if(Global2.page2LifeStyle==0){
					peak=18.923076923076923;
					day = 31.30769230769231;
					night = 34.7+day+peak;
					peak=24.60 -peak;
					day = 40.70 -day;
					
				}else if(Global2.page2LifeStyle==1){
					peak=25.153846153846157;
					day = 30.307692307692307;
					night = 27.9+day+peak;
					peak=32.70-peak;
					day = 39.40-day;
					
				}else{
					peak=7.846153846153845;
					day = 32.92307692307692;
					night = 47+day+peak;
					peak=10.20-peak;
					day = 42.80-day;
					
				}
				
				// As in 3/3, holidays bill day + peak at the day rate 20.44, while weekdays charge
				// peak separately: 32.26 in indexes 6 to 8 and 29.36 otherwise. The weights are
				// this branch's own day counts; index 6, for example, uses 25 and 6 out of 31.
				if (i == 6 || i == 7 || i == 8){
					monthlyElecCost[i] = (int)(1155 + totalMonthlyElecFee[i] * (((7.43*(night/100.0)+20.44*(day/100.0)+32.26*(peak/100.0))*normaldayh[i]+ (7.43*(night/100.0)+20.44*((day+peak)/100.0))*holidayh[i])/(normaldayh[i]+holidayh[i])) );
				}else{
					monthlyElecCost[i] = (int)(1155 + totalMonthlyElecFee[i]* (((7.43*(night/100.0)+20.44*(day/100.0)+29.36*(peak/100.0))*normaldayh[i]+ (7.43*(night/100.0)+20.44*((day+peak)/100.0))*holidayh[i])/(normaldayh[i]+holidayh[i])) );
				}
				
			}
			// This second early return gives the same result as falling through to the end.
			return monthlyElecCost;
		}
		else if(indexElectricCompanyBefore == 6 && indexElectricPlanAfter == 0){
			//ご家庭向け
			float totalMonthlyElecFee[] = new float[12];

			for(i=0; i<12; i++){
				totalMonthlyElecFee[i]=0;
				for(j=0; j<24; j++){
					totalMonthlyElecFee[i]+=MonthlyElecFeeWithHoure[i][j];
				}

				//１５kＷｈまで
				if(totalMonthlyElecFee[i] <= 15){
					// In branch 6/0, 319 is the truncated 319.2 base. 2383.5 = 319.2 + 105 × 19.66
					// and 7068.9 = 2383.5 + 180 × 26.03, so each step starts where the last one
					// ended.
					monthlyElecCost[i] = 319; 
				}
				//１５を超え１２０kＷｈまで
				else if(totalMonthlyElecFee[i] <= 120){
					//二段目
					monthlyElecCost[i] =(int)(319.2 + 19.66*(totalMonthlyElecFee[i]-15));
				}
				//１２０を超え３００kＷｈまで
				else if(totalMonthlyElecFee[i] <= 300){
					//三段目
					monthlyElecCost[i]= (int)(2383.5+26.03*(totalMonthlyElecFee[i]-120));
				}
				else{
					monthlyElecCost[i] =(int)(     7068.9+28.06*(totalMonthlyElecFee[i]-300));
				}

			}			
		}
		else if(indexElectricCompanyBefore == 6 && indexElectricPlanAfter == 1){
			//従量電灯B　中国電力プラン
			float totalMonthlyElecFee[] = new float[12];
			for(i=0; i<12; i++){
				totalMonthlyElecFee[i]=0;
				for(j=0; j<24; j++){
					totalMonthlyElecFee[i]+=MonthlyElecFeeWithHoure[i][j];
				}

				if(totalMonthlyElecFee[i] <= 120){
					// In branch 6/1, 2438.10 = 388.50 + 120 × 17.08 and 6560.10 = 2438.10 + 180 ×
					// 22.90.
					monthlyElecCost[i] =(int)(388.50 + 17.08*(totalMonthlyElecFee[i]));
				}
				else if(totalMonthlyElecFee[i] <= 300){
					monthlyElecCost[i]= (int)(2438.10 + 22.90 * (totalMonthlyElecFee[i]-120));
				}
				else {
					monthlyElecCost[i]= (int)(6560.10 +24.69*(totalMonthlyElecFee[i]-300 )); 
				}

			}			
		}
		else if(indexElectricCompanyBefore == 6 && indexElectricPlanAfter == 2){
			Log.d("EledPowerToCost", "後の電気プラン：中国電力、エコノミーナイト");

			float totalMonthlyElecFee[] = new float[12];

			for(i=0; i<12; i++){
				totalMonthlyElecFee[i]=0;
				for(j=0; j<24; j++){
					totalMonthlyElecFee[i]+=MonthlyElecFeeWithHoure[i][j];
				}

				// Branch 6/2 shares for lifestyle 0 are night 28 + 55.385 = 83.385 and day 72.0 −
				// 55.385 = 16.615.
				if(Global2.page2LifeStyle==0){
					day = 55.38461538461538;
					night = 28+day;
					day = 72.0-day;

				}else if(Global2.page2LifeStyle==1){
					day = 59.46153846153846;
					night = 22.7+day;
					day = 77.3-day;
				}else{
					day = 48;
					night = 37.6+day;
					day = 62.4-day;
				}

				//９０kＷｈまで
				if(totalMonthlyElecFee[i] <= 90){
					// Blocks break at 90 and 220, and 130 in the last formula is the completed
					// middle block, 220 − 90. The night rate stays at 9.62 while the day rate
					// steps 21.80, 27.93, 30.10.
					monthlyElecCost[i] = (int)(1155+totalMonthlyElecFee[i] * (9.62 * (night/100.0) + 21.80 * (day/100.0))); 
				}
				//９０を超え２２０kＷｈまで
				else if(totalMonthlyElecFee[i] <= 220){
					//二段目
					monthlyElecCost[i] = (int)(1155 + 90 * (9.62* (night/100.0) + 21.80 *(day/100.0) ) + (totalMonthlyElecFee[i] - 90) * (9.62 * (night/100.0) + 27.93 * (day/100.0)));
				}
				//２２０を超え
				else {
					//三段目
					monthlyElecCost[i] = (int)(1155 + 90 * (9.62 * (night/100.0) + 21.80 * (day/100.0) ) + 130 * (9.62* (night/100.0) + 27.93* (day/100.0) ) + (totalMonthlyElecFee[i] - 220) * (9.62 * (night/100.0) + 30.10 * (day/100.0) ));

				}
				
			}	
		}
		else if(indexElectricCompanyBefore == 6 && indexElectricPlanAfter == 3){
			Log.d("EledPowerToCost", "後の電気プラン：中国電力、ファミリータイムⅠ");

			float totalMonthlyElecFee[] = new float[12];

			for(i=0; i<12; i++){
				totalMonthlyElecFee[i]=0;
				for(j=0; j<24; j++){
					totalMonthlyElecFee[i]+=MonthlyElecFeeWithHoure[i][j];
				}

				// Branch 6/3 shares for lifestyle 0 are night 28 + 36.462 + 18.923 = 83.385, peak
				// 5.677 and day 47.4 − 36.462 = 10.938.
				if(Global2.page2LifeStyle==0){
					peak=18.923076923076923;
					day = 36.46153846153846;
					night = 28+day+peak;
					peak=24.60 -peak;
					day = 47.4 -day;
					
				}else if(Global2.page2LifeStyle==1){
					peak=25.153846153846157;
					day = 34.30769230769231;
					night = 22.7+day+peak;
					peak=32.7-peak;
					day = 44.6-day;
					
				}else{
					peak=7.846153846153845;
					day = 40.15384615384615;
					night = 37.6+day+peak;
					peak=10.2-peak;
					day = 52.2-day;
					
				}
				
				// One whole-month blended rate with no day-count weighting; only the peak rate
				// changes in summer, 32.80 versus 28.21.
				if(i==6||i==7||i==8){//夏季
					monthlyElecCost[i] = (int)(2100 + totalMonthlyElecFee[i] * (9.62 * (night/100.0) + 23.53 * (day/100.0) + 32.80 * (peak/100.0)) );
				}else{
					monthlyElecCost[i] = (int)(2100 + totalMonthlyElecFee[i] * (9.62 * (night/100.0) + 23.53 * (day/100.0) + 28.21 * (peak/100.0)) );

				}
				
			}	
		}
		else if(indexElectricCompanyBefore == 6 && indexElectricPlanAfter == 4){
			Log.d("EledPowerToCost", "後の電気プラン：中国電力、ファミリータイムⅡ");
			float totalMonthlyElecFee[] = new float[12];
			for(i=0; i<12; i++){
				totalMonthlyElecFee[i]=0;
				for(j=0;j<24;j++){
					totalMonthlyElecFee[i]+=MonthlyElecFeeWithHoure[i][j];
				}

				// Branch 6/4 uses 6/3's share presets with higher rates: day 25.89, and peak 35.98
				// in summer or 31.09 otherwise.
				if(Global2.page2LifeStyle==0){
					peak=18.923076923076923;
					day = 36.46153846153846;
					night = 28+day+peak;
					peak=24.60 -peak;
					day = 47.40 -day;

				}else if(Global2.page2LifeStyle==1){
					peak=25.153846153846157;
					day = 34.30769230769231;
					night = 22.7+day+peak;
					peak=32.7-peak;
					day= 44.6-day;
                             
				}else{
					peak=7.846153846153845;
					day =40.15384615384615;
					night =37.6+day+peak;
					peak=10.2-peak;
					day = 52.2-day;

				}
				if(i==6||i==7||i==8){//夏季
					monthlyElecCost[i]=(int)(2100 + totalMonthlyElecFee[i]* (9.62 * (night/100.0) + 25.89 * (day/100.0) + 35.98 * (peak/100.0)) );
				}else{
					monthlyElecCost[i] =(int)( 2100 + totalMonthlyElecFee[i]* (9.62 * (night/100.0) + 25.89 * (day/100.0) + 31.09 * (peak/100.0)) );

				}
			
			}

		}
		else if(indexElectricCompanyBefore == 7 && indexElectricPlanAfter == 0){
			float totalMonthlyElecFee[] = new float[12];
			for(i=0; i<12; i++){
				totalMonthlyElecFee[i]=0;
				for(j=0; j<24; j++){
					totalMonthlyElecFee[i] += MonthlyElecFeeWithHoure[i][j];
				}
				// Branch 7/0 charges a flat 383 up to 11. 2409.56 = 383.25 + 109 × 18.59 and
				// 6810.56 = 2409.56 + 180 × 24.45.
				if (totalMonthlyElecFee[i] <= 11)
				{
					monthlyElecCost[i] = 383;
				}
				else if (totalMonthlyElecFee[i] <= 120)
				{
					monthlyElecCost[i] = (int)(383.25 + 18.59*(totalMonthlyElecFee[i]-11));
				}
				else if (totalMonthlyElecFee[i] <= 300)
				{
					monthlyElecCost[i] = (int)(2409.56 + 24.45*(totalMonthlyElecFee[i]-120));
				}
				else{
					monthlyElecCost[i] = (int)(6810.56 + 26.53*(totalMonthlyElecFee[i]-300));
				}
			}			
		}
		else if(indexElectricCompanyBefore == 7 && indexElectricPlanAfter == 1){
			float totalMonthlyElecFee[] = new float[12];
			for(i=0; i<12; i++){
				totalMonthlyElecFee[i]=0;
				for(j=0; j<24; j++){
					totalMonthlyElecFee[i] += MonthlyElecFeeWithHoure[i][j];
				}
				// In branch 7/1 a base of 2142 covers the first block. 4033.2 = 2142 + 120 × 15.76
				// and 7766.4 = 4033.2 + 180 × 20.74.
				if (totalMonthlyElecFee[i] <= 120) {
					monthlyElecCost[i]= (int)(2142+15.76*totalMonthlyElecFee[i]);
				}
				else if (totalMonthlyElecFee[i] <= 300) {
					monthlyElecCost[i] =(int)(4033.2+20.74*(totalMonthlyElecFee[i]-120));
				}
				else{
					monthlyElecCost[i] = (int)(7766.4+22.51*(totalMonthlyElecFee[i]-300));
				}
			}
		}
		
		else if(indexElectricCompanyBefore == 7 && indexElectricPlanAfter == 2){
			Log.d("EledPowerToCost", "後の電気プラン：四国電力、得トクナイト");
			float totalMonthlyElecFee[] = new float[12];
			for(i=0; i<12; i++){
				totalMonthlyElecFee[i]=0;
				for(j=0; j<24; j++){
					totalMonthlyElecFee[i] += MonthlyElecFeeWithHoure[i][j];
				}
				if(Global2.page2LifeStyle==0){
					day = 58.92307692307692;
					night = 23.4+day;
					day = 76.6-day;
				}else if(Global2.page2LifeStyle==1){
					day = 63;
					night= 18.1+day;
					day = 81.90-day;
				}else{
					day = 51.69230769230769;
					night = 32.8+day;
					day = 67.2-day;
				}
				// Branch 7/2 breaks blocks at 90 and 230, with night rate 8.69 and day rates
				// 20.25, 26.65 and 28.92. Its shares match the 0/4 presets.
				if(totalMonthlyElecFee[i] <= 90){
					monthlyElecCost[i] = (int) (1155+totalMonthlyElecFee[i] * (8.69 * (night/100.0) + 20.25 * (day/100.0)));	
				}
				else if(totalMonthlyElecFee[i] <= 230){
					monthlyElecCost[i] = (int) ( 1155 +  90*(8.69 * (night/100.0) + 20.25 * (day/100.0) ) + (totalMonthlyElecFee[i] - 90) *(8.69 * (night/100.0) + 26.65 * (day/100.0) ) );
				}
				else{
					monthlyElecCost[i] = (int) ( 1155 +  90*(8.69 * (night/100.0) + 20.25 * (day/100.0)) + 140*(8.69 * (night/100.0) + 26.65 * (day/100.0) ) + (totalMonthlyElecFee[i] - 230)  *(8.69 * (night/100.0) + 28.92 * (day/100.0) ) );
				}
			}
		}
		else if(indexElectricCompanyBefore == 7 && indexElectricPlanAfter == 3){
			Log.d("EledPowerToCost", "後の電気プラン：四国電力、電化Deナイト");
			float totalMonthlyElecFee[] = new float[12];
			for(i=0; i<12; i++){
				totalMonthlyElecFee[i]=0;
				for(j=0; j<24; j++){
					totalMonthlyElecFee[i] += MonthlyElecFeeWithHoure[i][j];
				}
				if(Global2.page2LifeStyle==0){
					day = 58.92307692307692;
					night = 23.4+day;
					day = 76.6-day;
				}else if(Global2.page2LifeStyle==1){
					day = 63;
					night= 18.1+day;
					day = 81.90-day;
				}else{
					day = 51.69230769230769;
					night = 32.8+day;
					day = 67.2-day;
				}
				// Branch 7/3 reuses 7/2's shares but has no blocks: 1575 plus the total times one
				// blended rate. The day rate is 28.48 in indexes 6 to 8 and 23.73 otherwise.
				if(i==6||i==7||i==8){//夏季
					monthlyElecCost[i] = (int) (1575+totalMonthlyElecFee[i] * (8.69 * (night/100.0) + 28.48 * (day/100.0)));
				}
				else{
					monthlyElecCost[i] = (int) (1575+totalMonthlyElecFee[i] * (8.69 * (night/100.0) + 23.73 * (day/100.0)));
				}
			}
		}
		else if(indexElectricCompanyBefore == 8 && indexElectricPlanAfter == 0){
			//従量電灯A
			float totalMonthlyElecFee[] = new float[12];
			for(i=0; i<12; i++){
				totalMonthlyElecFee[i]=0;
				for(j=0; j<24; j++){
					totalMonthlyElecFee[i]+=MonthlyElecFeeWithHoure[i][j];
				}

				// Branch 8/0 charges a flat 294 up to 12, then 16.1 per unit over 12; at exactly
				// 12 both formulas give 294.
				if(totalMonthlyElecFee[i] <= 12){
					monthlyElecCost[i]=294;

				}
				else{
					monthlyElecCost[i]=(int)(294+16.1*(totalMonthlyElecFee[i]-12));
				}
			}			
		}

		else if(indexElectricCompanyBefore == 8 && indexElectricPlanAfter == 1){
			//従量電灯B
			float totalMonthlyElecFee[] = new float[12];

			for(i=0; i<12; i++){
				totalMonthlyElecFee[i]=0;
				for(j=0; j<24; j++){
					totalMonthlyElecFee[i]+=MonthlyElecFeeWithHoure[i][j];
				}

				// In branch 8/1, 2215.50 = 283.50 + 120 × 16.10 and 5876.70 = 2215.50 + 180 ×
				// 20.34.
				if(totalMonthlyElecFee[i] <= 120){
					monthlyElecCost[i]=(int) (283.50+16.10* totalMonthlyElecFee[i]);
				}
				else if(totalMonthlyElecFee[i] <= 300){
					monthlyElecCost[i] = (int)(2215.50+20.34*(totalMonthlyElecFee[i]-120));
				}

				else{
					monthlyElecCost[i] = (int) (5876.70+21.72*(totalMonthlyElecFee[i]-300));
				}

			}
		}

		else if(indexElectricCompanyBefore == 8 && indexElectricPlanAfter == 2){

			float totalMonthlyElecFee[] = new float[12];
			for(i=0; i<12; i++){
				totalMonthlyElecFee[i]=0;
				for(j=0;j<24;j++){
					totalMonthlyElecFee[i]+=MonthlyElecFeeWithHoure[i][j];
				}
				// Branch 8/2 keeps 8/1's rates with a base of 1701. 3633 and 7294.20 add the same
				// completed blocks, 1932 and 3661.2.
				if(totalMonthlyElecFee[i] <= 120){
					monthlyElecCost[i]= (int)( 1701+16.10*totalMonthlyElecFee[i]);
				}

				else if(totalMonthlyElecFee[i] <= 300){
					monthlyElecCost[i]= (int)(3633+20.34*(totalMonthlyElecFee[i]-120));
				}

				else{
					monthlyElecCost[i]= (int)(7294.20+21.72*(totalMonthlyElecFee[i]-300));
				}

			}
		}
		else if(indexElectricCompanyBefore == 8 && indexElectricPlanAfter == 3){
			Log.d("EledPowerToCost", "後の電気プラン：九州電力、電化Deナイト");
			float totalMonthlyElecFee[] = new float[12];
			for(i=0; i<12; i++){
				totalMonthlyElecFee[i]=0;
				for(j=0;j<24;j++){
					totalMonthlyElecFee[i]+=MonthlyElecFeeWithHoure[i][j];
				}
				// Branch 8/3 uses the 4/5 share presets but bills the whole month at one blended
				// rate, with no weekday and holiday weighting.
				if(Global2.page2LifeStyle==0){
					peak=18.923076923076923;
					day = 31.30769230769231;
					night = 34.7+day+peak;
					peak=24.60 -peak;
					day = 40.70 -day;

				}else if(Global2.page2LifeStyle==1){
					peak=25.153846153846157;
					day = 30.307692307692307;
					night =27.90+day+peak;
					peak=32.7-peak;
					day= 39.4-day;
				}else{
					peak=7.846153846153845;
					day = 32.92307692307692;
					night = 47+day+peak;
					peak=10.2-peak;
					day = 42.8-day;

				}
				// The peak rate is 32.73 in indexes 6 to 8 and 27.23 otherwise; night 8.05 and day
				// 20.55 stay fixed.
				if(i==6||i==7||i==8){//夏季
					monthlyElecCost[i] = (int)(1155+totalMonthlyElecFee[i]*(8.05*(night/100.0)+20.55*(day/100.0)+32.73*(peak/100.0)));
				}else{
					monthlyElecCost[i] = (int)( 1155 +totalMonthlyElecFee[i]*(8.05*(night/100.0)+20.55*(day/100.0)+27.23*(peak/100.0)));
				}
			}					
		}else if(indexElectricCompanyBefore == 8 && indexElectricPlanAfter == 4){
			Log.d("EledPowerToCost", "後の電気プラン：九州電力、よかナイト10");
			float totalMonthlyElecFee[] = new float[12];

			for(i=0; i<12; i++){	
				totalMonthlyElecFee[i]=0;
				for(j=0;j<24;j++){
					totalMonthlyElecFee[i]+=MonthlyElecFeeWithHoure[i][j];
				}
				if(Global2.page2LifeStyle==0){
					day = 50.230769230769226;
					night = 34.70+day;
					day = 65.3-day;

				}else if(Global2.page2LifeStyle==1){
					day = 55.46153846153845;
					night = 27.90+day;
					day= 72.10-day;

				}else{
					day = 40.76923076923077;
					night = 47+day;
					day = 53-day;

				}
				// Branch 8/4 breaks blocks at 80 and 200 (middle block 120), with night rate 8.05
				// and day rates 21.14, 26.71 and 28.53. Its shares match the 1/4 presets.
				if (totalMonthlyElecFee[i] <= 80)
				{		
					monthlyElecCost[i]= (int)( 1155 +  (8.05 * (night/100.0) + 21.14 * (day/100.0) ) * totalMonthlyElecFee[i]  );
				}
				else if (totalMonthlyElecFee[i] <= 200)
				{
					monthlyElecCost[i]= (int)( 1155 + 80 *(8.05 * (night/100.0) + 21.14 * (day/100.0) ) + (8.05 * (night/100.0) + 26.71 * (day/100.0) )* (totalMonthlyElecFee[i]-80  ) );
				}
				else {
					
					monthlyElecCost[i] =(int)( 1155 +  80 *(8.05 * (night/100.0) + 21.14 * (day/100.0) )  + 120 * (8.05 * (night/100.0) + 26.71 * (day/100.0) )+  (8.05 * (night/100.0) + 28.53 * (day/100.0) ) * (totalMonthlyElecFee[i]-200 ) );  						
				}
				
			}
		}

		else if(indexElectricCompanyBefore == 9 && indexElectricPlanAfter == 0){
			//従量電灯A
			float totalMonthlyElecFee[] = new float[12];
			for(i=0; i<12; i++){
				totalMonthlyElecFee[i]=0;
				for(j=0; j<24; j++){
					totalMonthlyElecFee[i]+=MonthlyElecFeeWithHoure[i][j];
				}

				// Branch 9/0 charges a flat 383 up to 10. 2788.29 = 383.69 + 110 × 21.86 and
				// 7675.29 = 2788.29 + 180 × 27.15.
				if (totalMonthlyElecFee[i]<= 10){
					monthlyElecCost[i] = 383;
				}
				else if(totalMonthlyElecFee[i] <= 120){
					monthlyElecCost[i]  =(int)(383.69 + 21.86*(totalMonthlyElecFee[i]-10));
				}
				else if(totalMonthlyElecFee[i] <= 300){
					//二段目
					monthlyElecCost[i]  = (int)(2788.29  + 27.15*(totalMonthlyElecFee[i]-120));
				}
				else {           
					//三段目
					monthlyElecCost[i]  = (int)(7675.29 + 29.04 *(totalMonthlyElecFee[i]-300));		
				}				
			}			
		}
		else if(indexElectricCompanyBefore == 9 && indexElectricPlanAfter == 1){
			Log.d("EledPowerToCost", "後の電気プラン：沖縄電力、Eeらいふ");
			// These are the same day counts as branch 4/5, declared again because those arrays are
			// local to that branch's block.
			int holidayh[] = {8,5,5,6,9,4,6,4,7,5,6,7 };
			int normaldayh[] = {23,24,26,24,22,26,25,27,23,26,24,24};
			float totalMonthlyElecFee[] = new float[12];
			for(i=0; i<12; i++){
				totalMonthlyElecFee[i]=0;
				for(j=0;j<24;j++){
					totalMonthlyElecFee[i]+=MonthlyElecFeeWithHoure[i][j];
				}	
				// The share presets match 5/2; lifestyle 0 gives night 82.323, day 12 and peak
				// 5.677.
				if(Global2.page2LifeStyle==0){
					peak=18.923076923076923;
					day = 40;
					night =23.40+day+peak;
					peak=24.60-peak;
					day =52-day;

				}else if(Global2.page2LifeStyle==1){
					peak=25.153846153846157;
					day = 37.84615384615385;
					night = 18.10+day+peak;
					peak=32.70-peak;
					day = 49.20-day;

				}else{
					peak=7.846153846153845;
					day =43.84615384615385;
					night =32.8+day+peak;
					peak=10.20-peak;
					day = 57-day;

				}
				// The weighting works as in 4/5. Weekdays charge peak at 38.37 in indexes 6 to 8
				// or 35.04 otherwise, and holidays bill day + peak at 26.22.
				if (i == 6 || i == 7 || i == 8){
					monthlyElecCost[i] = (int)( 1575+ totalMonthlyElecFee[i]*(((11.46*(night/100.0)+26.22*(day/100.0)+38.37*(peak/100.0))*normaldayh[i]+(11.46*(night/100.0)+26.22*((day+peak)/100.0))*holidayh[i]  )/(normaldayh[i]+holidayh[i])));
				}else{
					monthlyElecCost[i] =(int)( 1575 + totalMonthlyElecFee[i]*(((11.46*(night/100.0)+26.22*(day/100.0)+35.04*(peak/100.0))*normaldayh[i]+(11.46*(night/100.0)+26.22*((day+peak)/100.0))*holidayh[i]  )/(normaldayh[i]+holidayh[i])));
				}
			}					
		}
		//沖縄電力時間帯別電灯プラン
		else if(indexElectricCompanyBefore == 9 && indexElectricPlanAfter == 2){
			Log.d("EledPowerToCost", "後の電気プラン：沖縄電力、時間帯別電灯");

			float totalMonthlyElecFee[] = new float[12];
			for(i=0; i<12; i++){
				totalMonthlyElecFee[i]=0;
				for(j=0;j<24;j++){
					totalMonthlyElecFee[i]+=MonthlyElecFeeWithHoure[i][j];
				}
				if(Global2.page2LifeStyle==0){
					day = 58.92307692307692;
					night = 23.4+day;
					day = 76.6-day;
				}else if(Global2.page2LifeStyle==1){
					day = 63;
					night = 18.1+day;
					day = 81.9-day;
				}else{
					day = 51.69230769230769;
					night = 32.8+day;
					day = 67.2-day;
				}
				// Branch 9/2 breaks blocks at 90 and 230 with a base of 819. Example with
				// lifestyle 1 (night 81.1, day 18.9) and a total of 100: the first block rate ≈
				// 14.083 and the second ≈ 15.244. The cost is 819 + 90 × 14.083 + 10 × 15.244 ≈
				// 2238.9, stored as 2238.
				if(totalMonthlyElecFee[i] <= 90){
					monthlyElecCost[i] = (int) (819+totalMonthlyElecFee[i] * (11.46 * (night/100.0) + 25.34 * (day/100.0)));	
				}
				else if(totalMonthlyElecFee[i] <= 230){
					monthlyElecCost[i] = (int) ( 819 +  90*(11.46 * (night/100.0) + 25.34 * (day/100.0) ) + (totalMonthlyElecFee[i] - 90) *(11.46 * (night/100.0) + 31.48 * (day/100.0) ) );
				}
				else{
					monthlyElecCost[i] = (int) ( 819 +  90*(11.46 * (night/100.0) + 25.34 * (day/100.0)) + 140*(11.46 * (night/100.0) + 31.48 * (day/100.0) ) + (totalMonthlyElecFee[i] - 230)  *(11.46 * (night/100.0) + 33.66 * (day/100.0) ) );
				}
			}			

		}

		else{// 関西電力 S

			// Reached by any pair without its own branch, such as a plan index past a company's
			// last branch or a company index outside 0 to 9. It prices exactly like branch 5/0, in
			// float arithmetic.
			float totalMonthlyElecFee[] = new float[12];
			

			for(i=0; i<12; i++){
				totalMonthlyElecFee[i]=0;
				for(j=0; j<24; j++){
					totalMonthlyElecFee[i]+=MonthlyElecFeeWithHoure[i][j];
				}
				if(totalMonthlyElecFee[i] <= 15){
					monthlyElecCost[i] = 320;
				}
				else if(totalMonthlyElecFee[i] <= 120){
					monthlyElecCost[i] = (int)((totalMonthlyElecFee[i]-15)*19.05f + 320.25f);
				}
				else if(totalMonthlyElecFee[i] <= 300){
					monthlyElecCost[i] =(int)((totalMonthlyElecFee[i]-120)*24.21f + 2000.2499f + 320.25f);
				}
				else{
					monthlyElecCost[i] =(int)((totalMonthlyElecFee[i]-300)*25.55f + 4357.8f + 2000.2499f + 320.25f);
				}
			}
		}

		// Returns the array filled by whichever branch matched.
		return monthlyElecCost;
	}

}
