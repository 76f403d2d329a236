/*
 * Builds a vertical dialog body with a status label, a row holding a spinner and a wait message,
 * and a cancel button. Pressing the button posts an empty message to the handler given to the
 * constructor, so whoever shows the dialog decides what cancelling does.
 */
package jp.lordaria.android.top;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import jp.lordaria.android.tapssolar2.GlobalTop;

/**
 * <P>概要   ：プログレスダイアログのレイアウトです</P>
 * <P>説明   ：プログレスダイアログのレイアウトです</P>
 *
 */
public class FirstProgressDialogLayout extends LinearLayout implements View.OnClickListener{

    /**
     * Receiver of the cancel message. It may be null, in which case the button still shows but
     * clicks are ignored.
     */
    private Handler myHandler;

    public FirstProgressDialogLayout( Context context ,Handler handler ){
        super(context);
        myHandler = handler;

        this.setOrientation( LinearLayout.VERTICAL );

        //PleaseWait
        TextView text = new TextView( context );
        text.setTextSize( 20.f );
        text.setGravity( Gravity.CENTER );
        text.setText( "通信中..." );

        // Both sizes are scaled by GlobalTop.displayScale. For example, a scale of 1.5 gives a
        // label of 375 x 45 px.
        this.addView( text ,  (int)(250 * GlobalTop.displayScale ), (int)(30 * GlobalTop.displayScale) );

        //プログレスバー
        LinearLayout llayout = new LinearLayout( context );
        // This inner row keeps LinearLayout's default horizontal orientation, so the spinner and
        // the message sit side by side, centered.
        llayout.setGravity( Gravity.CENTER );
        this.addView( llayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );

        ProgressBar pb = new ProgressBar( context );
        llayout.addView( pb ,  LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );

        //message
        TextView msg = new TextView( context );
        msg.setTextSize( 14.f );
        msg.setText( "しばらくお待ちください" );

        llayout.addView( msg , LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT  );

        //Cancel
        Button btn = new Button( context );
        btn.setText( "キャンセル" );
        btn.setOnClickListener( this );
        this.addView( btn ,LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
    }

	@Override
	public void onClick(View v) {
        if(myHandler != null){
            // The receiver must check msg.what against this exact value; no arg or object is
            // attached.
            myHandler.sendEmptyMessage(8585);//cancel
        }
	}

}
