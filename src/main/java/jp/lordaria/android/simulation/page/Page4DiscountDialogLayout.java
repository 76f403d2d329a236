/*
 * Builds the discount-entry view that is placed inside a dialog. It shows a prompt, a numeric
 * field with a yen suffix, and OK and cancel buttons. The field is prefilled from
 * Global2.discountPrice when that value is non-zero. OK parses the field into
 * Global2.discountPrice. Either button then sends message -1 to the handler passed to the
 * constructor, and that handler closes the dialog.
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

/**
 * 確認画面　お値引き用ダイアログ
*/
public class Page4DiscountDialogLayout extends LinearLayout implements View.OnClickListener{

	private static final String LOG_TAG = "Page4DiscountDialogLayout";

	/**
	 * Handler supplied by the creator. If it is null, OK still stores the value but nothing is
	 * signalled.
	 */
	private Handler mHandler;

	/**
	 * Public so the owner can read or adjust the input directly; onClick reads this field's text.
	 */
	public EditText editText;
	public Button positiveButton;
	public Button negativeButton;

	public Page4DiscountDialogLayout(Context context,Handler handler) {
		super(context);
		mHandler = handler;

		setOrientation(LinearLayout.VERTICAL);

		TextView discountComment = new TextView(context);
		discountComment.setTextSize(20.0f);
		discountComment.setTextColor(Color.BLACK);
		discountComment.setGravity(Gravity.CENTER);
		discountComment.setText("お値引きの金額を入力してください。");
		addView(discountComment,new LayoutParams(
				LayoutParams.MATCH_PARENT,
				(int)(100.0f * GlobalTop.displayScale)
				));

		LinearLayout editLinear = new LinearLayout(context);
		editLinear.setGravity(Gravity.CENTER);
		addView(editLinear,new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT
				));

		FrameLayout editFrame = new FrameLayout(context);
		editFrame.setBackgroundColor(Color.argb(50, 255, 255, 255));
		editLinear.addView(editFrame, new LayoutParams(
				(int)(300.0f * GlobalTop.displayScale),
				LayoutParams.WRAP_CONTENT
				));

		//edittextの作成
		editText = new EditText(context);
		editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText.setTextSize(24.0f);
		editText.setTextColor(Color.BLACK);
		editText.setGravity(Gravity.RIGHT);
		editText.setHint("0");
		// A zero discount is left to the "0" hint rather than set as text, so the field starts
		// empty.
		if(Global2.discountPrice != 0)editText.setText(""+Global2.discountPrice);
		editFrame.addView(editText,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);

		TextView yen = new TextView(context);
		yen.setTextColor(Color.BLACK);
		yen.setTextSize(24.0f);
		yen.setText(" 円");
		editLinear.addView(yen,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);

		LinearLayout buttonLayout = new LinearLayout(context);
		buttonLayout.setGravity(Gravity.CENTER);
		addView(buttonLayout,new LayoutParams(
				LayoutParams.MATCH_PARENT,
				(int)(100 * GlobalTop.displayScale)
				));

		positiveButton = new Button(context);
		positiveButton.setTextSize(24);
		positiveButton.setTextColor(Color.BLACK);
		positiveButton.setBackgroundResource(android.R.drawable.btn_default);
		positiveButton.setText("OK");
		positiveButton.setOnClickListener(this);
		buttonLayout.addView(positiveButton,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);

		negativeButton = new Button(context);
		negativeButton.setTextColor(Color.BLACK);
		negativeButton.setBackgroundResource(android.R.drawable.btn_default);
		negativeButton.setTextSize(24);
		negativeButton.setText("キャンセル");
		negativeButton.setOnClickListener(this);
		buttonLayout.addView(negativeButton,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void onClick(View v) {
		// Only OK writes the value. The cancel button skips this block and goes straight to the
		// signal below.
		if(v == positiveButton){
			String str = editText.getText().toString();
			// Empty input keeps the previous discountPrice, so clearing the field does not reset
			// the discount to zero.
			if(! str.equals("")){
				try {
					// The number keyboard admits only digits, but the text can still overflow int.
					// For example, "3000000000" throws, is logged, and leaves the stored value
					// unchanged.
					int i = Integer.parseInt(str);
					Global2.discountPrice = i;
				} catch (NumberFormatException e) {
					Log.d(LOG_TAG,"エラー"+e);
				}
			}
		}
		// OK and cancel send the same code, so the receiver cannot tell them apart and must read
		// Global2 for the outcome.
		if(mHandler != null){
			mHandler.sendEmptyMessage(-1);
		}

	}
}
