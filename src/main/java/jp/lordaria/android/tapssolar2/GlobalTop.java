/*
 * App-wide shared state held in public static fields: login details, license ID and UID, the file
 * list, auto-upload flags, default unit prices, preference key names and storage paths.
 * setDisplayScale caches the screen's scaled density in displayScale, which LoginPageLayout
 * multiplies into its pixel sizes. It must run before such layouts are built; until then
 * displayScale is 0.0 and those sizes come out as 0.
 */
package jp.lordaria.android.tapssolar2;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.ArrayList;

public class GlobalTop {
	/* ログインID、パスワード */
	public static String loginId;
	public static String password;
	/* ライセンスID */
	public static String licenseId;

	/* UID */
	public static String uid;

	/* コピー対象ファイルリスト */
	public static ArrayList<String> fileNames;

	/* 自動アップロードフラグ */
	public static boolean autoUpLoadFrag;
	/* トップページ自動アップロードフラグ */
	public static boolean autoUpLoadTopPageFrag = false;
	/* 製品情報自動アップロードフラグ */
	public static boolean autoUpLoadProductFrag = false;
	/* 見積り情報自動アップロードフラグ */
	public static boolean autoUpLoadSalesItemFrag = false;

	/* ディスプレイの密度 */
	public static float displayScale;

	/* デフォルトの値 */
	/* 配電工事単価 */
	public static final float Default_BaidenTanka = (float) 38;
	/* 設電工事価格 */
	public static final float Default_SetudenKouka = (float) 8;

	/* 設定値として保存する場合に使用するキー */
	/* 配電工事単価 */
	public static final String Pref_BaidenTanka = "BaidenTanka";
	/* プリファレンスの名前 */
	public static final String Pref_Name = "TapsSolarPreferences";

	/* 設電工事価格 */
	public static final String Pref_SetudenKouka = "SetudenKouka";

	/* 製品情報のJSON配列 */
	public static final String Pref_ProductJsonArray = "ProductJsonArray";

	/* パワコン、モニター、接続箱、その他の関連JSON配列 */
	public static final String Pref_PowConRelationJsonArray = "PowConRelationJsonArray";
	/**
	 * Preference keys for the stored JSON arrays of related items, one key per category.
	 */
	public static final String Pref_MonitorRelationJsonArray = "MonitorRelationJsonArray";
	public static final String Pref_JointBoxRelationJsonArray = "JointBoxRelationJsonArray";
	public static final String Pref_OtherRelationJsonArray = "OtherRelationJsonArray";

	/* 見積上で用いられている商品群 */
	public static String salesItemJsonArray;

	/* 保存先パス情報 */
	public static String itemsPass;
	/**
	 * Folder paths, all null until some caller assigns them.
	 */
	public static String topimagesPass;
	public static String toppageitemsPass;
	public static String capturePass;		//キャプチャーファイルを保存するフォルダ
	public static String simulationResultsPass;	//シュミレーション結果のデータを保存するフォルダ
	public static String sdCardPass;		//保存先SDカード

	/* データベース */
	public static String dbPass;

	/********************************************
		ディスプレイの密度を取得、set、get
	*********************************************/
	public static void setDisplayScale(Context context) {
        // Reads the metrics of the default display through the window service.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        // scaledDensity is the display density multiplied by the user's font-size setting.
        displayScale = dm.scaledDensity;
	}
	/**
	 * Returns the current value without updating the cached displayScale field.
	 */
	public static float getDisplayScale(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

		return dm.scaledDensity;
	}
}
