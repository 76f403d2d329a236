/*
 * Builds the left column of the confirmation screen. It has a discount row with an edit button,
 * rows for the after-discount total and the per-kW cost, a subsidy row with help and edit buttons,
 * and the tax-included system total. Labels are filled from Global2 at construction, and
 * changeDisplays reformats them later. Each button opens an AlertDialog wrapping one of three
 * dialog layouts, and all three share dialogHandler. When a dialog layout signals, dialogHandler
 * dismisses the current dialog and forwards message -1 to the handler given to the constructor.
 */
package jp.lordaria.android.simulation.page;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.lordaria.android.simulation.Global2;
import jp.lordaria.android.tapssolar2.GlobalTop;
import jp.lordaria.android.tapssolar2.R;

/**
 * 確認画面　左側
*/
public class Page4LeftLayout extends LinearLayout implements View.OnClickListener{

	public LinearLayout surportTitleLayout;
	public TextView surportMoney;
	/**
	 * Holds only the most recently shown dialog, since all three buttons overwrite it.
	 * dialogHandler can therefore dismiss only that latest dialog.
	 */
	AlertDialog dialog;
	/**
	 * The owner's handler, notified after any dialog closes. It may be null, in which case nothing
	 * is forwarded.
	 */
	Handler myHanlder;

	/**
	 * Label set from Global2.discountPrice, but only in changeDisplays; at construction it shows a
	 * fixed "0円".
	 */
	TextView discountPrice;
	Button discountButton;

	TextView afterDiscountPrice;
	TextView costPerSingleElecPow;

	TextView totalPrice;

	public LinearLayout topLayout;
	public LinearLayout middleLayout;

	public Page4LeftLayout(Context context,Handler handler) {
		super(context);
		myHanlder = handler;

		setOrientation(LinearLayout.VERTICAL);

		FrameLayout f = new FrameLayout(context);
		// Spacer whose height scales with the display. For example, a displayScale of 1.5 gives 15
		// px.
		addView(f,new LayoutParams(LayoutParams.MATCH_PARENT,(int)(10 * GlobalTop.displayScale)));

		middleLayout = new LinearLayout(context);
		addView(middleLayout,LayoutParams.MATCH_PARENT,(int)(50 * GlobalTop.displayScale));

		TextView onebiki = new TextView(context);
		onebiki.setTextColor(Color.BLACK);
		onebiki.setGravity(Gravity.CENTER_VERTICAL);
		onebiki.setTextSize(20.0f);
		onebiki.setText("　お値引　");
		middleLayout.addView(onebiki,LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT);

		discountPrice = new TextView(context);
		discountPrice.setTextSize(24.0f);
		discountPrice.setTextColor(Color.BLACK);
		discountPrice.setGravity(Gravity.RIGHT);
		discountPrice.setText("0円");
		middleLayout.addView(discountPrice,(int)(180 * GlobalTop.displayScale),LinearLayout.LayoutParams.MATCH_PARENT);

		discountButton = new Button(context);
		discountButton.setBackgroundResource(R.drawable.minibutton_40_40);
		discountButton.setText("編集");
		discountButton.setOnClickListener(this);
		middleLayout.addView(discountButton,(int)(40 * GlobalTop.displayScale),(int)(40 * GlobalTop.displayScale));

		LinearLayout middle1Layout = new LinearLayout(context);
		addView(middle1Layout,LayoutParams.MATCH_PARENT,(int)(30 * GlobalTop.displayScale));

		TextView onebiki1 = new TextView(context);
		onebiki1.setTextSize(14.0f);
		onebiki1.setTextColor(Color.BLACK);
		onebiki1.setText("　お値引き後の合計金額　");
		middle1Layout.addView(onebiki1,LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);

		afterDiscountPrice = new TextView(context);
		afterDiscountPrice.setTextSize(14.0f);
		afterDiscountPrice.setTextColor(Color.BLACK);
		afterDiscountPrice.setGravity(Gravity.RIGHT);
		// "%1$,3d" adds grouping separators and pads to at least three characters. For example,
		// 1234567 becomes "1,234,567" and 5 becomes "  5".
		afterDiscountPrice.setText(String.format("%1$,3d", Global2.totalCostPreTaxWithDiscount)+"円 (税別)");
		middle1Layout.addView(afterDiscountPrice,LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);

		LinearLayout middle2Layout = new LinearLayout(context);
		addView(middle2Layout,LayoutParams.MATCH_PARENT,(int)(30 * GlobalTop.displayScale));

		TextView onebiki2 = new TextView(context);
		onebiki2.setTextColor(Color.BLACK);
		onebiki2.setTextSize(14.0f);
		onebiki2.setText("　お値引き後の1kWあたり　");
		middle2Layout.addView(onebiki2,LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);

		costPerSingleElecPow = new TextView(context);
		costPerSingleElecPow.setTextColor(Color.BLACK);
		costPerSingleElecPow.setTextSize(14.0f);
		costPerSingleElecPow.setGravity(Gravity.RIGHT);
		// The initial text is plain concatenation without grouping separators. changeDisplays
		// replaces it with the grouped format.
		costPerSingleElecPow.setText(""+Global2.costPerSingleElecPowWithDiscount+"円 (税別)");
		middle2Layout.addView(costPerSingleElecPow,LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);

		FrameLayout f2 = new FrameLayout(context);
		addView(f2,LayoutParams.MATCH_PARENT,(int)(10 * GlobalTop.displayScale));

		topLayout = new LinearLayout(context);
		addView(topLayout,LayoutParams.MATCH_PARENT,(int)(60 * GlobalTop.displayScale));

		surportTitleLayout = new LinearLayout(context);
		surportTitleLayout.setGravity(Gravity.CENTER_VERTICAL);
		topLayout.addView(surportTitleLayout,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);

		TextView surportTitle = new TextView(context);
		surportTitle.setTextColor(Color.BLACK);
		surportTitle.setTextSize(20.0f);
		surportTitle.setText("　補助金 ");
		surportTitleLayout.addView(surportTitle,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);

		FrameLayout question = new FrameLayout(context);
		question.setBackgroundResource(R.drawable.question_27_27);
		TextView questionText = new TextView(context);
		questionText.setGravity(Gravity.CENTER);
		questionText.setText("？");
		question.addView(questionText, -1, -1);
		// Plain literal id that onClick tests to recognise this help icon. The frame is not kept
		// in a field, so it cannot be compared by reference.
		question.setId(888);
		question.setOnClickListener(this);
		surportTitleLayout.addView(question,new LayoutParams((int)(27 * GlobalTop.displayScale),(int)(27 * GlobalTop.displayScale)));

		surportMoney = new TextView(context);
		surportMoney.setTextColor(Color.RED);
		surportMoney.setTextSize(26.0f);
		// The initial subsidy text has no grouping and ends with a full-width space, which
		// changeDisplays drops.
		surportMoney.setText(Global2.totalSurportMoney+"円　");
		surportMoney.setGravity(Gravity.RIGHT);
		topLayout.addView(surportMoney,(int)(160 * GlobalTop.displayScale),LinearLayout.LayoutParams.MATCH_PARENT);

		Button surportEditButton = new Button(context);
		surportEditButton.setBackgroundResource(R.drawable.minibutton_40_40);
		surportEditButton.setText("編集");
		// Literal id tested in onClick, because this button is also not kept in a field.
		surportEditButton.setId(999);
		surportEditButton.setOnClickListener(this);
		topLayout.addView(surportEditButton,(int)(40 * GlobalTop.displayScale),(int)(40 * GlobalTop.displayScale));

		LinearLayout bottomLayout = new LinearLayout(context);
		addView(bottomLayout,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));

		TextView total = new TextView(context);
		total.setTextColor(Color.BLACK);
		total.setTextSize(20.0f);
		total.setText("　システム合計");
		bottomLayout.addView(total,LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);

		totalPrice = new TextView(context);
		totalPrice.setTextSize(30.0f);
		totalPrice.setTextColor(Color.RED);
		totalPrice.setGravity(Gravity.RIGHT);
		// Shows only the unit at first; the total appears only after changeDisplays is called.
		totalPrice.setText("円　");
		bottomLayout.addView(totalPrice,LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);

		TextView zeikomi = new TextView(context);
		zeikomi.setTextColor(Color.BLACK);
		zeikomi.setTextSize(16.0f);
		zeikomi.setText("（税込）");
		zeikomi.setGravity(Gravity.RIGHT);
		addView(zeikomi,LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * The labels do not track Global2 by themselves. The owner must call this after the discount,
	 * subsidy or totals change, and it rewrites all five value labels in the grouped "%,3d" form.
	 */
	public void changeDisplays(){
		discountPrice.setText(String.format("%1$,3d", Global2.discountPrice)+"円");
		surportMoney.setText(String.format("%1$,3d", Global2.totalSurportMoney)+"円");
		totalPrice.setText(String.format("%1$,3d", Global2.totalPrice)+"円");
		afterDiscountPrice.setText(String.format("%1$,3d", Global2.totalCostPreTaxWithDiscount)+"円 (税別)");
		costPerSingleElecPow.setText(String.format("%1$,3d", Global2.costPerSingleElecPowWithDiscount)+"円 (税別)");
	}

	/**
	 * A Handler made with the no-argument constructor binds to the Looper of the thread that
	 * constructs this view. Its messages are therefore handled on that thread.
	 */
	private Handler dialogHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			// Guards against a message arriving when no dialog was created or when it has already
			// been dismissed.
			if(dialog != null && dialog.isShowing()){
				dialog.dismiss();
			}
			if(myHanlder != null){
				myHanlder.sendEmptyMessage(-1);
			}
		}
	};

	@Override
	public void onClick(View v) {
		// The discount button is matched by reference and the other two views by their literal
		// ids. A new dialog layout is built on every click, so the dialogs start from the current
		// Global2 state each time.
		if(v == discountButton){
			//お値引き用ダイアログの表示
			AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
			// dialogHandler is passed so that the dialog's buttons both close this dialog and
			// notify the owner.
			Page4DiscountDialogLayout dialogLayout = new Page4DiscountDialogLayout(getContext(),dialogHandler);
			builder.setView(dialogLayout);
			// Replaces the stored reference, so any dialog still open from an earlier click can no
			// longer be dismissed through dialogHandler.
			dialog = builder.create();
			dialog.show();
		}else if(v.getId() == 888){
			//補助金ダイアログの表示
			AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
			Page4SurportDialogLayout dialogLayout = new Page4SurportDialogLayout(getContext(),dialogHandler);
			builder.setView(dialogLayout);
			dialog = builder.create();
			dialog.show();
		}else if(v.getId() == 999){
			//補助金編集ダイアログの表示
			AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
			Page4SurportEditDialogLayout dialogLayout = new Page4SurportEditDialogLayout(getContext(),dialogHandler);
			builder.setView(dialogLayout);
			dialog = builder.create();
			dialog.show();
		}
	}
}
