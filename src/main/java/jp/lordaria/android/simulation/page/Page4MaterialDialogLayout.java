/*
 * Builds the material-cost dialog body: a prompt, one numeric field pre-filled from
 * Global2.materialCost, and OK/Cancel buttons. On OK, onClick parses the field and, only when
 * parsing succeeds, stores the value and sets Global2.materialCostEditable. Either button then
 * sends the handler a message whose code matches the button's id, 1 for OK and -1 for Cancel, so
 * the owner can tell them apart.
 */
package jp.lordaria.android.simulation.page;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.lordaria.android.simulation.Global2;
import jp.lordaria.android.tapssolar2.GlobalTop;

public class Page4MaterialDialogLayout extends LinearLayout implements View.OnClickListener{

	private static final String LOG_TAG = "Page4MaterialDialogLayout";

	/**
	 * May be null, in which case clicks still update Global2 but notify no one.
	 */
	Handler mHandler;

    /**
     * Each value serves both as the button's view id and as the message code sent to the handler.
     */
    private static final int PositiveButton = 1;
    private static final int NegativeButton = -1;

    public EditText editText;	//材料費用金額を入力するEditText

	public Page4MaterialDialogLayout(Context context, Handler handler) {
		super(context);

		mHandler = handler;

		this.setOrientation(LinearLayout.VERTICAL);

		// 補足説明を表示する
		TextView tv = new TextView(context);
		tv.setTextSize(20);
		tv.setTextColor(Color.BLACK);
		tv.setGravity(Gravity.CENTER);
		tv.setText("部材費の金額を入力してください。");
		addView(tv, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, (int)(100*GlobalTop.displayScale)));	// 説明文用のレイアウト

		// 金額入力エリア
		LinearLayout linear_1 = new LinearLayout(context);
		linear_1.setGravity(Gravity.CENTER);
		addView(linear_1, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));	// 金額入力のレイアウト

		// テキスト編集ボックス
		FrameLayout frame_1 = new FrameLayout(context);
		frame_1.setBackgroundColor(Color.argb(50, 255, 255, 255));  // 白色

		linear_1.addView(frame_1, new LinearLayout.LayoutParams((int)(300*GlobalTop.displayScale), LayoutParams.WRAP_CONTENT));

		//入力項目のEditText
		editText = new EditText(context);
		editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText.setTextSize(24);
		editText.setTextColor(Color.BLACK);
		editText.setGravity(Gravity.RIGHT);
		editText.setHint("0");

		// Any nonzero cost, negative included, is shown; zero leaves the field blank with the hint
		// visible.
		if(Global2.materialCost!=0){
			editText.setText(Global2.materialCost+"");
		}

		frame_1.addView(editText, LinearLayout.LayoutParams.FILL_PARENT,  LinearLayout.LayoutParams.FILL_PARENT);

		// 「円」の表示
		TextView yentextView = new TextView(context);
		yentextView.setTextColor(Color.BLACK);
		yentextView.setTextSize(24);
		yentextView.setText(" 円");

		linear_1.addView(yentextView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		// OK ・キャンセルボタン
		LinearLayout buttons = new LinearLayout(context);
		buttons.setGravity(Gravity.CENTER);

		addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int)(100*GlobalTop.displayScale)));

		// Positive Button
		Button pb = new Button(context);
		pb.setBackgroundResource(android.R.drawable.btn_default);
		pb.setTextSize(24);
		pb.setTextColor(Color.BLACK);
		pb.setText("OK");

		// onClick identifies the button by this id rather than by reference.
		pb.setId(PositiveButton);
		pb.setOnClickListener(this);

		buttons.addView(pb, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		// Negative Button
		Button nb = new Button(context);
		nb.setBackgroundResource(android.R.drawable.btn_default);
		nb.setTextColor(Color.BLACK);
		nb.setTextSize(24);
		nb.setText("キャンセル");

		nb.setId(NegativeButton);
		nb.setOnClickListener(this);
		buttons.addView(nb, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

	}

    public void onClick(View v) {
    	if(v.getId() == PositiveButton){

    		//入力処理(Globalクラスへの値の受け渡し)
    		String workString = editText.getText().toString();
    		try{
    			// Digits beyond int range also throw NumberFormatException and take the same path
    			// as a blank field.
    			int workInt = Integer.parseInt(workString);	// 未入力の場合　　NumberFormatExceptionが発生する。
    			Global2.materialCost = workInt;
    			// Set only after a successful parse, so a failed OK leaves both the cost and this
    			// flag as they were.
    			Global2.materialCostEditable = true;	// 部材費の価格を編集可能な状態にする
    			
    		}catch(NumberFormatException e){	//例外発生時は処理を行わない。
    			Log.d(LOG_TAG,"エラー"+e);
    		}

    		// The OK message goes out even when parsing failed, so receiving code 1 does not mean
    		// the cost changed.
    		if (mHandler != null) {
    	            mHandler.sendEmptyMessage(PositiveButton);
    	    }
        }else if (v.getId() == NegativeButton) {
            if (mHandler != null) {
            	// Cancel never touches Global2; it only reports -1.
            	mHandler.sendEmptyMessage(NegativeButton);
            }
        }
    }
}
