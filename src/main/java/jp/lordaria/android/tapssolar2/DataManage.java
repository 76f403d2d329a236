/*
 * Static helpers for database setup, asset copying and alert dialogs, kept as static methods only.
 * createSQLiteDatabase first stores the database name, version, table name and column arrays in
 * shared static fields; DatabaseHelper then reads those fields, both in its constructor and in
 * onCreate. Calls must therefore follow that order, and each call overwrites the values from the
 * previous one. buildDatabase works apart from the helper: it writes the database file straight
 * from bundled assets.
 */
package jp.lordaria.android.tapssolar2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/****************************************************************

 	DataBase操作からファイルの読み書きまでを行う
 	staticメソッドのみで構成

*****************************************************************/
public class DataManage
{
	//データベースのハンドルヘルパークラス
	static public class DatabaseHelper extends SQLiteOpenHelper
	{
		//コンストラクタ
		public DatabaseHelper(Context context)
		{
			// DB_NAME and DB_VER must already be set by createSQLiteDatabase; otherwise they are
			// still null and 0.
			super(context, DB_NAME, null, DB_VER);
		}
		@Override
		public void onCreate(SQLiteDatabase db)
		{ // onCreateはデータベースが作成されたときに呼ばれる
			//フィールドの連結文字列を作成
			String fields = fieldNames[0] + " " + fieldTypes[0];
			// Joins each name with its type, e.g. names {"id","name"} and types {"integer","text"}
			// give "id integer,name text". fieldTypes must be at least as long as fieldNames, and
			// fieldNames must not be empty, because index 0 is read first.
			for(int i = 1; i < fieldNames.length; i++){
				fields += "," + fieldNames[i] + " " + fieldTypes[i];
			}
			//テーブルの作成
			db.execSQL("create table if not exists " + DB_TABLE + "(" + fields +")");
		}
		@Override
		public void onUpgrade(SQLiteDatabase db, int ov, int nv){
		}
	}

  	/**************************************
   	   データベースインスタンスの生成
  	***************************************/
	public static SQLiteDatabase createSQLiteDatabase(Context context,String dbname,
								String tablename,int version,String[] fieldlist,String[] typelist)
	{
	  	// These assignments must come before the helper is constructed, since the helper reads
	  	// them.
	  	DB_VER = version;
	  	DB_NAME = dbname;
	  	DB_TABLE = tablename;
	  	fieldNames = fieldlist;
	  	fieldTypes = typelist;
	  	// オープンヘルパーの作成
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		//書き込み可能でデータベースをオープン(必要ならonCreateが呼ばれる)
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		return db;
	}
	/********************************************
		データベースベースファイルをコピー
	*********************************************/
	public static void buildDatabase(Context context,String file,String[] assetsFiles) throws IOException{

		// 8 KB copy buffer; read returns how many bytes were filled, and only that many are
		// written.
		byte[] buffer = new byte[1024*8];
		int actual_read;

		// The asset files are written one after another into one file at the app's database path,
		// in array order, replacing any file already there.
		String databasename = file;
		//OutputStreamのオープン
		OutputStream out = new FileOutputStream(context.getDatabasePath(databasename));
		//読み込むファイルを順に連結して書き込む
		for(int i=0;i<assetsFiles.length;i++){
			//InputStreamのオープン
			InputStream in = context.getAssets().open(assetsFiles[i]);
			//データの読み込み
			while((actual_read = in.read(buffer)) != -1){
				out.write(buffer, 0, actual_read);
			}
			//InputStreamのクローズ
			in.close();
		}
		out.flush();
		//OutputStreamのクローズ
		out.close();
	}

	/**********************************
		ダイアログ表示
	***********************************/
	public static void showDialog(Context context,String title,String msg){
		AlertDialog.Builder ad = new AlertDialog.Builder(context);
		// アラートダイアログのタイトルを設定します
		ad.setTitle(title);
		// アラートダイアログのメッセージを設定します
		ad.setMessage(msg);
		// アラートダイアログのポジティブボタンがクリックされた場合に呼び出されます
		ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			// Empty handler; pressing the positive button only closes the dialog.
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		ad.create();
		// アラートダイアログを表示します
		ad.show();
	}

	//固有情報
	private static String[] fieldNames = null; //フィールド名配列
	private static String[] fieldTypes = null;  //フィールドタイプ配列
	private static int DB_VER ; //DBのバージョン
  	private static String DB_NAME ; //データベース名
  	private static String DB_TABLE ; //テーブル名
}
