/*
 * Builds a vertical form for one extra cost item and writes the accepted values into static fields
 * of Global2. The form holds a name, a price, a choice of per kW of generation or per panel, and a
 * note. The constructor lays out the widgets and first fills name, price and note from the generic
 * "other" fields. It then calls changeDisplay, which, for the construction or material id,
 * overwrites the heading and every input from that item's own Global2 fields. On OK, onClick
 * copies the inputs back to the item chosen by id and recomputes its total. OK and Cancel both
 * send the caller's Handler the same message -1, so the receiver has to read the outcome from
 * Global2.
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

/**
 * 第1ページのオプション費用入力ダイアログのレイアウト
 *
 */
public class Page1OptionalCostDialogLayout extends LinearLayout  implements View.OnClickListener {
	
	/**
	 * Tag for the Log.d calls that record the unit price and the parse errors.
	 */
	private static final String LOG_TAG = "Page1OptionalCostDialogLayout";
	
	/**
	 * Possible values of id: construction cost (1) and material cost (2). Any other id keeps the
	 * generic prefill, and OK then only sends the message without storing anything.
	 */
	public static final int P1Dialog_Const = 1;
	public static final int P1Dialog_Material = 2;
	

	TextView titleView;
	private EditText titleText;

	
	private RadioGroup radioGroup;
	private EditText costText;
	private EditText detailText;
	private TextView setumei;
	
	private Button positiveButton;
	private Button negativeButton;
	
	public int id ;		// P1Dialog_Const, P1Dialog_Material 工事費、部材費 どちらが押されたのか判断
	
	/**
	 * Receives message -1 after either button is pressed; onClick calls it without a null check,
	 * so a Handler has to be supplied.
	 */
	private Handler myHandler;		// コールするハンドラ
	

	public Page1OptionalCostDialogLayout(Context context, int id, Handler handler) {
		super(context);
		
		this.id = id;
		myHandler = handler;
		
		this.setOrientation(LinearLayout.VERTICAL);

		// タイトル
		titleView = new TextView(context);
		titleView.setTextSize(24);
		titleView.setTextColor(Color.BLACK);
		titleView.setGravity(Gravity.CENTER);
		titleView.setText("追加の費用を入力してください。");
		// Sizes scale with GlobalTop.displayScale; for example, a scale of 1.5 makes this heading
		// box 750 × 150 px.
		addView( titleView, new LinearLayout.LayoutParams((int)(500 * GlobalTop.displayScale), (int)(100 * GlobalTop.displayScale)));
 
		//製品名
		{
			
			LinearLayout titleLayout = new LinearLayout( context );
			titleLayout.setGravity(Gravity.CENTER_VERTICAL);
			addView(
					titleLayout,
					new LayoutParams(LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT));

			TextView tView = new TextView( context );
			tView.setTextSize(20);
			tView.setTextColor(Color.BLACK);
			tView.setGravity(Gravity.RIGHT);
			tView.setText("商品名　");
			titleLayout.addView(tView,
					new LayoutParams((int) (100 * GlobalTop.displayScale),
							LayoutParams.WRAP_CONTENT));

			
			FrameLayout frameLayout = new FrameLayout(context);
			frameLayout.setBackgroundColor( Color.argb( 50, 255, 255, 255 ) );
			titleLayout.addView(frameLayout,
					new LayoutParams((int) (280 * GlobalTop.displayScale),
							LayoutParams.WRAP_CONTENT));
			
			// エディットテキスト
			titleText = new EditText(context);
			titleText.setInputType(InputType.TYPE_CLASS_TEXT);
			titleText.setTextColor(Color.BLACK);
			titleText.setHint("名称を入力してください");
			// Generic prefill only; changeDisplay replaces this text when id is 1 or 2.
			if (Global2.other1Title != "") {
				titleText.setText(Global2.other1Title);
			}
			frameLayout.addView(titleText,
					android.view.ViewGroup.LayoutParams.FILL_PARENT,
					android.view.ViewGroup.LayoutParams.FILL_PARENT);

		}
		
		{
			// Empty 20 × 20 (scaled) frame that only adds vertical space.
			FrameLayout frameLayout = new FrameLayout(context);
			addView(frameLayout,
					new LayoutParams((int) (20 * GlobalTop.displayScale),
							(int) (20 * GlobalTop.displayScale)));
		}
		
		//選択肢
		{
			radioGroup = new RadioGroup(context);
			radioGroup.setGravity(Gravity.CENTER);
			radioGroup.setOrientation(RadioGroup.HORIZONTAL);// 水平方向のレイアウト
			{
				// Each button's id is set to its array index, so id 0 means per kW and id 1 means
				// per panel. onClick and the Global2 *CostMathMode fields depend on these exact
				// ids.
				String[] strings = new String[] { "発電量1kWあたり", "パネル1枚あたり" };
				RadioButton[] tmpRadioButton = new RadioButton[strings.length];
				for (int cnt = 0; cnt < tmpRadioButton.length; cnt++) {
					tmpRadioButton[cnt] = new RadioButton(context);
					tmpRadioButton[cnt].setId(cnt);
					tmpRadioButton[cnt].setTextColor(Color.BLACK);
					tmpRadioButton[cnt].setTextSize(20);
					tmpRadioButton[cnt].setText(strings[cnt]);
					// レイアウトへ追加
					radioGroup.addView(tmpRadioButton[cnt],
							new RadioGroup.LayoutParams(
									RadioGroup.LayoutParams.WRAP_CONTENT,
									RadioGroup.LayoutParams.WRAP_CONTENT));
				}
			}

			// 初期選択肢は発電量1kWあたり
			radioGroup.check(0);

			// ラジオボタンを押したとき
			radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				// The listener uses setumei, which is created further down. This works because the
				// listener is installed after check(0), and the next check comes from
				// changeDisplay, after setumei exists.
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					if (checkedId == 0) {
						setumei.setText("※発電量1kWあたりの金額を入力してください");
					} else {
						setumei.setText("※パネル1枚あたりの金額を入力してください");
					}
				}
			});

			// The radio row gets a fixed height of 60 scaled px.
			addView(radioGroup, LayoutParams.FILL_PARENT,
					(int) (60 * GlobalTop.displayScale));
		}
		
		//金額
		{
			
			LinearLayout costLayout = new LinearLayout( context );
			costLayout.setGravity(Gravity.CENTER_VERTICAL);
			addView(
					costLayout,
					new LayoutParams(LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT));

			TextView tView = new TextView( context );
			tView.setTextSize(20);
			tView.setTextColor(Color.BLACK);
			tView.setGravity(Gravity.RIGHT);
			tView.setText("金額　");
			costLayout.addView(tView,
					new LayoutParams((int) (100 * GlobalTop.displayScale),
							LayoutParams.WRAP_CONTENT));
			
			FrameLayout frameLayout = new FrameLayout(context);
			frameLayout.setBackgroundColor( Color.argb( 50, 255, 255, 255 ) );
			costLayout.addView(frameLayout,
					new LayoutParams((int) (280 * GlobalTop.displayScale),
							LayoutParams.WRAP_CONTENT));
			
			// エディットテキスト
			costText = new EditText(context);
			// The numeric keyboard allows only digits, so onClick can use Integer.parseInt. Values
			// beyond int range still throw and are only logged.
			costText.setInputType(InputType.TYPE_CLASS_NUMBER);
			costText.setGravity(Gravity.RIGHT);
			costText.setTextSize(24);
			costText.setTextColor(Color.BLACK);
			costText.setHint("0");
			// A zero cost leaves the field empty so that the hint "0" shows instead.
			if (Global2.otherCost != 0) {
				costText.setText(Global2.otherCost + "");
			}
			// フレームレイアウトへ入れる
			frameLayout.addView(costText,
					android.view.ViewGroup.LayoutParams.FILL_PARENT,
					android.view.ViewGroup.LayoutParams.FILL_PARENT);
			
			TextView tView2 = new TextView( context );
			tView2.setTextSize(20);
			tView2.setTextColor(Color.BLACK);
			tView2.setText(" 円");
			costLayout.addView(tView2,
					new LayoutParams(LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT));
			
		}
		
		//説明挿入
		setumei = new TextView(context);
		setumei.setGravity(Gravity.CENTER);
		setumei.setTextColor(Color.BLACK);
		setumei.setTextSize(18);
		// The starting text matches the default per-kW choice. When changeDisplay checks the
		// per-panel button, the listener switches this text.
		setumei.setText("※発電量1kWあたりの金額を入力してください");
		// レイアウトへ入れる
		addView(setumei,
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		
		{
			FrameLayout frameLayout = new FrameLayout(context);
			addView(frameLayout,
					new LayoutParams((int) (20 * GlobalTop.displayScale),
							(int) (20 * GlobalTop.displayScale)));
		}
		
		//備考
		{
			
			LinearLayout detailLayout = new LinearLayout( context );
			addView(
					detailLayout,
					new LayoutParams(LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT));

			TextView tView = new TextView( context );
			tView.setTextSize(20);
			tView.setTextColor(Color.BLACK);
			tView.setGravity(Gravity.RIGHT);
			tView.setText("備考　");
			detailLayout.addView(tView,
					new LayoutParams((int) (100 * GlobalTop.displayScale),
							LayoutParams.FILL_PARENT));

			
			FrameLayout frameLayout = new FrameLayout(context);
			frameLayout.setBackgroundColor( Color.argb( 50, 255, 255, 255 ) );
			// The note frame has a fixed height of 150 scaled px, taller than the other rows, to
			// give room for a longer note.
			detailLayout.addView(frameLayout,
					new LayoutParams((int) (280 * GlobalTop.displayScale),
							(int) (150 * GlobalTop.displayScale)));
			
			// エディットテキスト
			detailText = new EditText(context);
			detailText.setTextColor(Color.BLACK);
			detailText.setHint("商品の備考を入力してください");
			if (Global2.otherDetail != "") {
				detailText.setText(Global2.otherDetail);
			}
			frameLayout.addView(detailText,
					android.view.ViewGroup.LayoutParams.FILL_PARENT,
					android.view.ViewGroup.LayoutParams.FILL_PARENT);

		}
		
		{
			FrameLayout frameLayout = new FrameLayout(context);
			// Full-width spacer, 20 scaled px high, above the buttons.
			addView(frameLayout, LayoutParams.FILL_PARENT,
					(int) (20 * GlobalTop.displayScale));
		}
		
		//ボタン
		{
			LinearLayout buttonLayout = new LinearLayout( context );
			buttonLayout.setGravity(Gravity.CENTER);
			addView(
					buttonLayout,
					LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT);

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
			negativeButton.setTextColor(Color.BLACK);
			negativeButton. setBackgroundResource(android.R.drawable.btn_default);
			negativeButton.setTextSize(24);
			negativeButton.setText("キャンセル");
			negativeButton.setOnClickListener( this );
			buttonLayout.addView(negativeButton,
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
		}
		
		// Has to run last, because it writes into titleText, costText and detailText and checks a
		// radio button whose listener updates setumei.
		changeDisplay( id );
	}
	
	
	/**
	 * Loads the item's stored title, unit price, note and price mode into the form and sets the
	 * heading. For example, id 2 gives "部材費の詳細を入力してください". Any other id gets the default "工事費"
	 * heading while the inputs keep their generic prefill.
	 */
	private void changeDisplay( int id )
	{
		String title = "工事費";

		if ( id == P1Dialog_Const ){		// 工事費のとき
			title = "工事費";

			titleText.setText( Global2.constructionTitle );
			// A stored zero is shown as an empty field, so the "0" hint appears, the same rule the
			// constructor uses.
			if( Global2.constructionCostPerPanelSize != 0 ) {
				costText.setText( Global2.constructionCostPerPanelSize + "" );
			}else {
				costText.setText("");
			}
			detailText.setText( Global2.constructionCostDetail );

			// ラジオボタンの状態
			radioGroup.check( Global2.constructionCostMathMode );
			
		} else if ( id == P1Dialog_Material ){	// 部材費のとき
			title = "部材費";
			
			titleText.setText( Global2.materialTitle );
			if( Global2.materialCostPerPanelSize!=0 ) {
				costText.setText( Global2.materialCostPerPanelSize + "" );
			}else {
				costText.setText("");
			}
			detailText.setText( Global2.materialDetail );

			// ラジオボタンの状態
			radioGroup.check( Global2.materialCostMathMode );
		}
		
		titleView.setText( title+"の詳細を入力してください" );
	}
	
	
	/**
	 * On OK, stores the inputs into the construction or material fields chosen by id and
	 * recomputes that item's total. Cancel stores nothing. Both then send message -1.
	 */
	public void onClick(View v) {
		
		if ( v == positiveButton )
		{
			// The item's Editable flag is set to false on every OK, even when the price field is
			// empty or fails to parse.
			if ( id == P1Dialog_Const ){		// 工事費のとき
				// クリックOnオフ
				Global2.constructionCostEditable = false;
				// オプション費用タイトル
				String title = titleText.getText().toString();
				// An empty name or note keeps the earlier stored value instead of clearing it.
				if( !title.equals("") ){
					Global2.constructionTitle = title;
				}
				// オプション費用詳細
				String detail = detailText.getText().toString();
				if( !detail.equals("") ){
					Global2.constructionCostDetail = detail;
				}
				
				// ラジオボタンが「発電量1kWあたり」選択のとき
				if( radioGroup.getCheckedRadioButtonId() == 0 ){
					// オプション費用金額
					String tmpStr = costText.getText().toString();
					// An empty price leaves the unit price, mode and total as they were. A parse
					// failure, such as 3000000000, is logged and also changes nothing, because
					// every assignment comes after parseInt.
					if( !tmpStr.equals("") ){
						try{
							// 分析 [カスタム金額　＊分母]
							int tmpCost = Integer.parseInt( tmpStr );
							// The mode is stored only together with a successfully parsed price,
							// so changing the radio choice with an empty price field leaves the
							// stored mode as it was.
							Global2.constructionCostPerPanelSize = tmpCost;
							Global2.constructionCostMathMode = radioGroup.getCheckedRadioButtonId();
							Log.d(LOG_TAG,"単価"+Global2.constructionCostPerPanelSize + ", 発電量"+Global2.totalUnitElecPower );
							// Per-kW total: unit price times Global2.totalUnitElecPower, cast to
							// int. For example, 5000 yen × 4.5 kW gives 22500.
							Global2.constructionCost = (int)( Global2.constructionCostPerPanelSize * Global2.totalUnitElecPower );
							
						}catch(NumberFormatException e ){Log.d(LOG_TAG,"エラーですよ"+e);}
					}
				} else if( radioGroup.getCheckedRadioButtonId() == 1 ){
					String tmpStr = costText.getText().toString();
					if( !tmpStr.equals("") ){
						try{
							int tmpCost = Integer.parseInt( tmpStr );
							Global2.constructionCostPerPanelSize = tmpCost;
							Global2.constructionCostMathMode = radioGroup.getCheckedRadioButtonId();
							Log.d(LOG_TAG,"単価"+Global2.constructionCostPerPanelSize + ", パネル枚数"+Global2.totalPanelSize );
							// Per-panel total: unit price times Global2.totalPanelSize. For
							// example, 5000 yen × 20 panels gives 100000.
							Global2.constructionCost = Global2.constructionCostPerPanelSize * Global2.totalPanelSize;
							
						}catch(NumberFormatException e ){Log.d(LOG_TAG,"エラーですよ"+e);}
					}
				}
			}else if( id == P1Dialog_Material ){
				// クリックOnオフ
				Global2.materialCostEditable = false;
				
				// オプション費用タイトル
				String title = titleText.getText().toString();
				// Same keep-if-empty rule as for the construction item.
				if( !title.equals("") ){
					Global2.materialTitle = title;
				}
				// オプション費用詳細
				String detail = detailText.getText().toString();
				if( !detail.equals("") ){
					Global2.materialDetail = detail;
				}
				
				// ラジオボタンが「発電量1kWあたり」選択のとき
				if( radioGroup.getCheckedRadioButtonId() == 0 ){
					// オプション費用金額
					String tmpStr = costText.getText().toString();
					if( !tmpStr.equals("") ){
						try{
							// 分析 [カスタム金額　＊分母]
							int tmpCost = Integer.parseInt( tmpStr );
							// The same parse-then-store order as the construction branch, applied
							// to the material fields.
							Global2.materialCostPerPanelSize = tmpCost;
							Global2.materialCostMathMode = radioGroup.getCheckedRadioButtonId();
							Log.d(LOG_TAG,"単価"+Global2.constructionCostPerPanelSize + ", 発電量"+Global2.totalUnitElecPower );
							// Per-kW material total, using the same formula as the construction
							// cost.
							Global2.materialCost = (int)( Global2.materialCostPerPanelSize * Global2.totalUnitElecPower );
							
						}catch(NumberFormatException e ){Log.d(LOG_TAG,"エラーですよ"+e);}
					}
				} else if( radioGroup.getCheckedRadioButtonId() == 1 ){
					String tmpStr = costText.getText().toString();
					if( !tmpStr.equals("") ){
						try{
							int tmpCost = Integer.parseInt( tmpStr );
							Global2.materialCostPerPanelSize = tmpCost;
							Global2.materialCostMathMode = radioGroup.getCheckedRadioButtonId();
							Log.d(LOG_TAG,"単価"+Global2.constructionCostPerPanelSize + ", パネル枚数"+Global2.totalPanelSize );
							// Per-panel material total, using the same formula as the construction
							// cost.
							Global2.materialCost = Global2.materialCostPerPanelSize * Global2.totalPanelSize;
							
						}catch(NumberFormatException e ){Log.d(LOG_TAG,"エラーですよ"+e);}
					}
				}
			}
			
			// Sent only after all stores, so the receiver already sees the new Global2 values.
			myHandler.sendEmptyMessage( -1 );

		}else if ( v == negativeButton ){
			// Cancel sends the same message and leaves Global2 as it was.
			myHandler.sendEmptyMessage( -1 );
		}
		
	}
	
}
