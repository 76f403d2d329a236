/*
 * Runs a five-page solar simulation wizard. Nearly all of its working data lives in static Global2
 * fields that the page layouts also read and write. onCreate resets that state, builds the power
 * conditioner, junction box and monitor lists for the chosen panel, assembles the layouts and
 * starts a background subsidy lookup over HTTP. Pages are numbered 10 to 50, and onClick computes
 * generation, usage and cost totals when leaving pages 10, 20 and 30 before calling
 * mainLayout.pageScroll(). An upload-result handler either shows success or saves the result JSON
 * and PNG captures into a timestamped folder, and onDestroy clears the shared state.
 */
package jp.lordaria.android.simulation;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;

import jp.lordaria.android.simulation.page.MainLayout;
import jp.lordaria.android.tapssolar2.GlobalTop;
import jp.lordaria.android.util.Global;
import jp.lordaria.android.util.SimulationResultManager;
import jp.lordaria.android.util.SimulationResultManager2;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * シミュレーションのメイン画面
 */
public class SimulationPageActivity extends Activity implements View.OnClickListener, Runnable{

	private static final String LOG_TAG = "SimulationPageActivity";
	
	BaseLayout baseLayout;
	MainLayout mainLayout;

	InputMethodManager inputMethodManager;
	
	/** 送信失敗時に、シミュレーション結果を保存するフォルダ名 */
	private static String simulationFolderName;
	
	/**
	 * JSON text that the upload runnable sends and the failure branch of igrossHander writes to
	 * result.txt; being static, it is shared by every instance of this activity.
	 */
	private static String simulationResultJsonString;
	
	/**
	 * Preferences file TapsSolarPreferences, read here for the BaidenTanka, OtherCostID and
	 * loginid keys.
	 */
	SharedPreferences formStore;
	
	/**
	 * Dismissed by igrossHander, when still showing, before any result dialog opens.
	 */
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android throws if a window feature is requested
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		formStore = this.getSharedPreferences("TapsSolarPreferences", Activity.MODE_PRIVATE);
		
		// Global2 is static and can keep values from an earlier run, so the wizard state is reset
		// to page 10 with no animation, dialog or loan.
		Global2.pageNo = 10;
		Global2.nextPageNo = 10;
		Global2.isAnimating = false;
		Global2.isDialogShowing = false;
		Global2.haveLoan = false;
		
		ElecFarmCompany.clearElecData();
		
		PowConListMaker.makePowConList2(Global2.solarPanel);
		Global2.selectedPowCon1 = null;
		Global2.powCon1Size = 0;
		Global2.selectedPowCon2 = null;
		Global2.powCon2Size = 0;
		Global2.selectedPowCon3 = null;
		Global2.powCon3Size = 0;
		// All three power conditioner slots get the first list entry, but only slot 1 gets a count
		// of 1. Slots 2 and 3 keep a count of 0, so they add nothing to the page 30 cost until
		// their counts change.
		if(Global2.powConList.size() != 0){
			Global2.selectedPowCon1 = Global2.powConList.get(0);
			Global2.powCon1Size = 1;
			Global2.selectedPowCon2 = Global2.powConList.get(0);
			Global2.powCon2Size = 0;
			Global2.selectedPowCon3 = Global2.powConList.get(0);
			Global2.powCon3Size = 0;
		}
		
		PowConListMaker.makeJointList2(Global2.solarPanel);
		Global2.selectedJointBox = null;
		Global2.jointBoxSize = 0;
		// A junction box and a monitor (below) are preselected with a count of 1 only when their
		// lists are non-empty; otherwise they stay null with a count of 0.
		if(Global2.jointBoxList.size() != 0){
			Global2.selectedJointBox = Global2.jointBoxList.get(0);
			Global2.jointBoxSize = 1;
		}
		
		PowConListMaker.makeMonitorList2(Global2.solarPanel);
		Global2.selectedMonitor = null;
		Global2.monitorSize = 0;
		if(Global2.monitorList.size() != 0){
			Global2.selectedMonitor = Global2.monitorList.get(0);
			Global2.monitorSize = 1;
		}
		
		Log.d(LOG_TAG, "選択されたパネル:" + Global2.solarPanel.panelType
						+ ", パワコンリストの数:" + Global2.powConList.size()
						+ ", 接続箱リストの数:" + Global2.jointBoxList.size()
						+ ", モニターリストの数:" + Global2.monitorList.size()
						);

		inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
				
		baseLayout = new BaseLayout(this);
		setContentView(baseLayout);
		
		// Any message from BaseLayout ends the activity with RESULT_OK and an empty Intent; the
		// Handler is created on the UI thread, so it runs there.
		baseLayout.setHandler(new Handler(){
			@Override
			public void handleMessage(Message msg) {
				Intent intent = new Intent();
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		
		mainLayout = new MainLayout(this);
		baseLayout.mainFrame.addView(mainLayout, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// MainLayout messages only refresh the page 41 display, and only while the current page is
		// 40.
		mainLayout.setHander(new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if(Global2.pageNo == 40){
					mainLayout.p41.changeDisplays();
				}
				
			}
		});
		
		baseLayout.nextBtn.setOnClickListener(this);
		baseLayout.backBtn.setOnClickListener(this);
		
		
		//第1ページの各ユニットのパネルサイズ欄にリスナーを追加
		for(int i = 0; i < Global2.panelUnits.size(); i++){
			// Relies on unitLayouts having at least as many entries as Global2.panelUnits; a
			// shorter array throws ArrayIndexOutOfBoundsException here.
			mainLayout.p1.unitLayouts[i].panelSizeView.setOnClickListener(this);
		}
		
		// The subsidy request in run() executes on this thread rather than the UI thread, and its
		// results land in Global2 fields.
		Thread thread = new Thread(this);
		thread.start();
	}

	@Override
	public void onClick(View v) {
		// Every click is ignored while Global2.isAnimating is true.
		if(Global2.isAnimating == true){
			return;
		}
		
		if(v == baseLayout.nextBtn){
			if(Global2.pageNo == 50){
				
				showFinishDialog();
				
				
			}else if(Global2.pageNo == 20){
				
				//ページ2 電気ユーザー情報入力フォーム
				//月間電気料金を設定
				Global2.afterMonthlyElecYen = SimulationMath.setMonthlyElectricityCost(Global2.page2Electoricity);
				//月間電気使用量:elecVolumeの計算
				Global2.monthlyElectoricityVolume = 
						CostToElecPower.getMonthlyElectricityFee(Global2.afterMonthlyElecYen, ElecFarmCompany.elecCompanyId, ElecFarmCompany.elecPlanIdBefore, Global2.page2LifeStyle);

				// Page 20: the monthly fee from the form becomes twelve monthly usage values
				// through CostToElecPower using the before-plan id, which divideElectricFee then
				// splits into a per-hour grid by lifestyle.
				for(int i = 0; i < 12; i++){
					System.out.println("月々の電気量：" + (i+1) + "月" + Global2.monthlyElectoricityVolume[i] + "kW");
				}
				Global2.monthlyElecFeeWithHoures = SimulationMath.divideElectricFee(Global2.monthlyElectoricityVolume, Global2.page2LifeStyle);
				Log.d(LOG_TAG, "ライフスタイル:" + Global2.page2LifeStyle);
				
					//モジュールの性能の設定
				Global2.totalPanelSize = 0;
				for(int i = 0; i < Global2.panelUnits.size(); i++){
					
					PanelUnit u = Global2.panelUnits.get(i);
					// Efficiency is the first power conditioner's percentage scaled to a fraction
					// (96 gives 0.96), or 0.95 when none is selected. It is applied to every unit
					// before the units' monthly generation is summed.
					u.setElec(Global2.selectedPowCon1 != null ? Global2.selectedPowCon1.efficiency * 0.01f : 0.95f);
					Global2.totalPanelSize += u.panelSize;
				}
				
				//月ごとの発電量を合計する
				Global2.monthlyElectoricityGenerated = new int[12];
				for(int i = 0; i < 12; i++){
					Global2.monthlyElectoricityGenerated[i] = 0;
				}
				// Monthly generation is summed over units; two units making 300 and 200 kWh in
				// January give 500 at index 0.
				for(int i = 0; i < Global2.panelUnits.size(); i++){
					PanelUnit u = Global2.panelUnits.get(i);
					for(int j = 0; j < 12; j++){
						Global2.monthlyElectoricityGenerated[j] += u.generatedElecForMonth[j];
					}
				}
				for(int i = 0; i < 12; i++){
					System.out.println("SimuMainActivity: " + (i+1) + "月の発電量" + Global2.monthlyElectoricityGenerated[i] + "kWh");
				}
				
		     	//年間発電量を設定
				Global2.generatedElectricityOfAYear = 0;
				for(int i = 0; i < 12; i++){
					Global2.generatedElectricityOfAYear +=  Global2.monthlyElectoricityGenerated[i];				
				}
				Log.d("MainActivity", "年間発電量：" + Global2.generatedElectricityOfAYear);

				
				// Each month's total is spread over 24 hours; the result is indexed [month][hour],
				// as the January print loop shows.
				Global2.monthlyElecGeneWithHoures = SimulationMath.divideElectricGenerating(Global2.monthlyElectoricityGenerated);
				System.out.println("MainActivity 1月の発電量+ " + Global2.monthlyElectoricityGenerated[0] + "kWh");
				for(int i = 0; i < 24; i++){
					System.out.println("MainActivity 1月の" + (i+1) + "時の発電量: " + Global2.monthlyElecGeneWithHoures[0][i] + "kWh");
				}
				
				// SetudenKouka defaults to 8.0 when unset; only this path passes it to
				// subtractElecGenerating.
				float setudenKouka = getSharedPreferences("TapsSolarPreferences", Activity.MODE_PRIVATE).getFloat("SetudenKouka", 8.0f);
				Global2.monthlySubtractElecVolume = SimulationMath.subtractElecGenerating(Global2.monthlyElecFeeWithHoures, Global2.monthlyElecGeneWithHoures, setudenKouka);
				
				Global2.monthlySurplusElecGene = SimulationMath.surplusElecGenerating(Global2.monthlyElecFeeWithHoures, Global2.monthlyElecGeneWithHoures);
				for(int i = 0; i < 12; i++){
					System.out.println("MainActivity " + (i+1) + "月の余剰発電量+ " + Global2.monthlySurplusElecGene[i] + "kWh");
				}
				
				//売電金額を計算
				//予測月間電気料金を計算
				Global2.totalSubtractElecVolume = 0;
				// The loops index monthlySubtractElecVolume as a 12×24 grid and
				// monthlySurplusElecGene as 12 monthly values, reducing both to yearly totals.
				Global2.totalSurplusElecGene = 0;
				for(int i = 0; i < 12; i++){
					for(int j = 0; j < 24; j++){
						Global2.totalSubtractElecVolume += Global2.monthlySubtractElecVolume[i][j];
					}
					Log.d("SimPageActivity", "月々の余剰発電量:" + Global2.monthlySurplusElecGene[i]);
					Global2.totalSurplusElecGene += Global2.monthlySurplusElecGene[i];
				}
				Log.d("SimPageActivity", "合計の余剰発電量:" + Global2.totalSurplusElecGene);
				
				
				// The forecast monthly fee uses the after-plan id, while the usage estimate above
				// used the before-plan id.
				Global2.estimatedMonthlyElecYen = 
					ElecPowerToCost.getMonthlyElecFeeformVolume(Global2.monthlySubtractElecVolume, ElecFarmCompany.elecCompanyId, ElecFarmCompany.elecPlanIdAfter);
				
				Global2.estimatedElecYenTotal = 0;
				for(int i = 0; i < 12; i++){
					Global2.estimatedElecYenTotal += Global2.estimatedMonthlyElecYen[i];
				}
				
				float baidenTanka = formStore.getFloat("BaidenTanka", 38.0f);
				Log.d("SimlationPageActivity", "売電単価" + baidenTanka);
				// The sale amount is surplus times BaidenTanka (default 38), cast to int; a
				// surplus of 125 gives 4750.
				Global2.buyElecYen = (int) (Global2.totalSurplusElecGene * baidenTanka);

				Global2.nextPageNo = 30;
				mainLayout.pageScroll();			
			}else if(Global2.pageNo == 30){
				//現在のページが部材費、工事費、その他費用を入力するページの場合
				Global2.totalCostPreTax = Global2.solarPanel.price * Global2.totalPanelSize + Global2.materialCost + Global2.constructionCost + Global2.otherCost;
				// Pre-tax cost is panel price times total panel size, plus material, construction
				// and other costs, plus price times count for each selected component. A selected
				// component with a count of 0 adds nothing.
				if(Global2.selectedPowCon1 != null){
					Global2.totalCostPreTax += Global2.selectedPowCon1.price * Global2.powCon1Size;
				}
				if(Global2.selectedPowCon2 != null){
					Global2.totalCostPreTax += Global2.selectedPowCon2.price * Global2.powCon2Size;
				}
				if(Global2.selectedPowCon3 != null){
					Global2.totalCostPreTax += Global2.selectedPowCon3.price * Global2.powCon3Size;
				}
				if(Global2.selectedJointBox != null){
					Global2.totalCostPreTax += Global2.selectedJointBox.price * Global2.jointBoxSize;
				}
				if(Global2.selectedMonitor != null){
					Global2.totalCostPreTax += Global2.selectedMonitor.price * Global2.monitorSize;
				}
				
				// Tax is a fixed 1.05 multiplier in float arithmetic, truncated to an int, so
				// fractions of a yen are dropped.
				Global2.totalCostPostTax = (int) (Global2.totalCostPreTax * 1.05f);
				
				// Page 41 is refreshed before scrolling so page 40 shows the new totals; the
				// page-4 bottom bar is shown only while on page 40.
				mainLayout.p41.changeDisplays();
				
				baseLayout.showP4BottomLayout();
				
				Global2.nextPageNo = 40;
				mainLayout.pageScroll();
				
				
			}else if(Global2.pageNo == 40){
				// The page-4 bottom bar is removed when leaving 40 for 50 and restored when going
				// back from 50.
				baseLayout.removeP4BottomLayout();
				
				Global2.nextPageNo = 50;
				mainLayout.pageScroll();
				
			}else if(Global2.pageNo == 10){
				// With page2SkipFrag set, page 20 is skipped. Usage arrays stay all zeros,
				// efficiency is fixed at 0.95, and generation totals are computed as on page 20
				// before jumping to page 30.
				if(Global2.page2SkipFrag == true){
					//詳細なシミュレーションを行わない場合
					//ページ3に直接スクロールする
					Global2.nextPageNo = 30;
					
					Global2.afterMonthlyElecYen = new int[12];
					Global2.monthlyElectoricityVolume = new int[12];
					Global2.monthlyElecFeeWithHoures = new float[12][24];		
					
					//モジュールの性能の設定
					Global2.totalPanelSize = 0;
					for(int i = 0; i < Global2.panelUnits.size(); i++){
						
						PanelUnit u = Global2.panelUnits.get(i);
						u.setElec(0.95f);
						Global2.totalPanelSize += u.panelSize;
					}
					
					//月ごとの発電量を合計する
					Global2.monthlyElectoricityGenerated = new int[12];
					for(int i = 0; i < 12; i++){
						Global2.monthlyElectoricityGenerated[i] = 0;
					}
					for(int i = 0; i < Global2.panelUnits.size(); i++){
						PanelUnit u = Global2.panelUnits.get(i);
						for(int j = 0; j < 12; j++){
							Global2.monthlyElectoricityGenerated[j] += u.generatedElecForMonth[j];
						}
					}
					
			     	//年間発電量を設定
					Global2.generatedElectricityOfAYear = 0;
					for(int i = 0; i < 12; i++){
						Global2.generatedElectricityOfAYear +=  Global2.monthlyElectoricityGenerated[i];				
					}
					Log.d("MainActivity", "年間発電量：" + Global2.generatedElectricityOfAYear);

					
					Global2.monthlyElecGeneWithHoures = SimulationMath.divideElectricGenerating(Global2.monthlyElectoricityGenerated);
					System.out.println("MainActivity 1月の発電量+ " + Global2.monthlyElectoricityGenerated[0] + "kWh");
					for(int i = 0; i < 24; i++){
						System.out.println("MainActivity 1月の" + (i+1) + "時の発電量: " + Global2.monthlyElecGeneWithHoures[0][i] + "kWh");
					}
					
					// This two-argument form omits SetudenKouka, unlike the page 20 path.
					Global2.monthlySubtractElecVolume = SimulationMath.subtractElecGenerating(Global2.monthlyElecFeeWithHoures, Global2.monthlyElecGeneWithHoures);
					
					Global2.monthlySurplusElecGene = SimulationMath.surplusElecGenerating(Global2.monthlyElecFeeWithHoures, Global2.monthlyElecGeneWithHoures);
					
					//売電金額を計算
					//予測月間電気料金を計算
					Global2.totalSubtractElecVolume = 0;
					Global2.totalSurplusElecGene = 0;
					for(int i = 0; i < 12; i++){
						for(int j = 0; j < 24; j++){
							Global2.totalSubtractElecVolume += Global2.monthlySubtractElecVolume[i][j];
						}
						Global2.totalSurplusElecGene += Global2.monthlySurplusElecGene[i];
					}	
					
					// Forecast monthly fees are a fresh zero array, so estimatedElecYenTotal ends
					// at 0.
					Global2.estimatedMonthlyElecYen = new int[12];
					Global2.estimatedElecYenTotal = 0;
					for(int i = 0; i < 12; i++){
						Global2.estimatedElecYenTotal += Global2.estimatedMonthlyElecYen[i];
					}
					
					// Same sale-amount formula and default as on page 20.
					Global2.buyElecYen = (int) (Global2.totalSurplusElecGene * formStore.getFloat("BaidenTanka", 38.0f));
					
					mainLayout.pageScroll();			
					
				}else {
					//通常に次画面にスクロールする動作
					Global2.nextPageNo = Global2.pageNo + 10;
					mainLayout.pageScroll();					
				}
				
			}else{
				// Any other page simply advances by 10.
				Global2.nextPageNo = Global2.pageNo + 10;
				mainLayout.pageScroll();
			}
		}
		
		if(v == baseLayout.backBtn){
			if(Global2.pageNo == 10){
				finish();			
			}else{
				// When page 20 was skipped, going back from page 30 returns straight to page 10.
				if(Global2.pageNo == 30 && Global2.page2SkipFrag == true){
					//ページ3から戻る場合、詳細シミュレーションを行わない指定だから
					//ページ1に直接戻るようにする
					Global2.nextPageNo = 10;
					mainLayout.pageScroll();
					
				}else{
					Global2.nextPageNo = Global2.pageNo - 10;
					mainLayout.pageScroll();
				}
				
				// Keeps the page-4 bottom bar in step with the forward path, which shows it on
				// entering page 40 and removes it on leaving.
				if(Global2.pageNo == 40){
					baseLayout.removeP4BottomLayout();
				}
				
				if(Global2.pageNo == 50){
					baseLayout.showP4BottomLayout();
				}
			}
		}
		
		
	}


	/**
	 * Offers three choices: save and finish, finish without saving, or cancel, which only closes
	 * the dialog and stays on page 50.
	 */
	private void showFinishDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("シミュレーションの終了");
		builder.setMessage("シミュレーションを終了します。結果を保存しますか？");
		builder.setPositiveButton("保存して終了", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				
				// An empty stored OtherCostID falls back to 124, the same as a missing key.
				String OtherCostID = formStore.getString("OtherCostID", "124");
				if(OtherCostID.equals("")){
					OtherCostID = "124";
				}
				
				Log.d("SimAc", "SimRes2.createJsenにアクセスするよ");
		    	// The JSON is only stored in Global with willPostFlag set; nothing is sent from
		    	// here before the activity finishes.
		    	Global.Will_Post_JsonStr_To_Igross = 
		    		SimulationResultManager2.createSimulationResultJson(OtherCostID, formStore.getFloat("BaidenTanka", 38.0f));
		    	Global.willPostFlag = true;
				Intent intent = new Intent();
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		builder.setNeutralButton("保存せずに終了", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent();
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		builder.setNegativeButton("キャンセル", null);
		builder.show();
	}
	
	
	
	
	/**
	 * 補助金の額を取得する
	 */
	@Override
	public void run() {
		
		// Waits half a second before the request; an interrupt is only printed and the request
		// still goes ahead.
		try {
			Thread.sleep(500);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}

		// Capacity is sent as whole watts: 4.5 kW becomes 4500, and zero or negative totals send
		// 0.
		int kiloWorry = 0;
		if (Global2.totalUnitElecPower > 0) {
			kiloWorry = (int) (Global2.totalUnitElecPower * 1000.0f);
		}

		DefaultHttpClient httpClient = new DefaultHttpClient();
		StringBuilder uri = new StringBuilder(
				"http://api.taiyoseikatsu.com/subsidy2/CLIENT_ID/subsidy_csv.ashx?"
						+ "p=" + Global2.zipCode + "&"
						+ "w=" + kiloWorry);
		HttpGet request = new HttpGet(uri.toString());
		Log.d("MainActivity", "補助金の取得開始、url= " + uri.toString());
		
		
		UsernamePasswordCredentials credentials = new UsernamePasswordCredentials("API_USER", "API_PASSWORD");
		// URI.getPort() gives -1 when no port is written, and AuthScope treats -1 as any port, so
		// the credentials apply to that host on any port.
		AuthScope scope = new AuthScope(request.getURI().getHost(), request.getURI().getPort());
		httpClient.getCredentialsProvider().setCredentials(scope, credentials);
		
		try {
			HttpResponse httpResponse = httpClient.execute(request);
			// The status code is only printed; the parsing below runs for any status.
			int statusCode = httpResponse.getStatusLine().getStatusCode();
			System.out.println("--------------------------------statusCode = " + statusCode);
			HttpEntity entity = httpResponse.getEntity();
			String response = EntityUtils.toString(entity);
			entity.consumeContent();
			httpClient.getConnectionManager().shutdown();
			System.out.println("--------------------------------response= " + response);

			
			// The body is split on commas, then quotes are stripped from each field.
			Global2.surportSystem = response.split(",");
			for(int i = 0; i < Global2.surportSystem.length; i++){
				String str = Global2.surportSystem[i];
				str = str.replace("\"", "");
				Global2.surportSystem[i] = str;
			}
			// A response with fewer than five fields throws here, and the outer catch sets
			// totalSurportMoney to -1 and both amounts to 0.
			Log.d("MainActivity", "補助金" + Global2.surportSystem[4]);
			
			try{
				// If field 12 parses but field 20 does not, surportMoney2 keeps the parsed value
				// while totalSurportMoney becomes -1.
				Global2.surportMoney2 = Integer.parseInt(Global2.surportSystem[12]);
				Global2.surportMoney3 = Integer.parseInt(Global2.surportSystem[20]);
				
				// surportMoney1 is not set in this method; whatever value Global2 already holds is
				// added.
				Global2.totalSurportMoney = Global2.surportMoney1 + Global2.surportMoney2 + Global2.surportMoney3;
			}catch (Exception e) {
				Global2.totalSurportMoney = -1;
			}
			
			
			
			
		}catch (Exception e) {
			e.printStackTrace();
			
			Log.d("MainActivity", "補助金の取得失敗");
			
			// -1 marks a failed lookup, with both fetched amounts reset to 0.
			Global2.totalSurportMoney = -1;
			Global2.surportMoney2 = 0;
			Global2.surportMoney3 = 0;
		}
		
		
	}
	
	
	
	
	
	
	
	
	/**
	 * Both OK paths end the activity with RESULT_OK, so the caller cannot tell success from
	 * failure by the result code.
	 */
	private void showUploadErrorDialog(String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent();
	            setResult(RESULT_OK, intent);
				finish();
			}
		});
		builder.show();
	}
	
	
	private void showUploadSuccessDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("データ送信が完了しました");
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent();
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		builder.show();
	}
	
	
	
	
	/**
	 * シミュレーション結果を保存して登録をPOSTで処理する。
	 */
	private Runnable igrossPostRunnable = new Runnable(){
		@Override
		public void run() {
			
			//レスポンスはhanderメソッドに送る
			String loginId = formStore.getString("loginid","");
			// doPost is given igrossHander, so the response is handled on the UI thread; loginid
			// defaults to an empty string.
			SimulationResultManager.doPost(simulationResultJsonString, GlobalTop.capturePass, igrossHander, loginId);
		}
	};
	
	/**
	 * igrossへの通信結果を処理するHandler
	 */
	protected Handler igrossHander = new Handler() {
        @Override public void handleMessage(Message msg) {
        	
        	if(progressDialog != null && progressDialog.isShowing() == true){
        		progressDialog.dismiss();
        	}
        	
            // msg.what carries the HTTP status code, and only 200 counts as success.
            if (msg.what == HttpURLConnection.HTTP_OK) {
            	//送信に成功したとき
            	showUploadSuccessDialog();
            } else {
                //送信失敗時は保存する処理を行う
            	
        		Date date = new Date();
        		// Folder names have minute resolution, so two failures in the same minute reuse
        		// one folder and result.txt is overwritten.
        		SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm");
        		simulationFolderName = sdf.format(date);
        		File file = new File(GlobalTop.simulationResultsPass + "/" + simulationFolderName);
        		if(!file.exists()){
        			file.mkdirs();
        			Log.d(LOG_TAG, GlobalTop.simulationResultsPass + "/" + simulationFolderName + "フォルダを生成しました。");
        		}
        		
        		// PNG captures are copied from capturePass into the new folder alongside the JSON.
        		ImageManager.copyPngToSD(GlobalTop.capturePass, GlobalTop.simulationResultsPass + "/" + simulationFolderName);

        		FileOutputStream mOutput;
				try {
					File textFile = new File(GlobalTop.simulationResultsPass + "/" + simulationFolderName, "result.txt");
					mOutput = new FileOutputStream(textFile, false);
					// getBytes() encodes with the platform default charset.
					mOutput.write(simulationResultJsonString.getBytes());
					mOutput.close();
					Log.d(LOG_TAG, GlobalTop.simulationResultsPass + "/" + simulationFolderName + "/" + "result.txtを保存しました");
				} catch (FileNotFoundException e) {
					Log.d(LOG_TAG, "エラー" + e);
				} catch (IOException e) {
					Log.d(LOG_TAG, "エラー" + e);
				}
        		

        		// The user is told to resend the saved files from the settings menu, and pressing
        		// OK finishes the activity.
        		showUploadErrorDialog("通信エラー", "データ送信に失敗しました。\n設定メニュー→未送信ファイルの送信から、ファイルを再度送信して下さい。");
            }
        }
	};
	
	@Override
    protected void onDestroy() {
    	// The static Global2 state is cleared on destroy so the next simulation starts without the
    	// previous units, saved data, address, name or location.
    	Global2.panelUnits.clear();
    	Global2.crearSavedData();
    	Global2.userAddress = null;
    	Global2.userName = "";
    	Global2.global_geoPoint = null;
    	super.onDestroy();
    }
	
	
}
