/*
 * Shows the three subsidy amounts held in Global2.surportMoney1 to 3 as read-only lines, and lets
 * the user edit the adjustment Global2.surportMoney4. The adjustment is split into a sign, chosen
 * with the reduce and increase radio buttons, and a magnitude typed into a numeric field. On OK,
 * onClick joins the sign and magnitude back into one signed int. Both buttons then send message -1
 * to the Handler. chandeDisplay rewrites the three amount labels after their Global2 values
 * change, because the constructor formats them only once.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import jp.lordaria.android.simulation.Global2;
import jp.lordaria.android.tapssolar2.GlobalTop;

public class Page4SurportEditDialogLayout extends LinearLayout implements View.OnClickListener{
	private final static String LOG_TAG = "Page4SurportEditDialogLayout";



	/**
	 * These labels are fields so that chandeDisplay can rewrite them; the captions beside them are
	 * locals.
	 */
	TextView countryMoney; // 国の補助金表示
	TextView stateMoney; // 都道府県の補助金表示
	TextView cityMoney; //市区町村からの補助金表示

	/**
	 * Each array index equals the button's view ID: 0 is reduce and 1 is increase.
	 */
	RadioButton[] radioButtons;
	public RadioGroup radioGroup;

	public EditText editText;
	public Button positiveButton;
	public Button negativeButton;

	/**
	 * May be null, in which case clicks update Global2 without notifying anyone.
	 */
	private Handler myHandler;

	public Page4SurportEditDialogLayout(Context context, Handler _handler) {
		super(context);

		// 引数で呼び出し先にMessageを処理させる事とする。
		myHandler = _handler;

		this.setOrientation(LinearLayout.VERTICAL);

		//------------- 国からの補助金表示 ---------------//
		LinearLayout currentLayout = new LinearLayout(context);
		this.addView(currentLayout, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		TextView state = new TextView(context);
		state.setTextSize(18.0f);
		state.setTextColor(Color.BLACK);
		state.setText("　国からの補助金：");
		currentLayout.addView(state, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		countryMoney = new TextView(context);
		countryMoney.setTextSize(18.0f);
		countryMoney.setTextColor(Color.BLACK);
		countryMoney.setGravity(Gravity.RIGHT);		
		// The pattern adds grouping separators with a minimum width of 3, so 1234567 becomes
		// 1,234,567 and 5 becomes two spaces then 5, followed by the yen suffix.
		countryMoney.setText( String.format("%1$,3d", Global2.surportMoney1) + "円　");
		currentLayout.addView(countryMoney, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		//------------- 都道府県からの補助金表示 ---------------//
		currentLayout = new LinearLayout(context);
		this.addView(currentLayout, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		state = new TextView(context);
		state.setTextSize(18.0f);
		state.setTextColor(Color.BLACK);
		state.setText("　都道府県からの補助金：");
		currentLayout.addView(state, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		stateMoney = new TextView(context);
		stateMoney.setTextColor(Color.BLACK);
		stateMoney.setTextSize(18.0f);
		stateMoney.setGravity(Gravity.RIGHT);
		stateMoney.setText( String.format("%1$,3d", Global2.surportMoney2) + "円　");
		currentLayout.addView(stateMoney, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		//------------- 市町村からの補助金表示 ---------------//
		currentLayout = new LinearLayout(context);
		this.addView(currentLayout, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		state = new TextView(context);
		state.setTextSize(18.0f);
		state.setTextColor(Color.BLACK);
		state.setText("　市区町村からの補助金：");
		currentLayout.addView(state, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		cityMoney = new TextView(context);
		cityMoney.setTextColor(Color.BLACK);
		cityMoney.setTextSize(18.0f);
		cityMoney.setGravity(Gravity.RIGHT);

		cityMoney.setText( String.format("%1$,3d", Global2.surportMoney3) + "円　");
		currentLayout.addView(cityMoney, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		//------------- 補助金の修正 ---------------//
		TextView dialogText = new TextView(context);
		dialogText.setTextSize(20.0f);
		dialogText.setTextColor(Color.BLACK);
		dialogText.setGravity(Gravity.CENTER);
		dialogText.setText("補助金の修正額を入力してください。");
		this.addView(dialogText, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, (int)(60.0f * GlobalTop.displayScale)) );

		//--------------------------- ラジオボタン -------------------------/
		// 横置き設定
		radioGroup = new RadioGroup(context);
		radioGroup.setOrientation(LinearLayout.HORIZONTAL);
		radioGroup.setGravity(Gravity.CENTER);

		String[] radioTexts = { "減額　", "増額" };

		// There are two options, and the loop gives each its array index as ID, which onClick
		// reads back through getCheckedRadioButtonId.
		radioButtons = new RadioButton[2];

		//ラジオボタンを配置
		for ( int i = 0; i < radioButtons.length; i++ ) {
			radioButtons[i] = new RadioButton( context );
			radioButtons[i].setId(i);
			radioButtons[i].setTextColor(Color.BLACK);
			radioButtons[i].setTextSize( 24.0f );
			radioButtons[i].setText( radioTexts[i] );
			radioGroup.addView( radioButtons[i], new RadioGroup.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT) );
		}

		// デフォルトは減額にチェック
		radioGroup.check(0);

		// The saved sign picks the radio button: a positive adjustment selects increase, while
		// zero or a negative value keeps reduce from the line above.
		if( Global2.surportMoney4 > 0 ) {
			radioGroup.check( 1 );// チェックを変更
		}

		this.addView(radioGroup, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

		//-------------------------- 修正額の記入欄 ---------------------------//
		LinearLayout editLinear = new LinearLayout(context);
		editLinear.setGravity(Gravity.CENTER);
		this.addView(editLinear, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, (int)(90.0f * GlobalTop.displayScale)));

		FrameLayout editframe = new FrameLayout(context);
		editframe.setBackgroundColor(Color.argb(50, 255, 255, 255)); // 枠を半透明の白で包む
		editLinear.addView( editframe, new LinearLayout.LayoutParams( (int)(300.0f * GlobalTop.displayScale), LinearLayout.LayoutParams.WRAP_CONTENT) );

		editText = new EditText(context);
		editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText.setTextSize(24.0f);
		editText.setTextColor(Color.BLACK);
		editText.setGravity(Gravity.RIGHT);
		editText.setHint("0");

		if( Global2.surportMoney4 != 0 ) {
			// Only the magnitude is shown because the sign lives in the radio group; for example,
			// -5000 shows 5000 with reduce checked, and zero leaves the field empty with hint 0.
			editText.setText( "" + Math.abs(Global2.surportMoney4) );
		}

		// 設定内容を貼り付け
		editframe.addView( editText, FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT );

		TextView editTani = new TextView(context);
		editTani.setTextColor(Color.BLACK);
		editTani.setTextSize(24.0f);
		editTani.setText(" 円");
		editLinear.addView(editTani, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// -------------------------------------------------------------- //

		//----------------------- ボタン ------------------------//
		LinearLayout buttonLayout = new LinearLayout(context);
		buttonLayout.setGravity(Gravity.CENTER);
		this.addView(buttonLayout, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, (int)(100.0f * GlobalTop.displayScale) ) );

		// No ID is set on either button, so onClick compares the view reference instead.
		positiveButton = new Button(context);
		positiveButton.setTextSize(24.0f);
		positiveButton.setBackgroundResource(android.R.drawable.btn_default);
		positiveButton.setTextColor(Color.BLACK);
		positiveButton.setText("OK");
		positiveButton.setOnClickListener(this);
		buttonLayout.addView(positiveButton, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		negativeButton = new Button(context);
		negativeButton.setBackgroundResource(android.R.drawable.btn_default);
		negativeButton.setTextColor(Color.BLACK);
		negativeButton.setTextSize(24.0f);
		negativeButton.setText("キャンセル");
		negativeButton.setOnClickListener(this);
		buttonLayout.addView(negativeButton, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		//--------------------------------------------------------//
	}

	// 表示の変更
	public void chandeDisplay(){
		countryMoney.setText( String.format("%1$,3d", Global2.surportMoney1) + "円　");
		stateMoney.setText( String.format("%1$,3d", Global2.surportMoney2) + "円　");
		cityMoney.setText( String.format("%1$,3d", Global2.surportMoney3) + "円　");
	}

	public void onClick(View v) {
		// Only OK changes Global2; any other click skips straight to the message below.
		if( v == positiveButton ) {
			int selectedId = radioGroup.getCheckedRadioButtonId(); // 選択されているラジオボタンの取得

			String txt = editText.getText().toString(); // 編集された内容を取得
			// An empty field leaves surportMoney4 unchanged rather than setting it to 0, and text
			// that fails to parse, such as a number beyond int range, is only logged.
			if( !txt.equals("") ) {
				try{
					int ii = Integer.parseInt( txt );

					// 減額
					if ( selectedId == 0 ) {
						Global2.surportMoney4 = -ii;
					// 増額
					} else {
						Global2.surportMoney4 = ii;
					}
				} catch( NumberFormatException e ) {				
					Log.d(LOG_TAG, "エラー:" + e);
				}
			}
		}

		// This is reached on every click, OK or cancel, after any Global2 update, so the receiver
		// always gets -1 and cannot tell from the message which button was pressed.
		if( myHandler != null ) {
			myHandler.sendEmptyMessage( -1 );
		}
	}
}
