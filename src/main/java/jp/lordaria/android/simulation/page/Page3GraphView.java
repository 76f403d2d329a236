/*
 * Draws the results graph: a kWh scale chosen from the largest monthly figure, a month grid, a red
 * line for monthly generation and a blue line for monthly consumption, then annual totals and a
 * source note below. All data is read from Global2's static arrays and totals at draw time. Every
 * coordinate is a fixed layout value multiplied by GlobalTop.displayScale. The constructor only
 * prepares the Paint objects and draw does all the computation, so the graph shows whatever
 * Global2 holds when the view is drawn.
 */
package jp.lordaria.android.simulation.page;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.util.Log;
import android.view.View;

import jp.lordaria.android.simulation.Global2;
import jp.lordaria.android.tapssolar2.GlobalTop;

/**
 * 結果表示
 */
public class Page3GraphView extends View {

	/**
	 * Shared by all text; draw resets its color and size before each group of labels, so the order
	 * of those setter calls decides how each label looks.
	 */
	private Paint textPaint = new Paint();
	/**
	 * Grid paint whose color draw switches between white and dark gray for each line.
	 */
	private Paint linePaint;
	private Paint redLinePaint, blueLinePaint;
	
	/**
	 * コンストラクタ
	 * @param context
	 */
	public Page3GraphView(Context context) {
		super(context);
		
		{
			textPaint.setAntiAlias(true);
		}
		{
			linePaint = new Paint();
			linePaint.setStyle(Style.STROKE);
			linePaint.setColor(Color.WHITE);
			linePaint.setStrokeWidth(1);
			linePaint.setAntiAlias(true);
		}
		{
			redLinePaint = new Paint();
			redLinePaint.setStyle(Style.STROKE);
			redLinePaint.setColor(Color.RED);
			redLinePaint.setStrokeWidth(2);
			redLinePaint.setAntiAlias(true);			
		}
		{
			blueLinePaint = new Paint();
			blueLinePaint.setStyle(Style.STROKE);
			blueLinePaint.setColor(Color.BLUE);
			blueLinePaint.setStrokeWidth(2);
			blueLinePaint.setAntiAlias(true);			
		}
	}
	
	/**
	 * 描画
	 */
	@Override
	public void draw(Canvas canvas) {	
		//目盛
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(15);
		canvas.drawText("[kWh]", 30 * GlobalTop.displayScale, 60 * GlobalTop.displayScale, textPaint);
		textPaint.setTextSize(20 * GlobalTop.displayScale);
	
		//最大値
		int max = 0;
		{
			// Reads the first twelve entries of both monthly arrays, so each array must hold at
			// least twelve values.
			for(int i = 0; i < 12; i ++) {
				max = Math.max(max, Global2.monthlyElectoricityGenerated[i]);	//最大の「月間発電量」を正しい値に
				max = Math.max(max, Global2.monthlyElectoricityVolume[i]);		//最大の「電力消費量」を正しい値に
			}
			Log.d("Page3GraphView", "最大値：" + max + "kWh");
		}
		
		//倍率
		final int[] Graph_Line_Base = new int[] {600, 500, 400, 300, 200, 100, 0};
		// Finds the smallest whole multiple of the 600 top line that is greater than max. For
		// example, max 1300 passes scale 1 (600) and 2 (1200) and stops at 3 (1800); max 0 keeps
		// scale 1.
		int scale = 1;
		while(max >= Graph_Line_Base[0] * scale) {						//一番上のメモリに入り切るまで（=最大値より大きいbaseを見つけるまで）
			scale ++;													//倍率を上げる
		}
		Log.d("Page3GraphView", "倍率：" + scale);
		
		int[] graphLine = new int[7];
		for(int i = 0; i < 7; i ++) {
			graphLine[i] = Graph_Line_Base[i] * scale;					//各メモリの値をscale倍
		}


		// Labels start at graphLine[1]; the top value graphLine[0] is not printed, and each
		// baseline sits slightly below the grid line it marks.
		canvas.drawText("" + graphLine[1], 35 * GlobalTop.displayScale, 105 * GlobalTop.displayScale, textPaint);	//500
		canvas.drawText("" + graphLine[2], 35 * GlobalTop.displayScale, 153 * GlobalTop.displayScale, textPaint);	//400
		canvas.drawText("" + graphLine[3], 35 * GlobalTop.displayScale, 197 * GlobalTop.displayScale, textPaint);	//300
		canvas.drawText("" + graphLine[4], 35 * GlobalTop.displayScale, 241 * GlobalTop.displayScale, textPaint);	//200
		canvas.drawText("" + graphLine[5], 35 * GlobalTop.displayScale, 285 * GlobalTop.displayScale, textPaint);	//100
		canvas.drawText("" + 0, 45 * GlobalTop.displayScale, 329 * GlobalTop.displayScale, textPaint);				//0
		
		//1~12月
		textPaint.setTextSize(15 * GlobalTop.displayScale);
		// Thirteen slots: months 1 to 12, then the unit label in the slot after December.
		for(int i = 0; i < 13; i ++) {														
			if(i == 12) {
				canvas.drawText("[月]", (140 + i * 47) * GlobalTop.displayScale, 360 * GlobalTop.displayScale, textPaint);	
				break;
			}
			canvas.drawText(((i + 1) + ""), (140 + i * 47) * GlobalTop.displayScale, 360 * GlobalTop.displayScale, textPaint);	
		}
		
		//横目盛線
		for(int i = 0; i < 25; i ++) {
			if(i%4 == 0) {
				linePaint.setColor(Color.WHITE);
			} else {
				linePaint.setColor(Color.DKGRAY);
			}
			canvas.drawLine(100 * GlobalTop.displayScale, (60 + i * 11) * GlobalTop.displayScale, 711 * GlobalTop.displayScale, (60 + i * 11) * GlobalTop.displayScale, linePaint);
		}
		
		//縦目盛線
		for(int i=0;i<14;i++){
			linePaint.setColor(Color.WHITE);
			canvas.drawLine((100+i*47) * GlobalTop.displayScale, 60 * GlobalTop.displayScale, (100+i*47) * GlobalTop.displayScale, 324 * GlobalTop.displayScale, linePaint);

		}
		
		//一番上が600(×倍率),一番下が0
		
		//月間発電量
		{
			Path path = new Path();
			// The 264-unit plot height maps 0 to 600×scale onto y 324 to 60. value/scale is
			// integer division before the float math: 1300 at scale 3 becomes 433, then
			// 433/600×264 ≈ 190.5, giving y ≈ 133.5.
			path.moveTo((147) * GlobalTop.displayScale, (324 - (Global2.monthlyElectoricityGenerated[0]/scale / 600.f * 264)) * GlobalTop.displayScale);	//変換の結果は一番上の目盛=600に対して何分の一か、になる
			for(int i = 1; i < 12; i ++) {
				path.lineTo((147 + i * 47) * GlobalTop.displayScale, (324 - (Global2.monthlyElectoricityGenerated[i]/scale / 600.f * 264)) * GlobalTop.displayScale);
			}
			canvas.drawPath(path, redLinePaint);
		}
		
		//月間電力消費量
		{
			Path path = new Path();
			// Same mapping as the generation line, applied to the consumption array.
			path.moveTo((147) * GlobalTop.displayScale, (324 - (Global2.monthlyElectoricityVolume[0]/scale / 600.f * 264)) * GlobalTop.displayScale);
			for(int i = 1; i < 12; i ++) {
				path.lineTo((147 + i * 47) * GlobalTop.displayScale, (324 - (Global2.monthlyElectoricityVolume[i]/scale / 600.f * 264)) * GlobalTop.displayScale);
			}
			canvas.drawPath(path, blueLinePaint);
		}
		
		//年間発電量 など打ち込み
		textPaint.setColor(Color.BLACK);
		textPaint.setTextSize(20 * GlobalTop.displayScale);		
		// The short red and blue strokes act as legend keys for the text lines beside them.
		canvas.drawLine(30 * GlobalTop.displayScale, 430 * GlobalTop.displayScale, 80 * GlobalTop.displayScale, 430 * GlobalTop.displayScale, redLinePaint);
		// %1$,3d prints the integer with locale grouping separators and a minimum width of three.
		canvas.drawText("年間発電量　　： " + String.format("%1$,3d", Global2.generatedElectricityOfAYear) + "kWh", 100 * GlobalTop.displayScale, 440 * GlobalTop.displayScale, textPaint);
		canvas.drawLine(30 * GlobalTop.displayScale, 470 * GlobalTop.displayScale, 80 * GlobalTop.displayScale, 470 * GlobalTop.displayScale, blueLinePaint);
		
		//年間消費電力量の計算
		int electricityVolumeOfYear = 0;		
		// Annual consumption is summed here over the whole monthly array, while annual generation
		// comes as a ready total from Global2.
		for(int i = 0; i < Global2.monthlyElectoricityVolume.length; i ++) {
			electricityVolumeOfYear += Global2.monthlyElectoricityVolume[i];
		}
		canvas.drawText("年間消費電力量： " + String.format("%1$,3d", electricityVolumeOfYear) + "kWh", 100 * GlobalTop.displayScale, 480 * GlobalTop.displayScale, textPaint);
		
		textPaint.setTextSize(13 * GlobalTop.displayScale);
		canvas.drawText("※日射量データにつきましては弊社にて", 450 * GlobalTop.displayScale, 450 * GlobalTop.displayScale, textPaint);
		canvas.drawText("新エネルギー・産業技術総合開発機構(NEDO)の", 450 * GlobalTop.displayScale, 470 * GlobalTop.displayScale, textPaint);
		canvas.drawText("データを書き起こし引用しております。", 450 * GlobalTop.displayScale, 490 * GlobalTop.displayScale, textPaint);
		
	}
	
}
