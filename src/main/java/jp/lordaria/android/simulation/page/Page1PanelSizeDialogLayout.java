/*
 * Builds a dialog for changing the panel count of one entry in Global2.panelUnits. It shows the
 * selected panel's type, its rated output and the maximum count passed in, and prefills a numeric
 * input with the current count. On OK, onClick parses the input and writes it to the PanelUnit at
 * index id. Both buttons then send message -1 to the caller's Handler, when one was given.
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
import jp.lordaria.android.simulation.PanelUnit;
import jp.lordaria.android.tapssolar2.GlobalTop;

/**
 * 第1ページのパネル枚数ダイアログのレイアウト
 *
 */
public class Page1PanelSizeDialogLayout extends LinearLayout  implements View.OnClickListener {
	private static final String LOG_TAG = "Page1PanelSizeDialogLayout";
	
	public Button positiveButton;
	public Button negativeButton;
	
	/**
	 * Numeric input that starts with nowPanelSize as text, so it is not empty at first.
	 */
	public EditText editText;
	
	public int id ;		// Global2.panelUnits のインデックス

	private Handler myHandler;
	

	/**
	 * maxPanelSize is only shown as a label; nothing in this class compares the entered count
	 * against it. nowPanelSize becomes the input's starting text.
	 */
	public Page1PanelSizeDialogLayout(Context context, Handler handler, int id, int maxPanelSize, int nowPanelSize ) 
	{
		super(context);
		
		this.id = id;
		myHandler = handler;
		
		this.setOrientation(LinearLayout.VERTICAL);

		{
			TextView tView = new TextView( context );
			tView.setTextColor(Color.BLACK);
			tView.setTextSize(20);
			// Reads Global2.solarPanel, so that panel has to be set before this view is built.
			tView.setText("パネル:　" + Global2.solarPanel.panelType);

			addView(tView, LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT);

		}
		
		{
			TextView tView = new TextView( context );
			tView.setTextColor(Color.BLACK);
			tView.setTextSize(20);
			tView.setText("公称最大出力:　" + Global2.solarPanel.elecPow + "W");

			addView(tView, LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT);
		}
		
		{
			TextView tView = new TextView( context );
			tView.setTextColor(Color.BLACK);
			tView.setTextSize(20);
			tView.setText("最大配置枚数:　" + maxPanelSize + "枚");

			addView(tView, LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT);
		}
		
		{
			// タイトル
			{
				TextView tView = new TextView( context );
				tView.setTextSize(20);
				tView.setTextColor(Color.BLACK);
				tView.setGravity(Gravity.CENTER);
				tView.setText("パネル枚数を入力してください。");
				// The heading row gets a fixed height of 100 scaled px.
				addView( tView, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, (int)(100 * GlobalTop.displayScale)));
		    }

			LinearLayout editLinear = new LinearLayout ( context );
			editLinear.setGravity( Gravity.CENTER );
			addView( editLinear, new LinearLayout.LayoutParams( LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT ) );
				
			{
				FrameLayout frameLayout = new FrameLayout(context);
				frameLayout.setBackgroundColor( Color.argb( 50, 255, 255, 255 ) );
				editLinear.addView(
						frameLayout,
						new LayoutParams((int) (300 * GlobalTop.displayScale),
								LayoutParams.WRAP_CONTENT));
				

				// エディットテキスト
				editText = new EditText(context);
				editText.setInputType(InputType.TYPE_CLASS_NUMBER);
				editText.setTextSize(24);
				editText.setTextColor(Color.BLACK);
				editText.setGravity(Gravity.RIGHT);
				editText.setHint("0");
				// Concatenating with "" turns the int into text; for example, 12 shows as "12".
				editText.setText(nowPanelSize+"");
				frameLayout.addView(editText,
						android.view.ViewGroup.LayoutParams.FILL_PARENT,
						android.view.ViewGroup.LayoutParams.FILL_PARENT);
			}

			TextView tView = new TextView( context );
			tView.setTextColor(Color.BLACK);
			tView.setTextSize(24);
			tView.setText(" 枚");
			editLinear.addView(tView, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
		}
		
		{
			LinearLayout buttonLayout = new LinearLayout( context );
			buttonLayout.setGravity(Gravity.CENTER);
			// The button row gets a fixed height of 100 scaled px, with both buttons centred.
			addView(
					buttonLayout,
					LayoutParams.FILL_PARENT,
					(int) (100 * GlobalTop.displayScale));
			
			// OK button
			positiveButton = new Button(context);
			positiveButton. setBackgroundResource(android.R.drawable.btn_default);
			positiveButton.setTextSize(24);
			positiveButton.setTextColor(Color.BLACK);
			positiveButton.setText("OK");
			positiveButton.setOnClickListener( this );
			buttonLayout.addView(positiveButton,
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);

			// キャンセル Button
			negativeButton = new Button(context);
			negativeButton. setBackgroundResource(android.R.drawable.btn_default);
			negativeButton.setTextColor(Color.BLACK);
			negativeButton.setTextSize(24);
			negativeButton.setText("キャンセル");
			negativeButton.setOnClickListener( this );
			buttonLayout.addView(negativeButton,
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
		}
       
	}
	
	
	
	/**
	 * Only OK stores anything. An empty entry, or one too large for an int, leaves the unit's
	 * count as it was, the latter with a log line. The handler is notified afterwards in every
	 * case.
	 */
	public void onClick(View v) 
	{
		if ( v == positiveButton )
		{
			String panelSize = editText.getText().toString();
			if ( !panelSize.equals("") ){
				try{
					int panelSize_int = Integer.parseInt( panelSize );
					
					// The PanelUnit is changed in place, so anything holding the same list entry
					// sees the new count.
					PanelUnit unit = Global2.panelUnits.get( id );
					unit.panelSize = panelSize_int;
				}catch(NumberFormatException e ){
					Log.d(LOG_TAG,"エラー:"+e);
				}
			}

		}
		
		// A null handler is allowed; the dialog then only updates the unit.
		if ( myHandler != null ){
			myHandler.sendEmptyMessage( -1 );
		}
	}
	
	
}
