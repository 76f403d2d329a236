/*
 * Builds a vertical form for entering one extra cost (a name, an amount in yen and a free-text
 * note), prefilled from the static fields Global2.other1Title, Global2.otherCost and
 * Global2.otherDetail. The constructor builds every view, and after that onClick is the only
 * logic. On OK it writes the three fields back to Global2 and then sends message 0 to the supplied
 * Handler. On Cancel it writes nothing and sends message 1. Whoever created the Handler decides
 * what happens next, such as closing the dialog.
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

/*
 * 概要：ｐ４の、その他の費用追加
 */
public class Page4OtherCostDialogLayout extends LinearLayout implements View.OnClickListener {
	/**
	 * Used only by onClick, to log an amount that fails to parse.
	 */
	private final static String LOG_TAG = "Page4OtherCostDialogLayout";

	/**
	 * These serve both as the button view IDs that onClick matches on and as the what codes sent
	 * to the Handler, so the receiver sees 0 for OK and 1 for cancel.
	 */
	private final static int PositiveButtonId = 0, NegativeButtonId = 1;

	/**
	 * Public so code holding this layout can reach the inputs; onClick reads all three when OK is
	 * pressed.
	 */
	public EditText titleText;
	public EditText costText;
	public EditText detailText;

	/**
	 * May be null, in which case onClick still updates Global2 but notifies no one.
	 */
	private Handler myHandler;

	public Page4OtherCostDialogLayout(Context context, Handler _handler) {
		super(context);

		// 引数で呼び出し先にMessageを処理させる事とする。
		myHandler = _handler;
		this.setOrientation(LinearLayout.VERTICAL);

		//--------- 説明部分 ------------//
		TextView messageText = new TextView(context);
		messageText.setTextSize(24.0f);
		messageText.setTextColor(Color.BLACK);
		messageText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		messageText.setText("追加の費用を入力してください。");

		// Every size here is a design unit multiplied by GlobalTop.displayScale, so with a scale
		// of 1.5 this message box is 675 by 150 pixels.
		this.addView(messageText, new LinearLayout.LayoutParams((int)(450.0f * GlobalTop.displayScale), (int)(100.0f * GlobalTop.displayScale)));

		//---------- 商品名（商品その他欄タイトル）---------------------//
		LinearLayout itemL = new LinearLayout(context);
		itemL.setGravity(Gravity.CENTER_VERTICAL);
		this.addView(itemL, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		TextView itemText = new TextView(context);
		itemText.setTextSize(20.0f);
		itemText.setTextColor(Color.BLACK);
		itemText.setGravity(Gravity.RIGHT);
		itemText.setText("商品名　");
		itemL.addView(itemText, new LinearLayout.LayoutParams((int)(100.0f * GlobalTop.displayScale), LinearLayout.LayoutParams.WRAP_CONTENT));

		FrameLayout nameframe = new FrameLayout(context);
		nameframe.setBackgroundColor(Color.argb(50, 255, 255, 255)); // 枠を半透明の白で包む
		itemL.addView(nameframe, new LinearLayout.LayoutParams((int)(280.0f * GlobalTop.displayScale), LinearLayout.LayoutParams.WRAP_CONTENT));

		titleText = new EditText(context);
		titleText.setInputType(InputType.TYPE_CLASS_TEXT);
		titleText.setTextColor(Color.BLACK);
		titleText.setHint("名称を入力してください");

		// 前に入力した商品名があれば表示
		if( Global2.other1Title != "" ) {
			titleText.setText( Global2.other1Title );
		}
		nameframe.addView(titleText, FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);

		// 名称と金額の間のスペース
		FrameLayout space = new FrameLayout(context);
		this.addView(space, new LinearLayout.LayoutParams((int)(20.0f * GlobalTop.displayScale), (int)(20.0f * GlobalTop.displayScale)));

		//---------- 金額（商品その他欄タイトル）---------------------//
		LinearLayout costL = new LinearLayout(context);
		costL.setGravity(Gravity.CENTER_VERTICAL);
		this.addView(costL, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		TextView costTitle = new TextView(context);
		costTitle.setTextSize(20.0f);
		costTitle.setTextColor(Color.BLACK);
		costTitle.setGravity(Gravity.RIGHT);
		costTitle.setText("金額　");
		costL.addView(costTitle, new LinearLayout.LayoutParams((int)(100.0f * GlobalTop.displayScale), LinearLayout.LayoutParams.WRAP_CONTENT));

		FrameLayout costframe = new FrameLayout(context);
		costframe.setBackgroundColor(Color.argb(50, 255, 255, 255)); // 枠を半透明の白で包む
		costL.addView(costframe, new LinearLayout.LayoutParams( (int)(280.0f * GlobalTop.displayScale), LinearLayout.LayoutParams.WRAP_CONTENT));

		costText = new EditText(context);
		// Number-only keyboard; the text is parsed in onClick, and text that does not parse leaves
		// Global2.otherCost as it was.
		costText.setInputType(InputType.TYPE_CLASS_NUMBER);
		costText.setGravity(Gravity.RIGHT);
		costText.setTextSize(24.0f);
		costText.setTextColor(Color.BLACK);
		costText.setHint("0");

		// 前に入力した金額があれば表示
		if( Global2.otherCost != 0 ) {
			costText.setText( "" + Global2.otherCost );
		}
		costframe.addView(costText, FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);

		TextView costtani = new TextView(context);
		costtani.setTextSize(20.0f);
		costtani.setTextColor(Color.BLACK);
		costtani.setText(" 円");
		costL.addView(costtani, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		// 金額と備考の間のスペース
		space = new FrameLayout(context);
		this.addView(space, new LinearLayout.LayoutParams((int)(20.0f * GlobalTop.displayScale), (int)(20.0f * GlobalTop.displayScale)));

		//---------- 商品備考（商品その他タイトル）---------------------//
		LinearLayout biko = new LinearLayout(context);
		this.addView(biko, new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		TextView bikoText = new TextView(context);
		bikoText.setTextSize(20.0f);
		bikoText.setTextColor(Color.BLACK);
		bikoText.setGravity(Gravity.RIGHT);
		bikoText.setText("備考　");
		biko.addView(bikoText, new LinearLayout.LayoutParams((int)(100.0f * GlobalTop.displayScale), LinearLayout.LayoutParams.FILL_PARENT));

		FrameLayout bikoframelayout = new FrameLayout(context);
		bikoframelayout.setBackgroundColor(Color.argb(50, 255, 255, 255)); // 枠を半透明の白で包む
		biko.addView(bikoframelayout, new LinearLayout.LayoutParams( (int)(280.0f * GlobalTop.displayScale), (int)(150.0f * GlobalTop.displayScale)));

		detailText = new EditText(context);
		detailText.setTextColor(Color.BLACK);
		detailText.setHint("商品の備考を入力してください");

		// The note is restored from the last value saved by OK, the same way as the name.
		if( Global2.otherDetail != "" ) {
			detailText.setText( Global2.otherDetail );
		}

		bikoframelayout.addView(detailText, FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);

		//---------そして、ボタン-----------//
		LinearLayout buttonlayout = new LinearLayout(context);
		buttonlayout.setGravity(Gravity.CENTER);
		// The button row takes fill-parent height, so it uses the vertical space left below the
		// note box.
		this.addView(buttonlayout, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

		Button okButton = new Button(context);
		okButton.setBackgroundResource(android.R.drawable.btn_default);
		okButton.setTextSize(24.0f);
		okButton.setTextColor(Color.BLACK);
		okButton.setText("OK");
		// onClick tells the buttons apart by this ID (0 here, 1 for cancel), not by the view
		// reference.
		okButton.setId(PositiveButtonId);
		okButton.setOnClickListener(this);
		buttonlayout.addView(okButton, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		Button cancelButton = new Button(context);
		cancelButton.setTextColor(Color.BLACK);
		cancelButton.setBackgroundResource(android.R.drawable.btn_default);
		cancelButton.setTextSize(24.0f);
		cancelButton.setText("キャンセル");
		cancelButton.setId(NegativeButtonId);
		cancelButton.setOnClickListener(this);
		buttonlayout.addView(cancelButton, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Runs for both buttons, which share this listener, and branches on the view ID set in the
	 * constructor.
	 */
	public void onClick(View v) {
		// OKボタンが押された場合の動作
		if( v.getId() == PositiveButtonId ) {
			// 金額
			String price = costText.getText().toString();
			// An empty or non-numeric amount throws NumberFormatException. For example, an empty
			// field or 3000000000 (above Integer.MAX_VALUE) is only logged, otherCost keeps its
			// old value, and the name and note below are still saved.
			try {
				int ii = Integer.parseInt( price );
				Global2.otherCost = ii;
			} catch ( NumberFormatException e ) {
				Log.d(LOG_TAG, "エラー" + e);
			}
			// 商品その他名
			Global2.other1Title = titleText.getText().toString();
			// 備考(商品その他備考)
			Global2.otherDetail= detailText.getText().toString();

			// The message is sent only after Global2 is updated, so the receiver already sees the
			// new values when it handles code 0.
			if ( myHandler != null ) {
				myHandler.sendEmptyMessage( PositiveButtonId );
			}
		}
		// キャンセルボタンが押された場合の動作
		else if( v.getId() == NegativeButtonId ) {
			// Cancel leaves Global2 untouched, so anything typed is lost unless the caller reads
			// the public fields itself.
			if ( myHandler != null ) {
				myHandler.sendEmptyMessage( NegativeButtonId );
			}
		}
	}

}
