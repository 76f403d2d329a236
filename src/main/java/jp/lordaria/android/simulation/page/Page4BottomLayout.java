/*
 * Vertical layout that pins a single small black disclaimer text to the bottom of its area.
 */
package jp.lordaria.android.simulation.page;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Page4BottomLayout extends LinearLayout {

	final String note = "※ シミュレーションの結果は諸条件を仮定して算出しており、実際の数値と異なる場合があり、あくまでも概算での数値となります。";
	
	public Page4BottomLayout(Context context) {
		super(context);
		setOrientation(VERTICAL );
		setGravity(Gravity.BOTTOM );
		
		TextView text1View = new TextView(context);
		text1View.setTextColor(Color.BLACK);
		text1View.setTextSize(11);
		text1View.setText(note);
		addView(text1View, -1, -1);

	}

}
