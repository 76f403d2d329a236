/*
 * Models one roof surface of solar panels: from the panel count and the panel's elecPow it derives
 * peak output, snaps orientation and pitch to the grid used for database lookup, and estimates
 * monthly and yearly generation. The constructor computes both derived values, so a later change
 * to panelSize needs reloadMaxElectrucity, and later changes to orientation or pitch are not
 * reflected in the DB fields. setElec needs solarPowerOfMonth filled in first.
 */
package jp.lordaria.android.simulation;

import jp.lordaria.android.util.SolarPanel;

public class PanelUnit {
	public int orientation;
	public int pitch;
	public float baseSize;
	public int panelSize;
    public SolarPanel solarPanel;
    public int maxPanelSize;
    public float maxElectricity;
	public float[] solarPowerOfMonth;
	public int totalGeneratedElecOfYear;//年間の総発電量

	public PanelUnit(int _orientation, int _pitch, float _baseSize, int _panelSize, SolarPanel _solarPanel) {
		orientation = _orientation;
		pitch = _pitch;
		baseSize = _baseSize;
		panelSize = _panelSize;
		maxPanelSize = panelSize;
		solarPanel = _solarPanel;
		// elecPow times panel count scaled by 0.001, e.g. 250 × 16 × 0.001 = 4.0.
		maxElectricity = solarPanel.elecPow * panelSize * 0.001f;  	
		
		setParamForDB();
	}
	
	public void reloadMaxElectrucity() {
		maxElectricity = solarPanel.elecPow * panelSize * 0.001f;  	
	}
	
	public void setElec(float _osCo) {
		//温度による損失の変換係数
		float[] TemperatureLossCoficient = {0.9f,0.9f,0.85f,0.85f,0.85f,0.8f,0.8f,0.80f,0.85f,0.85f,0.85f,0.9f};
		int[] DayOfMonth = {31,28,31,30,31,30,31,31,30,31,30,31};//各月日数

		// solarPowerOfMonth must hold exactly 12 values: more overruns DayOfMonth in this loop,
		// and fewer overruns monthElec in the second loop.
		int solarPowerOfMonthSize = solarPowerOfMonth.length;//各月日射量の要素数
		float[] monthElec = new float[solarPowerOfMonthSize];//発電量
		float sumElec = 0;//年間の発電量をカウントする変数



			for (int i = 0; i < solarPowerOfMonthSize; i ++){
				System.out.println("PanelUnit" + "  " + (i + 1) + "月の日射量" + solarPowerOfMonth[i]);
				System.out.println("PanelUnit" + "  " + (i + 1) + "月の最大出力" + maxElectricity);
				System.out.println("PanelUnit" + "  " + (i + 1) + "月の日数" + DayOfMonth[i]);
				System.out.println("PanelUnit" + "  " + (i + 1) + "月の温度損失係数" + TemperatureLossCoficient[i]);
				System.out.println("PanelUnit" + "  " + (i + 1) + "月のその他ロス係数" + 0.95f);
				System.out.println("PanelUnit" + "  " + (i + 1) + "月のパワコン変換効率" + (_osCo));


				//各月の発電量を算出
				monthElec[i] = solarPowerOfMonth[i] * maxElectricity * DayOfMonth[i] * TemperatureLossCoficient[i] * 0.95f * _osCo;
				sumElec += monthElec[i];
				
				System.out.println("PanelUnit" + "  " + (i + 1) + "月の発電量" + monthElec[i]);
			}
			
			int[] kW_monthElec = new int[12];
			for(int i = 0; i < 12;i++){
				// The cast truncates, so each stored month drops its fraction, while the yearly
				// total is truncated from the float sum and can exceed the sum of the truncated
				// months.
				kW_monthElec[i] = (int) monthElec[i];
				System.out.println("PanelUnit" + (i + 1) + "月の発電量:" + kW_monthElec[i] + "kW");
			}

			generatedElecForMonth = kW_monthElec;
			totalGeneratedElecOfYear = (int) sumElec;
			System.out.println("PanelUnit　１年の発電量：" + totalGeneratedElecOfYear + "kW");
	
		}

	public int[] generatedElecForMonth;
	public int orientationForDB;//基準値に変換した後の方位、ｐｉｔｃｈのデータベース登録用
	public int pitchForDB;//基準値に変換した後の方位、ｐｉｔｃｈのデータベース登録用
	
	private void setParamForDB() {//(int) : 小数点以下切り捨て

			// Rotates by 180 and folds into 0..180, so offsets of the same size on either side map
			// alike; e.g. orientation 20 gives 200, then 160.
			float angle = orientation + 180;
			if (angle > 360) angle -= 360;
			if (angle > 180) angle = 360 - angle;
			// Counts whole 7.5-degree steps and rounds odd counts up to even, giving multiples of
			// 15: 160 / 7.5 = 21.3 → 21 → 22 → 165.
			int o = (int) (angle / 7.5f);
			
			if (o == 0) {
				orientationForDB = 0;
			} else {
				if (o % 2 != 0) o += 1;
				orientationForDB =  (int) (o * 7.5);
			}

			
			// Pitch snaps to multiples of 10 by the same odd-round-up rule (27 → 5 steps → 6 →
			// 30); a negative pitch or one below 5 also forces orientation to 0, while a pitch
			// above 90 caps at 90 and keeps the orientation.
			if (pitch < 0){
				pitchForDB = 0;
				orientationForDB = 0;
			}
			else if(pitch > 90) pitchForDB = 90;
			else{
				int p = (int) (pitch / 5.0);
				if (p == 0) {
					pitchForDB = 0;
					orientationForDB = 0;
				} else {
					if (p % 2 == 1) p += 1;
					pitchForDB =  (int) (p * 5);
				}
			}

	}

}
