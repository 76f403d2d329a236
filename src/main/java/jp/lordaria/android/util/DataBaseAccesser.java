/*
 * Looks up monthly generation values for a location in a local SQLite table. The constructor turns
 * the target latitude and longitude into a ±0.45 search window and turns the direction and
 * inclination into strings. search() then queries rows inside that window with exact direction and
 * inclination. If no row is found, it repeats the query over a fixed window. It picks the
 * candidate nearest the target with getNearlestGeo and returns that row's twelve month values as
 * floats. The database handle and cursor are static, so they are shared by every instance.
 */
package jp.lordaria.android.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

public class DataBaseAccesser {
	

	//データベースの操作に必要な変数
	private final String DB_PATH = "/data/data/com.hama.android.tapssolaronline/databases/";
	private final String DB_NAME = "west.db";                                                       //データベース名
	private final String DB_TABLE = "Nisha_table";                                           //テーブル名
	private final boolean COPY_FROM_ASSETS = true;
	/**
	 * Both fields are static and are reassigned on every search() call, so concurrent searches on
	 * different instances would overwrite each other's handle and cursor.
	 */
	private static SQLiteDatabase db;                                                                                //データベース
	private static Cursor c;                                                                                                                //カーソル(検索結果を格納できる)
	private String dbPath;                                                                                                          //データベースファイルのパス

	//searchで使用する変数
	String centerLat;               //周辺地名候補の中心緯度(コンストラクタに渡された緯度)
	String centerLon;               //周辺地名候補の中心経度(コンストラクタに渡された経度)
	String lowLati;                      //周辺地名検索最低緯度
	String highLati;                       //周辺地名検索最高緯度
	String lowLongi;              //周辺地名検索最低経度
	String highLongi;              //周辺地名検索最高経度
	String direction;                             //方位
	String inclination;                   //設置角度
	
	
	/**
	 * データベースの各要素名
	 */
	private final String[] fieldNames = {
			"code",                                
			"prifecture",                   //都道府県
			"city",                                 //市名
			"Latitude",                             //緯度
			"Longitude",                    //経度
			"Height",                       //標高
			"Direction",                    //方位
			"Inclination",                  //設置角度
			"January",                              //1月
			"February",                     //2月
			"March",                        //3月
			"April",                                //4月
			"May",                          //5月
			"Augst",                        //6月
			"June",                         //7月
			"July",                         //8月
			"September",                    //9月
			"October",                      //10月
			"November",                     //11月
			"December",                     //12月
			"year",                                 //年発電量
			"Spring",               //春発電総量
			"Summer",                    //夏発電総量
			"Autumn",               //秋発電総量
			"Winter"                //冬発電総量
	};
	/**
	 * データベースの各要素の型
	 */
	private final String[] fieldTypes = {
			"integer not null",      //コード
			"VARCHAR(10) not null",    //都道府県
			"VARCHAR(10) not null",    //市名
			"VARCHAR(10) not null",    //緯度
			"VARCHAR(10) not null",    //経度
			"VARCHAR(10) not null",    //標高
			"VARCHAR(10) not null",    //方位
			"VARCHAR(10) not null",    //設置角度
			"VARCHAR(10) not null",    //1月
			"VARCHAR(10) not null",    //2月
			"VARCHAR(10) not null",    //3月
			"VARCHAR(10) not null",    //4月
			"VARCHAR(10) not null",    //5月
			"VARCHAR(10) not null",    //6月
			"VARCHAR(10) not null",    //7月
			"VARCHAR(10) not null",    //8月
			"VARCHAR(10) not null",    //9月
			"VARCHAR(10) not null",    //10月
			"VARCHAR(10) not null",    //11月
			"VARCHAR(10) not null",    //12月
			"VARCHAR(10) not null",        //年発電量
			"VARCHAR(10) not null",        //春発電総量
			"VARCHAR(10) not null",        //夏発電総量
			"VARCHAR(10) not null",        //秋発電総量
			"VARCHAR(10) not null",        //冬発電量
	};
	
	private Context context;                 //データベースを開くのに使うコンテキスト

	
	
	/**
	 * コンストラクタ
	 * @param context
	 */
	public DataBaseAccesser(Context context,double targetLati,double targetLongi,int direction,int inclination){
		//いろいろ初期化
		this.context = context;
		this.dbPath = DB_PATH + DB_NAME;
		this.centerLat = Double.toString(targetLati);
		this.centerLon = Double.toString(targetLongi);
		// The window is the target ±0.45, for example a latitude of 34.5 gives bounds of 34.05 and
		// 34.95. All bounds are kept as strings because they are bound to query placeholders.
		this.lowLati = Double.toString(targetLati - 0.45);
		this.highLati = Double.toString(targetLati + 0.45);
		this.lowLongi = Double.toString(targetLongi - 0.45);
		this.highLongi = Double.toString(targetLongi + 0.45);
		this.direction = Integer.toString(direction);
		this.inclination = Integer.toString(inclination);
	}

	/**
	 * 日射量検索
	 * @return 一月からの発電量が格納されたfloat型
	 */
	public float[] search(){

		//変数
		ArrayList<String> latArray;             //周辺地名候補の緯度
		ArrayList<String> lonArray;             //周辺地名候補の経度
		ArrayList<String[]> solarArray;         //周辺地名候補データベース値
		String[] selectionArgs;         //WHERE句で使う引数
		String selection;             //WHERE句
		String[] S;                               //もっとも近くの地名
		final String[] columns = fieldNames;//projection

		// クエリの実行
		// select [field1],[field2],... from [TABLE] where (selection arg1 AND selection arg2 AND ...);
		selection = "Latitude >= ?" +    //selectionArgs[0]
				"AND Latitude <= ?" +   //selectionArgs[1] 周辺の地名候補検索の条件設定	
				"AND Longitude >= ?" +  //selectionArgs[2]
				"AND Longitude <= ?" +  //selectionArgs[3]
				"AND Direction = ?" +   //selectionArgs[4]
				"AND Inclination = ?";                 //selectionArgs[5] 角度の値は厳守

		// The six values are bound in order to the six ? placeholders in selection.
		selectionArgs = new String[]{
				lowLati,        //周辺地名検索最低緯度
				highLati,       //周辺地名検索最高緯度
				lowLongi,       //周辺地名検索最低経度
				highLongi,      //周辺地名検索最高経度
				direction,                               //方位
				inclination                      //設置角度
		};

		String groupBy = null;                                  // the sql GROUP BY statement (optional if provided in projection)
		String having = null;                                   // the SQL HAVING clause (optional)
		String orderBy = null; // the sort order for the returned rows (optional)

		// The table is opened or created through DataManage, which receives the name, table,
		// version and column definitions of this class.
		db = DataManage.createSQLiteDatabase(context,DB_NAME, DB_TABLE, 1 ,fieldNames , fieldTypes);    //データベースの生成

		//地名の格納を初期化
		StringBuilder stb1 = new StringBuilder();
		latArray = new ArrayList<String>();
		lonArray = new ArrayList<String>();
		solarArray = new ArrayList<String[]>();

		int nCount=1;

		//クエリの生成
		c = db.query(
				DB_TABLE,columns,selection,selectionArgs,
				groupBy,having,orderBy,"20"//地名は20地点候補
		);

		// Cursor indices follow the order of fieldNames: 2 is city, 3 is Latitude, 4 is Longitude,
		// and 8 to 19 are the twelve columns after Inclination. The lists latArray, lonArray and
		// solarArray grow in step, so the same index refers to the same row.
		while(c.moveToNext()){
			latArray.add(c.getString(3));
			lonArray.add(c.getString(4));
			solarArray.add(new String[]{
					c.getString(8),
					c.getString(9),
					c.getString(10),
					c.getString(11),
					c.getString(12),
					c.getString(13),
					c.getString(14),
					c.getString(15),
					c.getString(16),
					c.getString(17),
					c.getString(18),
					c.getString(19)
				});
			// Each candidate row is written to standard output for debugging only and does not
			// affect the result.
			String s ="候補" + nCount + "　地名：" + c.getString(2) + "　緯度" + c.getString(3) + "経度" + c.getString(4);
			s += "　1月" + c.getString(8)+"　2月" + c.getString(9)+"　3月" + c.getString(10)+"　4月" + c.getString(11);
			s +="　5月" + c.getString(12)+"　6月" + c.getString(13)+"　7月" + c.getString(14)+"　8月" + c.getString(15);
			s +="　9月" + c.getString(16)+"　10月" + c.getString(17)+"　11月" + c.getString(18)+"　12月" + c.getString(19);
			System.out.println(s );
			nCount++;
		}

		//周辺に観測地点が見つからなかった場合は明石市周辺のデータで再検索する
		if(latArray.size() == 0){
			Log.d("DataBaseAccesser","観測地点の取得失敗!明石市のデータで再度チャレンジ");
			selectionArgs = new String[]{
					"34.112",       //周辺地名検索最低緯度
					"34.712",       //周辺地名検索最高緯度
					"134.226",      //周辺地名検索最低経度
					"134.826",      //周辺地名検索最高経度
					direction,                               //方位
					inclination                      //設置角度
			};

			//クエリの生成
			c = db.query(
					DB_TABLE,columns,selection,selectionArgs,
					groupBy,having,orderBy,"10"//地名は10地点候補
			);

			nCount=1;//カウントした値をリセット

			while(c.moveToNext()){
				
				latArray.add(c.getString(3));
				lonArray.add(c.getString(4));
				solarArray.add(new String[]{
						c.getString(8),
						c.getString(9),
						c.getString(10),
						c.getString(11),
						c.getString(12),
						c.getString(13),
						c.getString(14),
						c.getString(15),
						c.getString(16),
						c.getString(17),
						c.getString(18),
						c.getString(19)
					});
				String s ="候補" + nCount + "　地名：" + c.getString(2) + "　緯度" + c.getString(3) + "経度" + c.getString(4);
				s += "　1月" + c.getString(8)+"　2月" + c.getString(9)+"　3月" + c.getString(10)+"　4月" + c.getString(11);
				s +="　5月" + c.getString(12)+"　6月" + c.getString(13)+"　7月" + c.getString(14)+"　8月" + c.getString(15);
				s +="　9月" + c.getString(16)+"　10月" + c.getString(17)+"　11月" + c.getString(18)+"　12月" + c.getString(19);
				System.out.println(s );
				nCount++;

			}

		}

		// 緯度,経度検索で一番近い地点のデータを取ってくる
		S = getNearlestGeo(
				centerLat,
				centerLon,
				latArray,
				lonArray
		);

		// The nearest pair is matched back to a row by string equality. If no row's latitude and
		// longitude strings equal the returned pair, nearin stays 0 and the first candidate's
		// values are used.
		int nearin=0;     //最も近いデータのあるarrray番号
		for(int i=0;i < latArray.size();i++){
			if(S[0].equals(latArray.get(i)) && S[1].equals(lonArray.get(i))){
				nearin=i;
				break;
			}
		}

		
		String[] Solar = solarArray.get(nearin);

		//周辺地名の緯度経度の情報格納
		String adresCandidateString = "";//候補全て格納
		for(int i = 0;i < latArray.size();i++){
			adresCandidateString += latArray.get(i)+","+lonArray.get(i)+"\n";
		}

		System.out.println("最も近い場所　緯度" + S[0] + " 経度" + S[1]);
		System.out.println("1月" + Solar[0]+"　2月" + Solar[1]+"　3月" + Solar[2]+"　4月" + Solar[3]
				+"　5月" + Solar[4]+"　6月" + Solar[5]+"　7月" + Solar[6]+"　8月" + Solar[7]
				+"　9月" + Solar[8]+"　10月" + Solar[9]+"　11月" + Solar[10]+"　12月" + Solar[11]);

		// The database is closed after all values have been read into lists, before parsing
		// starts.
		db.close();

		// The result has one entry per month column, in the order read at index 8 onward.
		// Float.parseFloat throws NumberFormatException if a stored value is not numeric.
		float[] f = new float[Solar.length];

		for(int i = 0; i < Solar.length; i++){
			f[i] = Float.parseFloat(Solar[i]);
		}

		return f;
	}

	/**
	 * 緯度経度から一番近い地点の緯度経度をaddLatArr,addLonArrから取得するメソッド
	 * @param latStr  緯度の文字列
	 * @param lonStr　経度の文字列
	 * @param addLatArr     検索対象
	 * @param addLonArr     検索対象
	 * @return 一番近い地点の経度緯度
	 */
	public static String[] getNearlestGeo(String latStr,String lonStr,ArrayList<String> addLatArr,ArrayList<String> addLonArr){

		// Both the target and the candidates are parsed to doubles, and any text that is not a
		// number throws NumberFormatException.
		double lat = Double.parseDouble(latStr);
		double lon = Double.parseDouble(lonStr);

		ArrayList<Double> latDouble = new ArrayList<Double>();
		ArrayList<Double> lonDouble = new ArrayList<Double>();

		double length1;
		double length2;
		double d;

		for(int i=0;i < addLatArr.size();i++){
			d = Double.parseDouble(addLatArr.get(i));

			latDouble.add(d);                // 緯度をDouble にキャスト
			lonDouble.add(Double.parseDouble(addLonArr.get(i)));   //経度をDouble にキャスト

		}

		// This works as an elimination: each pass compares the first two remaining entries by
		// squared distance and removes the farther one, until one is left. For example, with a
		// target of (0,0) and candidates (1,1), (2,0) and (0.5,0.5), the squared distances are 2,
		// 4 and 0.5; (2,0) is removed first and then (1,1). On a tie the entry at index 0 is
		// removed. With one candidate the loop does not run.
		for(int i = addLatArr.size();i != 1; --i){
			length1 = (lat-latDouble.get(0))*(lat-latDouble.get(0)) + (lon-lonDouble.get(0))*(lon-lonDouble.get(0));
			length2 = (lat-latDouble.get(1))*(lat-latDouble.get(1)) + (lon-lonDouble.get(1))*(lon-lonDouble.get(1));

			//後のほうが遠かったら消す
			if(length1-length2 < 0){
				latDouble.remove(1);
				lonDouble.remove(1);
			}else{
				latDouble.remove(0);
				lonDouble.remove(0);
			}
		}

		// The winner is turned back to text with Double.toString, which can differ from the
		// database text, for example "34.70" becomes "34.7".
		String[] result = new String[]{
				latDouble.get(0).toString(), lonDouble.get(0).toString()
		};

		return result;
	}
	
}
