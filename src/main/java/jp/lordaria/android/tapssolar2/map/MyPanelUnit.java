/*
 * Holds one roof face drawn on the map and fits solar panels inside it. The constructor copies the
 * outline and angle, and later steps work on shared fields. setPanelSize reads
 * GlobalMap.solarPanel. geoPointToVector2 builds fixedShape and scale, and setMargin and earCut
 * derive the inset outline and its triangles from them. setPage7PanelSize converts the panel size
 * into the same units, and layoutPanels uses all of these to place panels and turn their centres
 * back into GeoPoints.
 */
package jp.lordaria.android.tapssolar2.map;

import android.graphics.Point;
import android.util.Log;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.Projection;

import java.util.ArrayList;

import jp.lordaria.android.util.CollisionCheck;
import jp.lordaria.android.util.Global;
import jp.lordaria.android.util.MyMath;
import jp.lordaria.android.util.MyMath2Riku;
import jp.lordaria.android.util.Vector2;

/**
 * 傾斜屋根用地図ページで描写されるそれぞれの太陽光パネルの集合のデータ管理<br>
 * 傾斜屋根ではパネルを屋根面にそのまま並べる（架台・影よけの列間隔なし）
 *
 */
public class MyPanelUnit {

	/** 描写される 屋根の形状座標 */
	public ArrayList<GeoPoint> geoPoints = new ArrayList<GeoPoint>();
	/**
	 * The outline after fixingVectors: rotated, shifted so its bounding box starts at 0, and
	 * scaled so that its longer side is 500.
	 */
	public ArrayList<Vector2> fixedShape;

	/** マージン追加された屋根の形状座標 */
	public ArrayList<Vector2> fixedShapeWithMargin;

	/**
	 * 配置される太陽光パネルの中心座標<br>
	 * <code>setPanelSize()</code> の後に <code>layoutPanels</code> によって設定される
	 */
	public ArrayList<Vector2> layoutedPanelCentors;
	public Vector2 startVector;
	public ArrayList<GeoPoint> panelCentorArr;


	/** カットされた後の図形点の配列 */
	public ArrayList<Vector2[]> earCutedShape;

	/** 変換時の拡大率 */
	public float scale;

	/** 方位 */
	public float orientation;
	public float pitch;
	/** ミリメートル単位の太陽光パネルの横幅 */
	public float panelWidthMeter;
	/** ミリメートル単位の太陽光パネルの縦幅 */
	public float panelHeightMeter;
	/** 太陽光パネルの回転角（ラジアン） */
	public double theta;

	public float page7SinglePanelHeight;
	public float page7SinglePanelWidth;

	public float baseSize;

	public float page8SinglePanelHeight;

	public float page8SinglePanelWidth;



	public MyPanelUnit(ArrayList<GeoPoint> _geoPoints, double _theta_rad, float _baseSize, float _pitch, Projection _projection){

		for(int i=0; i<_geoPoints.size(); i++){
			geoPoints.add(_geoPoints.get(i));
		}
		theta = _theta_rad;

		baseSize = _baseSize;
		pitch = _pitch;

		// Converts the angle to degrees, adds 180 and wraps once into 0 to 360; e.g. theta = -π/2
		// gives 90.
		orientation = (float)(_theta_rad / Math.PI * 180) + 180;
		if(orientation < 0) orientation += 360;
		if(orientation > 360) orientation -= 360;

	}

	/**
	 * 1メートルあたりのピクセル数から地図上でのパネルの大きさを算出
	 *
	 * @param _pixMeter
	 */
	public void setWithProjection(float _pixMeter){
		// panelWidthMeter holds millimetres, so pixels per metre divided by 1000 gives pixels per
		// millimetre: 1000 mm at 50 px/m becomes 50 px.
		page8SinglePanelWidth = panelWidthMeter * (_pixMeter / 1000);
		page8SinglePanelHeight = panelHeightMeter * (_pixMeter / 1000);
	}


	/**
	 * 地図上表示の7ページ目の設定<br>
	 * 地図の投影から1メートルあたりのピクセル数を求め、パネル1枚の幅・高さを計算する
	 */
	public void setPage7PanelSize(Projection _projection){
		float pixelSizePerMeter = _projection.metersToEquatorPixels(1.0f);
		// Millimetres become map pixels, are multiplied by scale into the 500-unit space of
		// fixedShape, and are then divided by Global.mapMathRatio.
		page7SinglePanelWidth = (panelWidthMeter * pixelSizePerMeter * scale / 1000) / Global.mapMathRatio;
		page7SinglePanelHeight = (panelHeightMeter * pixelSizePerMeter * scale / 1000) / Global.mapMathRatio;
	}


	/**
	 * 傾斜角からパネル1枚の大きさを算出
	 */
	public void setPanelSize() {
		panelWidthMeter = GlobalMap.solarPanel.widthMM;
		// Uses the panel's horizontal footprint on the slope: a 1600 mm panel at 30° counts as
		// about 1386 mm.
		panelHeightMeter = GlobalMap.solarPanel.lengthMM * (float)(Math.cos ( pitch/180 * Math.PI  ) );
	}


	/**
	 * 形状内にパネルを割りつけ、パネルの中心を経緯度(GeoPoint)に変換して panelCentorArr に格納する
	 * @param _projection
	 */
	public void layoutPanels(Projection _projection){
		// Scans the 500 x 500 space row by row. A rectangle that crosses the inset outline is an
		// edge hit. One that does not cross but has a corner inside a triangle of earCutedShape is
		// kept as pending in vfW, and the scan then jumps a full panel width; otherwise it moves
		// 10 units. At the next edge hit, the pending run is shifted right by half the free gap
		// and committed.
		layoutedPanelCentors = new ArrayList<Vector2>();

		float pw = page7SinglePanelWidth;
		float ph = page7SinglePanelHeight;

		/**
		 * パネルの形
		 *
		 * 1     2
		 *
		 * 0     3
		 *
		 */
		Vector2[] panelShape = new Vector2[4];
		panelShape[0] = new Vector2(0, 0);
		panelShape[1] = new Vector2(0, ph);
		panelShape[2] = new Vector2(pw, ph);
		panelShape[3] = new Vector2(pw, 0);

		boolean staccatoHitThisLoop = false;
		boolean firstHitThisLoop = false;
		boolean edgeHitThisLoop = false;
		float y = 0;
		ArrayList<Vector2> vfW = new ArrayList<Vector2>();
		scan:
		while(y < 500f)
		{
			panelShape[0].x = 0;
			panelShape[1].x = 0;
			panelShape[2].x = pw;
			panelShape[3].x = pw;

			float x = 0f;
			boolean hitHolizontal = false;
			boolean hitVertical = false;
			while(x < 500f)
			{
				if(CollisionCheck.crossOverCheck(fixedShapeWithMargin, panelShape))
				{
					edgeHitThisLoop = true;
					if(staccatoHitThisLoop)
					{
						firstHitThisLoop = true;
						//一番最後に確定されたパネルの基準点
						Vector2[] panelShapeW = new Vector2[4];
						panelShapeW[0] = new Vector2(vfW.get(vfW.size() - 1).x, vfW.get(vfW.size() - 1).y);
						panelShapeW[1] = new Vector2(panelShapeW[0].x, panelShapeW[0].y + ph);
						panelShapeW[2] = new Vector2(panelShapeW[0].x + pw, panelShapeW[0].y + ph);
						panelShapeW[3] = new Vector2(panelShapeW[0].x + pw, panelShapeW[0].y);
						// The last pending panel slides right in steps of 5 until it crosses the
						// outline; going more than 500 units without crossing means no shift.
						float i = 0;
						//領域の辺に当たるまでパネルを右へずらしていく
						while(!CollisionCheck.crossOverCheck(fixedShapeWithMargin, panelShapeW))
						{
							i+=5;
							if(i > 500)
							{
								i = 0;
								break;
							}
							for(int j = 0; j < panelShapeW.length; j++)
							{
								panelShapeW[j].add(5, 0);
							}
						}
						// Half the gap centres the run: a crossing after 8 steps gives i = 40, so
						// every pending panel moves 20 units right.
						if(i != 0)i/=2;
						for(int j = 0; j < vfW.size(); j++)
						{
							//バラつきを修正
							layoutedPanelCentors.add(new Vector2(vfW.get(j).x + i, vfW.get(j).y));
						}
						vfW.clear();
						staccatoHitThisLoop = false;
					}
				}
				else if(CollisionCheck.haveVerticeInTriangle(earCutedShape, panelShape))
				{
					vfW.add(new Vector2(panelShape[0].x, panelShape[0].y));
					hitHolizontal = true;
					hitVertical = true;
					staccatoHitThisLoop = true;
				}
				//パネルを配置したかどうかで横方向の移動量を変える
				float dx = hitHolizontal ? pw : 10;
				for(int i = 0; i < 4; i++)
				{
					panelShape[i].add(dx, 0);
				}
				hitHolizontal = false;
				x += dx;
			}
			//配置が確定した後、辺に一度も当たらない行まで来たら走査を終える
			if(firstHitThisLoop && !edgeHitThisLoop) break scan;
			edgeHitThisLoop = false;
			//この行で一度もパネルを配置しなかったときは、yを10だけ進める
			float dy = hitVertical ? ph : 10;
			for(int i = 0; i < 4; i++)
			{
				panelShape[i].add(0, dy);
			}
			y += dy;
		}
		Log.d("MyPanelUnit", "割りつけたパネルの数:"+layoutedPanelCentors.size());

		// パネルの中心を回転・縮小前の画面座標に戻して経緯度に変換
		panelCentorArr = new ArrayList<GeoPoint>();
		for(int j = 0; j < layoutedPanelCentors.size(); j++)
		{
			Vector2 vv = new Vector2(layoutedPanelCentors.get(j).x, layoutedPanelCentors.get(j).y);
			// Undoes fixingVectors in reverse order: corner to centre, divide by scale, add
			// startVector, rotate by theta, then truncate to whole pixels for fromPixels.
			vv.add(pw / 2.0f, ph / 2.0f);
			vv.mul(1.0f / scale);
			vv.add(startVector);
			vv.rotate(theta);
			panelCentorArr.add(_projection.fromPixels((int) vv.x, (int) vv.y));
		}
	}



	/**
	 * 変換後の形状にマージンを付けた座標を算出する
	 */
	public void setMargin(Projection _projection){

		float width = MyMath2Riku.getShapeWidth(fixedShape);
		float height = MyMath2Riku.getShapeHeight(fixedShape);

		// 地図の倍率から1メートルを何ピクセルとすべきかを算出
		float pixMapFix = _projection.metersToEquatorPixels(1);

		// 変換後の辺にあわせて、変換される前のマージン値を算出
		float min = Math.min(width, height);
		// The shorter side is taken back to map pixels and divided by pixels per metre; e.g. 500
		// at scale 2 with 10 px/m gives 1625, the value logged below.
		float margin = min / scale / pixMapFix * 100 * 0.65f;
		Log.d("MyPanelUnit", "マージン: "+margin+"mm");

		fixedShapeWithMargin = MyMath.setMargin(fixedShape, margin, scale, _projection);
	}

	public void earCut(){
		earCutedShape =  MyMath.earCut(fixedShapeWithMargin);
	}



	/**
	 * 地図上の座標をピクセル座標に変換し<br>
	 * 回転・始点・スケール値の設定を行う<br>
	 */
	public void geoPointToVector2(Projection _projection){

		fixedShape = new ArrayList<Vector2>();

		Point p = null;
		for(int i=0; i<geoPoints.size(); i++){
			p = _projection.toPixels(geoPoints.get(i), null);
			fixedShape.add(new Vector2(p.x, p.y));
		}

		// 変換開始
		fixingVectors();
	}



	/**
	 * 形状を回転させて辺を軸に合わせ、原点へ移動し、長い辺が500になるよう拡大する
	 */
	public void fixingVectors(){
		int size = fixedShape.size();
		int i = 0;

		// 辺の傾きを見て、辺の向きをX,Y軸に合わせる
		for(i=0; i<size; i++){
			// Rotating by -theta aligns the shape with the axes; layoutPanels rotates by theta to
			// go back.
			fixedShape.get(i).rotate(-theta);
		}

		// 原点に頂点が来るようにする
		float top = fixedShape.get(0).y;
		float bottom = fixedShape.get(0).y;
		float left = fixedShape.get(0).x;
		float right = fixedShape.get(0).x;

		for(i=1; i<size; i++){
			top = Math.min(top, fixedShape.get(i).y);
			bottom = Math.max(bottom, fixedShape.get(i).y);

			left = Math.min(left, fixedShape.get(i).x);
			right = Math.max(right, fixedShape.get(i).x);
		}

		for(i=0; i<size; i++){
			fixedShape.get(i).add(-left, -top);
		}

		// 変換後の始点を設定
		startVector = new Vector2(left, top);

		// 変換後の長い辺 に合わせて、１辺の長さを500に設定
		scale = 500F / Math.max(right-left, bottom-top);

		// A 200 x 125 bounding box gives a scale of 2.5, so the longer side becomes 500; if all
		// points coincide, the divisor is 0.
		for(i=0; i<size; i++){
			fixedShape.get(i).mul(scale);
		}
	}


}
