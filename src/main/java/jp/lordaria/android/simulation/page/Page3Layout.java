/*
 * Builds the result page as a nested view tree. The top panel holds a title, a power-saving rate
 * read from shared preferences, and the graph view layered over a window background. The lower row
 * shows the install address and panel counts on the left and the price summary on the right. The
 * constructor creates every child once and also reads the sell unit price string that the result
 * view prints later. The two inner views compute their figures from Global2 each time they draw,
 * and the result view writes sellElecPrice and estimatedSavingCostOfYear back into Global2 while
 * drawing.
 */
package jp.lordaria.android.simulation.page;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.lordaria.android.simulation.Global2;
import jp.lordaria.android.tapssolar2.GlobalTop;
import jp.lordaria.android.tapssolar2.R;

/**
 * 結果ページ
 *
 */
public class Page3Layout extends LinearLayout{
	
	/**
	 * Short aliases for the layout-parameter constants used in the addView calls below.
	 */
	public static final int MP = LayoutParams.MATCH_PARENT;
	public static final int WC = LayoutParams.WRAP_CONTENT;
	
	//レイアウト
	private LinearLayout firstLayout;
	private FrameLayout titleLayout, panelLayout, backPanelLayout;
	private TextView titleText;
	private LinearLayout secondLayout, leftLayout, rightLayout;
	private MyAddressAndPanelView myAddresView;
	/**
	 * Public, unlike the other children, so code that holds this layout can reach the graph view
	 * directly.
	 */
	public Page3GraphView graphView;
	private ResultView result;		
	
	/**
	 * Formatted once in the constructor. ResultView reads it on every draw, so a preference change
	 * shows only after a new layout is built.
	 */
	private String baidenTankaStr;
	
	
	/**
	 * コンストラクタ
	 * @param context
	 */
	public Page3Layout(Context context) {
		super(context);
		
		{
			// Stacks the fixed-height top panel above the lower row.
			setOrientation(VERTICAL);
		}
		
		{
			firstLayout = new LinearLayout(context);
			firstLayout.setOrientation(VERTICAL);
			firstLayout.setBackgroundResource(R.drawable.panel_rtgray);
			// The top panel is fixed at 580 scaled pixels, and the lower row gets whatever height
			// the parent gives beyond that.
			addView(firstLayout, new LayoutParams(MP, (int)(580 * GlobalTop.displayScale)));
			
			titleLayout = new FrameLayout(context);
			{
				titleText = new TextView(context);
				{
					titleText.setTextColor(Color.BLACK);
					titleText.setTextSize(35);
					titleText.setText("電気料金・予想発電量");
				}
				titleLayout.addView(titleText, new FrameLayout.LayoutParams(WC, WC, Gravity.CENTER));
			}	
			firstLayout.addView(titleLayout, MP, WC);
			{
				//節電効果表示
				SharedPreferences pref = context.getSharedPreferences("TapsSolarPreferences", Context.MODE_PRIVATE);
				// Falls back to 8 when the key is absent; one-decimal formatting shows that
				// default as 8.0%.
				float f = pref.getFloat("SetudenKouka", 8f);
				String fStr = String.format("%.1f", f);
				
				TextView setudenTextView = new TextView(context);
				{
					setudenTextView.setTextColor(Color.BLACK);
					setudenTextView.setTextSize(20);
					setudenTextView.setText("節電効果: "+ fStr+"%");
				}
				// Added to the same FrameLayout as the title, so it overlays the title row on the
				// right edge.
				titleLayout.addView(setudenTextView, new FrameLayout.LayoutParams(WC, WC, Gravity.RIGHT));					
			}
			
			panelLayout = new FrameLayout(context);
			firstLayout.addView(panelLayout, MP, MP);
			
			backPanelLayout = new FrameLayout(context);
			backPanelLayout.setBackgroundResource(R.drawable.window);
			panelLayout.addView(backPanelLayout, MP, (int)(400 * GlobalTop.displayScale));
			
			// Added after the background; FrameLayout draws children in the order they were added,
			// so the graph paints over the 400-high window image.
			graphView = new Page3GraphView(context);
			panelLayout.addView(graphView, MP, MP);		
			
			//2段目
			secondLayout = new LinearLayout(context);
			{
				// Places the 350-wide left column and the right column side by side.
				secondLayout.setOrientation(HORIZONTAL);
			}
			addView(secondLayout, MP, MP);
			
			leftLayout = new LinearLayout(context);
			{
				leftLayout.setBackgroundResource(R.drawable.panel_rtgray);
				leftLayout.setOrientation(VERTICAL);
			}
			secondLayout.addView(leftLayout, (int)(350*GlobalTop.displayScale), MP);
			
			TextView address1 = new TextView(context);
			{
				address1.setTextColor(Color.RED);
				address1.setTextSize(25);
				address1.setText("設置場所");
			}		
			// One params object, and so the same margins, is passed to both address text views.
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(WC,WC);
			param.setMargins((int)(25 * GlobalTop.displayScale), (int)(20 * GlobalTop.displayScale), (int)(20 * GlobalTop.displayScale), 0);
			leftLayout.addView(address1,param);
			
			TextView address2 = new TextView(context);
			{
				address2.setTextColor(Color.BLACK);
				address2.setTextSize(20);
				address2.setText(Global2.userAddress);
			}			
			leftLayout.addView(address2,param);
			
			// Fills the rest of the left column below the two address labels.
			myAddresView = new MyAddressAndPanelView(context);	
			leftLayout.addView(myAddresView, MP, MP);
			
			// Takes the width left over after the fixed 350-wide left column.
			rightLayout = new LinearLayout(context);
			rightLayout.setBackgroundResource(R.drawable.panel_rtgray);
			rightLayout.setOrientation(VERTICAL);
			secondLayout.addView(rightLayout, MP, MP);
									
			result = new ResultView(context);
			rightLayout.addView(result, MP, MP);			
		}	
		
		
		{
			//売電単価：SharedPreferencesから読み込む
			SharedPreferences pref = context.getSharedPreferences("TapsSolarPreferences", Context.MODE_PRIVATE);
			// The default of 38 is used when no value is stored; like the saving rate, it is
			// formatted with one decimal.
			float f = pref.getFloat("BaidenTanka", 38);
			baidenTankaStr = String.format("%.1f", f);
		}
		
	
	}	
	
	
	/**
	 * マイアドレスとパネル
	 *
	 */
	private class MyAddressAndPanelView extends View {

		/**
		 * linePaint draws the black divider; textPaint is re-colored and re-sized inside onDraw
		 * before each text.
		 */
		private Paint textPaint = new Paint(), linePaint;
		
		public MyAddressAndPanelView(Context context) {
			super(context);
			
			{
				textPaint.setAntiAlias(true);
			}
			{
				linePaint = new Paint();
				linePaint.setStyle(Style.STROKE);
				linePaint.setColor(Color.BLACK);
				linePaint.setStrokeWidth(2);
				linePaint.setAntiAlias(true);			
			}
		}
		
		@Override
		public void onDraw(Canvas canvas) {		
			canvas.drawLine(20 * GlobalTop.displayScale, 30 * GlobalTop.displayScale, 300 * GlobalTop.displayScale, 30 * GlobalTop.displayScale, linePaint);
			textPaint.setColor(Color.RED);
			textPaint.setTextSize(25 * GlobalTop.displayScale);
			canvas.drawText("パネル枚数", 30 * GlobalTop.displayScale, 90 * GlobalTop.displayScale, textPaint);			
			textPaint.setColor(Color.BLACK);
			textPaint.setTextSize(20 * GlobalTop.displayScale);
			
			//パネル枚数
			
			int total = 0;
			// Draws one row per panel unit, each 40 units lower than the last. The total is summed
			// from the same panelSize values and printed at a fixed y of 300.
			for(int i=0; i < Global2.panelUnits.size(); i++) {
				int num = Global2.panelUnits.get(i).panelSize;
				canvas.drawText("設置スペース" + (i + 1) + "：　" + num + "枚", 30 * GlobalTop.displayScale, (140 + i*40) * GlobalTop.displayScale, textPaint);
				total += num;
			}
			//合計
				textPaint.setTextSize(25 * GlobalTop.displayScale);
					canvas.drawText("合計：　" + total + "枚", 30 * GlobalTop.displayScale, 300 * GlobalTop.displayScale, textPaint);
			
		}
	}
	
	
	/**
	 * 結果
	 *
	 */
	private class ResultView extends View {
		
		/**
		 * Same paint setup as the address view: a black 2-pixel divider paint and a text paint
		 * whose color and size onDraw changes.
		 */
		private Paint textPaint = new Paint(), linePaint;
		
		public ResultView(Context context) {
			super(context);
			
			{
				textPaint.setAntiAlias(true);
			}
			{
				linePaint = new Paint();
				linePaint.setStyle(Style.STROKE);
				linePaint.setColor(Color.BLACK);
				linePaint.setStrokeWidth(2);
				linePaint.setAntiAlias(true);			
			}
		}
		
		@Override
		public void onDraw(Canvas canvas) {
			
			textPaint.setColor(Color.BLACK);
			textPaint.setTextSize(20 * GlobalTop.displayScale);
			
			//使用料金と電力量より買電価格を導出  set: Global2.sellElecPrice
			{
				// Float accumulators, so the division below is float division. An all-zero
				// consumption array gives NaN or Infinity instead of an exception, and that value
				// is what gets printed.
				float price = 0.f;			//使用料金合計
				float volume = 0.f;			//電力量合計
				
				for(int i = 0; i < Global2.monthlyElectoricityVolume.length; i ++) {
					volume += (float)Global2.monthlyElectoricityVolume[i];
				}
				
				for(int i = 0; i < Global2.afterMonthlyElecYen.length; i ++) {
					price += (float)Global2.afterMonthlyElecYen[i];
				}
				
				Log.d("Page3Layout", "年間電気料金:" + price + ", 年間電力量:" + volume);
				
				//買電価格：年間使用料金/年間電力量で求める
				Global2.sellElecPrice = price / volume;
			}
			// Global2.sellElecPrice is recomputed on every draw, so other readers see the value
			// from the latest draw. For example, 120,000 yen over 4,000 kWh stores 30.0 and prints
			// 30.0円.
			String sellElecPriceStr = String.format("%.1f", Global2.sellElecPrice);			
			
				
		
			canvas.drawText("買電価格：　" + sellElecPriceStr + "円", 30 * GlobalTop.displayScale, 50 * GlobalTop.displayScale, textPaint);
				// Prints the constructor's preference string with no unit after it.
				canvas.drawText("売電価格：　" + baidenTankaStr, 30 * GlobalTop.displayScale, 90 * GlobalTop.displayScale, textPaint);
			canvas.drawLine(20 * GlobalTop.displayScale, 120 * GlobalTop.displayScale, 400 * GlobalTop.displayScale, 120 * GlobalTop.displayScale, linePaint);
			
			canvas.drawText("太陽光システム導入前", 30 * GlobalTop.displayScale, 160 * GlobalTop.displayScale, textPaint);
			
			// Sums the same afterMonthlyElecYen array as the price total above, this time as an
			// int for the comma-formatted output.
			int sum = 0;					//年間電気料金合計
            
			for(int i = 0; i < Global2.afterMonthlyElecYen.length; i ++) {				
				sum += Global2.afterMonthlyElecYen[i];
			}            
			
			canvas.drawText("年間電気料金：　" + String.format("%1$,3d", sum) + "円", 30 * GlobalTop.displayScale, 190 * GlobalTop.displayScale, textPaint);
						
			canvas.drawLine(20 * GlobalTop.displayScale, 220 * GlobalTop.displayScale, 400 * GlobalTop.displayScale, 220 * GlobalTop.displayScale, linePaint);	
			
			canvas.drawText("太陽光システム導入後", 30 * GlobalTop.displayScale, 260 * GlobalTop.displayScale, textPaint);			
			
			int g = 0;
			// Taken directly from Global2; this view does not compute the estimate.
			g=Global2.estimatedElecYenTotal;
			
			canvas.drawText("年間予想電気料金：　" + String.format("%1$,3d", g) + "円", 30 * GlobalTop.displayScale, 290 * GlobalTop.displayScale, textPaint);			
			canvas.drawText("年間予想売電金額：" + String.format("%1$,3d", Global2.buyElecYen) + "円", 30 * GlobalTop.displayScale, 320 * GlobalTop.displayScale, textPaint);						
			
			canvas.drawLine(20 * GlobalTop.displayScale, 350 * GlobalTop.displayScale, 400 * GlobalTop.displayScale, 350 * GlobalTop.displayScale, linePaint);
			
			textPaint.setColor(Color.RED);
			textPaint.setTextSize(25 * GlobalTop.displayScale);
			
			int f = 0;
			// Saving equals the annual bill minus the estimated bill plus sell revenue; for
			// example, 120,000 − 80,000 + 30,000 = 70,000 yen. It is stored in Global2 before
			// being drawn.
			f = sum - Global2.estimatedElecYenTotal + (Global2.buyElecYen);
			Global2.estimatedSavingCostOfYear = f;                //太陽光削減効果　（年間電気料金ー年間予想電気料金＋年間売電金額）
			
			canvas.drawText("年間予想節約電気料金", 80 * GlobalTop.displayScale, 400 * GlobalTop.displayScale, textPaint);
			textPaint.setColor(Color.BLACK);
			textPaint.setTextSize(38 * GlobalTop.displayScale);
			canvas.drawText(String.format("%1$,3d", Global2.estimatedSavingCostOfYear) + "円", 100*GlobalTop.displayScale, 460 * GlobalTop.displayScale, textPaint);
		}
		
		
	}

}
