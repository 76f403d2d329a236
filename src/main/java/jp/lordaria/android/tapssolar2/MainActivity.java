package jp.lordaria.android.tapssolar2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import jp.lordaria.android.setting.SettingActivity;
import jp.lordaria.android.tapssolar2.map.MapPageActivity;
import jp.lordaria.android.top.FirstProgressDialogLayout;
import jp.lordaria.android.top.RegistUidDialogView;
import jp.lordaria.android.top.TopPageLayout;
import jp.lordaria.android.util.DataManage;
import jp.lordaria.android.util.Global;
import jp.lordaria.android.util.ProductManage;
import jp.lordaria.android.util.SolarPanel;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/* 起動画面：端末の登録、ログイン、トップページ */
public class MainActivity extends Activity implements View.OnClickListener {

	private static final String LOG_TAG = "MainActivity";

	// 通信結果のメッセージ
	private static final int Regist_OK = 200;
	private static final int Regist_NG = 400;
	private static final int Login_OK = 201;
	private static final int Login_NG = 401;
	private static final int IO_Error = 302;
	private static final int Cancel = 8585;

	// プリファレンス
	SharedPreferences formStore;

	// レイアウトクラス
	LoginPageLayout loginPageLayout;
	TopPageLayout topPageLayout;

	// 通信中のプログレスダイアログ
	AlertDialog progressDialog;
	boolean isCanseling;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// タイトルバーを非表示にする。
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		GlobalTop.setDisplayScale(this);

		// 保存先フォルダ
		GlobalTop.sdCardPass = Environment.getExternalStorageDirectory() + "/TapsSolar";
		GlobalTop.itemsPass = GlobalTop.sdCardPass + "/items";
		GlobalTop.topimagesPass = GlobalTop.sdCardPass + "/topimages";
		GlobalTop.toppageitemsPass = GlobalTop.sdCardPass + "/toppageitems";
		GlobalTop.capturePass = GlobalTop.sdCardPass + "/capture";
		GlobalTop.simulationResultsPass = GlobalTop.sdCardPass + "/SimulationResults";
		new File(GlobalTop.capturePass).mkdirs();
		new File(GlobalTop.simulationResultsPass).mkdirs();

		// 端末のID
		GlobalTop.uid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

		// 日射量データベースをassetsからコピー
		File dbFile = getDatabasePath("west.db");
		GlobalTop.dbPass = dbFile.getPath();
		if (!dbFile.exists()) {
			dbFile.getParentFile().mkdirs();
			try {
				DataManage.buildDatabase(this, "west.db", new String[] { "west.db" });
			} catch (IOException e) {
				Log.d(LOG_TAG, "データベースのコピーに失敗: " + e);
			}
		}

		//プリファレンスの呼び出し
		formStore = getSharedPreferences(GlobalTop.Pref_Name, Context.MODE_PRIVATE);
		loadPreferences();
		startPage();
	}

	// プリファレンスの値をグローバルへ
	private void loadPreferences() {
		String bgColor = formStore.getString("bg_color", null);
		if (bgColor != null) {
			Global.bgColor = Color.parseColor(bgColor);
		}
		GlobalTop.salesItemJsonArray = formStore.getString("salesitem_filename_jsonarray", null);

		// 製品情報（ProductManageは追加するだけなので先に空にする）
		Global.solarPanelArray.clear();
		Global.powConArray.clear();
		Global.jointArray.clear();
		Global.monitorArray.clear();
		Global.powConRelMap.clear();
		Global.jointBoxRelMap.clear();
		Global.monitorRelMap.clear();
		ProductManage.parceProductJsonArray(formStore.getString(GlobalTop.Pref_ProductJsonArray, "[]"));
		ProductManage.parcePowConRelJsonArray(formStore.getString(GlobalTop.Pref_PowConRelationJsonArray, "[]"));
		ProductManage.parceJointBoxRelJsonArray(formStore.getString(GlobalTop.Pref_JointBoxRelationJsonArray, "[]"));
		ProductManage.parceMonitorRelJsonArray(formStore.getString(GlobalTop.Pref_MonitorRelationJsonArray, "[]"));

		// パネルのメーカー一覧
		Global.panelMakerArrayList = new ArrayList<String>();
		for (SolarPanel panel : Global.solarPanelArray) {
			if (!Global.panelMakerArrayList.contains(panel.makerName)) {
				Global.panelMakerArrayList.add(panel.makerName);
			}
		}
	}

	// 端末登録 → ログイン → トップページ
	private void startPage() {
		String loginId = formStore.getString("loginid", "LoginIdIsNotRegisted");
		if (!formStore.getBoolean("diduidregisted", false)) {
			showRegistUidDialog();
		} else if (loginId.equals("LoginIdIsNotRegisted")) {
			showLoginPage();
		} else {
			GlobalTop.loginId = loginId;
			showTopPage();
		}
	}

	// 端末の登録ダイアログ
	private void showRegistUidDialog() {
		ImageView bgImageView = new ImageView(this);
		bgImageView.setImageResource(R.drawable.bg_login_800_1232);
		setContentView(bgImageView);

		final RegistUidDialogView registView = new RegistUidDialogView(this);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(registView);
		builder.setCancelable(false);
		builder.setPositiveButton("送信", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				GlobalTop.licenseId = registView.editText.getText().toString();
				ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("uid", GlobalTop.uid));
				params.add(new BasicNameValuePair("license_id", GlobalTop.licenseId));
				post("http://solar-app.example/tablet/registUid", params, Regist_OK, Regist_NG);
			}
		});
		builder.show();
	}

	// ログイン画面
	private void showLoginPage() {
		loginPageLayout = new LoginPageLayout(this);
		loginPageLayout.loginButton.setOnClickListener(this);
		loginPageLayout.logoutButton.setOnClickListener(this);
		setContentView(loginPageLayout);
	}

	// トップページ
	private void showTopPage() {
		topPageLayout = new TopPageLayout(this, topHandler);
		topPageLayout.menuButton.setOnClickListener(this);
		topPageLayout.itemLayout.setHandler(filesHandler);
		setContentView(topPageLayout);
	}

	@Override
	public void onClick(View v) {
		if (loginPageLayout != null && v == loginPageLayout.loginButton) {
			GlobalTop.loginId = loginPageLayout.userIdEditText.getText().toString();
			GlobalTop.password = loginPageLayout.passwordEditText.getText().toString();
			ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("login_id", GlobalTop.loginId));
			params.add(new BasicNameValuePair("password", GlobalTop.password));
			params.add(new BasicNameValuePair("uid", GlobalTop.uid));
			post("http://solar-app.example/tablet/login", params, Login_OK, Login_NG);
		} else if (loginPageLayout != null && v == loginPageLayout.logoutButton) {
			// 端末認証に戻る
			formStore.edit().putBoolean("diduidregisted", false).commit();
			showRegistUidDialog();
		} else if (topPageLayout != null && v == topPageLayout.menuButton) {
			showMenuDialog();
		}
	}

	// メニューダイアログを表示
	private void showMenuDialog() {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice);
		adapter.add("設定");
		adapter.add("新規シミュレーション");
		adapter.add("キャンセル");

		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
		builder.setTitle("メニュー");
		builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (which == 0) startActivityForResult(new Intent(MainActivity.this, SettingActivity.class), 0);
				if (which == 1) startActivityForResult(new Intent(MainActivity.this, MapPageActivity.class), 0);
			}
		});
		builder.show();
	}

	// 他の画面から戻った
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (Global.restartFrag) {
			// ログアウトされたので端末の登録からやり直す
			Global.restartFrag = false;
			topPageLayout = null;
			startPage();
		} else {
			loadPreferences();
			showTopPage();
		}
	}

	// サーバーに送信し、err_codeを見て結果をハンドラーに送る
	private void post(final String url, final ArrayList<NameValuePair> params, final int okMessage, final int ngMessage) {
		isCanseling = false;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(new FirstProgressDialogLayout(this, mainHandler));
		builder.setCancelable(false);
		progressDialog = builder.show();

		new Thread(new Runnable() {
			public void run() {
				int what = IO_Error;
				try {
					DefaultHttpClient httpClient = new DefaultHttpClient();
					HttpPost httpPost = new HttpPost(url);
					httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
					HttpResponse response = httpClient.execute(httpPost);
					if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						JSONObject json = new JSONObject(EntityUtils.toString(response.getEntity(), "utf-8"));
						what = json.getString("err_code").equals("0") ? okMessage : ngMessage;
					}
					httpClient.getConnectionManager().shutdown();
				} catch (IOException e) {
					Log.d(LOG_TAG, "IOException: " + e);
				} catch (JSONException e) {
					Log.d(LOG_TAG, "JSONException: " + e);
				}
				mainHandler.sendEmptyMessage(what);
			}
		}).start();
	}

	// 通信結果とキャンセル
	private Handler mainHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (msg.what == Cancel) {
				isCanseling = true;
				startPage();
				return;
			}
			if (isCanseling) {
				return;
			}
			if (msg.what == Regist_OK) {
				formStore.edit().putBoolean("diduidregisted", true).commit();
				startPage();
			} else if (msg.what == Regist_NG) {
				showErrorDialog("認証失敗", "ライセンスIDが正しくありません。");
			} else if (msg.what == Login_OK) {
				SharedPreferences.Editor editor = formStore.edit();
				editor.putString("loginid", GlobalTop.loginId);
				editor.putString("password", GlobalTop.password);
				editor.commit();
				// 初回の自動ダウンロード
				GlobalTop.autoUpLoadFrag = true;
				GlobalTop.autoUpLoadTopPageFrag = true;
				GlobalTop.autoUpLoadSalesItemFrag = true;
				GlobalTop.autoUpLoadProductFrag = true;
				showTopPage();
				startActivityForResult(new Intent(MainActivity.this, SettingActivity.class), 0);
			} else if (msg.what == Login_NG) {
				showErrorDialog("認証失敗", "ログインIDまたはパスワードが正しくありません。");
			} else {
				showErrorDialog("通信エラー", "通信エラーが発生しました。\n接続状況を確認し、再度登録してください");
			}
		}
	};

	// バナーのリンクを開く
	private Handler topHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String key = null;
			if (msg.what == TopPageLayout.Banner_D) key = "image_d_link";
			if (msg.what == TopPageLayout.Banner_E) key = "image_e_link";
			if (msg.what == TopPageLayout.Banner_F) key = "image_f_link";
			if (msg.what == TopPageLayout.Banner_G) key = "image_g_link";
			if (key != null) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(formStore.getString(key, ""))));
			}
		}
	};

	// 営業ツールを開く（msg.what = GlobalTop.fileNamesの番号）
	private Handler filesHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String fileName = GlobalTop.fileNames.get(msg.what);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(new File(GlobalTop.toppageitemsPass + "/" + fileName)),
					fileName.endsWith(".mp4") ? "video/mp4" : "application/pdf");
			startActivity(intent);
		}
	};

	// エラーダイアログ。OKで元の画面に戻る
	private void showErrorDialog(String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setCancelable(false);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				startPage();
			}
		});
		builder.show();
	}
}
