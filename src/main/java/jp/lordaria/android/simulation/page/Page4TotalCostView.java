/*
 * Draws the totals panel: labels and values for system capacity, cost per kW, and the totals
 * before and after tax. onDraw reads every value from Global2 on each pass, and places everything
 * in design units multiplied by GlobalTop.displayScale.
 */
package jp.lordaria.android.simulation.page;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import jp.lordaria.android.simulation.Global2;
import jp.lordaria.android.tapssolar2.GlobalTop;

public class Page4TotalCostView extends View {
	// 文字描画用のPaint
	Paint textPaint = new Paint();

	public Page4TotalCostView(Context context) {
		super(context);

		// 文字描画メソッドを利用するための設定
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(14.0f * GlobalTop.displayScale );
		textPaint.setColor(Color.BLACK);
	}

    @Override protected void onDraw( Canvas canvas ) {
    	// 「システム容量」
    	textPaint.setTextSize(14.0f * GlobalTop.displayScale );
    	canvas.drawText("システム容量", 30.0f * GlobalTop.displayScale, 30.0f * GlobalTop.displayScale, textPaint);
    	// 「1KW当たり」
    	canvas.drawText("1kWあたり", 30.0f * GlobalTop.displayScale, 65.0f * GlobalTop.displayScale, textPaint);

    	// 「税別合計」
    	canvas.drawText( "税別合計", 250.0f * GlobalTop.displayScale, 60.0f * GlobalTop.displayScale, textPaint );

    	// 「税込合計」
    	canvas.drawText( "税込合計", 500.0f * GlobalTop.displayScale, 60.0f * GlobalTop.displayScale, textPaint );

    	textPaint.setTextSize(20.f * GlobalTop.displayScale);

    	// 整数部
    	int i1 = (int)Global2.totalUnitElecPower;

    	// 小数部
    	int i2 =  (int)( (Global2.totalUnitElecPower - i1) *  1000);

    	// システム容量（小数部は3桁にゼロ埋め）
    	canvas.drawText(i1 + "." + String.format("%03d", i2) + "kW" , 120.0f * GlobalTop.displayScale, 30.0f * GlobalTop.displayScale, textPaint);

    	// 1kw単価
    	canvas.drawText( String.format("%1$,3d", Global2.costPerSingleElecPow) + "円", 120.0f * GlobalTop.displayScale, 65.0f * GlobalTop.displayScale, textPaint);

    	// 税別合計
		textPaint.setTextSize(27.f * GlobalTop.displayScale);
		String text = String.format("%1$,3d", Global2.totalCostPreTax) + "円";
		// The measured width right-aligns the pre-tax total so that it ends at x = 480 scaled
		// units.
		float wid = textPaint.measureText(text);

		// 金額の描画

    	canvas.drawText(text, 480.0f * GlobalTop.displayScale - wid, 60.0f * GlobalTop.displayScale, textPaint);

    	text = String.format("%1$,3d", Global2.totalCostPostTax ) + "円";
    	// This reuses wid from the pre-tax text, so this string starts 250 scaled units to the
    	// right of where the pre-tax total starts.
    	canvas.drawText( text, 730.0f * GlobalTop.displayScale - wid , 60.0f * GlobalTop.displayScale, textPaint);
    }
}
