/*
 * Numbers the ten regional power companies 0 to 9; each number selects an entry of
 * tempoCompanyName and a row of elecPlanName. The current company and the before and after plan
 * indexes are held as static state, which clearElecData sets back to Kansai and plan 0.
 */
package jp.lordaria.android.simulation;

public class ElecFarmCompany {

	public static final int Hokkaido = 0;
	public static final int Tohoku = 1;
	public static final int Tokyo = 2;
	public static final int Tyubu = 3;
	public static final int Hokuriku = 4;
	public static final int Kansai = 5;
	public static final int Tyugoku = 6;
	public static final int Shikoku = 7;
	public static final int Kyushu = 8;
	public static final int Okinawa = 9;
	public static int elecCompanyId = Kansai;
	public static int elecPlanIdBefore = 0;
	public static int elecPlanIdAfter = 0;
	

	public static final String[] tempoCompanyName = { "北海道電力", "東北電力",
			"東京電力", "中部電力", "北陸電力", "関西電力", "中国電力", "四国電力", "九州電力", "沖縄電力" };
	
	/**
	 * Rows differ in length, from 3 plans for Okinawa to 7 for Tokyo, so a plan index must be
	 * checked against the current company's row; index 0 exists in every row, so the default 0
	 * always fits.
	 */
	public static final String[][] elecPlanName = {
		{"従量電灯A", "従量電灯B", "従量電灯C", "ドリーム8-A", "ドリーム8-B", "ドリーム8-C"},
		{"従量電灯A", "従量電灯B", "従量電灯C", "時間帯別電灯A", "時間帯別電灯B", "時間帯別電灯S"},
		{"従量電灯A", "従量電灯B", "従量電灯C", "電化上手", "おトクなナイト8", "おトクなナイト10", "ピークシフトプラン"},
		{"従量電灯A", "従量電灯B", "従量電灯C", "Eライフプラン", "タイムプラン"},
		{"従量電灯A", "従量電灯B", "従量電灯C", "エルフナイト8", "エルフナイト10", "エルフナイト10プラス"},
		{"従量電灯A", "従量電灯B", "はぴeタイム","はぴeプラン", "時間帯別電灯"},
		{"従量電灯A", "従量電灯B", "エコノミーナイト","ファミリータイムⅠ","ファミリータイムⅡ"},
		{"従量電灯A", "従量電灯B", "得トクナイト", "電化Deナイト"},
		{"従量電灯A", "従量電灯B", "従量電灯C", "電化Deナイト", "よかナイト10"},
		{"従量電灯", "Eeらいふ", "時間帯別電灯"},
	};

	static public void clearElecData() {
		elecCompanyId = Kansai;
		elecPlanIdBefore = 0;
		elecPlanIdAfter = 0;
	}

}
