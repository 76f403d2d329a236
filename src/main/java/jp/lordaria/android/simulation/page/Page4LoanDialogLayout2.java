/*
 * Builds the loan-settings dialog body and turns its inputs into loan figures in Global2. The
 * constructor lays out, top to bottom, a title, the borrowed total, a two-choice plan selector,
 * four numeric fields (down payment, rate, years, bonus payment) and OK/Cancel buttons,
 * pre-filling each field from Global2. On OK, onClick parses the fields back into Global2, decides
 * haveLoan, and asks RoanSimulater for the payment under the chosen plan. It stores that payment
 * in Global2.monthlyPaymentPrice. Either button then sends message 888 to the handler given at
 * construction, which is how the owner learns the dialog is done.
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
import jp.lordaria.android.util.RoanSimulater;

/**
 * Widgets are public fields so the owner can reach them, and both buttons share this class's
 * onClick as their listener.
 */
public class Page4LoanDialogLayout2 extends LinearLayout implements View.OnClickListener {

	private static final String LOG_TAG = "Page4LoanDialogLayout2";
	
	public Button positiveButton;
	public Button negativeButton;	

	/**
	 * Index, view id and Global2.loanPlanId value coincide: 0 is the first label, 1 the second.
	 */
	public RadioButton[] radioButtons;
	
	TextView totalPriceView;

	public EditText headerEditText;
	public EditText rateEditText;
	public EditText yearEditText;
	public EditText bonusEditText;
	
	public RadioGroup radioGroup;

	/**
	 * May be null, in which case clicks update Global2 but notify no one.
	 */
	private Handler myHandler;

	public Page4LoanDialogLayout2(Context context, Handler handler) {
		super(context);

		myHandler = handler;
		this.setOrientation(LinearLayout.VERTICAL);

		// タイトル
		TextView titleView = new TextView(context);
		titleView.setTextSize(30);
		titleView.setTextColor(Color.BLACK);
		titleView.setGravity(Gravity.CENTER);
		titleView.setText("分割払い設定");
		// Sizes are scaled pixels, truncated by the cast; with displayScale 1.5 the title is 675
		// by 150.
		this.addView(titleView, (int)(450*GlobalTop.displayScale), (int)(100*GlobalTop.displayScale));

		// 借入合計金額の表示
		LinearLayout linear_goukeikingaku = new LinearLayout(context);
		linear_goukeikingaku.setGravity(Gravity.CENTER);
		this.addView(linear_goukeikingaku, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		//	借入合計金額
		TextView materialCostTextView = new TextView(context);
		materialCostTextView.setTextColor(Color.BLACK);
		materialCostTextView.setTextSize(24);
		materialCostTextView.setText("借入合計金額　");
		linear_goukeikingaku.addView(materialCostTextView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		//	借入合計金額
		totalPriceView = new TextView(context);
		totalPriceView.setTextColor(Color.rgb(100, 0, 0));
		totalPriceView.setTextSize(24);
		totalPriceView.setGravity(Gravity.RIGHT);
		// The borrowed total is the sum of the two Global2 amounts, read once here, so the label
		// does not follow later changes made while the dialog is open.
		totalPriceView.setText((Global2.totalPrice+Global2.totalSurportMoney)+"円");
		linear_goukeikingaku.addView(totalPriceView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		LinearLayout linear_tanka = new LinearLayout(context);
		linear_tanka.setGravity(Gravity.CENTER);
		this.addView(linear_tanka, LinearLayout.LayoutParams.FILL_PARENT, (int)(70*GlobalTop.displayScale));

		// ラジオグループ
		radioGroup = new RadioGroup(context);
		radioGroup.setOrientation(LinearLayout.HORIZONTAL);
		String[] itemStringArray = {"元利均等　","元金均等"};
		radioButtons = new RadioButton[itemStringArray.length];
		for (int i = 0; i < radioButtons.length; i++) {
			radioButtons[i] = new RadioButton(context);
			// Ids are set to 0 and 1 so getCheckedRadioButtonId in onClick yields the plan number
			// directly.
			radioButtons[i].setId(i);
			radioButtons[i].setTextColor(Color.BLACK);
			radioButtons[i].setTextSize(24);
			radioButtons[i].setText(itemStringArray[i]);		
			radioGroup.addView(radioButtons[i], LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		}
		// The plan always starts on the first choice; unlike the four fields, the previous
		// Global2.loanPlanId is not restored.
		radioGroup.check(0);  // [0]ボタンのステータスを変更(ON)する
		linear_tanka.addView(radioGroup, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);


		// 頭金
		LinearLayout headRow = new LinearLayout(context);
		headRow.setGravity(Gravity.CENTER_VERTICAL);
		this.addView(headRow, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// 頭金(名称)+
		TextView propertyName = new TextView(context);
		propertyName.setTextSize(20);
		propertyName.setTextColor(Color.BLACK);
		propertyName.setGravity(Gravity.RIGHT);
		propertyName.setText("頭金　");
		headRow.addView(propertyName, (int)(180*GlobalTop.displayScale), LinearLayout.LayoutParams.WRAP_CONTENT);
		// 頭金エリア
		FrameLayout headRow_1 = new FrameLayout(context);
		headRow_1.setBackgroundColor(Color.argb(50, 255, 255, 255));  // 白色
		headRow.addView(headRow_1, (int)(200*GlobalTop.displayScale), LinearLayout.LayoutParams.WRAP_CONTENT);
		// 頭金(入力)+
		headerEditText = new EditText(context);
		// Digits-only keyboard; onClick reads this field with Integer.parseInt, so a value beyond
		// int range throws and is caught there.
		headerEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		headerEditText.setTextColor(Color.BLACK);
		headerEditText.setGravity(Gravity.RIGHT);
		headerEditText.setTextSize(24);
		// The hint is not text: a blank field reads as "" and onClick stores 0 for it.
		headerEditText.setHint("0");
		if(Global2.loanHeadPrice>0){	// 前回の入力値を表示する	0より大きい場合に処理する
			headerEditText.setText(""+Global2.loanHeadPrice);
		}
		headRow_1.addView(headerEditText, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		// 頭金(単位)+
		TextView tani = new TextView(context);
		tani.setTextColor(Color.BLACK);
		tani.setTextSize(20);
		tani.setText(" 円");
		headRow.addView(tani, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		FrameLayout spacer_1 = new FrameLayout(context);
		this.addView(spacer_1, (int)(20*GlobalTop.displayScale), (int)(20*GlobalTop.displayScale));

		// 借入利子 +
		LinearLayout borrowInterestRow = new LinearLayout(context);
		borrowInterestRow.setGravity(Gravity.CENTER_VERTICAL);
		this.addView(borrowInterestRow, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// 借入利子(名称)+
		TextView interestName = new TextView(context);
		interestName.setTextSize(20);
		interestName.setTextColor(Color.BLACK);
		interestName.setGravity(Gravity.RIGHT);
		interestName.setText("金利　");
		borrowInterestRow.addView(interestName, (int)(180*GlobalTop.displayScale), LinearLayout.LayoutParams.WRAP_CONTENT);
		// 借入利子エリア
		FrameLayout rowInterest = new FrameLayout(context);
		rowInterest.setBackgroundColor(Color.argb(50, 255, 255, 255));  // 白色
		borrowInterestRow.addView(rowInterest, (int)(200*GlobalTop.displayScale), LinearLayout.LayoutParams.WRAP_CONTENT);
		// 借入利子(入力)+
		rateEditText = new EditText(context);
		// The decimal flag lets a rate such as 1.25 be typed; onClick reads it with
		// Double.parseDouble.
		rateEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		rateEditText.setGravity(Gravity.RIGHT);
		rateEditText.setTextSize(24);
		rateEditText.setTextColor(Color.BLACK);
		rateEditText.setHint("0.0");
		if(Global2.loanRate>0){	// 前回の入力値を表示する  0より大きい場合に処理する
			// Concatenating a double gives Java's default text, e.g. 2.0 for a rate of 2, which
			// parses back to the same value.
			rateEditText.setText(""+Global2.loanRate);
		}
		rowInterest.addView(rateEditText, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		// 借入利子(単位)+
		TextView taniView = new TextView(context);
		taniView.setTextSize(20);
		taniView.setTextColor(Color.BLACK);
		taniView.setText(" %");
		borrowInterestRow.addView(taniView, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		FrameLayout spacer_2 = new FrameLayout(context);
		this.addView(spacer_2, new LinearLayout.LayoutParams((int)(20*GlobalTop.displayScale), (int)(20*GlobalTop.displayScale)));
  
		// 返済期間+
		LinearLayout paymentDetailRow = new LinearLayout(context);
		paymentDetailRow.setGravity(Gravity.CENTER_VERTICAL);
		this.addView(paymentDetailRow, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// 返済期間(名称)+
		TextView paymentDateText = new TextView(context);
		paymentDateText.setTextSize(20);
		paymentDateText.setTextColor(Color.BLACK);
		paymentDateText.setGravity(Gravity.RIGHT);
		paymentDateText.setText("返済期間　");
		paymentDetailRow.addView(paymentDateText, (int)(180*GlobalTop.displayScale), LinearLayout.LayoutParams.WRAP_CONTENT);
		// 返済期間エリア
		FrameLayout rowPayment = new FrameLayout(context);
		rowPayment.setBackgroundColor(Color.argb(50, 255, 255, 255));  // 白色
		paymentDetailRow.addView(rowPayment, (int)(200*GlobalTop.displayScale), LinearLayout.LayoutParams.WRAP_CONTENT);
		// 返済期間(入力)+
		yearEditText = new EditText(context);
		yearEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		yearEditText.setTextColor(Color.BLACK);
		yearEditText.setTextSize(24);
		yearEditText.setHint("0");
		yearEditText.setGravity(Gravity.RIGHT);
		if (Global2.loanPaymentYear>0){	// 前回の入力値を表示する	0より大きい場合に処理する
			yearEditText.setText(""+Global2.loanPaymentYear);
		}
		rowPayment.addView(yearEditText, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		// 返済期間(単位)+
		TextView paymentDate = new TextView(context);
		paymentDate.setTextColor(Color.BLACK);
		paymentDate.setTextSize(20);
		paymentDate.setText(" 年");
		paymentDetailRow.addView(paymentDate, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		FrameLayout spacer_3 = new FrameLayout(context);
		this.addView(spacer_3, new LinearLayout.LayoutParams((int)(20*GlobalTop.displayScale), (int)(20*GlobalTop.displayScale)));

		//ボーナス加算
		LinearLayout ll_bonus = new LinearLayout(context);
		ll_bonus.setGravity(Gravity.CENTER_VERTICAL);
		this.addView(ll_bonus, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// ボーナス時の返済金額(名称)
		TextView tv_bonus = new TextView(context);
		tv_bonus.setTextSize(20);
		tv_bonus.setTextColor(Color.BLACK);
		tv_bonus.setGravity(Gravity.RIGHT);
		tv_bonus.setText("ボーナス返済額　");
		ll_bonus.addView(tv_bonus, (int)(180*GlobalTop.displayScale), LinearLayout.LayoutParams.WRAP_CONTENT);
		// ボーナス時の返済金額エリア
		FrameLayout pa_bonus = new FrameLayout(context);
		pa_bonus.setBackgroundColor(Color.argb(50, 255, 255, 255));  // 白色
		ll_bonus.addView(pa_bonus, (int)(200*GlobalTop.displayScale), LinearLayout.LayoutParams.WRAP_CONTENT);
		// ボーナス時の返済金額(入力)
		bonusEditText = new EditText(context);
		bonusEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		bonusEditText.setTextColor(Color.BLACK);
		bonusEditText.setTextSize(24);
		bonusEditText.setHint("0");
		bonusEditText.setGravity(Gravity.RIGHT);
		if (Global2.loanBonusPrice>0){	// 前回の入力値を表示する	0より大きい場合に処理する
			bonusEditText.setText(""+Global2.loanBonusPrice);
		}
		pa_bonus.addView(bonusEditText, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		// ボーナス時の返済金額(単位)
		TextView tv_bonus_tani = new TextView(context);
		tv_bonus_tani.setTextColor(Color.BLACK);
		tv_bonus_tani.setTextSize(20);
		tv_bonus_tani.setText(" 円");
		ll_bonus.addView(tv_bonus_tani, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		// 補足
		TextView setumeiView = new TextView(context);
		setumeiView.setTextColor(Color.BLACK);
		setumeiView.setTextSize(18);
		setumeiView.setGravity(Gravity.CENTER);
		// Tells the user to enter full amounts rather than amounts in larger units.
		setumeiView.setText("　　※　総額を入力してください");
		this.addView(setumeiView, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		// レイアウト+
		LinearLayout buttons = new LinearLayout(context);
		buttons.setGravity(Gravity.CENTER);
		this.addView(buttons, LinearLayout.LayoutParams.FILL_PARENT, (int)(80*GlobalTop.displayScale));

		// OKボタン+
		positiveButton = new Button(context);
		positiveButton.setBackgroundResource(android.R.drawable.btn_default);
		positiveButton.setTextSize(24);
		positiveButton.setTextColor(Color.BLACK);
		positiveButton.setText("OK");
		// Both buttons use this object as listener; onClick tells them apart by reference, not by
		// id.
		positiveButton.setOnClickListener(this);
		buttons.addView(positiveButton, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		// キャンセルボタン+
		negativeButton = new Button(context);
		negativeButton.setTextColor(Color.BLACK);
		negativeButton.setBackgroundResource(android.R.drawable.btn_default);
		negativeButton.setTextSize(24);
		negativeButton.setText("キャンセル");
		negativeButton.setOnClickListener(this);
		buttons.addView(negativeButton, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void onClick(View view) {
		String workString;  	//作業用の文字列
		boolean parseError = false;	// 入力値の変換に失敗したかどうか
		
		// Cancel skips this block, leaving every Global2 loan value as it was.
		if(view==positiveButton){
			// The first choice is selected at construction and a RadioGroup cannot be cleared by
			// tapping, so this is 0 or 1 unless the owner clears the group through the public
			// field.
			Global2.loanPlanId = radioGroup.getCheckedRadioButtonId();	// 選択されたラジオボタンを取得する
			
			// Fields are stored one by one in order down payment, rate, years, bonus; if one
			// fails, the earlier ones are already written and the later ones keep old values, e.g.
			// down payment "100000" is saved, rate "." throws, years and bonus stay unchanged.
			try {
				workString = headerEditText.getText().toString();  	//エディットテキストを取得する
				if(workString.equals("")) Global2.loanHeadPrice = 0;  // 未入力のときは「0」を設定する
				else Global2.loanHeadPrice = Integer.parseInt(workString);

				workString = rateEditText.getText().toString();  	//エディットテキストを取得する
				if(workString.equals("")) Global2.loanRate = 0;
				else Global2.loanRate = Double.parseDouble(workString);

				workString = yearEditText.getText().toString();  	//エディットテキストを取得する
				if(workString.equals("")) Global2.loanPaymentYear = 0;
				else Global2.loanPaymentYear = Integer.parseInt(workString);

				workString = bonusEditText.getText().toString();  	//エディットテキストを取得する
				if(workString.equals("")) Global2.loanBonusPrice = 0;
				else Global2.loanBonusPrice = Integer.parseInt(workString);
				
			} catch (Exception e) {		// エラー発生時の処理を指定する
				// Any exception from the parsing lands here, not just NumberFormatException.
				Log.d(LOG_TAG,"エラー:"+e);
				// A parse error always means no loan; the check below repeats this through its
				// else branch.
				Global2.haveLoan = false;
				parseError = true;
			}
			
			// 借入レベルの判定を行う
			if(!parseError && !(Global2.loanRate==0) && !(Global2.loanPaymentYear==0)){	// 金利と、返済期間の入力がある場合
				Global2.haveLoan = true;	// 借入あり
				
				// Plan 0 is equal total payments; any other id goes to the equal-principal branch.
				if(Global2.loanPlanId==0){
					//元利均等
					double[]	itigiho;
					// The principal passed is the same sum shown in the dialog's total line, with
					// the down payment and bonus passed separately.
					itigiho = RoanSimulater.ganriKinto(Global2.totalPrice+Global2.totalSurportMoney,Global2.loanHeadPrice,Global2.loanRate,Global2.loanPaymentYear,Global2.loanBonusPrice);
					// Only the first element is kept, and the cast truncates toward zero, e.g.
					// 45678.9 becomes 45678.
					Global2.monthlyPaymentPrice = (int)itigiho[0];
					Log.d("Page4LoanDialogLayout","月々の返済額" + Global2.monthlyPaymentPrice);
				}else{
					//元金均等
					double[][] itigiho2;
					itigiho2 = RoanSimulater.gankinKinto(Global2.totalPrice+Global2.totalSurportMoney,Global2.loanHeadPrice,Global2.loanRate,Global2.loanPaymentYear,Global2.loanBonusPrice);
					// The equal-principal result is two-dimensional; the first element of the
					// first row is stored, which Page4LoanView labels as the first payment.
					Global2.monthlyPaymentPrice = (int)itigiho2[0][0];
				}
			}else{
				// Reached both when rate or term is zero and after a parse error;
				// monthlyPaymentPrice keeps its old value here.
				Global2.haveLoan = false;	// 借入なし  0円
			}
		}
		
		// Sent after either button, so code 888 alone cannot tell the receiver whether OK or
		// Cancel was pressed.
		if(myHandler!=null) myHandler.sendEmptyMessage(888);
	}

}
