/*
 * Builds the estimate-and-loan page as three stacked panels. The top panel holds a title, a column
 * header row, a scrolling item list and the total cost view. The middle row holds the left layout
 * and a loan panel with an edit button, and the bottom panel holds the payback view.
 * changeDisplays recomputes the cost, subsidy and loan figures into the static fields of Global2
 * and then refreshes every child view. The same p4Handler goes to the scroll layout, the left
 * layout and the loan dialog, so any message from them triggers a full recalculation.
 */
package jp.lordaria.android.simulation.page;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import jp.lordaria.android.simulation.Global2;
import jp.lordaria.android.simulation.SimulationMath;
import jp.lordaria.android.tapssolar2.GlobalTop;
import jp.lordaria.android.tapssolar2.R;

/**
 * Root vertical layout that owns the child views changeDisplays refreshes, and the loan edit
 * dialog, which it opens and dismisses.
 */
public class Page41Layout extends LinearLayout implements View.OnClickListener {
	public Page4ScrollLayout scrollLayout;
	public Page4TotalCostView totalCostView;
	public Page4LeftLayout middleLeftLayout;
	public Page4LoanView loanView;
	public Page4BottomView bottomView;
	
	TextView loanTitle;
	
	private AlertDialog dialog;
	
	public Page41Layout(Context context) {
		super(context);
		this.setOrientation(VERTICAL);
		
		// ---------------------------------
		// 上部レイアウト
		// ---------------------------------
		LinearLayout upLayout = new LinearLayout(context);
		upLayout.setOrientation(VERTICAL);
		upLayout.setBackgroundResource(R.drawable.panel_rtgray);
		// The -1 arguments here and below are MATCH_PARENT. Heights are design pixels multiplied
		// by GlobalTop.displayScale.
		addView(upLayout, -1, (int)(720 * GlobalTop.displayScale));
		
			TextView title = new TextView(context);
			title.setTextSize(35);
			title.setTextColor(Color.BLACK);
			title.setText("システム費用見積（概算）・ローン試算");
			title.setGravity(Gravity.CENTER);
			upLayout.addView(title);
		
			FrameLayout frame3 = new FrameLayout(context);
			// Holds two stacked children: the window background frame first, then the content
			// layout, which is centered on top of it.
			upLayout.addView(frame3, -1, (int)(570 * GlobalTop.displayScale));
			
				FrameLayout frame4 = new FrameLayout(context);
				frame4.setBackgroundResource(R.drawable.window);
				frame3.addView(frame4, -1, -1);
			
				LinearLayout windowLayout = new LinearLayout(context);
				windowLayout.setOrientation(VERTICAL);
				// The fixed 715x500 size keeps the header and list inside the drawn window frame
				// rather than filling the whole 570-high area.
				frame3.addView(windowLayout, new FrameLayout.LayoutParams((int)(715 * GlobalTop.displayScale), (int)(500 * GlobalTop.displayScale), Gravity.CENTER));
				
					LinearLayout topLayout = new LinearLayout(context);
					windowLayout.addView(topLayout, -1, (int)(45 * GlobalTop.displayScale));
				
						TextView[] tilte_txt = new TextView[5];
						FrameLayout[] frame = new FrameLayout[4];
						// One shared 1-pixel-wide params object is reused for every white column
						// separator.
						LinearLayout.LayoutParams frameParam = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.FILL_PARENT);
						String[] Titles_Str = new String[]{"商品名", "商品", "数量", "金額", "備考"};
						// Column widths in design pixels (sum 673) line up the headers with the
						// rows drawn by Page4ScrollLayout.
						int[] Titles_Width = new int[]{158, 140, 100, 130, 145};
						for(int i = 0 ; i < tilte_txt.length ; i++ ) {
							tilte_txt[i] = new TextView(context);
							tilte_txt[i].setTextSize(20);
							tilte_txt[i].setTextColor(Color.WHITE);
							tilte_txt[i].setGravity(Gravity.CENTER);
							tilte_txt[i].setText(Titles_Str[i]);
							topLayout.addView(tilte_txt[i], new LinearLayout.LayoutParams((int)(Titles_Width[i] * GlobalTop.displayScale), LinearLayout.LayoutParams.FILL_PARENT));
							// Separators go only between columns, so five titles get four
							// separators and the frame array has four slots.
							if(i != 4) {
								frame[i] = new FrameLayout(context);
								frame[i].setBackgroundColor(Color.WHITE);
								topLayout.addView(frame[i], frameParam);
							}
						}
						
					FrameLayout frame2 = new FrameLayout(context);
					frame2.setBackgroundColor(Color.WHITE);
					// A 1-pixel white rule between the header row and the list.
					windowLayout.addView(frame2, -1, 1);
				
					ScrollView scroll = new ScrollView(context);
					windowLayout.addView(scroll, -1, -1);
					// p4Handler is a field initializer, so it is already built when the
					// constructor body runs and is never null when passed here.
					scrollLayout = new Page4ScrollLayout(context, p4Handler);
					scroll.addView(scrollLayout, -1, -1);
					
		// 合計金額表示領域
		totalCostView = new Page4TotalCostView(context);
		// Added after the window, so it sits below the list inside the same grey panel.
		upLayout.addView(totalCostView, -1, -1);
		
		// ---------------------------------
		// 中部左右レイアウト
		// ---------------------------------
		LinearLayout middleLayout = new LinearLayout(context);
		// The middle row is 300 high: the left panel is 350 wide and the loan panel takes the rest
		// of the width.
		addView(middleLayout, -1, (int)(300 * GlobalTop.displayScale));
		
		LinearLayout middleLeftLayout2 = new LinearLayout(context);
		middleLeftLayout2.setOrientation(VERTICAL);
		middleLeftLayout2.setBackgroundResource(R.drawable.panel_rtgray);
		middleLayout.addView(middleLeftLayout2, (int)(350 * GlobalTop.displayScale), -1);

			middleLeftLayout = new Page4LeftLayout(context, p4Handler);
			middleLeftLayout2.addView(middleLeftLayout, -1, -1);
		
				
		// ---------------------------
		// ローンレイアウト
		// ---------------------------
		LinearLayout loanLayout = new LinearLayout(context);
		loanLayout.setOrientation(VERTICAL);
		loanLayout.setBackgroundResource(R.drawable.panel_rtgray);
		middleLayout.addView(loanLayout, -1, -1);
		
			LinearLayout loanTitleLayout = new LinearLayout(context);
			loanLayout.addView(loanTitleLayout, -1, (int)(40 * GlobalTop.displayScale));
			
				loanTitle = new TextView(context);
				loanTitle.setTextSize(24);
				loanTitle.setTextColor(Color.BLACK);
				loanTitle.setGravity(Gravity.CENTER);
				loanTitle.setText("分割払い");
				loanTitleLayout.addView(loanTitle, (int)(350 * GlobalTop.displayScale), (int)(40 * GlobalTop.displayScale));

				FrameLayout editButton = new FrameLayout(context);
				editButton.setClickable(true);
				editButton.setOnClickListener(this);
				editButton.setBackgroundResource(R.drawable.minibutton_40_40);
				TextView editText = new TextView(context);
				editText.setGravity(Gravity.CENTER);
				editText.setText("編集");
				editButton.addView(editText, -1, -1);
				// Id 888 is how onClick recognizes this button. The handler uses the same number
				// as its message code for closing the dialog.
				editButton.setId(888);
				loanTitleLayout.addView(editButton, (int)(40 * GlobalTop.displayScale), (int)(40 * GlobalTop.displayScale));
				
		
		
		FrameLayout loanFrame1= new FrameLayout(context);
		loanLayout.addView(loanFrame1, -1, -1);

		FrameLayout loanFrame2 = new FrameLayout(context);
		loanFrame2.setBackgroundResource(R.drawable.window);
		// Added before loanView, so the window background is drawn behind the loan figures.
		loanFrame1.addView(loanFrame2);

				loanView = new Page4LoanView(context);
				loanFrame1.addView(loanView, -1, -1);
				
		// ---------------------------------
		// 下部レイアウト
		// ---------------------------------
		LinearLayout bottomLayout = new LinearLayout(context);
		bottomLayout.setOrientation(VERTICAL);
		bottomLayout.setBackgroundResource(R.drawable.panel_rtgray);
		addView(bottomLayout, -1, -1);
			
			bottomView = new Page4BottomView(context);
			bottomLayout.addView(bottomView, -1, -1);
		
		
	}
	
	/**
	 * Recalculates every derived cost field in Global2, in order, and then redraws the children.
	 * Each step reads values written by the steps before it, so the order of the assignments
	 * matters.
	 */
	public void changeDisplays() {
		// Once the material cost has been typed in by hand (editable is true), it is left alone.
		// Otherwise it is derived from the per-unit rate. Mode 1 multiplies by the panel count,
		// for example 50,000 × 20 panels = 1,000,000. Any other mode multiplies by total power and
		// truncates to int.
		if(!Global2.materialCostEditable) {
			if(Global2.materialCostMathMode==1)
				Global2.materialCost = Global2.materialCostPerPanelSize * Global2.totalPanelSize;
			else 
				Global2.materialCost = (int)(Global2.materialCostPerPanelSize * Global2.totalUnitElecPower);
		}
		
		// Same rule as the material cost. The construction dialog sets constructionCostEditable to
		// true, which freezes the typed value here.
		if(!Global2.constructionCostEditable) {
			if(Global2.constructionCostMathMode==1) 
				Global2.constructionCost = Global2.constructionCostPerPanelSize * Global2.totalPanelSize;
			else
				Global2.constructionCost = (int)(Global2.constructionCostPerPanelSize * Global2.totalUnitElecPower);
		}

			// Pre-tax total is panel price × panel count plus material, construction and other
			// costs. Optional devices are added below.
			Global2.totalCostPreTax = (Global2.solarPanel.price * Global2.totalPanelSize) + Global2.materialCost + Global2.constructionCost + Global2.otherCost;
			
			// Each optional device adds price × quantity only when one is selected. A null
			// selection contributes nothing.
			if(Global2.selectedPowCon1 != null) {
				Global2.totalCostPreTax += Global2.selectedPowCon1.price * Global2.powCon1Size;
			}
			if(Global2.selectedPowCon2 != null) {
				Global2.totalCostPreTax += Global2.selectedPowCon2.price * Global2.powCon2Size;
			}
			if(Global2.selectedPowCon3 != null) {
				Global2.totalCostPreTax += Global2.selectedPowCon3.price * Global2.powCon3Size;
			}
			if(Global2.selectedJointBox != null) {
				Global2.totalCostPreTax += Global2.selectedJointBox.price * Global2.jointBoxSize;
			}
			if(Global2.selectedMonitor != null) {
				Global2.totalCostPreTax += Global2.selectedMonitor.price * Global2.monitorSize;
			}
			
			// Post-tax is the pre-tax total × 1.05, rounded; for example 1,000,000 becomes
			// 1,050,000. Cost per unit of power divides the pre-tax total by totalUnitElecPower,
			// so 1,000,000 / 4.0 gives 250,000.
			Global2.totalCostPostTax = Math.round((float)Global2.totalCostPreTax * 1.05f);
			Global2.costPerSingleElecPow = Math.round((float)Global2.totalCostPreTax / Global2.totalUnitElecPower);
			
			// The discount is subtracted before tax. The discounted figures repeat the tax and
			// per-unit steps above.
			Global2.totalCostPreTaxWithDiscount = Global2.totalCostPreTax - Global2.discountPrice;
			Global2.totalCostPostTaxWithDiscount = Math.round((float)Global2.totalCostPreTaxWithDiscount * 1.05f);
			Global2.costPerSingleElecPowWithDiscount = Math.round((float)Global2.totalCostPreTaxWithDiscount / Global2.totalUnitElecPower);
			
			// Sums the maximum output of the power conditioners, each times its count. A slot is
			// included when its count is nonzero.
			float maxPower = 0;
			if(Global2.powCon1Size != 0)
				maxPower += Global2.selectedPowCon1.maxPow * Global2.powCon1Size;
			if(Global2.powCon2Size != 0)
				maxPower += Global2.selectedPowCon2.maxPow * Global2.powCon2Size;
			if(Global2.powCon3Size != 0)
				maxPower += Global2.selectedPowCon3.maxPow * Global2.powCon3Size;

			// Power values are scaled by 1000 and truncated before being passed; for example 4.5
			// becomes 4500. Only the first subsidy is recomputed here, while subsidies 2 to 4 are
			// summed as they stand.
			Global2.surportMoney1 = SimulationMath.getSurportMoney1_25(Global2.costPerSingleElecPowWithDiscount,(int)(1000f * Global2.totalUnitElecPower),(int)(1000f * maxPower));
			
			Global2.totalSurportMoney = Global2.surportMoney1 + Global2.surportMoney2 + Global2.surportMoney3 + Global2.surportMoney4;
			
			// The final price is the discounted post-tax cost minus all subsidies. Page4BottomView
			// uses it for the payback period.
			Global2.totalPrice = Global2.totalCostPostTaxWithDiscount - Global2.totalSurportMoney;

		if(Global2.haveLoan) {
			// The monthly payment is recomputed only while a loan is selected. Otherwise the
			// previous value is kept.
			Global2.monthlyPaymentPrice = SimulationMath.getPayment(Global2.totalCostPostTaxWithDiscount, Global2.loanPlanId, Global2.loanHeadPrice, Global2.loanRate, Global2.loanPaymentYear);
		}

		// Children are refreshed only after every Global2 field is updated, so each redraw sees
		// the new figures.
		scrollLayout.changeDisplays();
		totalCostView.invalidate();
		middleLeftLayout.changeDisplays();
		bottomView.invalidate();
		loanView.invalidate();
		
		if(Global2.haveLoan) {
				// Plan id 0 is labelled as level payment and any other id as level principal.
				if(Global2.loanPlanId==0) {
					loanTitle.setText("分割払い　（元利均等）");
				} else {
					loanTitle.setText("分割払い　（元金均等）");
				}
		} else {
			loanTitle.setText("分割払い");
		}
	}

	@Override
	public void onClick(View view) {
		// Each press builds a new dialog with the loan editor. It is stored in dialog so p4Handler
		// can close it later.
		switch(view.getId()) {
			case 888: 
				AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
				builder.setView(new Page4LoanDialogLayout2(getContext(), p4Handler));
				dialog = builder.create();
				dialog.show();
				break;
		}
	}
	
	/**
	 * Created with no Looper argument, so it runs on the thread that constructs this view. Any
	 * message triggers a recalculation; message 888 also closes the loan dialog if it is showing.
	 */
	private Handler p4Handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 888 && dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
	    	changeDisplays();
		}
	};

}
