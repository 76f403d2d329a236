/*
 * Runs a settings screen whose buttons log out, refresh top-page images, sales-tool files and
 * product data from a server, and upload pending simulation results. Each network step runs on a
 * worker thread and reports back by posting an integer code to settingHandler, which runs on the
 * UI thread, parses the response and starts the next step. The worker hands the response body over
 * through the static responceStr, which it sets before posting. When GlobalTop's auto-update flags
 * are set, onCreate starts a chain: top-page JSON, then top images or sales tools, then product
 * JSON, then product images. Each flag is cleared as its stage finishes. The progress dialog's
 * cancel button sets isCanseling, and the next message either handler receives is then dropped
 * instead of continuing the chain.
 */
package jp.lordaria.android.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import jp.lordaria.android.tapssolar2.GlobalTop;
import jp.lordaria.android.util.Global;
import jp.lordaria.android.util.SimulationResultManager;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that a single onClick serves all six page buttons, which it
 * tells apart by comparing the view against the fields of pageLayout.
 */
public class SettingActivity extends Activity implements View.OnClickListener {

	private static final String LOG_TAG = "SettingActivity";
	/**
	 * Posted by the download runnables when the request throws an exception. settingHandler
	 * handles it exactly like Download_Error.
	 */
	private static final int IO_Error = 302;

	// メッセージハンドラーからの指令
	static boolean isCanseling = false;
	/**
	 * Message codes shared by the worker runnables and the handlers. The values only have to
	 * differ from one another. unsendEstimateUpLoadHandler reuses JsonDownload_OK to mean that one
	 * folder was uploaded and SalesItem_Download_OK to mean that no folders are left.
	 */
	private static final int JsonDownload_OK = 200;
	private static final int JsonParce_OK = 201;
	private static final int SalesItem_Download_OK = 202;
	private static final int ProductJsonDownload_OK = 203;
	private static final int ProductJsonParse_OK = 204;
	private static final int ProductImageDownload_OK = 205;
	/**
	 * Posted when the server answers with any HTTP status other than 200.
	 */
	private static final int Download_Error = 300;
	private static final int JsonParce_Error = 301;

	// ファイルダウンロードに関する定数類。
	static final int ImageDownLoad_Start = 500;
	static final int ImageA_Saved = 501;
	static final int ImageB_Saved = 502;
	static final int ImageC1_Saved = 503;
	static final int ImageC2_Saved = 504;
	static final int ImageD_Saved = 505;
	static final int ImageE_Saved = 506;
	static final int ImageF_Saved = 507;
	/**
	 * Sent once by fileDownLoadAndSaveRunnable after all eight top-page images have been
	 * attempted. settingHandler treats it as the end of the top-page stage.
	 */
	static final int ImageG_Saved = 508;

	// ファイルパスの定数。
	static final String ImageA_png = "image_a.png";
	/**
	 * Fixed file names for the top-page images inside GlobalTop.topimagesPass. Each slot keeps the
	 * same name on every refresh.
	 */
	static final String ImageB_png = "image_b.png";
	static final String ImageC1_png = "image_c1.png";
	static final String ImageC2_png = "image_c2.png";
	static final String ImageD_png = "image_d.png";
	static final String ImageE_png = "image_e.png";
	static final String ImageF_png = "image_f.png";
	static final String ImageG_png = "image_g.png";

	// プリファレンス
	SharedPreferences formStore;

	// レイアウトクラス
	SettingPageLayout pageLayout;

    // 各種ファイルのダウンロード先アドレス
    static String image_a_address;
    /**
     * These are written by parceTopPageJson on the UI thread and read by
     * fileDownLoadAndSaveRunnable on a worker thread. parceTopPageJson must therefore run before
     * ImageDownLoad_Start is handled.
     */
    static String image_b_address;
    static String image_c1_address;
    static String image_c2_address;
    static String image_d_address;
    static String image_g_link;
    static String image_e_address;
    static String image_f_address;
    static String image_g_address;


	// 通信中のプログレスダイアログ
	AlertDialog myProgressDialog;

	/**
	 * When true, the ImageDownLoad_Start message downloads the sales-tool files instead of the
	 * top-page images. It is reset to false the moment it is used, so the next top-page fetch
	 * downloads images again unless it is set once more.
	 */
	boolean salesItemDownLoakFrag;

	/**
	 * salesItemList is rebuilt by parceTopPageJson and productImageList by parceProductJson. The
	 * worker runnables read them afterwards, so each list must be filled before its download
	 * thread starts.
	 */
	ArrayList<SalesItem> salesItemList;
	ArrayList<ProductImage> productImageList;

	// ボタン操作を受け付けるかどうか
	boolean buttonEnable;

	// サーバーからのレスポンス文字列
	private static String responceStr;

	private static String salesItemJsonString;

	/**
	 * Builds the layout, wires the buttons, and starts the auto-update chain if any GlobalTop auto
	 * flag is set. The chain only ever starts at one stage, and settingHandler moves it on to the
	 * later stages.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// タイトルバーを非表示にする。
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		//プリファレンスの呼び出し
		formStore = getSharedPreferences("TapsSolarPreferences", Context.MODE_PRIVATE);

		// ボタンのイネーブルをとりあえずtrueで初期化。
		buttonEnable = true;

		// レイアウト要素の呼び出し
		pageLayout = new SettingPageLayout(this);
		// This activity listens to every button, and onClick decides which button was pressed.
		pageLayout.backButton.setOnClickListener(this);
		pageLayout.logOutButton.setOnClickListener(this);
		pageLayout.salesItemDownloadButton.setOnClickListener(this);
		pageLayout.topPageDownLoadButton.setOnClickListener(this);
		pageLayout.uploadEstimateButton.setOnClickListener(this);
		pageLayout.productsDownloadButton.setOnClickListener(this);

		setContentView(pageLayout);

		// ホーム画面が表示された際に、自動更新の情報がセットされていたら、ダウンロードを開始する！
		// 処理の流れは、トップページの画像を落とし、続いて営業ツールを落とし、さらにJSONを受信して製品画像データを落とす。

		// 自動更新するかどうか
		if (GlobalTop.autoUpLoadProductFrag || GlobalTop.autoUpLoadSalesItemFrag|| GlobalTop.autoUpLoadTopPageFrag) {
			// ダウンロード中ダイアログを表示し、ダウンロードを開始。
			Log.d(LOG_TAG, "\u81ea\u52d5\u66f4\u65b0\u3059\u308b\uff01");


            // The progress dialog is shown before the thread starts, so its cancel button is
            // already available while the first request is running.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("\u901a\u4fe1\u4e2d...");
            builder.setView(new MyProgressDialogView(this));
            builder.setNegativeButton("\u30ad\u30e3\u30f3\u30bb\u30eb", progressOnClickListener);
            myProgressDialog = builder.create();
            myProgressDialog.show();
						// The top page has first priority. If its flag is set,
						// salesItemDownLoakFrag is false, so top images download first, and the
						// ImageG_Saved branch then continues with sales tools or products.
						if(GlobalTop.autoUpLoadTopPageFrag) {
							// サーバーよりJSONを取得し、Prefaranceに保存。次段で営業ツール、製品画像の自動ダウンロードを実施。
			            Log.d(LOG_TAG, "Top\u30da\u30fc\u30b8\u306e\u81ea\u52d5\u66f4\u65b0\u958b\u59cb!");
			            // Ensures that the coming ImageDownLoad_Start message downloads the top
			            // images rather than the sales-tool files.
			            salesItemDownLoakFrag = false;
			            Thread thread = new Thread(topPageDownLoadRunnable);
			            thread.start();
			        }else if(GlobalTop.autoUpLoadSalesItemFrag){
								//営業ツールを受信し、ダイアログを出す
								salesItemDownLoakFrag = true;
			            // Sales tools also begin with the top-page request, because the list of
			            // sales-tool files is read from that same JSON. The flag set just before
			            // makes the image stage fetch those files instead.
			            Thread thread = new Thread(topPageDownLoadRunnable);
			            thread.start();
							}else if(GlobalTop.autoUpLoadProductFrag){
	            // サーバーよりJSONを取得し、Prefaranceに保存
	            Log.d(LOG_TAG, "\u88fd\u54c1\u306e\u81ea\u52d5\u66f4\u65b0\u958b\u59cb!");
	            // Only the product flag is set, so the top-page request is skipped and the chain
	            // starts at the product JSON.
	            Thread thread = new Thread(productsJsonDownLoadRunnable);
	            thread.start();
        }


		}
	}

	// 各種ボタンの動作。
	public void onClick(View v) {
		// Every button is gated by buttonEnable. It is set to true in onCreate and is not changed
		// anywhere in this class.
		if (buttonEnable) {
			if (v == pageLayout.backButton) {
				// The back button closes the screen.
				SettingActivity.this.finish();
			} else if (v == pageLayout.logOutButton) {
				showLogOutDialog();
				return;
		} else if (v == pageLayout.uploadEstimateButton) {
            // 送信ファイルが存在するかを判断。無ければエラー。あればそのフォルダーの数だけ表示して送信ボタンを出す。
            // sdcard/SimulationResultsフォルダー内のフォルダ数を得る。
            File sdFile = new File(GlobalTop.simulationResultsPass);
            // listFiles returns null when the path is not a directory or cannot be read. The next
            // line counts that case as zero pending results.
            File[] filelist = sdFile.listFiles();

            int size = (filelist == null) ? 0 : filelist.length;

            // An empty or missing folder gives an information dialog without a title. Otherwise
            // the confirmation dialog shows how many entries are pending.
            if (size == 0) {
            	showErrorDialog(null, "\u672a\u9001\u4fe1\u306e\u30d5\u30a1\u30a4\u30eb\u306f\u5b58\u5728\u3057\u307e\u305b\u3093");
            }else{
            	showFileUpLoadDialog(size);
            }
            return;
		} else if (v == pageLayout.topPageDownLoadButton) {
            	// トップページ変更ボタンダイアログの表示。
    			showTopPageDownLoadDialog();
    			return;
            } else if (v == pageLayout.salesItemDownloadButton) {
            	// 営業ツールDLダイアログ。
            	showSalesItemDownloadDialog();
            	return;
        	} else if (v == pageLayout.productsDownloadButton) {
        		showProductsDownloadDialog();
        		return;
        	}
        }
    }


	// TOPページ情報のJSONを取得するスレッド
	private Runnable topPageDownLoadRunnable = new Runnable() {
 		// Posts uid and login_id as a UTF-8 form and reads the whole body before closing the
 		// connection. On status 200 it stores the body in responceStr before posting
 		// JsonDownload_OK, because the handler reads that field when it handles the message. Any
 		// other status posts Download_Error, and a thrown exception posts IO_Error.
 		public void run() {
 			// NameValuePairでパラメータを作成し、送信。
 			ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
 			params.add(new BasicNameValuePair("uid", GlobalTop.uid));
 			params.add(new BasicNameValuePair("login_id", GlobalTop.loginId));

 			String url = "http://solar-app.example/tablet/updateTopPage";
 			HttpPost httpPost = new HttpPost(url);

 			try {
			    DefaultHttpClient httpClient = new DefaultHttpClient();
			    httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			    HttpResponse response = httpClient.execute(httpPost);
			    int status = response.getStatusLine().getStatusCode();
			    Log.d(LOG_TAG, "statusCode=" + status);
			    HttpEntity entity = response.getEntity();
			    // The body is decoded as UTF-8 regardless of what the server declares.
			    String responce = EntityUtils.toString(entity, "utf-8");
		        entity.consumeContent();
		        // A new client is created for every request, so its connection manager is shut
		        // down here to release the connection.
		        httpClient.getConnectionManager().shutdown();

		        Log.d(LOG_TAG, responce);

			    // ステータスコードのチェック
			    if (status == HttpStatus.SC_OK) {
			        // 成功した場合。
			    	responceStr = responce;
		            SettingActivity.this.settingHandler.sendEmptyMessage(JsonDownload_OK);
			    } else {
			        // エラーの場合
		            SettingActivity.this.settingHandler.sendEmptyMessage(Download_Error);
			    }
			} catch (UnsupportedEncodingException e) {
			    Log.d(LOG_TAG, "UnsupportedEncodingException: " + e);
	            SettingActivity.this.settingHandler.sendEmptyMessage(IO_Error);
			} catch (ClientProtocolException e) {
			    Log.d(LOG_TAG, "ClientProtocolException: " + e);
	            SettingActivity.this.settingHandler.sendEmptyMessage(IO_Error);
			} catch (IOException e) {
			    Log.d(LOG_TAG, "IOException: " + e);
	            SettingActivity.this.settingHandler.sendEmptyMessage(IO_Error);
			}
        }
	};

	/**
	 * Created in a field initializer while the activity is constructed on the main thread, so
	 * handleMessage runs on the UI thread. It is therefore where dialogs are touched and where
	 * each next worker thread is started.
	 */
	private Handler settingHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
	        // ダイアログのキャンセルボタンが押されたら処理を抜ける。
	        if(isCanseling){
	        	Log.d(LOG_TAG, "\u30ad\u30e3\u30f3\u30bb\u30eb\u3055\u308c\u307e\u3057\u305f");
			    GlobalTop.autoUpLoadFrag = false;
			    GlobalTop.autoUpLoadSalesItemFrag = false;
			    GlobalTop.autoUpLoadProductFrag = false;
			    GlobalTop.autoUpLoadTopPageFrag = false;

	        	isCanseling = false;
				// プログレスダイアログの終了
				if(myProgressDialog != null && myProgressDialog.isShowing()){
					myProgressDialog.dismiss();
				}
	        }else{
				// The top-page body has arrived. Parsing it on the UI thread stores the addresses
				// and then posts ImageDownLoad_Start.
				if (msg.what == JsonDownload_OK) {
					// TOPページ更新のJSONを解析する。
					parceTopPageJson(responceStr);
				} else if (msg.what == ImageDownLoad_Start) {
					// 画像のファイルダウンロードを開始する。
					if(salesItemDownLoakFrag){
						salesItemDownLoakFrag = false;
						Thread thread0 = new Thread(salesItemDownLoadRunnable);
						thread0.start();
					}else{
						Thread thread = new Thread(fileDownLoadAndSaveRunnable);
						thread.start();
					}
				} else if(msg.what == ImageG_Saved){
					if(GlobalTop.autoUpLoadTopPageFrag == true){
						GlobalTop.autoUpLoadTopPageFrag = false;
						if(GlobalTop.autoUpLoadSalesItemFrag){
							salesItemDownLoakFrag = true;
			            	Thread thread = new Thread(topPageDownLoadRunnable);
			            	thread.start();
						}else if(GlobalTop.autoUpLoadProductFrag){
			            	Thread thread = new Thread(productsJsonDownLoadRunnable);
			            	thread.start();
						}else{
				            // プログレスダイアログの終了。
							if(myProgressDialog != null && myProgressDialog.isShowing()){
				            	myProgressDialog.dismiss();
				            }
							GlobalTop.autoUpLoadFrag = false;
							showTopPageDownloadFinishDialog();
						}
					}else{
			            // プログレスダイアログの終了。
				        if(myProgressDialog != null && myProgressDialog.isShowing()){
				            	myProgressDialog.dismiss();
				        }
					    showTopPageDownloadFinishDialog();
					}
				} else if(msg.what == SalesItem_Download_OK){
					if(GlobalTop.autoUpLoadSalesItemFrag == true){
						GlobalTop.autoUpLoadSalesItemFrag = false;
						if(GlobalTop.autoUpLoadProductFrag == true){
			            	Thread thread = new Thread(productsJsonDownLoadRunnable);
			            	thread.start();
						}else{
					        GlobalTop.autoUpLoadFrag = false;
							GlobalTop.autoUpLoadSalesItemFrag = false;
				            // プログレスダイアログの終了。
				            if(myProgressDialog != null && myProgressDialog.isShowing()){
				            	myProgressDialog.dismiss();
				            }
					        showTopPageDownloadFinishDialog();
						}
					}else{
			            // プログレスダイアログの終了。
				        if(myProgressDialog != null && myProgressDialog.isShowing()){
				            	myProgressDialog.dismiss();
				        }
					    showTopPageDownloadFinishDialog();
					}
				} else if (msg.what == ProductJsonDownload_OK) {
					parceProductJson(responceStr);
				} else if (msg.what == ProductJsonParse_OK) {
					Thread thread = new Thread(productImageDownLoadRunnable);
					thread.start();
				} else if (msg.what == ProductImageDownload_OK) {
					if(GlobalTop.autoUpLoadProductFrag == true){
				        GlobalTop.autoUpLoadFrag = false;
						GlobalTop.autoUpLoadProductFrag = false;
				        // プログレスダイアログの終了。
				        if(myProgressDialog != null && myProgressDialog.isShowing()){
				            	myProgressDialog.dismiss();
				        }
					    showProductDownLoadFinishDialog();
					}else{
			            // プログレスダイアログの終了。
				        if(myProgressDialog != null && myProgressDialog.isShowing()){
				            	myProgressDialog.dismiss();
				        }
					    showProductDownLoadFinishDialog();
					}
				} else if (msg.what == IO_Error || msg.what == Download_Error) {
			        // プログレスダイアログの終了。
					if(myProgressDialog != null && myProgressDialog.isShowing()){
			            	myProgressDialog.dismiss();
			        }
					// 通信エラーが発生した場合。
		            showErrorDialog("\u30a8\u30e9\u30fc", "\u7533\u3057\u8a33\u3042\u308a\u307e\u305b\u3093\u3002\u901a\u4fe1\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f");
				    GlobalTop.autoUpLoadFrag = false;
					GlobalTop.autoUpLoadProductFrag = false;
					GlobalTop.autoUpLoadSalesItemFrag = false;
					GlobalTop.autoUpLoadTopPageFrag = false;
				}
	        }
	    }
	};


	// 製品JSONを解析する。
	private void parceProductJson(String jsonStr) {

        // Expects an object holding a "product" array and four "product_rel" arrays. A missing key
        // or a field that is not a string throws JSONException, which lands in the catch at the
        // end and shows an error. Nothing is written to preferences in that case, because commit
        // only runs after every array has been read.
        JSONObject jsonObj;

		try {
			jsonObj = new JSONObject(jsonStr);

			//配列、productの取得
			JSONArray productJsonArray = jsonObj.getJSONArray("product");
			int productSize = productJsonArray.length();
			// 製品列が存在しない場合は、エラーとする。
			if(productSize == 0){
				// An empty product list is treated as an error. No message is posted, so the chain
				// stops at this point.
				if(myProgressDialog != null && myProgressDialog.isShowing()){
					// プログレスダイアログの終了
					myProgressDialog.dismiss();
				}
				// エラーダイアログ。
				showErrorDialog("\u30a8\u30e9\u30fc", "\u88fd\u54c1\u30c7\u30fc\u30bf\u304c\u3042\u308a\u307e\u305b\u3093\u3002PC\u304b\u3089\u55b6\u696d\u7ba1\u7406\u30b7\u30b9\u30c6\u30e0\u306b\u30ed\u30b0\u30a4\u30f3\u3057\u3001\u88fd\u54c1\u30de\u30b9\u30bf\u3092\u78ba\u8a8d\u3057\u3066\u304f\u3060\u3055\u3044");
			}else{
				// 製品画像のダウンロードで使うArrayの作成
				productImageList = new ArrayList<ProductImage>();
				// Holds the id of the last product whose product_type is "5". For example,
				// products with types "1", "5", "5" and ids "a", "b", "c" give "c". It stays empty
				// when no product has type "5", and then the stored OtherCostID is left untouched.
				String otherCostID = "";

				// Each product adds one id and image URL pair for productImageDownLoadRunnable.
				// The product_type and model fields are read for logging, and a product missing
				// either of them makes the whole parse fail.
				for (int i = 0; i < productSize; i++) {
					JSONObject productJson =productJsonArray.getJSONObject(i);
					String id = productJson.getString("id");
					String product_image_url = productJson.getString("product_image_url");
					ProductImage productImage = new ProductImage(id, product_image_url);
					productImageList.add(productImage);
					Log.d(LOG_TAG, "\u88fd\u54c1\u306e\u30bf\u30a4\u30d7" + productJson.getString("product_type"));
					Log.d(LOG_TAG, "\u88fd\u54c1\u306e\u540d\u524d" + productJson.getString("model"));
					if(productJson.getString("product_type").equals("5")){
						Log.d(LOG_TAG, "\u305d\u306e\u4ed6\u306eID" + id);
						otherCostID = id;
					}
				}

				//配列、product_rel1の取得
				JSONArray powConRelJsonArray = jsonObj.getJSONArray("product_rel1");
				int rel1Size = powConRelJsonArray.length();

				//配列、product_rel2の取得
				JSONArray jointRelJsonArray = jsonObj.getJSONArray("product_rel2");
				int rel2Size = jointRelJsonArray.length();

				//配列、product_rel3の取得
				JSONArray monitorRelJsonArray = jsonObj.getJSONArray("product_rel3");
				int rel3Size = monitorRelJsonArray.length();

				//配列、product_rel4の取得
				JSONArray otherRelJsonArray = jsonObj.getJSONArray("product_rel4");
				int rel4Size = otherRelJsonArray.length();

				Log.d(LOG_TAG, "\u88fd\u54c1\u30c7\u30fc\u30bf\u306eJSON\u89e3\u6790\u306b\u6210\u529f! \u88fd\u54c1\u30c7\u30fc\u30bf\u306e\u6570:" + productSize + "\u500b, \u30d1\u30ef\u30b3\u30f3\u306e\u30ea\u30ec\u30fc\u6570:" + rel1Size + ", \u63a5\u7d9a\u7bb1\u306e\u30ea\u30ec\u30fc\u6570:" + rel2Size + ", \u30e2\u30cb\u30bf\u306e\u30ea\u30ec\u30fc\u6570:" + rel3Size + ", \u305d\u306e\u4ed6\u306e\u30ea\u30ec\u30fc\u6570:" + rel4Size);

				// 配列のJSONデータをPracefranceに保存する。product, pow_con_relation, jointbox_relation, monitor_relation, other_relationの順。
				SharedPreferences.Editor editor = formStore.edit();

				// 保存を実施
				String prefJSON = productJsonArray.toString();
				// Each array is saved in its JSON text form under a fixed key, so other screens
				// can rebuild it from preferences.
				editor.putString("ProductJsonArray", prefJSON);
				prefJSON = powConRelJsonArray.toString();
				editor.putString("PowConRelationJsonArray", prefJSON);
				prefJSON = jointRelJsonArray.toString();
				editor.putString("JointBoxRelationJsonArray", prefJSON);
				prefJSON = monitorRelJsonArray.toString();
				editor.putString("MonitorRelationJsonArray", prefJSON);
				prefJSON = otherRelJsonArray.toString();
				editor.putString("OtherRelationJsonArray", prefJSON);
				if(otherCostID.equals("") == false){
					editor.putString("OtherCostID", otherCostID);
				}
				// commit writes synchronously, so the data is stored before image downloading
				// begins.
				editor.commit();

	            // Control goes back through the handler, which starts the image thread, instead of
	            // starting the thread from here.
	            SettingActivity.this.settingHandler.sendEmptyMessage(ProductJsonParse_OK);
			}
		} catch (JSONException e) {
			// A JSON error dismisses the progress dialog and shows an error, and no further stage
			// is started.
			Log.d(LOG_TAG, "\u88fd\u54c1\u30c7\u30fc\u30bf\u306eJSON\u89e3\u6790\u30a8\u30e9\u30fc\u3067\u3059\u3088" + e);
			// プログレスダイアログの終了
			if(myProgressDialog != null && myProgressDialog.isShowing()){
				myProgressDialog.dismiss();
			}
			showErrorDialog("\u901a\u4fe1\u30a8\u30e9\u30fc", "\u901a\u4fe1\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002\n\u63a5\u7d9a\u72b6\u6cc1\u3092\u78ba\u8a8d\u3057\u3001\u518d\u5ea6\u767b\u9332\u3057\u3066\u304f\u3060\u3055\u3044");
		}
	}




	// プログレスダイアログを閉じ、自動更新を止める。
	private void stopTopPageUpdate() {
		// Used when the top-page response cannot be used. It ends the dialog and clears every auto
		// flag so that no later stage runs.
		if(myProgressDialog != null && myProgressDialog.isShowing()){
			myProgressDialog.dismiss();
		}
		GlobalTop.autoUpLoadFrag = false;
		GlobalTop.autoUpLoadProductFrag = false;
		GlobalTop.autoUpLoadSalesItemFrag = false;
		GlobalTop.autoUpLoadTopPageFrag = false;
	}

	// TOPページのJSONを解析する。
	private void parceTopPageJson(String jsonStr) {

		// Collects one entry per sales item, made of a file name and a contents name, and stores
		// the text in preferences. Each file name is the loop index followed by item.type.
		// salesItemDownLoadRunnable saves each file under item.index + item.type.
		String jsonString = "[";

		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(jsonStr);
            String errCode = jsonObj.getString("err_code");
            // Any err_code other than "0" is treated as an authentication failure. The chain stops
            // before any address or preference is changed.
            if(errCode.equals("0") == false){
            	stopTopPageUpdate();
            	showErrorDialog("\u8a8d\u8a3c\u5931\u6557", "\u30e9\u30a4\u30bb\u30f3\u30b9ID\u304c\u6b63\u3057\u304f\u3042\u308a\u307e\u305b\u3093\u3002");
    			return;
            }

            Log.d(LOG_TAG, "JSON\u306e\u53d6\u5f97\u306b\u6210\u529f! = " + jsonStr);

            // 各ファイルのDLアドレスを保存。
            image_a_address = jsonObj.getString("image_a");
            image_b_address = jsonObj.getString("image_b");
            image_c1_address = jsonObj.getString("image_c");
            image_c2_address = jsonObj.getString("image_c2");
            image_d_address = jsonObj.getString("image_d");
            // The link values go into preferences, while the image addresses stay in the static
            // fields that the download thread reads.
            String image_d_link = jsonObj.getString("image_d_link");
            image_e_address = jsonObj.getString("image_e");
            String image_e_link = jsonObj.getString("image_e_link");
            image_f_address = jsonObj.getString("image_f");
            String image_f_link = jsonObj.getString("image_f_link");
            image_g_address = jsonObj.getString("image_g");
            String image_g_link = jsonObj.getString("image_g_link");

           // 営業ツールのアドレスを配列にして取得。
            JSONArray contentsArray = jsonObj.getJSONArray("top_page");
            int size = contentsArray.length();

            // A new list is built on every parse, so items from an earlier response never carry
            // over.
            salesItemList = new ArrayList<SalesItem>();

            for(int i = 0; i < size; i++){
            	JSONObject contentJSON = contentsArray.getJSONObject(i);
            	SalesItem item = new SalesItem(i, contentJSON.getString("contents_name"), contentJSON.getString("contents_type"),contentJSON.getString("contents_url"), contentJSON.getString("contents_link"), contentJSON.getString("last_update"));
            	salesItemList.add(item);
            	jsonString += "{\"file_name\"=\"" + i + item.type + "\", \"contents_name\"=\"" + item.name + "\"},";
            }
            jsonString += "]";

            // 各設定情報をプリファレンスに保存。
            SharedPreferences.Editor editor = formStore.edit();

            editor.putString("image_d_link", image_d_link);
            editor.putString("image_e_link", image_e_link);
            editor.putString("image_f_link", image_f_link);
            editor.putString("image_g_link", image_g_link);

            // 背景色の取得
            String bgColor = jsonObj.getString("bg_color");
            editor.putString("bg_color", bgColor);

            // SalesItemファイルのファイル名と商材名のJSONArrayを保存。
            editor.putString("salesitem_filename_jsonarray", jsonString);

            editor.commit();

			// Posted to this activity's own handler, which then chooses between top images and
			// sales tools.
			settingHandler.sendEmptyMessage(ImageDownLoad_Start);

		} catch (JSONException e) {
			Log.d(LOG_TAG, "Top\u30da\u30fc\u30b8\u306eJSON\u89e3\u6790\u30a8\u30e9\u30fc\u3067\u3059\u3088" + e);
			stopTopPageUpdate();
			showErrorDialog("\u901a\u4fe1\u30a8\u30e9\u30fc", "\u901a\u4fe1\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002\n\u63a5\u7d9a\u72b6\u6cc1\u3092\u78ba\u8a8d\u3057\u3001\u518d\u5ea6\u767b\u9332\u3057\u3066\u304f\u3060\u3055\u3044");
			return;
		}
	}

    //******************************************************
    // ダイアログ群。
    //******************************************************

    // ログアウトダイアログ。
    private void showLogOutDialog() {
        // On OK it replaces the stored login id and password with placeholder strings and clears
        // the registration flag. It then deletes the files in the sales-tool, product-image and
        // top-image folders, sets Global.restartFrag and closes the screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("\u30ed\u30b0\u30a2\u30a6\u30c8");
        builder.setMessage("\u30ed\u30b0\u30a2\u30a6\u30c8\u3057\u307e\u3059\u3002\u3088\u308d\u3057\u3044\u3067\u3059\u304b\uff1f");
        // A null listener means the cancel button only closes the dialog.
        builder.setNegativeButton("\u30ad\u30e3\u30f3\u30bb\u30eb", null);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener(){
        	@Override
        	public void onClick(DialogInterface dialog, int which) {
        		// プリファレンスのログイン情報を消去。
        		SharedPreferences.Editor editor = formStore.edit();
            	editor.putString("loginid", "LoginIdIsNotRegisted");
            	editor.putString("password", "PasswordIsNotRegisted");
                editor.putBoolean("diduidregisted", false);

            	editor.commit();

            	// 画像ファイルを消す。トップページのアイテムと製品画像ファイルを消去する。
            	File file =new File(GlobalTop.toppageitemsPass);
            	File[] filelist = file.listFiles();

            	// File.delete only removes plain files and empty folders, so anything below a
            	// non-empty subfolder would stay in place.
            	if(filelist != null){
	            	int size = filelist.length;
	            	for(int i = 0; i < size; i++){
	            		filelist[i].delete();
	            	}
            	}

            	file =new File(GlobalTop.itemsPass);
            	filelist = file.listFiles();

            	if(filelist != null){
            		int size = filelist.length;
	            	for(int i = 0; i < size; i++){
	            		filelist[i].delete();
	            	}
            	}

            	file =new File(GlobalTop.topimagesPass);
            	filelist = file.listFiles();

            	if(filelist != null){
            		int size = filelist.length;
	            	for(int i = 0; i < size; i++){
	            		filelist[i].delete();
	            	}
            	}

            	Global.restartFrag = true;
            	SettingActivity.this.finish();
        	}
        });
        builder.show();
    }

    // 営業ツールダウンロードダイアログ
    private void showSalesItemDownloadDialog() {
    	// After confirmation it opens a progress dialog and runs the top-page request with
    	// salesItemDownLoakFrag set. That way the fresh JSON supplies the file list and the image
    	// stage downloads sales tools instead of top images.
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setTitle("\u55b6\u696d\u30c4\u30fc\u30eb\u306e\u66f4\u65b0");
    	builder.setMessage("\u55b6\u696d\u30c4\u30fc\u30eb\u306e\u66f4\u65b0\u3092\u884c\u3044\u307e\u3059\u3002\u901a\u4fe1\u72b6\u614b\u3092\u78ba\u8a8d\u3057\u300c\u5909\u66f4\u300d\u30dc\u30bf\u30f3\u3092\u62bc\u3057\u3066\u304f\u3060\u3055\u3044");
    	builder.setNegativeButton("\u30ad\u30e3\u30f3\u30bb\u30eb", null);
    	builder.setPositiveButton("\u5909\u66f4", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

		            // This builder shadows the outer one and builds a separate progress dialog,
		            // which is stored in myProgressDialog so the handlers can dismiss it.
		            AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
		            builder.setTitle("\u901a\u4fe1\u4e2d...");
		            builder.setView(new MyProgressDialogView(SettingActivity.this));
		            builder.setNegativeButton("\u30ad\u30e3\u30f3\u30bb\u30eb", progressOnClickListener);
		            myProgressDialog = builder.create();
		            myProgressDialog.show();

	            	// TOPページのJSONを取得し、その後営業ツールをダウンロードする。
	            	salesItemDownLoakFrag = true;
	            	Thread thread = new Thread(topPageDownLoadRunnable);
	            	thread.start();

			    }
		});
    	builder.show();
    }


    // 製品データのダウンロード
    private void showProductsDownloadDialog() {

    	// After confirmation it shows a progress dialog and starts at the product JSON step. The
    	// top-page request is not involved.
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setTitle("\u88fd\u54c1\u30c7\u30fc\u30bf\u306e\u66f4\u65b0");
    	builder.setMessage("\u88fd\u54c1\u30c7\u30fc\u30bf\u3092\u6700\u65b0\u306e\u72b6\u614b\u306b\u66f4\u65b0\u3057\u307e\u3059\u3002\n\u901a\u4fe1\u72b6\u614b\u3092\u78ba\u8a8d\u3057\u300c\u5909\u66f4\u300d\u30dc\u30bf\u30f3\u3092\u62bc\u3057\u3066\u304f\u3060\u3055\u3044");
    	builder.setNegativeButton("\u30ad\u30e3\u30f3\u30bb\u30eb", null);
    	builder.setPositiveButton("\u5909\u66f4", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

		            AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
		            builder.setTitle("\u901a\u4fe1\u4e2d...");
		            builder.setView(new MyProgressDialogView(SettingActivity.this));
		            builder.setNegativeButton("\u30ad\u30e3\u30f3\u30bb\u30eb", progressOnClickListener);
		            myProgressDialog = builder.create();
		            myProgressDialog.show();

	            	Thread thread = new Thread(productsJsonDownLoadRunnable);
	            	thread.start();
				}
		});
    	builder.show();
    }



	//*******************************************
	//作成した製品画像を保存するDirectory
	//itemsPass
	//製品画像のファイル名は、idデータを名前にして保存する。
	//*******************************************

    protected Runnable productsJsonDownLoadRunnable = new Runnable(){
    	// Works like topPageDownLoadRunnable but calls the product endpoint. On status 200 it
    	// posts ProductJsonDownload_OK, after setting responceStr, so the handler parses the
    	// product data.
    	public void run() {
        	// ArrayList<NameValuePair>ってのに保存した上で、postメソッドの引数に追加するとよい。
 			ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
 			params.add(new BasicNameValuePair("uid", GlobalTop.uid));
 			params.add(new BasicNameValuePair("login_id", GlobalTop.loginId));

 			String url = "http://solar-app.example/tablet/updateProduct";
 			HttpPost httpPost = new HttpPost(url);
 			try {
			    DefaultHttpClient httpClient = new DefaultHttpClient();
			    httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			    HttpResponse response = httpClient.execute(httpPost);
			    int status = response.getStatusLine().getStatusCode();
			    Log.d(LOG_TAG, "statusCode=" + status);
			    HttpEntity entity = response.getEntity();
			    String responce = EntityUtils.toString(entity, "utf-8");
	            entity.consumeContent();
	            httpClient.getConnectionManager().shutdown();
	            Log.d(LOG_TAG, "\u88fd\u54c1\u30c7\u30fc\u30bf\u306eJSON = " + responce);
			    // ステータスコードのチェック
	            if (status == HttpStatus.SC_OK) {
			        // 成功した場合。
			    	responceStr = responce;
		            SettingActivity.this.settingHandler.sendEmptyMessage(ProductJsonDownload_OK);
			    } else {
			        // エラーの場合
		            SettingActivity.this.settingHandler.sendEmptyMessage(Download_Error);
			    }
			} catch (UnsupportedEncodingException e) {
			    e.printStackTrace();
	            SettingActivity.this.settingHandler.sendEmptyMessage(IO_Error);
			} catch (ClientProtocolException e) {
			    e.printStackTrace();
	            SettingActivity.this.settingHandler.sendEmptyMessage(IO_Error);
			}catch (IOException e) {
			    e.printStackTrace();
	            SettingActivity.this.settingHandler.sendEmptyMessage(IO_Error);
			}
        }
    };

	/**
	 * Empties the product-image folder and then downloads every product image in list order,
	 * saving each one as its id plus ".png". For example, id "12" is saved as "12.png". The result
	 * of each download is ignored, and ProductImageDownload_OK is posted once the loop finishes.
	 */
	private Runnable productImageDownLoadRunnable = new Runnable(){
    	public void run() {

    		// 製品画像保存用のフォルダーのすべてのファイルを消去。
        	File file =new File(GlobalTop.itemsPass);
        	File[] filelist = file.listFiles();

        	if(filelist != null){
            	int size = filelist.length;
            	for(int i = 0; i < size; i++){
            		filelist[i].delete();
            	}
        	}

        	// ファイル保存用のファイル名は、idから.pngにした名前で統一する。
        	int size = productImageList.size();

        	for(int i = 0; i < size; i++){
        		ProductImage productImage = productImageList.get(i);
    			String fileName = productImage.id + ".png";
				Log.d(LOG_TAG, "\u30c0\u30a6\u30f3\u30ed\u30fc\u30c9\u5148URL:" + productImage.productImageUrl );
        		FileDownLoader.downLoadAndSave(SettingActivity.this, productImage.productImageUrl, GlobalTop.itemsPass, fileName);
			}

        	SettingActivity.this.settingHandler.sendEmptyMessage(ProductImageDownload_OK);
    	}
    };


	// トップページ変更ダイアログ。
    private void showTopPageDownLoadDialog() {
    	// ダイアログを出す。
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	// After confirmation it shows a progress dialog and runs the top-page request.
    	// salesItemDownLoakFrag is not set here, so the image stage downloads the top images.
    	builder.setTitle("TOP\u30da\u30fc\u30b8\u306e\u5909\u66f4");
    	builder.setMessage("TOP\u30da\u30fc\u30b8\u306e\u753b\u9762\u3092\u5909\u66f4\u3057\u307e\u3059\u3002\n\u901a\u4fe1\u72b6\u614b\u3092\u78ba\u8a8d\u3057\u300c\u5909\u66f4\u300d\u30dc\u30bf\u30f3\u3092\u62bc\u3057\u3066\u304f\u3060\u3055\u3044");
    	builder.setNegativeButton("\u30ad\u30e3\u30f3\u30bb\u30eb", null);
    	builder.setPositiveButton("\u5909\u66f4", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
		            AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
		            builder.setTitle("\u901a\u4fe1\u4e2d...");
		            builder.setView(new MyProgressDialogView(SettingActivity.this));
		            builder.setNegativeButton("\u30ad\u30e3\u30f3\u30bb\u30eb", progressOnClickListener);
		            myProgressDialog = builder.create();
		            myProgressDialog.show();
	            	// トップページのJSONを取得する。
		            Thread thread = new Thread(topPageDownLoadRunnable);
		            thread.start();
				}
		});
    	builder.show();
    }

    // ファイルダウンロードのスレッド
    protected Runnable fileDownLoadAndSaveRunnable = new Runnable() {
        // Downloads the eight top images one after another on this worker thread, using the
        // addresses parsed earlier. Failures are not checked, and ImageG_Saved is posted once
        // after the last download.
        public void run() {

    		// 取得済みのTOPページの各ファイルDLアドレスからダウンロード。
        	FileDownLoader.downLoadAndSave(SettingActivity.this, image_a_address, GlobalTop.topimagesPass, ImageA_png);
        	FileDownLoader.downLoadAndSave(SettingActivity.this, image_b_address, GlobalTop.topimagesPass, ImageB_png);
        	FileDownLoader.downLoadAndSave(SettingActivity.this, image_c1_address, GlobalTop.topimagesPass, ImageC1_png);
        	FileDownLoader.downLoadAndSave(SettingActivity.this, image_c2_address, GlobalTop.topimagesPass, ImageC2_png);
        	FileDownLoader.downLoadAndSave(SettingActivity.this, image_d_address, GlobalTop.topimagesPass, ImageD_png);
        	FileDownLoader.downLoadAndSave(SettingActivity.this, image_e_address, GlobalTop.topimagesPass, ImageE_png);
        	FileDownLoader.downLoadAndSave(SettingActivity.this, image_f_address, GlobalTop.topimagesPass, ImageF_png);
        	FileDownLoader.downLoadAndSave(SettingActivity.this, image_g_address, GlobalTop.topimagesPass, ImageG_png);

            SettingActivity.this.settingHandler.sendEmptyMessage(ImageG_Saved);
         }
    };

    // 営業ツールのダウンロードスレッド。ファイル数が不定なので、スレッドから直接メッセージを送る。
    protected Runnable salesItemDownLoadRunnable = new Runnable() {
        // Empties the sales-tool folder and then downloads each item to its index plus type. A
        // failed download is only logged and the loop goes on, so SalesItem_Download_OK is posted
        // even when some files are missing.
        public void run() {
        	// ArrayList<SalesItem>の各ファイルアドレスでダウンロードする。

        	// 営業ツールフォルダーを読み込む準備。
        	File file =new File(GlobalTop.toppageitemsPass);
        	File[] filelist = file.listFiles();

        	// 全てのファイルを消す。
        	if(filelist != null){
	        	int len1 = filelist.length;
	        	for(int i = 0; i < len1; i++){
	        		filelist[i].delete();
	        	}
        	}

        	int size = salesItemList.size();

        	for(int i = 0; i < size; i++){
        		SalesItem item = salesItemList.get(i);

	            Log.d(LOG_TAG, "\u8ca9\u4fc3\u30c4\u30fc\u30eb" + i + ", \u30d5\u30a1\u30a4\u30eb\u540d=" + item.name + ", \u753b\u50cf\u306e\u4fdd\u5b58\u5148\u30a2\u30c9\u30ec\u30b9=" + item.url);

	            // ダウンロードは、ファイルアドレスとファイル名で行う。
	            String address = item.url;
	            String addressString = "\u8ca9\u4fc3\u30c4\u30fc\u30eb\u306e\u30c0\u30a6\u30f3\u30ed\u30fc\u30c9\u5148\u30a2\u30c9\u30ec\u30b9= " + address;
	            Log.d(LOG_TAG, addressString);
	            // ダウンロード実行。
	            boolean success = FileDownLoader.downLoadAndSave(SettingActivity.this, address, GlobalTop.toppageitemsPass, item.index + item.type);
	            if(success == false){
	            	Log.d(LOG_TAG, "\u30c0\u30a6\u30f3\u30ed\u30fc\u30c9\u5931\u6557!");
	        	}
	        }

			SettingActivity.this.settingHandler.sendEmptyMessage(SalesItem_Download_OK);
         }
    };

    // トップページのダイアログ
    private void showTopPageDownloadFinishDialog() {
        // Pressing OK closes the whole settings screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("\u66f4\u65b0\u304c\u5b8c\u4e86\u3057\u307e\u3057\u305f");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener(){
        	@Override
        	public void onClick(DialogInterface dialog, int which) {
        		SettingActivity.this.finish();
        	}
        });
        builder.show();
    }

    /**
     * Unlike the top-page finish dialog, pressing OK here only closes the dialog and the screen
     * stays open.
     */
    private void showProductDownLoadFinishDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("\u88fd\u54c1\u30c7\u30fc\u30bf\u306e\u66f4\u65b0\u304c\u5b8c\u4e86\u3057\u307e\u3057\u305f");
        builder.setPositiveButton("OK", null);
        builder.show();
    }


	//********************************************************
	//未送信ファイルの送信ダイアログ
	//未送信ファイルの送信について。
	// 1. SimulationResultsフォルダ内の先頭のフォルダを取得して送信。
	// 2. 同じフォルダ内のtextファイルは文字列として読み出して、JSONとして送信。
	// 3. 送信が完了したら、フォルダ内のファイルとフォルダを削除し、残りを引き続き送信。
	//********************************************************
	// 送信ファイルの選択
	private static File sentingDir;

	/**
	 * Uploads one pending folder per run. It always picks the first folder from listFiles, because
	 * a successful upload deletes that folder before the handler starts this runnable again. If no
	 * folder is left it posts SalesItem_Download_OK, which the upload handler reads as everything
	 * sent.
	 */
	protected Runnable unsendEstimateFileUploadRunable = new Runnable() {
        public void run() {
        	// まず全部のフォルダーを取得
			File sdDir = new File(GlobalTop.sdCardPass + "/SimulationResults");
			// SimulationResultsフォルダの直下に存在するファイル一覧を配列で取得
			File[] unSentDirs = sdDir.listFiles();

			int folderSize = unSentDirs.length;

			// 送るフォルダがある場合のみ送信。無い場合は送信完了のダイアログ。
			if(folderSize != 0){
				// 送信後にフォルダを削除するので、毎回０番目のフォルダをとる。
				sentingDir = unSentDirs[0];

				// 選択したフォルダー内のファイル一覧。
				File[] unSentFiles = unSentDirs[0].listFiles();

				// Every file whose name contains ".txt" is read completely. If there are several,
				// the one read last supplies jsonStr.
				int fileSize = unSentFiles.length;

				// テキストファイルから読み込んだJSON文字列。
				String jsonStr = "";

				for(int i = 0; i < fileSize; i++){
					if(unSentFiles[i].getName().indexOf(".txt") != -1){
						// テキストファイルを開いてStringに。
						BufferedReader br = null;
					    try {
					    	// InputStreamReader without a charset decodes the file with the
					    	// platform default encoding.
					    	br = new BufferedReader(new InputStreamReader(new FileInputStream(unSentFiles[i])));

					        int c = 0;
					        StringBuffer sb = new StringBuffer();
					        // The file is read one character at a time and the characters are
					        // appended in order, so the text is kept unchanged.
					        while ((c = br.read()) != -1) {
					            sb.append((char) c);
					        }

					        jsonStr = sb.toString();

					    } catch (IOException e) {
							Log.d(LOG_TAG, "\u30a8\u30e9\u30fc" + e);
					    } finally {
					        try {
					            if (br != null) {
					                br.close();
					            }
								} catch (IOException e) {
									Log.d(LOG_TAG, "\u30a8\u30e9\u30fc" + e);
							}
					    }
					}
				}

				Log.d(LOG_TAG, "\u753b\u50cf\u304c\u5165\u3063\u3066\u308b\u30d5\u30a9\u30eb\u30c0=" + unSentDirs[0].getAbsolutePath());

				// ログインIDの添付
	            String loginId = formStore.getString("loginid", "");

				// The JSON text, the folder path, this login id and the upload handler all go to
				// SimulationResultManager, which reports back through that handler.
				SimulationResultManager.doPost(jsonStr, unSentDirs[0].getAbsolutePath(), unsendEstimateUpLoadHandler, loginId);
			}else{
				unsendEstimateUpLoadHandler.sendEmptyMessage(SalesItem_Download_OK);
			}
		}
	};

	// 未送信ファイルのアップロードハンドラ
	private Handler unsendEstimateUpLoadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// ダイアログのキャンセルボタンが押されたら処理を抜ける。
			if(isCanseling){
	        	isCanseling = false;
	        }else{
	        	if(msg.what == JsonDownload_OK){
					// データ転送の終了を持って、ファイルをすべて削除する。
					File[] deleteFileArr = sentingDir.listFiles();
					// Deleting the files first is needed because File.delete cannot remove a
					// folder that still has files in it.
					int fileSize = deleteFileArr.length;
					for(int i = 0; i < fileSize; i++){
						deleteFileArr[i].delete();
					}
					// 最後にフォルダも削除。
					sentingDir.delete();
					Log.d(LOG_TAG, sentingDir.getName() + "\u306e\u8ee2\u9001\u304c\u5b8c\u4e86\u3001\u6d88\u53bb\u3057\u307e\u3057\u305f");
					// 残りのフォルダの転送を開始する。

					Thread thread = new Thread(unsendEstimateFileUploadRunable);
					thread.start();
					return;
				}else if(msg.what == SalesItem_Download_OK){
					if(myProgressDialog != null && myProgressDialog.isShowing()){
						myProgressDialog.dismiss();
					}
		        	showErrorDialog(null, "\u672a\u9001\u4fe1\u30d5\u30a1\u30a4\u30eb\u306e\u8ee2\u9001\u304c\u5b8c\u4e86\u3057\u307e\u3057\u305f");
				}else{
					// 通信エラーのダイアログ。
					if(myProgressDialog != null && myProgressDialog.isShowing()){
						myProgressDialog.dismiss();
					}
		        	showErrorDialog("\u30a8\u30e9\u30fc", "\u9001\u4fe1\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f");
				}
	        }
    }
	};

	/**
	 * fileSize is the number of entries in the results folder and is only shown in the message. On
	 * confirmation the upload loop runs until that folder is empty.
	 */
	private void showFileUpLoadDialog(int fileSize) {

    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setTitle("\u672a\u9001\u4fe1\u30d5\u30a1\u30a4\u30eb\u306e\u9001\u4fe1");
    	builder.setMessage(fileSize + "\u4ef6\u306e\u672a\u9001\u4fe1\u30d5\u30a1\u30a4\u30eb\u304c\u3042\u308a\u307e\u3059\u3002\n\u901a\u4fe1\u72b6\u6cc1\u3092\u78ba\u8a8d\u3057\u3066\u3001\u9001\u4fe1\u30dc\u30bf\u30f3\u3092\u62bc\u3057\u3066\u304f\u3060\u3055\u3044");
    	builder.setNegativeButton("\u30ad\u30e3\u30f3\u30bb\u30eb", null);
    	builder.setPositiveButton("\u9001\u4fe1", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 通信中ダイアログを表示。
		            AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
		            builder.setTitle("\u901a\u4fe1\u4e2d...");
		            builder.setView(new MyProgressDialogView(SettingActivity.this));
		            builder.setNegativeButton("\u30ad\u30e3\u30f3\u30bb\u30eb", progressOnClickListener);
		            myProgressDialog = builder.create();
		            myProgressDialog.show();
		            // スレッドを開始して、すべてが消化されるまで送信し続ける。
					Thread thread = new Thread(unsendEstimateFileUploadRunable);
					thread.start();
			    }
		});
    	builder.show();
    }

    /**
     * Cancel on any progress dialog dismisses it and raises isCanseling. The worker threads are
     * not stopped. The flag takes effect when the next message reaches either handler, which drops
     * it and resets the flag.
     */
    private DialogInterface.OnClickListener progressOnClickListener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			if(myProgressDialog != null && myProgressDialog.isShowing()){
				// プログレスダイアログの終了
				myProgressDialog.dismiss();
			}
			isCanseling = true;
		}
	};

	// 汎用のエラーダイアログ。
    public void showErrorDialog(String title, String message) {
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setTitle(title);
    	builder.setMessage(message);
    	builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			     // onResumeを呼び出して画面を更新する。
			    onResume();
			}
		});
    	builder.show();
    }
}
