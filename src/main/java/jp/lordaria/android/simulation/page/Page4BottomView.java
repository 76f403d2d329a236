/*
 * Draws the payback line: yearly saving, then the estimated time to recover the investment, then a
 * note. When page2SkipFrag is set, the time is counted by repeatedly subtracting yearly amounts
 * from totalPrice. Otherwise it is computed as ten years of estimatedSavingCostOfYear plus a
 * division of the remaining cost by later yearly income.
 */
package jp.lordaria.android.simulation.page;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import jp.lordaria.android.simulation.Global2;
import jp.lordaria.android.tapssolar2.GlobalTop;

public class Page4BottomView extends View {

	final String note = "※ 投資費用回収の目安はシステム導入後10年間は固定価格買取制度を適用し、以降は従前の制度で試算しております。";
	Paint littlePaint;
	Paint bigPaint;
	
	public Page4BottomView(Context context) {
		super(context);
		littlePaint = new Paint();
		littlePaint.setAntiAlias(true);
		littlePaint.setColor(Color.BLACK);
		
		bigPaint = new Paint();
		bigPaint.setAntiAlias(true);
		bigPaint.setTextSize(26 * GlobalTop.displayScale);
		bigPaint.setColor(Color.RED);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		
		// The size is reset on every draw because the note at the end switches this paint to 11.
		littlePaint.setTextSize(14 * GlobalTop.displayScale);
		canvas.drawText("1年あたり", 5 * GlobalTop.displayScale, 30 * GlobalTop.displayScale, littlePaint);
		
		// Adds thousands separators, so 123456 becomes "123,456".
		String wordTmp = String.format("%1$,3d", Global2.estimatedSavingCostOfYear);
		wordTmp += "円";
		// Despite its name, halfWidth holds the full width, so the amount ends exactly at x = 230.
		float halfWidth = bigPaint.measureText(wordTmp);
		canvas.drawText(wordTmp, 230 * GlobalTop.displayScale - halfWidth, 30 * GlobalTop.displayScale, bigPaint);
		
		canvas.drawText("の電気代節約により、およそ", 240 * GlobalTop.displayScale, 30 * GlobalTop.displayScale, littlePaint);
		
		if(Global2.page2SkipFrag) {

			int val = Global2.totalPrice;
			
			// Counts whole years by subtracting the yearly saving until val goes negative, then
			// restores the last step. For example, 1,000,000 with 150,000 a year gives 6 years and
			// 100,000 left. The count stops once it passes 20.
			int counter = 0;
			while(true) {
				val -= Global2.estimatedSavingCostOfYear;
				if(val < 0 ) {
					val += Global2.estimatedSavingCostOfYear;
					break;
				}
				counter++;
				if(counter > 20) break;
			}
			
			if(counter <= 20) {
				int monthcount=0;
				while(true) {
					if(val <= 0) {
						break;
					}
					monthcount++;
					// The monthly step is at least 1, so the loop ends. The 100,000 left at 12,500
					// a month gives 8 months, shown as "6年8ヶ月".
					val -= Math.max(1, (int) (((float)Global2.estimatedSavingCostOfYear / 12f)));
				}
				wordTmp = "" + counter + "年" + monthcount + "ヶ月";
				halfWidth = bigPaint.measureText(wordTmp);
				canvas.drawText(wordTmp, 565 * GlobalTop.displayScale - halfWidth, 30 * GlobalTop.displayScale, bigPaint);
			} else  {
				counter = 20;
				// Past 20 years, counting continues from the remaining val with a yearly amount of
				// 22 × totalSurplusElecGene. A non-positive yearCost stops both loops at once.
				int yearCost = (int)(22.0f * Global2.totalSurplusElecGene);

				while(true) {
					val -= yearCost;
					if(val < 0 || yearCost <= 0) {
						val += yearCost;
						break;
					}
					counter++;
				}
				
				int monthcount=0;
				while(true) {
					if(val <= 0) {
						break;
					}
					if(yearCost <= 0) break;
					monthcount++;
					val -= Math.max(1, (int) ((float)yearCost / 12f));
				}
				wordTmp = "" + counter + "年" + monthcount + "ヶ月";
				halfWidth = bigPaint.measureText(wordTmp);
				canvas.drawText(wordTmp, 565 * GlobalTop.displayScale - halfWidth, 30 * GlobalTop.displayScale, bigPaint);
			}
		} else {

			// Cost left after ten years of estimatedSavingCostOfYear. Later years earn the monthly
			// bill difference (clamped at 0) plus surplus sales.
			int cost = Global2.totalPrice - Global2.estimatedSavingCostOfYear * 10;
			float recovourTimes = 0;
			
			int saveAmount = 0;
		    for (int i = 0; i < Global2.afterMonthlyElecYen.length; i++) {
		    	saveAmount += Global2.afterMonthlyElecYen[i];
		    }
			
			saveAmount -= Global2.estimatedElecYenTotal;
			if(saveAmount < 0) saveAmount = 0;
			
			int sellCost = (int)(Global2.sellElecPrice * Global2.totalSurplusElecGene);
			// When no sell price is set, surplus is valued at a fixed 20 per unit.
			if(Global2.sellElecPrice <= 0) {
				sellCost = (int)(Global2.totalSurplusElecGene * 20f);
			} 
			
			recovourTimes = (float)(cost) / (float)(saveAmount + sellCost);
			
			// A negative cost means payback within ten years: totalPrice / yearly saving. For
			// example, 975,000 / 150,000 = 6.5, shown as "6年6ヶ月".
			if(cost<0) {
				recovourTimes = (float) Global2.totalPrice / (float) Global2.estimatedSavingCostOfYear;
				int year = (int) recovourTimes;
				int month = (int)((recovourTimes-year) * 12);
				wordTmp = "" + year + "年" + month + "ヶ月";
				halfWidth = bigPaint.measureText(wordTmp);
				canvas.drawText(wordTmp, 560 * GlobalTop.displayScale - halfWidth, 30 * GlobalTop.displayScale, bigPaint);
			} else {
				// The result is offset by the ten years already counted: 300,000 / 200,000 = 1.5
				// gives "11年6ヶ月".
				int year = (int) recovourTimes;
				int month = (int)((recovourTimes-year) * 12);
				wordTmp = "" + (10+year) + "年" + month + "ヶ月";
				halfWidth = bigPaint.measureText(wordTmp);
				canvas.drawText("" + (10+year) + "年" + month + "ヶ月", 565 * GlobalTop.displayScale - halfWidth, 30 * GlobalTop.displayScale, bigPaint);
			}
			
		}
		canvas.drawText("で投資した費用を回収できます。", 570 * GlobalTop.displayScale, 30 * GlobalTop.displayScale, littlePaint);

		// 注釈
		littlePaint.setTextSize(11 * GlobalTop.displayScale);
		canvas.drawText(note, 10 * GlobalTop.displayScale, 50 * GlobalTop.displayScale, littlePaint);

	}

}
