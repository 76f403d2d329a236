/*
 * Vertical form for device registration: a title, a welcome message, a license ID label and one
 * text field. Sizes here are fixed pixel values and do not use displayScale.
 */
package jp.lordaria.android.tapssolar2;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RegistUidDialogView extends LinearLayout {

	/**
	 * Package-visible, so the code showing this view can read the entered license ID.
	 */
	EditText editText;

	public RegistUidDialogView(Context context) {
		super(context);

		// body layout
		this.setOrientation(LinearLayout.VERTICAL);

		// title
		TextView textView = new TextView(context);
		textView.setTextColor(Color.BLACK);
		textView.setTextSize(24);
		textView.setGravity(Gravity.CENTER);
		textView.setText("端末の登録");
		addView(textView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		// message
		textView = new TextView(context);
		textView.setTextSize(16);
		textView.setGravity(Gravity.CENTER);
		textView.setText("TapsSolarへようこそ。\n" + "\n" + "はじめにこの端末の登録を行います。\n"
				+ "ライセンスIDを入力し、送信ボタンを押してください。");
		// Message area is a fixed 200 pixels high.
		addView(textView, LayoutParams.MATCH_PARENT, 200);

		// license ID label
		TextView title = new TextView(context);
		title.setTextSize(20);
		title.setText("ライセンスID");
		addView(title, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		// EditText
		editText = new EditText(context);
		editText.setInputType(0x00000001);//0x00000001：TYPE_CLASS_TEXTを設定
		// Field height is a fixed 50 pixels.
		addView(editText, LayoutParams.MATCH_PARENT, 50);
	}
}
