/*
 * Builds the device-registration form: a heading, an explanation asking for a license ID, a label
 * and one text field. It has no buttons of its own, so the code that shows it must supply the send
 * action and read the typed ID from editText.
 */
package jp.lordaria.android.top;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.lordaria.android.tapssolar2.GlobalTop;

public class RegistUidDialogView extends LinearLayout{
	/**
	 * Public so the caller can read the entered license ID. No trimming or validation happens
	 * here.
	 */
	public EditText editText;//uid用
	
	public RegistUidDialogView(Context context){
		super(context);
		
		setOrientation( LinearLayout.VERTICAL );
		
		//ヘッダー
		TextView iniHeader = new TextView(context);
		iniHeader.setTextColor( Color.BLACK );
		iniHeader.setTextSize( 24  );
		iniHeader.setGravity( Gravity.CENTER );
		iniHeader.setText( "端末の登録" );
		
		addView( iniHeader, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT  );
		
		//説明
		TextView message = new TextView(context);
		message.setTextSize( 16  );
		message.setGravity( Gravity.CENTER );
		message.setText( "TapsSolarへようこそ。\n\nはじめにこの端末の登録を行います。\nライセンスIDを入力し、送信ボタンを押してください。");
		// The explanation gets a fixed height of 200 scaled px so its multi-line text keeps room.
		// For example, a scale of 2.0 gives 400 px.
		addView( message, LayoutParams.MATCH_PARENT, (int)(200 * GlobalTop.displayScale) );
		
		//UID
		TextView uid = new TextView(context);
		uid.setTextSize( 20  );
		uid.setText( "ライセンスID" );
		addView( uid, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT );
		
		editText = new EditText(context);
		// Plain text class with no multi-line or password flags, so input shows unmasked on a
		// single line.
		editText.setInputType(InputType.TYPE_CLASS_TEXT);
		addView( editText, LayoutParams.MATCH_PARENT, (int)(50 * GlobalTop.displayScale) );
		
	}
}
