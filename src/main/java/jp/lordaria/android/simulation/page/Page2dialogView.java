/*
 * Lays out a vertical picker: a seek bar from 0 to 50 steps worth 1,000 yen each, between spacer
 * frames, above a centered label. Each change updates the label and writes the yen amount to
 * Global2.page2progressValue.
 */
package jp.lordaria.android.simulation.page;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import jp.lordaria.android.simulation.Global2;
import jp.lordaria.android.tapssolar2.GlobalTop;

public	class Page2dialogView extends LinearLayout{

	public static final int MP = LayoutParams.MATCH_PARENT;
	public static final int WC = LayoutParams.WRAP_CONTENT;
	FrameLayout space1;
	SeekBar seekBar;
	FrameLayout space2;
	TextView text;

	public Page2dialogView(Context context){
		super(context);		// スーパークラスのコンストラクタを呼び出す

		setOrientation(VERTICAL);

		space1= new FrameLayout(context);
		// The first spacer gives the content a width of 600 scaled units.
		addView(space1,new LinearLayout.LayoutParams((int)(600*GlobalTop.displayScale), (int)(50*GlobalTop.displayScale)));

		seekBar = new SeekBar(context);
		seekBar.setMax(50);
		// Set before the listener is attached, so no callback runs while text is still null, and
		// Global2.page2progressValue stays unwritten until the bar moves.
		seekBar.setProgress(10);
		seekBar.setOnSeekBarChangeListener
		(
			new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					// %1$,3d adds grouping separators: progress 25 shows as "25,000円".
					text.setText(String.format("%1$,3d", progress * 1000)+"円");
					Global2.page2progressValue =  progress * 1000;
				}
			}
		);
		addView(seekBar);

		space2= new FrameLayout(context);
		addView(space2,new LinearLayout.LayoutParams(MP, (int)(50*GlobalTop.displayScale)));

		text=new TextView(context);
		text.setGravity(Gravity.CENTER);
		text.setTextSize(20);
		int steps = seekBar.getProgress();
		// Shows the starting 10 steps as "10,000円" so the label matches the bar before any change.
		text.setText(String.format("%1$,3d", steps * 1000)+"円");
		addView(text,new LinearLayout.LayoutParams(MP, (int)(100*GlobalTop.displayScale)));
	}
}
