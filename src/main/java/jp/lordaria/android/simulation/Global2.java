/*
 * Holds the simulation's shared state as public static fields, so every page reads and writes the
 * same values without passing them around: map location, lifestyle, equipment lists and choices,
 * electricity arrays, cost lines, subsidies, discount and loan terms. compassable turns an angle
 * into a 16-point compass name. crearSavedData resets the zip code, the power-conditioner
 * auto-choice flag, the yearly totals and the cost, subsidy, discount and loan fields. It leaves
 * the equipment, panel units, page numbers, user name and address, and the arrays other than
 * page2Electoricity untouched.
 */
package jp.lordaria.android.simulation;

import android.graphics.Bitmap;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;

import java.util.ArrayList;

import jp.lordaria.android.util.ColorMonitor;
import jp.lordaria.android.util.JointBox;
import jp.lordaria.android.util.PowCon;
import jp.lordaria.android.util.SolarPanel;

public class Global2 {

	public static GeoPoint global_geoPoint;

	public static final int Style_Centor = 0;
	public static final int Style_Day = 1;
	public static final int Style_Night = 2;

	public static int powCon1Size = 0;
	public static int powCon2Size = 0;
	public static int powCon3Size = 0;
	public static boolean isDialogShowing = false;
	public static boolean isAnimating = false;

	public static Bitmap panelWindowBitmap;
	public static Bitmap panelLayoutBitmap;

	/**
	 * Allocated once when the class loads: 600×200 pixels at 4 bytes each is 480,000 bytes, held
	 * until the field is replaced.
	 */
	public static Bitmap sign = Bitmap
			.createBitmap(600, 200, Bitmap.Config.ARGB_8888);

	public static String[] surportSystem;

	/**
	 * 住宅ローンを利用
	 */
	public static boolean haveLoan = false;
	/** 郵便番号 */
	public static String zipCode = "";
	/** Total panel size. */
	public static int totalPanelSize = 0;
	/**
	 * Takes one of the three Style_ constants above; it defaults to Style_Centor, and
	 * crearSavedData does not reset it.
	 */
	public static int page2LifeStyle = Style_Centor;
	public static int page2progressValue;
	public static boolean page2SkipFrag;

	public static String[] tempoOther = { "　その他1", "　その他2", "　その他3" };

	public static String[] firstChapter = { "商品名", "商品", "数量", "金額", "備考",
			"" };
	public static String[] secondChapter = { "太陽光モジュール", "パワーコンディショナー",
			"接続箱", "カラーモニタ", "部材費", "工事費" };
	public static String[] selectedItem = { "テスト" };
	/**
	 * パワーコンディショナーの自動選択フラグ。
	 */
	public static boolean isPowConAutoChoice = true;

	/**
	 * Only panelUnits starts as an empty list; powConList, monitorList and jointBoxList stay null
	 * until other code assigns them.
	 */
	public static ArrayList<PanelUnit> panelUnits = new ArrayList<PanelUnit>();

	public static ArrayList<PowCon> powConList;
	public static ArrayList<ColorMonitor> monitorList;
	public static int monitorSize = 0;
	public static ArrayList<JointBox> jointBoxList;
	public static int jointBoxSize = 0;

	public static SolarPanel solarPanel;
	public static PowCon selectedPowCon1;
	public static PowCon selectedPowCon2;
	public static PowCon selectedPowCon3;
	public static ColorMonitor selectedMonitor;
	public static JointBox selectedJointBox;
	public static int pageNo;
	public static int nextPageNo;

	public static String userName = "";
	public static String userAddress = "";

	public static float totalUnitElecPower = 0.0f;
	/**
	 * Has twelve entries; crearSavedData replaces it with a new zeroed array rather than clearing
	 * it, so a reference held elsewhere keeps the old values.
	 */
	public static int[] page2Electoricity = new int[12];
	/**
	 * These arrays start null, and crearSavedData does not touch them.
	 */
	public static int[] monthlyElectoricityVolume;
	public static float[][] monthlyElecGeneWithHoures;
	public static float[] monthlySurplusElecGene;
	public static float totalSurplusElecGene;
	public static int generatedElectricityOfAYear = 0;
	public static float[][] monthlySubtractElecVolume;
	public static float totalSubtractElecVolume;
	public static int estimatedElecYenTotal = 0;
	public static float[][] monthlyElecFeeWithHoures;
	public static int buyElecYen = 0;
	public static int[] beforeMonthlyElecYen;
	public static int[] afterMonthlyElecYen;
	public static int[] monthlyElectoricityGenerated;
	public static int[] estimatedMonthlyElecYen;
	public static int estimatedSavingCostOfYear = 0;
	public static float sellElecPrice = 0;

	// 部材費
	public static String materialTitle = "部材費";
	public static int materialCost = 0;
	public static int materialCostPerPanelSize = 0;
	public static int materialCostMathMode = 0;
	public static boolean materialCostEditable = false;
	public static String materialDetail = "ラック、ケーブル\n各種部材　等";

	// 工事費
	public static String constructionTitle = "工事費";
	public static int constructionCostMathMode = 0;
	public static boolean constructionCostEditable = false;
	public static int constructionCost = 0;
	public static int constructionCostPerPanelSize = 0;
	public static String constructionCostDetail = "運搬費、電気配線費\n施工費　等";

	public static String other1Title = "その他";
	public static int otherSize = 0;
	public static int otherCost = 0;
	public static String otherDetail = "";

	public static int totalCostPreTax = 0;
	public static int totalCostPostTax = 0;
	public static int costPerSingleElecPow = 0;

	public static int surportMoney1 = 0;
	public static int surportMoney2 = 0;
	public static int surportMoney3 = 0;
	public static int surportMoney4 = 0;
	public static int totalSurportMoney = 0;
	public static int discountPrice = 0;
	public static int totalCostPreTaxWithDiscount = 0;
	public static int totalCostPostTaxWithDiscount = 0;
	public static int costPerSingleElecPowWithDiscount = 0;

	// ローン
	public static int totalPrice = 0;
	public static int loanPlanId = 0;
	public static int loanHeadPrice = 0;
	public static double loanRate = 0.0;
	public static int loanPaymentYear = 0;
	public static int monthlyPaymentPrice = 0;
	public static int loanBonusPrice = 0;
	// End ローン

	public static TextView[] selectedItemText;

	/**
	 * Returns the Japanese compass name for an angle in degrees, building the 16 names afresh on
	 * each call.
	 */
	public static String compassable(double slopAngle) {
		String[] compassDirection = { "北", "北北東", "北東", "東北東", "東", "東南東",
				"南東", "南南東", "南", "南南西", "南西", "西南西", "西", "西北西", "北西",
				"北北西" };
		String shareFaceName;

		if (371.25 < slopAngle) {
			shareFaceName = compassDirection[0];
		} else {
			// 16-point compass: each sector spans 22.5 degrees centred on its direction
			int index = (int) ((slopAngle + 11.25) / 22.5);
			// For example, 100 gives 111.25 / 22.5 = 4.94, so index 4 and 東; 350 gives 16.05, so
			// index 16, which the modulo folds back to 0 and 北.
			shareFaceName = compassDirection[index % compassDirection.length];
		}

		return shareFaceName;
	}

	/**
	 * Restores these fields to the same values their initialisers give, so a field added above
	 * must also be reset here if it should clear between runs.
	 */
	public static void crearSavedData() {
		isPowConAutoChoice = true;
		zipCode = "";

		totalUnitElecPower = 0.0f;
		page2Electoricity = new int[12];
		totalSurplusElecGene = 0;
		generatedElectricityOfAYear = 0;
		totalSubtractElecVolume = 0;
		estimatedElecYenTotal = 0;
		buyElecYen = 0;
		estimatedSavingCostOfYear = 0;
		sellElecPrice = 0;

		// 部材費
		materialTitle = "部材費";
		materialCost = 0;
		materialCostPerPanelSize = 0;
		materialCostMathMode = 0;
		materialCostEditable = false;
		materialDetail = "ラック、ケーブル\n各種部材　等";

		// 工事費
		constructionTitle = "工事費";
		constructionCost = 0;
		constructionCostPerPanelSize = 0;
		constructionCostMathMode = 0;
		constructionCostEditable = false;
		constructionCostDetail = "運搬費、電気配線費\n施工費　等";

		other1Title = "その他";
		otherSize = 0;
		otherCost = 0;
		otherDetail = "";

		totalCostPreTax = 0;
		totalCostPostTax = 0;
		costPerSingleElecPow = 0;

		// Set to null rather than to an empty array, so code that reads surportSystem after a
		// reset must check for null.
		surportSystem = null;

		surportMoney1 = 0;
		surportMoney2 = 0;
		surportMoney3 = 0;
		surportMoney4 = 0;
		totalSurportMoney = 0;
		// Only discountPrice is reset; the WithDiscount totals keep their last values.
		discountPrice = 0;
		totalPrice = 0;
		loanPlanId = 0;
		loanHeadPrice = 0;
		loanRate = 0;
		loanPaymentYear = 0;
		monthlyPaymentPrice = 0;
		loanBonusPrice = 0;

	}

}
