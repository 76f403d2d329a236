/*
 * Builds a settings page where the user picks a lifestyle (middle, day or night type), an
 * electricity company, and current and post-installation rate plans, and enters a charge for each
 * of the twelve months. The constructor assembles the whole view tree once and ends by calling
 * changeButton, which preselects a company from the first two characters of Global2.userAddress.
 * Every choice is written straight into static fields of ElecFarmCompany and Global2. The plan
 * dialogs index plan names by ElecFarmCompany.elecCompanyId, so a plan index only means something
 * for the company that was current when it was chosen. Clicks from the six buttons and the twelve
 * month rows all land in the one onClick, which tells them apart by comparing view identity.
 */
package jp.lordaria.android.simulation.page;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.lordaria.android.simulation.ElecFarmCompany;
import jp.lordaria.android.simulation.Global2;
import jp.lordaria.android.tapssolar2.GlobalTop;
import jp.lordaria.android.tapssolar2.R;

/**
 * The page is its own click listener, registered on the company and plan buttons, the three
 * lifestyle buttons and each month row.
 */
public class Page2Layout extends LinearLayout implements View.OnClickListener{

/**
 * Shorthands for the layout size constants, used with both LinearLayout and FrameLayout params.
 */
public final static int WC=LinearLayout.LayoutParams.WRAP_CONTENT;
public final static int MP=LinearLayout.LayoutParams.MATCH_PARENT;
/**
 * Kept so the dialogs built later, on click, have a context.
 */
private Context context;

private FrameLayout baseLayout;


	private LinearLayout titleLayout;
	private TextView titleText;
	
	
	private LinearLayout firstLayout;

	private LinearLayout marginLayout1;
	
	private LinearLayout secondLayout;
	
	private LinearLayout leftLayout;
	private TextView lifeText;
	private LinearLayout lifeTextLayout;
	private LinearLayout marginLayout2;
	private LinearLayout buttonLayout;
	public Button companyName,beforePlan,afterPlan;
	public Button centorBtn,dayBtn,nightBtn;
	private LinearLayout morningButtonLayout, afternoonButtonLayout, eveningButtonLayout; 
	private TextView companyNameText;
	private TextView beforePlanText;
	private TextView afterPlanText;
	private LinearLayout rightLayout;
	private TextView monthText;
	private LinearLayout monthTextLayout;
	private LinearLayout marginLayout3;
	private FrameLayout monthlyChargeLayout;
	private LinearLayout monthBaseLayout;
	/**
	 * Parallel arrays of twelve, where index i is month i+1 and the same index is stored in
	 * selectedMonth and in Global2.page2Electoricity.
	 */
	private TextView month[],charge[],yen[];
	private LinearLayout horizontalLayout[];
	/**
	 * Thin coloured bars drawn under each month row as separators.
	 */
	private LinearLayout[] lineLayout;

	
	
public Page2Layout(Context context) {
	super(context);

	setOrientation(LinearLayout.VERTICAL);
	this.context=context;
	baseLayout=new FrameLayout(context);
	baseLayout.setBackgroundResource(R.drawable.panel_rtgray);
	// The framed panel fills the page, and every other view is nested inside it through
	// firstLayout.
	this.addView(baseLayout,new LinearLayout.LayoutParams(MP,MP));

	titleLayout=new LinearLayout(context);
	titleLayout.setGravity(Gravity.CENTER);
	titleText=new TextView(context);
	titleText.setTextColor(Color.BLACK);
	titleText.setTextSize(35);
	titleText.setText("電気利用環境");
	titleLayout.addView(titleText);	
	
	firstLayout=new LinearLayout(context);
	firstLayout.setOrientation(LinearLayout.VERTICAL);
	baseLayout.addView(firstLayout,new FrameLayout.LayoutParams(MP,MP));
	firstLayout.addView(titleLayout,new LinearLayout.LayoutParams(MP,WC));

	marginLayout1=new LinearLayout(context);
	// Pixel sizes throughout are design sizes times GlobalTop.displayScale, truncated by the int
	// cast; with a scale of 1.5 this spacer is 90 px tall.
	firstLayout.addView(marginLayout1,new LinearLayout.LayoutParams(MP, (int) (60 * GlobalTop.displayScale)));
	
	secondLayout=new LinearLayout(context);
	secondLayout.setOrientation(LinearLayout.HORIZONTAL);
	firstLayout.addView(secondLayout,new LinearLayout.LayoutParams(MP,MP));
	
	
	leftLayout=new LinearLayout(context);
	leftLayout.setOrientation(LinearLayout.VERTICAL);
	// The left column has a fixed scaled width of 400, and the right column added later takes the
	// rest with MATCH_PARENT.
	secondLayout.addView(leftLayout,new LinearLayout.LayoutParams((int) (400 * GlobalTop.displayScale),MP));

	lifeText=new TextView(context);
	lifeText.setTextColor(Color.BLACK);
	lifeText.setTextSize(25);
	lifeText.setText("ライフスタイル");
	
	lifeTextLayout=new LinearLayout(context);
	lifeTextLayout.setGravity(Gravity.CENTER);
	leftLayout.addView(lifeTextLayout);
	lifeTextLayout.addView(lifeText,new LinearLayout.LayoutParams(WC,WC));

	marginLayout2=new LinearLayout(context);
	leftLayout.addView(marginLayout2,new LinearLayout.LayoutParams(MP, (int) (30 * GlobalTop.displayScale)));
	
	buttonLayout=new LinearLayout(context);
	buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
	leftLayout.addView(buttonLayout);
	
	
	companyName=new Button(context);
	companyName.setBackgroundResource(R.drawable.button_right_349_94);
	companyName.setTextColor(Color.WHITE);
	companyName.setTextSize(26);
	// Index 5 is only the starting text; changeButton overwrites it when the address prefix
	// matches a region, otherwise it stays.
	companyName.setText(ElecFarmCompany.tempoCompanyName[5]);
	companyName.setOnClickListener(this);

	beforePlan=new Button(context);
	beforePlan.setBackgroundResource(R.drawable.button_right_349_94);
	beforePlan.setTextColor(Color.WHITE);
	beforePlan.setTextSize(26);
	beforePlan.setText(ElecFarmCompany.elecPlanName[5][0]); //初期表示
	beforePlan.setOnClickListener(this);

	
	afterPlan=new Button(context);
	afterPlan.setBackgroundResource(R.drawable.button_right_349_94);
	afterPlan.setTextColor(Color.WHITE);
	afterPlan.setTextSize(26);
	afterPlan.setText(ElecFarmCompany.elecPlanName[5][0]);
	afterPlan.setOnClickListener(this);

	
	centorBtn=new Button(context);
	centorBtn.setBackgroundResource(R.drawable.button_right_97_85_selected);
	// Value 0 pairs with the selected drawable on centorBtn; onClick keeps the mapping 0 = middle,
	// 1 = day type, 2 = night type.
	Global2.page2LifeStyle = 0;					// 最初は「中間」にしておく	
	centorBtn.setTextSize(20);
	centorBtn.setTextColor(Color.WHITE);
	centorBtn.setText("中間");
	centorBtn.setOnClickListener(this);
	
	dayBtn=new Button(context);
	dayBtn.setBackgroundResource(R.drawable.button_right_97_85);
	dayBtn.setTextSize(20);
	dayBtn.setTextColor(Color.WHITE);
	dayBtn.setText("昼型");
	dayBtn.setOnClickListener(this);
	
	nightBtn=new Button(context);
	nightBtn.setBackgroundResource(R.drawable.button_right_97_85);
	nightBtn.setTextSize(20);
	nightBtn.setTextColor(Color.WHITE);
	nightBtn.setText("夜型");
	nightBtn.setOnClickListener(this);

	// One params object is shared by all three button wrappers, giving each the same scaled 25
	// left margin.
	LinearLayout.LayoutParams absoluteParams = new LinearLayout.LayoutParams(WC, WC);
	absoluteParams.setMargins((int)(25*GlobalTop.displayScale), 0, 0, 0);

	morningButtonLayout = new LinearLayout(context);
	afternoonButtonLayout=new LinearLayout(context);
	eveningButtonLayout=new LinearLayout(context);
	buttonLayout.addView(morningButtonLayout,absoluteParams);
	buttonLayout.addView(afternoonButtonLayout,absoluteParams);
	buttonLayout.addView(eveningButtonLayout,absoluteParams);

	// Each lifestyle button gets a fixed scaled size of 97 by 85, which matches its drawable.
	morningButtonLayout.addView(centorBtn, new LinearLayout.LayoutParams((int)(97*GlobalTop.displayScale), (int)(85*GlobalTop.displayScale)));
	afternoonButtonLayout.addView(dayBtn, new LinearLayout.LayoutParams((int)(97*GlobalTop.displayScale), (int)(85*GlobalTop.displayScale)));
	eveningButtonLayout.addView(nightBtn, new LinearLayout.LayoutParams((int)(97*GlobalTop.displayScale), (int)(85*GlobalTop.displayScale)));
	
	LinearLayout.LayoutParams absoluteParams2 = new LinearLayout.LayoutParams(WC, WC); 
	// Shared by the three caption labels, adding a scaled top gap of 70 above each one.
	absoluteParams2.setMargins((int)(10*GlobalTop.displayScale), (int)(70*GlobalTop.displayScale), 0, 0);

	companyNameText=new TextView(context);
	companyNameText.setTextColor(Color.BLACK);
	companyNameText.setTextSize(20);
	companyNameText.setText("　電力会社");

	beforePlanText=new TextView(context);
	beforePlanText.setTextColor(Color.BLACK);
	beforePlanText.setTextSize(20);
	beforePlanText.setText("　現在の料金プラン");
	
	afterPlanText=new TextView(context);
	afterPlanText.setTextColor(Color.BLACK);
	afterPlanText.setTextSize(20);
	afterPlanText.setText("　導入後料金プラン");

	// The order of these calls sets the vertical order: each caption sits directly above the
	// button it labels.
	leftLayout.addView(companyNameText,absoluteParams2);
	leftLayout.addView(companyName,new LinearLayout.LayoutParams((int)(349*GlobalTop.displayScale),(int)(94*GlobalTop.displayScale)));
	leftLayout.addView(beforePlanText,absoluteParams2);
	leftLayout.addView(beforePlan,new LinearLayout.LayoutParams((int)(349*GlobalTop.displayScale),(int)(94*GlobalTop.displayScale)));
	leftLayout.addView(afterPlanText,absoluteParams2);
	leftLayout.addView(afterPlan,new LinearLayout.LayoutParams((int)(349*GlobalTop.displayScale),(int)(94*GlobalTop.displayScale)));

	
	rightLayout=new LinearLayout(context);
	rightLayout.setOrientation(LinearLayout.VERTICAL);
	secondLayout.addView(rightLayout,new LinearLayout.LayoutParams(MP,MP));
	

	monthText=new TextView(context);
	monthText.setTextColor(Color.BLACK);
	monthText.setTextSize(25);
	monthText.setText("月々の電気料金");

	monthTextLayout=new LinearLayout(context);
	monthTextLayout.setGravity(Gravity.CENTER);
	rightLayout.addView(monthTextLayout);
	monthTextLayout.addView(monthText,new LinearLayout.LayoutParams(WC,WC));


	marginLayout3=new LinearLayout(context);
	rightLayout.addView(marginLayout3,new LinearLayout.LayoutParams(MP, (int) (30 * GlobalTop.displayScale)));
	
	monthlyChargeLayout=new FrameLayout(context);
	monthlyChargeLayout.setBackgroundResource(R.drawable.window);
	rightLayout.addView(monthlyChargeLayout,new LinearLayout.LayoutParams(MP,MP));

	monthBaseLayout=new LinearLayout(context);
	monthBaseLayout.setOrientation(LinearLayout.VERTICAL);
	// Rows go into a wrap-content column inside the framed window, so the window's drawable sits
	// behind them.
	monthlyChargeLayout.addView(monthBaseLayout,new FrameLayout.LayoutParams(WC,WC));

	month=new TextView[12];
	charge=new TextView[12];
	horizontalLayout=new LinearLayout[12];
	yen=new TextView[12];
	lineLayout = new LinearLayout[12];
	LinearLayout.LayoutParams monthMarginParams = new LinearLayout.LayoutParams(WC,WC);
	// One margin object is reused for all twelve rows, so each row gets the same scaled top gap of
	// 25.
	monthMarginParams.setMargins(0, (int)(25*GlobalTop.displayScale), 0, 0); 

	for(int i=0;i<12;i++){
		month[i]=new TextView(context);
		month[i].setTextColor(Color.WHITE);
		month[i].setTextSize(20);
		month[i].setGravity(Gravity.RIGHT);
		// Labels run from 1月 to 12月, because i counts from zero.
		month[i].setText((i+1)+"月");
		
		charge[i]=new TextView(context);
		charge[i].setTextColor(Color.rgb(255, 94, 25));
		charge[i].setTextSize(25);
		// The charge text starts empty and is filled only by the month dialog.
		charge[i].setGravity(Gravity.RIGHT);
		
		yen[i]=new TextView(context);
		yen[i].setTextColor(Color.WHITE);
		yen[i].setTextSize(20);
		yen[i].setText("　円");
		
		lineLayout[i]=new LinearLayout(context);
		lineLayout[i].setBackgroundColor(Color.rgb(103, 65, 49));
		
		horizontalLayout[i]=new LinearLayout(context);
		// The whole row is the click target, and onClick finds its index by searching
		// horizontalLayout.
		horizontalLayout[i].setOnClickListener(this);

		horizontalLayout[i].addView(month[i],new LinearLayout.LayoutParams((int)(50*GlobalTop.displayScale),WC));
		horizontalLayout[i].addView(charge[i],new LinearLayout.LayoutParams((int)(200*GlobalTop.displayScale),WC));
		horizontalLayout[i].addView(yen[i]);
		monthBaseLayout.addView(horizontalLayout[i],monthMarginParams);
		// The separator height is a fixed 2 px with no scaling, and its width is a scaled 400.
		monthBaseLayout.addView(lineLayout[i],new LinearLayout.LayoutParams((int)(400 * GlobalTop.displayScale), 2));
	}
	
// This must run last, because it sets text on the company and plan buttons created above.
changeButton();
	
}

// 住所の先頭2文字から電力会社と初期プランを決める
private void changeButton(){
	// Stays empty when the substring call fails, so none of the prefixes below match.
	String subStr = "";
	
	// An empty address changes nothing, leaving the constructor's default texts and elecCompanyId
	// as they are.
	if(Global2.userAddress!=""){
		try{
			// An address shorter than two characters throws StringIndexOutOfBoundsException here;
			// it is caught, logged, and leaves subStr empty.
			subStr = Global2.userAddress.substring(0,2);// 先頭2文字を抜き出す
	        Log.d("Page2Layout", "2文字の住所: " + subStr);
		} catch(Exception e){
			Log.d("page2Layout","文字入力エラー出ていますよ");
	   }
	}else{
		return;
	}
	
	// 北海道
	if(subStr.equals("北海")){
		companyName.setText(ElecFarmCompany.tempoCompanyName[0]);
		beforePlan.setText(ElecFarmCompany.elecPlanName[0][0]);
		afterPlan.setText(ElecFarmCompany.elecPlanName[0][0]);
		ElecFarmCompany.elecCompanyId = 0;
	// 東北地方
	}else if(subStr.equals("青森")||subStr.equals("岩手")||subStr.equals("宮城")||subStr.equals("秋田")||subStr.equals("山形")||subStr.equals("福島")){
		companyName.setText(ElecFarmCompany.tempoCompanyName[1]);
		beforePlan.setText(ElecFarmCompany.elecPlanName[1][0]);
		afterPlan.setText(ElecFarmCompany.elecPlanName[1][0]);
		ElecFarmCompany.elecCompanyId = 1;
		// 関東地方
	}else if(subStr.equals("東京")||subStr.equals("神奈")||subStr.equals("埼玉")||subStr.equals("千葉")||subStr.equals("茨城")||subStr.equals("栃木")||subStr.equals("群馬")){
		companyName.setText(ElecFarmCompany.tempoCompanyName[2]);
		beforePlan.setText(ElecFarmCompany.elecPlanName[2][0]);
		afterPlan.setText(ElecFarmCompany.elecPlanName[2][0]);
		ElecFarmCompany.elecCompanyId = 2;
	}else if(subStr.equals("山梨")||subStr.equals("長野")||subStr.equals("新潟")||subStr.equals("愛知")||subStr.equals("静岡")||subStr.equals("岐阜")){
		companyName.setText(ElecFarmCompany.tempoCompanyName[3]);
		beforePlan.setText(ElecFarmCompany.elecPlanName[3][0]);
		afterPlan.setText(ElecFarmCompany.elecPlanName[3][0]);
		ElecFarmCompany.elecCompanyId = 3;
	}else if(subStr.equals("富山")||subStr.equals("石川")||subStr.equals("福井")){
		companyName.setText(ElecFarmCompany.tempoCompanyName[4]);
		beforePlan.setText(ElecFarmCompany.elecPlanName[4][0]);
		afterPlan.setText(ElecFarmCompany.elecPlanName[4][0]);
		ElecFarmCompany.elecCompanyId = 4;
	}else if(subStr.equals("三重")||subStr.equals("大阪")||subStr.equals("兵庫")||subStr.equals("京都")||subStr.equals("滋賀")||subStr.equals("奈良")||subStr.equals("和歌")){
		companyName.setText(ElecFarmCompany.tempoCompanyName[5]);
		beforePlan.setText(ElecFarmCompany.elecPlanName[5][0]);
		afterPlan.setText(ElecFarmCompany.elecPlanName[5][0]);
		ElecFarmCompany.elecCompanyId = 5;
	}else if(subStr.equals("岡山")||subStr.equals("広島")||subStr.equals("鳥取")||subStr.equals("島根")||subStr.equals("山口")){
		companyName.setText(ElecFarmCompany.tempoCompanyName[6]);
		beforePlan.setText(ElecFarmCompany.elecPlanName[6][0]);
		afterPlan.setText(ElecFarmCompany.elecPlanName[6][0]);
		ElecFarmCompany.elecCompanyId = 6;
	}else if(subStr.equals("徳島")||subStr.equals("香川")||subStr.equals("愛媛")||subStr.equals("高知")){
		companyName.setText(ElecFarmCompany.tempoCompanyName[7]);
		beforePlan.setText(ElecFarmCompany.elecPlanName[7][0]);
		afterPlan.setText(ElecFarmCompany.elecPlanName[7][0]);
		ElecFarmCompany.elecCompanyId = 7;
	}else if(subStr.equals("福岡")||subStr.equals("佐賀")||subStr.equals("長崎")||subStr.equals("熊本")||subStr.equals("大分")||subStr.equals("宮崎")||subStr.equals("鹿児")){
		companyName.setText(ElecFarmCompany.tempoCompanyName[8]);
		beforePlan.setText(ElecFarmCompany.elecPlanName[8][0]);
		afterPlan.setText(ElecFarmCompany.elecPlanName[8][0]);
		ElecFarmCompany.elecCompanyId = 8;
	}else if(subStr.equals("沖縄")){
		companyName.setText(ElecFarmCompany.tempoCompanyName[9]);
		beforePlan.setText(ElecFarmCompany.elecPlanName[9][0]);
		afterPlan.setText(ElecFarmCompany.elecPlanName[9][0]);
		ElecFarmCompany.elecCompanyId = 9;
	}
}

// 電力会社を選ぶダイアログ
private void showSpinearLikeDialogCompany() {
	// The names are added in array order, so the tapped position `which` is directly an index into
	// tempoCompanyName.
	final ArrayAdapter<String> aa = new ArrayAdapter<String>(
			context,
			android.R.layout.simple_list_item_single_choice);

	for(int i=0;i<ElecFarmCompany.tempoCompanyName.length;i++){
		aa.add(ElecFarmCompany.tempoCompanyName[i]);
	}

	AlertDialog.Builder dlg = new AlertDialog.Builder(context);
	dlg.setTitle("電力会社名を選択して下さい");
	dlg.setAdapter(aa,new DialogInterface.OnClickListener(){
		@Override
		public void onClick(DialogInterface dialog, int which) {
			companyName.setText(ElecFarmCompany.tempoCompanyName[which]);
			// Plan lists differ per company, so both plan ids go back to 0 and both buttons show
			// the new company's first plan; otherwise an old index could point past the new list.
			ElecFarmCompany.elecCompanyId=which;
			ElecFarmCompany.elecPlanIdBefore = 0;
			ElecFarmCompany.elecPlanIdAfter = 0;
			beforePlan.setText(ElecFarmCompany.elecPlanName[ElecFarmCompany.elecCompanyId][0]); //初期表示
			afterPlan.setText(ElecFarmCompany.elecPlanName[ElecFarmCompany.elecCompanyId][0]); //初期表示
		}
	});
	dlg.show();
}

// （導入前）プラン名を選ぶダイアログ
private void showSpinearLikeDialogBefore() {
	final ArrayAdapter<String> aa = new ArrayAdapter<String>(
			context,
			android.R.layout.simple_list_item_single_choice);

	// The list is built from the company current when the dialog opens, and the callback indexes
	// that same row, so position and plan index agree.
	for(int i=0;i<ElecFarmCompany.elecPlanName[ElecFarmCompany.elecCompanyId].length;i++){
		aa.add(ElecFarmCompany.elecPlanName[ElecFarmCompany.elecCompanyId][i]);
	}
	
	AlertDialog.Builder dlg = new AlertDialog.Builder(context);
	dlg.setTitle("現在のプラン名を選択して下さい");
	dlg.setAdapter(aa,new DialogInterface.OnClickListener(){
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Both the shown name and the stored index come from the same `which`.
			ElecFarmCompany.elecPlanIdBefore = which;
			beforePlan.setText(ElecFarmCompany.elecPlanName[ElecFarmCompany.elecCompanyId][which]);
		}
	});
	dlg.show();
}

// （導入後）プラン名を選ぶダイアログ
private void showSpinearLikeDialogAfter() {
	final ArrayAdapter<String> aa = new ArrayAdapter<String>(
			context,
			android.R.layout.simple_list_item_single_choice);

	for(int i=0;i<ElecFarmCompany.elecPlanName[ElecFarmCompany.elecCompanyId].length;i++){
		aa.add(ElecFarmCompany.elecPlanName[ElecFarmCompany.elecCompanyId][i]);
	}
	
	AlertDialog.Builder dlg = new AlertDialog.Builder(context);
	dlg.setTitle("導入後プラン名を選択して下さい");
	dlg.setAdapter(aa,new DialogInterface.OnClickListener(){
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Same as the current-plan dialog, but it updates only the post-installation plan.
			afterPlan.setText(ElecFarmCompany.elecPlanName[ElecFarmCompany.elecCompanyId][which]);
			ElecFarmCompany.elecPlanIdAfter=which;
		}
	});
	dlg.show();
}


@Override
public void onClick(View v) {
	// The three lifestyle checks each store their code and give the selected drawable to the
	// tapped button only, so exactly one button looks selected.
	if(v==centorBtn){
		Global2.page2LifeStyle = 0;
		centorBtn.setBackgroundResource(R.drawable.button_right_97_85_selected);
		dayBtn.setBackgroundResource(R.drawable.button_right_97_85);
		nightBtn.setBackgroundResource(R.drawable.button_right_97_85);
	}
	if(v==dayBtn){
		Global2.page2LifeStyle = 1;
		dayBtn.setBackgroundResource(R.drawable.button_right_97_85_selected);
		centorBtn.setBackgroundResource(R.drawable.button_right_97_85);
		nightBtn.setBackgroundResource(R.drawable.button_right_97_85);
	}
	if(v==nightBtn){
		Global2.page2LifeStyle = 2;
		nightBtn.setBackgroundResource(R.drawable.button_right_97_85_selected);
		centorBtn.setBackgroundResource(R.drawable.button_right_97_85);
		dayBtn.setBackgroundResource(R.drawable.button_right_97_85);
	}	
	
	// These checks are independent ifs rather than else-ifs, but a view matches at most one of
	// them, so only one action runs per click.
	if (v == companyName) {
		showSpinearLikeDialogCompany();		// 電力会社の選択
	}
	if (v == beforePlan) {
		showSpinearLikeDialogBefore();		// 導入前料金プランの選択
	}
	if (v == afterPlan) {
		showSpinearLikeDialogAfter();		// 導入後料金プランの選択
	}
	
	
	// Finds the tapped month row by identity; a click from any other view matches nothing here.
	for(int i =0; i<horizontalLayout.length; i++){
	if(v==horizontalLayout[i]){
		// Kept in a field because the OK and cancel callbacks run later and read it when they
		// fire.
		selectedMonth=i;
		
		seekBarInDialog();					// ダイアログを使って、シークバーを出す。
		}
	}
}

/**
 * Month index from 0 to 11 for the dialog currently open; it is set before each dialog is shown.
 */
int selectedMonth;

private void seekBarInDialog(){
    // -1 marks "no value yet". Any other value present when OK is pressed is taken as the entered
    // amount.
    Global2.page2progressValue = -1;
	AlertDialog.Builder builder=new AlertDialog.Builder(context);
	builder.setTitle((selectedMonth+1)+"月の料金");
	Page2dialogView dView=new Page2dialogView(context);
	builder.setView(dView);

	builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {			
		@Override
		public void onClick(DialogInterface dialog, int which) {
			if(Global2.page2progressValue!=-1){
				// "%1$,3d" groups thousands and pads to a width of 3, so 8500 shows as "8,500" and
				// 5 shows as "  5"; the same number is stored for the month.
				charge[selectedMonth].setText(String.format("%1$,3d", Global2.page2progressValue));
				Global2.page2Electoricity[selectedMonth] = Global2.page2progressValue;
			}else{
				// Pressing OK without setting a value records 10,000, both on screen and in
				// storage.
				charge[selectedMonth].setText("10,000");
				Global2.page2Electoricity[selectedMonth] = 10000;
			}
		}
	});

	builder.setNegativeButton("キャンセル", new DialogInterface.OnClickListener() {		
		public void onClick(DialogInterface dialog, int which) {
			// Cancel does not keep an earlier value: it blanks the month's text and stores 0.
			charge[selectedMonth].setText("");
			Global2.page2Electoricity[selectedMonth] = 0;
		}
	});

	builder.show();
}


}
