/*
 * Dialog content for entering the construction cost by hand. OK parses the number into
 * Global2.constructionCost and sets constructionCostEditable, which makes
 * Page41Layout.changeDisplays keep this value instead of deriving it. Both buttons report to the
 * given handler, using their button id as the message code.
 */
package jp.lordaria.android.simulation.page;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.lordaria.android.simulation.Global2;
import jp.lordaria.android.tapssolar2.GlobalTop;

public class Page4ConstructDialogLayout extends LinearLayout implements OnClickListener {

	public EditText editText;
	private static final String LOG_TAG = "Page4ConstructDialogLayout";
	/** 隠蔽用ハンドラ */
	private Handler mHandler;

    /**
     * ボタンのID。
     */
    public static final int NegativeButton = 0;
    /**
     * These ids mark the buttons in onClick and double as the message codes sent to the handler.
     */
    public static final int PositiveButton = 1;
	
    /**
     * The handler may be null, in which case clicks update Global2 but notify no one.
     */
    public Page4ConstructDialogLayout(Context context, Handler handler) {
		super(context);
		mHandler = handler;
		setOrientation(VERTICAL);
		
		TextView title = new TextView(context);
		title.setTextSize(20);
		title.setTextColor(Color.BLACK);
		title.setGravity(Gravity.CENTER);
		title.setText("工事費の金額を入力してください。");
		
		addView(title, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, (int)(100 * GlobalTop.displayScale)));
		
		LinearLayout linear = new LinearLayout(context);
		linear.setGravity(Gravity.CENTER);
		addView(linear, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
			FrameLayout editFrame = new FrameLayout(context);
			editFrame.setBackgroundColor(Color.argb(50, 255, 255, 255));
			linear.addView(editFrame, new LinearLayout.LayoutParams((int)(300 * GlobalTop.displayScale), LayoutParams.WRAP_CONTENT));
				
				editText = new EditText(context);
				// The number keyboard limits input to digits, but empty text can still reach the
				// parser.
				editText.setInputType(InputType.TYPE_CLASS_NUMBER);
				editText.setGravity(Gravity.RIGHT);
				editText.setTextSize(24);
				editText.setTextColor(Color.BLACK);
				editText.setHint("0");
				// A zero cost leaves the field empty, so the hint "0" shows instead.
				if(Global2.constructionCost != 0) {
					editText.setText(""+Global2.constructionCost);
				}
				editFrame.addView(editText, -1, -1);
			
			TextView keika = new TextView(context);
			keika.setTextColor(Color.BLACK);
			keika.setTextSize(24);
			keika.setText(" 円");
			linear.addView(keika, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
			LinearLayout ButtonLayout = new LinearLayout(context);
			ButtonLayout.setGravity(Gravity.CENTER);
			addView(ButtonLayout, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, (int)(100 * GlobalTop.displayScale)));
				
				Button button1 = new Button(context);
				button1.setBackgroundResource(android.R.drawable.btn_default);
				button1.setTextSize(24);
				button1.setText("OK");
				button1.setTextColor(Color.BLACK);
				button1.setId(PositiveButton);
				button1.setOnClickListener(this);
				ButtonLayout.addView(button1, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				
				Button button2 = new Button(context);
				button2.setTextColor(Color.BLACK);
				button2.setBackgroundResource(android.R.drawable.btn_default);
				button2.setTextSize(24);
				button2.setText("キャンセル");
				button2.setId(NegativeButton);
				button2.setOnClickListener(this);
				ButtonLayout.addView(button2, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
	}

	@Override
	public void onClick(View view) {
		if(view.getId() == PositiveButton) {
		    	String str = editText.getText().toString();

					try {
				    	// Empty text or a value outside the int range throws
				    	// NumberFormatException. That case is only logged, and Global2 keeps its
				    	// previous cost and editable flag.
				    	int val = Integer.parseInt(str);
				    	Global2.constructionCost = val;
				    	Global2.constructionCostEditable = true;
					} catch (NumberFormatException e) {
						Log.d(LOG_TAG, "エラー" + e);
					}
			
				
				// Sent whether or not parsing succeeded, so the receiver recalculates with
				// whatever cost Global2 now holds.
				if(mHandler != null) mHandler.sendEmptyMessage(PositiveButton);

		} else if(view.getId() == NegativeButton) {
			// Cancel changes nothing in Global2 and only notifies the handler.
			if(mHandler != null) mHandler.sendEmptyMessage(NegativeButton);
		}
	}

}
