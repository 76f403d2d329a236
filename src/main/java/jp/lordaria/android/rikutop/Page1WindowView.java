/*
 * Draws the chosen panel: its preview image centred on (100, 100) scaled by displayScale, then
 * width, height and thickness with values right-aligned at x 370, and the rated output and name
 * below. Both values are read from GlobalRikuTop on every draw.
 */
package jp.lordaria.android.rikutop;

import static jp.lordaria.android.rikutop.GlobalRikuTop.panelWindowBitmap;
import static jp.lordaria.android.rikutop.GlobalRikuTop.solarPanel;
import static jp.lordaria.android.tapssolar2.GlobalTop.displayScale;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class Page1WindowView extends View {
	final String[] labels={"幅","高さ","厚み"};
	Paint paint=new Paint();

	public Page1WindowView(Context context) {
		super(context);
		paint.setAntiAlias(true);
	}
	@Override
	protected void onDraw(Canvas canvas) {
		String[] charts={solarPanel.widthMM+"mm",solarPanel.lengthMM+"mm",solarPanel.heightMM+"mm"};
		String[] charges={"公称最大出力 : "+solarPanel.elecPow+"W",""+solarPanel.panelName};

		// Half the bitmap size is subtracted so that the image centre, not its corner, lands on
		// the target point.
		float x=panelWindowBitmap.getWidth() * 0.5f;
		float y=panelWindowBitmap.getHeight() * 0.5f;
		canvas.drawBitmap(panelWindowBitmap, displayScale * 100- x, displayScale*100- y, null);
		
		paint.setColor(Color.WHITE);
		paint.setTextSize(displayScale*14);
		
		for(int i=0;i<labels.length;i++){
			// Rows are 25 units apart starting at y 80, so the third row sits at 130; subtracting
			// the measured width right-aligns each value at 370.
			canvas.drawText(labels[i], displayScale*210, displayScale*(i*25+80), paint);
			float w=paint.measureText(charts[i]);
			canvas.drawText(charts[i], displayScale*370-w, displayScale*(i*25+80), paint);
		}
		for(int i=0;i<charges.length;i++){
			canvas.drawText(charges[i], displayScale*50, displayScale*(i*25+180), paint);
		}
	}
}
