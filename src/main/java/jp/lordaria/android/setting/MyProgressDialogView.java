/*
 * Shows a default ProgressBar followed by a waiting message, side by side in a horizontal
 * LinearLayout; messageTextView is public so the caller can change the text.
 */
package jp.lordaria.android.setting;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class MyProgressDialogView extends LinearLayout {

	public TextView messageTextView;

	public MyProgressDialogView(Context context) {
		super(context);
		ProgressBar progress = new ProgressBar(context);
		addView(progress, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		messageTextView = new TextView(context);
		messageTextView.setText("しばらくお待ちください");
		messageTextView.setTextSize(12);
		addView(messageTextView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
	}

}
