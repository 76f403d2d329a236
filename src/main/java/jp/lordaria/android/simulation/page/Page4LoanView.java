/*
 * Draws the loan summary table for the simulation page from the values Global2 holds at draw time.
 * onDraw paints a grid of one horizontal and three vertical lines with four column headings, and
 * the third heading changes with Global2.loanPlanId. Only when Global2.haveLoan is true does it
 * add the rate, down payment, payment and term, each right-aligned to a fixed column edge, with
 * unit labels underneath.
 */
package jp.lordaria.android.simulation.page;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.view.View;

import jp.lordaria.android.simulation.Global2;
import jp.lordaria.android.tapssolar2.GlobalTop;

public class Page4LoanView extends View {
	Paint linePaint = new Paint();
	/**
	 * Reused for headings and values; onDraw sets its size before each group of text.
	 */
	Paint textPaint;

	public Page4LoanView(Context context){
		super(context);

		// 線の設定
		linePaint.setAntiAlias(true);
		linePaint.setColor(Color.WHITE);
		linePaint.setStyle(Style.STROKE);
		linePaint.setStrokeWidth(1);

		// テキストの設定
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.WHITE);
	}

	/** Drawing */
	@Override
	protected void onDraw(Canvas canvas) {
		// Size is read on every draw, so the horizontal line follows the view's current height.
		int width = getWidth();
		int height = getHeight();

		// 横の線を描画
		canvas.drawLine(25*GlobalTop.displayScale, (float)(0.50*height), (width-(25*GlobalTop.displayScale)), (float)(0.50*height), linePaint);

		// 縦の線を描画
		canvas.drawLine(100*GlobalTop.displayScale, 30*GlobalTop.displayScale, 100*GlobalTop.displayScale, (height-(30*GlobalTop.displayScale)), linePaint);
		canvas.drawLine(210*GlobalTop.displayScale, 30*GlobalTop.displayScale, 210*GlobalTop.displayScale, (height-(30*GlobalTop.displayScale)), linePaint);
		canvas.drawLine(310*GlobalTop.displayScale, 30*GlobalTop.displayScale, 310*GlobalTop.displayScale, (height-(30*GlobalTop.displayScale)), linePaint);

		//項目
		textPaint.setTextSize(20*GlobalTop.displayScale);
		canvas.drawText("金利", 35*GlobalTop.displayScale, 80*GlobalTop.displayScale, textPaint);
		canvas.drawText("頭金", 130*GlobalTop.displayScale, 80*GlobalTop.displayScale, textPaint);
		// The heading follows the plan chosen in the loan dialog: plan 0 reads as a monthly
		// payment, any other plan as the first payment.
		if(Global2.loanPlanId==0){	// 定額払いの場合
			canvas.drawText("月々の", 230*GlobalTop.displayScale, 65*GlobalTop.displayScale, textPaint);	
		}else{	// 元金均等の場合
			canvas.drawText("一回目の", 220*GlobalTop.displayScale, 65*GlobalTop.displayScale, textPaint);					
		}
		canvas.drawText("返済額", 230*GlobalTop.displayScale, 95*GlobalTop.displayScale, textPaint);
		canvas.drawText("返済", 335*GlobalTop.displayScale, 65*GlobalTop.displayScale, textPaint);
		canvas.drawText("期間", 335*GlobalTop.displayScale, 95*GlobalTop.displayScale, textPaint);

		String workText;
		float workWidth;

		// With no loan, only the grid and headings appear; the stored values are not drawn.
		if(Global2.haveLoan==true){
			// 金利の表示
			textPaint.setTextSize(16*GlobalTop.displayScale);
			workText = ""+Global2.loanRate;
			workWidth = textPaint.measureText(workText);
			// Right-aligns by starting the text its measured width before the column edge: at
			// scale 1, text 40 wide starts at x 30 and ends at 70.
			canvas.drawText(workText, 70*GlobalTop.displayScale-workWidth, 160*GlobalTop.displayScale, textPaint);
			// 頭金の表示
			workText = String.format("%1$,3d",Global2.loanHeadPrice);
			workWidth = textPaint.measureText(workText);
			canvas.drawText(workText, 190*GlobalTop.displayScale-workWidth, 160*GlobalTop.displayScale, textPaint);
			// 月々の返済額の表示
			workText = String.format("%1$,3d",Global2.monthlyPaymentPrice);
			workWidth = textPaint.measureText(workText);
			canvas.drawText(workText, 290*GlobalTop.displayScale-workWidth, 160*GlobalTop.displayScale, textPaint);
			// 返済期間
			workText = String.format("%1$,3d",Global2.loanPaymentYear);
			workWidth = textPaint.measureText(workText);
			canvas.drawText(workText, 370*GlobalTop.displayScale-workWidth, 160*GlobalTop.displayScale, textPaint);
			
			// 単位の表示
			textPaint.setTextSize(16*GlobalTop.displayScale);
			canvas.drawText("%", 70*GlobalTop.displayScale, 190*GlobalTop.displayScale, textPaint);
			canvas.drawText("円", 180*GlobalTop.displayScale, 190*GlobalTop.displayScale, textPaint);
			canvas.drawText("円", 280*GlobalTop.displayScale, 190*GlobalTop.displayScale, textPaint);
			canvas.drawText("年", 370*GlobalTop.displayScale, 190*GlobalTop.displayScale, textPaint);
		}
	}

}
