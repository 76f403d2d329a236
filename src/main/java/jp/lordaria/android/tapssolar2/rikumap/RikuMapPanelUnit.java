/*
 * Holds one group of solar panels placed on a flat-roof outline and carries that outline from map
 * coordinates into a normalised drawing frame. geoPointToVector2 projects the outline's GeoPoints
 * to pixels, and fixingVectors rotates them by -theta, shifts them to the origin and scales the
 * longer side to 500. setMargin then insets that shape, earCut splits it, and layoutPanels places
 * the panel centres, each delegating to MyMath or MyMath2Riku. setPanelSize must run before
 * setWithProjection, which the overlay calls on every draw.
 */
package jp.lordaria.android.tapssolar2.rikumap;

import android.graphics.Point;
import android.util.Log;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.Projection;

import java.util.ArrayList;

import jp.lordaria.android.util.MyMath;
import jp.lordaria.android.util.MyMath2Riku;
import jp.lordaria.android.util.Vector2;

/**
 * 陸屋根用地図ページで描写されるそれぞれの太陽光パネルの集合のデータ管理
 *
 */
public class RikuMapPanelUnit {

	/** 描写される 陸屋根の形状座標 */
	public ArrayList<GeoPoint> geoPoints = new ArrayList<GeoPoint>();
	/**
	 * Outline in the rotated, origin-shifted, 500-scaled frame; fixingVectors replaces it.
	 */
	public ArrayList<Vector2> fixedShape;

	/** マージン追加された陸屋根の形状座標 */
	public ArrayList<Vector2> fixedShapeWithMargin;

	/**
	 * 配置される太陽光パネルの中心座標<br>
	 * <code>setPanelSize()</code> の後に <code>layoutPanels</code> によって設定される
	 */
	public ArrayList<Vector2> layoutedPanelCentors;
	/**
	 * Left and top of the rotated outline before it was shifted to the origin.
	 */
	public Vector2 startVector;
	public ArrayList<GeoPoint> panelCentorArr;


	/** カットされた後の図形点の配列 */
	public ArrayList<Vector2[]> earCutedShape;

	/** 変換時の拡大率 */
	public float scale;

	public int panelId;
	/** 方位 */
	public float orientation;
	public float pitch;
	/** ミリメートル単位の太陽光パネルの横幅 */
	public float panelWidthMeter;
	/** ミリメートル単位の太陽光パネルの縦幅 */
	public float panelHeightMeter;
	/** ピクセル単位の太陽光パネルの横幅 */
	public float panelWidthPixel;
	/** ピクセル単位の太陽光パネルの縦幅 */
	public float panelHeightPixel;
	/** 太陽光パネルの回転角（ラジアン） */
	public double theta;

	public float page7SinglePanelHeight;
	public float page7SinglePanelWidth;

	public float baseSize;

	public float page8SinglePanelHeight;

	public float page8SinglePanelWidth;



	public RikuMapPanelUnit(ArrayList<GeoPoint> _geoPoints, double _theta_rad, float _baseSize, float _pitch, Projection _projection){

		for(int i=0; i<_geoPoints.size(); i++){
			geoPoints.add(_geoPoints.get(i));
		}
		theta = _theta_rad;

		baseSize = _baseSize;
		pitch = _pitch;

		// Orientation in degrees is theta turned by 180°: theta 0 gives 180 and theta -π/2 gives
		// 90; for theta in [-π, π] the result already lies in [0, 360].
		orientation = (float)(_theta_rad / Math.PI * 180) + 180;
		if(orientation < 0) orientation += 360;
		if(orientation > 360) orientation -= 360;

	}

	public void setOrientation(float _orientation){
		this.orientation = _orientation;
		// Inverse of the constructor's mapping: 90° gives -π/2 and 270° gives π/2, with the result
		// wrapped into [-π, π].
		theta = (_orientation / 180 - 1) * Math.PI;
		if(theta < -Math.PI){
			theta += 2 * Math.PI;
		}
		if(theta > Math.PI){
			theta -= 2 * Math.PI;
		}
	}

	/**
	 * 1メートルあたりのピクセル数から地図上でのパネルの大きさを算出
	 *
	 * @param _pixMeter
	 */
	public void setWithProjection(float _pixMeter){
		// Sizes are in millimetres, so pixels-per-metre is divided by 1000: a 3000 mm width at 2
		// px/m gives 6 pixels.
		page8SinglePanelWidth = panelWidthMeter * (_pixMeter / 1000);
		page8SinglePanelHeight = panelHeightMeter * (_pixMeter / 1000);
	}


	/**
	 * 地図上表示の7ページ目の設定<br>
	 *
	 */
	public void setPage7PanelSize(Projection _projection){

		float[] result = MyMath2Riku.setPage7PanelSize(this, _projection);
		page7SinglePanelWidth = result[0];
		page7SinglePanelHeight = result[1];


	}


	/**
	 * パネルの列数・行数と傾斜角からパネル群の大きさを算出
	 */
	public void setPanelSize() {
		panelWidthMeter = GlobalRikuMap.solarPanel.widthMM * GlobalRikuMap.col;
		// Rows count only their horizontal run: at pitch 60° the cosine is 0.5, so 2 rows of 1600
		// mm cover 1600 mm.
		panelHeightMeter = GlobalRikuMap.solarPanel.lengthMM * GlobalRikuMap.row * (float)(Math.cos ( pitch/180 * Math.PI  ) );

		panelWidthPixel = GlobalRikuMap.solarPanel.widthPix * GlobalRikuMap.col;
		panelHeightPixel = GlobalRikuMap.solarPanel.lengthPix * GlobalRikuMap.row * (float)(Math.cos( pitch / 180 * Math.PI ) );


	}


	/**
	 * 形状内にパネルを割りつける
	 * @param _projection
	 */
	public void layoutPanels(Projection _projection){
		layoutedPanelCentors = MyMath2Riku.layoutPanels(this);

		Log.d("RikuMapPanelUnit", "割りつけたアレイの数:"+layoutedPanelCentors.size());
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
		// Dividing by scale undoes the 500 normalisation, and dividing by pixMapFix turns pixels
		// into metres. Example: a shortest side of 500 at scale 2 and 5 px/m gives
		// 500/2/5·100·0.65 = 3250.
		float margin = min / scale / pixMapFix * 100 * 0.65f;
		Log.d("RikuMapPanelUnit", "マージン: "+margin+"mm");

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
		Vector2 v = null;
		for(int i=0; i<geoPoints.size(); i++){

			p = _projection.toPixels(geoPoints.get(i), null);
			v = new Vector2(p.x, p.y);
			fixedShape.add(v);
		}


		// 変換開始
		fixingVectors();


	}





	/**
	 * 形状を回転させて辺を軸に合わせ、原点へ移動し、長い辺が500になるよう拡大する
	 */
	public void fixingVectors(){
		ArrayList<Vector2> tempVs = new ArrayList<Vector2>();

		// 辺の傾きを見て、辺の向きをX,Y軸に合わせる
		int size = fixedShape.size();
		int i = 0;
		Vector2 temp;
		for(i=0; i<size; i++){
			temp = fixedShape.get(i);
			// Rotating by -theta lines the roof's edges up with the X and Y axes.
			temp.rotate(-theta);
			tempVs.add(temp);
		}



		// 原点に頂点が来るようにする

		// 陸屋根の形状の幅高さ 

		float top = tempVs.get(0).y;
		float bottom = tempVs.get(0).y;
		float left = tempVs.get(0).x;
		float right = tempVs.get(0).x;

		for(i=1; i<size; i++){
			top = Math.min(top, tempVs.get(i).y);
			bottom = Math.max(bottom, tempVs.get(i).y);

			left = Math.min(left, tempVs.get(i).x);
			right = Math.max(right, tempVs.get(i).x);
		}

		for(i=0; i<size; i++){
			tempVs.get(i).add(-left, -top);	
		}


		// 変換後の始点を設定
		startVector = new Vector2(left, top);


		// 変換後の長い辺 に合わせて、１辺の長さを500に設定

		float maxSide = Math.max(right-left, bottom-top);
		// Example: a 250×100 pixel box gives scale 2, making the long side 500; a shape with zero
		// extent makes maxSide 0 and the scale infinite.
		float scale = 500F / maxSide;
		this.scale = scale;

		for(i=0; i<size; i++){
			tempVs.get(i).mul(scale);

		}


		fixedShape = tempVs;



	}


}
