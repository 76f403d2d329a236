/*
 * Opens or creates an app SQLite database through a nested SQLiteOpenHelper. The helper takes its
 * name, version, table name and column definitions from static fields set by createSQLiteDatabase.
 * buildDatabase separately writes a database file by joining asset files in order.
 */
package jp.lordaria.android.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DataManage {

	private static int DB_VER;
	private static String DB_NAME;
	private static String DB_TABLE;
	private static String[] fieldNames;
	private static String[] fieldTypes;

	public static SQLiteDatabase createSQLiteDatabase(Context context,String DB_NAME,String DB_TABLE,int DB_VER ,String[] fieldNames,String[] fieldTypes){

		// These static fields must be set before DatabaseHelper is constructed, because its
		// constructor and onCreate read them. A later call with other values replaces them for
		// every helper created afterward.
		DataManage.DB_VER = DB_VER;
		DataManage.DB_NAME = DB_NAME;
		DataManage.DB_TABLE = DB_TABLE;
		DataManage.fieldNames= fieldNames;
		DataManage.fieldTypes = fieldTypes;

		//データベースの作成とオープン
		DatabaseHelper dbHelper = new DatabaseHelper(context);      //DatabaseHelperにコンテキストを渡す
		SQLiteDatabase db = dbHelper.getWritableDatabase();             //データベースを書き込み可能としてオープン
		//データベースの作成・オープン失敗の場合は例外が発生

		return db;
	}

	/**
	 * Each listed asset is appended in array order to the database file path for dbName, in chunks
	 * of up to 8 KB, so the parts must be listed in their byte order.
	 */
	public static void buildDatabase(Context context,String dbName, String[] assets) throws IOException {
		byte[] b = new byte[8192]; //8KBの読みこみバッファ
		int actual_read; //読み込んだbyte数

		//　保存先パスの取得
		OutputStream os =
			new FileOutputStream(context.getDatabasePath(dbName));

		//　複数ファイルで構成されたデータベースファイルを一つに
		for(int cnt = 0; cnt < assets.length; cnt++) {
			InputStream is = context.getAssets().open(assets[cnt]);
			while (true) {
				actual_read = is.read(b);
				if (actual_read == -1) break; //ファイルの終端に達した
				os.write(b, 0, actual_read);
			}
			is.close();
		}
		os.flush();
		os.close();
	}

	public static class DatabaseHelper extends SQLiteOpenHelper {


		//コンストラクタ
		public DatabaseHelper(Context context) {
			//CursorFactoryはnullの場合はデフォルトファクトリ使用の意味
			super(context, DB_NAME, null, DB_VER);
		}

		@Override
		public void onCreate(SQLiteDatabase db){

			// onCreate runs only when the database file does not exist yet. It joins each name
			// with its type, such as "code integer not null,prifecture VARCHAR(10) not null,...",
			// and the two arrays must have the same length.
			String data = fieldNames[0] + " " + fieldTypes[0];          //要素の連結
			for(int i = 1; i < fieldNames.length; i++){
				data = data + "," + fieldNames[i] + " " + fieldTypes[i];
			}

					db.execSQL("create table if not exists "+DB_TABLE+"("+data+")");//テーブルの生成

		}


		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

}
