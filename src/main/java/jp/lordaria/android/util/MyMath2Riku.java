/*
 * Lays out solar panels on the map for a panel unit and converts the result into geographic
 * points, using float math on Vector2 lists plus the map Projection. setPage7PanelSize turns a
 * panel's size into map-scaled units. layoutPanels scans the unit's allowed outline with a
 * panel-sized rectangle and returns the accepted corner points. pixelToGeoPoint later maps those
 * points back through scale, start offset and rotation into GeoPoints stored on each unit in
 * GlobalRikuMap. setArrayMargin and selectNearestLatitude pick the row gap from fixed tables keyed
 * by latitude, pitch and row, and getShapeWidth and getShapeHeight measure a point set's extent.
 */
package jp.lordaria.android.util;

import android.util.Log;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.Projection;

import java.util.ArrayList;

import jp.lordaria.android.tapssolar2.rikumap.GlobalRikuMap;
import jp.lordaria.android.tapssolar2.rikumap.RikuMapPanelUnit;

/**
 * RikuMapUtil系の計算を行う
 *
 */
public class MyMath2Riku {

  /**
   * 多角形のような複数点の集合が指定された場合に、<br>
   * その点群をすべて含むような矩形の横幅を計算する。<br>
   * 正確には最左最右の横幅。
   *
   * @param planeShape 図形情報
   * @return 横幅
   */
  public static float getShapeWidth(ArrayList<Vector2> planeShape) {
    // Both bounds start from the first point, so an empty list throws from get(0) and a single
    // point gives width 0.
    float left = planeShape.get(0).x;
    float right = planeShape.get(0).x;
    for (int i = 1; i < planeShape.size(); i++) {
      left = Math.min(left, planeShape.get(i).x);
      right = Math.max(right, planeShape.get(i).x);
    }
    return right - left;
  }

  /**
   * 多角形のような複数点の集合が指定された場合に、<br>
   * その点群をすべて含むような矩形の高さを計算する。<br>
   * 正確には最上最下の縦幅。
   *
   * @param planeShape 図形情報
   * @return 縦幅
   */
  public static float getShapeHeight(ArrayList<Vector2> planeShape) {
    // Same scan as getShapeWidth but on y; for points with y 2, 7 and 4 the result is 7 - 2 = 5.
    float top = planeShape.get(0).y;
    float bottom = planeShape.get(0).y;
    for (int i = 1; i < planeShape.size(); i++) {
      top = Math.min(top, planeShape.get(i).y);
      bottom = Math.max(bottom, planeShape.get(i).y);
    }
    return bottom - top;
  }

  /**
   * 指定した緯度における最適なアレイマージンを返す<br>
   * 列の順番はselectNearestLatitudeの戻り値に従う<br>
   *
   * @return アレイマージンの比率
   */
  public static float setArrayMargin(int latitudeE6, int pitch, int row)
  {
    // 行：傾斜角（20度・30度以外、20度、30度）、列：最も近い基準緯度
    final float arrayMarginArr[][] =
      {
        {0.571645f,0.482846f,0.410696f,0.403128f,0.384460f,0.367306f,0.335015f},
        {1.124622f,0.950050f,0.807770f,0.792634f,0.755802f,0.723007f,0.658930f},
        {1.643794f,1.389001f,1.181130f,1.158930f,1.104945f,1.057013f,0.963169f},
      };
    // row == 4 のときのマージン（列：最も近い基準緯度）
    final float arrayMarginSideBySideArr[] =
      {0.694486f,0.493985f,0.443748f,0.443860f,0.418797f,0.393734f,0.368672f};
    float arrayMargin = 0f;
    // The column comes from the latitude. For latitudeE6 35500000 the nearest reference is index
    // 2, so row 4 returns 0.443748 and pitch 30 returns 1.181130.
    int nearestLatID = selectNearestLatitude(latitudeE6);
    if(row == 4)
    {
      arrayMargin = arrayMarginSideBySideArr[nearestLatID];
    }
    else
    {
      // Table row 0 covers every pitch other than exactly 20 and 30, so pitch 25 gets the same
      // margins as pitch 0.
      int hoge = 0;
      if(pitch == 20) hoge = 1;
      else if(pitch == 30) hoge = 2;
      arrayMargin = arrayMarginArr[hoge][nearestLatID];
    }
    return arrayMargin;
  }

  /**
   * 7つの基準緯度のうち、指定した緯度に最も近いものを探す<br>
   *
   * @return 最も近い基準緯度のインデックス（0～6）
   */
  public static int selectNearestLatitude(int latitudeE6)
  {
    final int latArr[] =
      {
        43068386,
        38271610,
        35711953,
        35185594,
        34691945,
        33593459,
        31637014
      };
    int diffLatArr[] = new int[7];
    for(int i = 0; i < latArr.length; i++)
    {
      diffLatArr[i] = Math.abs(latitudeE6 - latArr[i]);
    }

    int latNearest = diffLatArr[0];
    for(int i = 1; i < diffLatArr.length; i++)
    {
      latNearest = Math.min(latNearest, diffLatArr[i]);
    }

    // The starting 4 is always replaced, because latNearest equals one of the distances. On a tie
    // the lower index wins through the break.
    int ret = 4;
    for(int i = 0; i < diffLatArr.length; i++)
    {
      if(latNearest == diffLatArr[i])
      {
        ret = i;
        break;
      }
    }
    return ret;
  }

  /**
   * 各パネルユニットの配置済みパネルの中心ベクターを
   * 経緯度(GeoPoint)に変換して、各ユニットの
   * panelCentorArrに格納する
   *
   * @param projection 地図の投影
   */
  public static void pixelToGeoPoint(Projection projection)
  {
    for(int i = 0; i < GlobalRikuMap.myPanelUnits.size(); i++)
    {
      RikuMapPanelUnit pu = GlobalRikuMap.myPanelUnits.get(i);
      //配置前のパネル中心（WebMercator値）を取得
      ArrayList<Vector2> panelCentorArr = new ArrayList<Vector2>();
      // Each point is copied so the unit's layoutedPanelCentors stay unchanged while the
      // transforms below run.
      for(int j = 0; j < pu.layoutedPanelCentors.size(); j++)
      {
        Vector2 vv = new Vector2(
          pu.layoutedPanelCentors.get(j).x,
          pu.layoutedPanelCentors.get(j).y
        );
        // Layout points are a panel's low corner (see layoutPanels), so adding half the
        // single-panel size moves each one to the panel centre.
        vv.add(pu.page7SinglePanelWidth / 2.0f, pu.page7SinglePanelHeight / 2.0f);
        panelCentorArr.add(vv);
      }
      //縮小率の大きさ分、初期ベクター値に戻す
      for(int j = 0; j < panelCentorArr.size(); j++)
      {
        // The layout transform is undone in a fixed order: remove the scale, add startVector, then
        // rotate by theta. Swapping the steps changes every result, because startVector is added
        // only after the scale is removed.
        panelCentorArr.get(j).mul(1.0f / pu.scale);
      }
      //回転させる前のスタートベクター分だけ元の位置にオフセットさせる
      for(int j = 0; j < panelCentorArr.size(); j++)
      {
        panelCentorArr.get(j).add(pu.startVector);
      }
      //パネル群を回転させる
      for(int j = 0; j < panelCentorArr.size(); j++)
      {
        panelCentorArr.get(j).rotate(pu.theta);
      }
      //画面のxy座標から経緯度に変換(GeoPoint)
      ArrayList<GeoPoint> gpnt = new ArrayList<GeoPoint>();
      for(int j = 0; j < panelCentorArr.size(); j++)
      {
        // The cast truncates toward zero, so 12.9 becomes pixel 12 before fromPixels converts it.
        int x = (int) panelCentorArr.get(j).x;
        int y = (int) panelCentorArr.get(j).y;
        GeoPoint g = projection.fromPixels(x, y);
        gpnt.add(g);
      }
      // Replaces the unit's previous panelCentorArr instead of appending to it.
      GlobalRikuMap.myPanelUnits.get(i).panelCentorArr = gpnt;
    }
  }

  /**
   * 地図の投影から1メートルあたりのピクセル数を求め、パネル1枚の幅・高さを計算する
   *
   * @param pu パネルユニット
   * @param projection 地図の投影
   * @return [0]:幅, [1]:高さ
   */
  public static float[] setPage7PanelSize(RikuMapPanelUnit pu, Projection projection)
  {
    float[] page7PanelSize = new float[2];
    //スタックパネルのWebMercator値を求める
    float pixelSizePerMeter = projection.metersToEquatorPixels(1.0f);
    // Multiplies by pixels per metre and the unit's scale, then divides by 1000 and by
    // Global.mapMathRatio; the height uses the same formula.
    float pw = (pu.panelWidthMeter * pixelSizePerMeter * pu.scale / 1000) / Global.mapMathRatio;
    float ph = (pu.panelHeightMeter * pixelSizePerMeter * pu.scale / 1000) / Global.mapMathRatio;
    page7PanelSize[0] = pw;
    page7PanelSize[1] = ph;

    return page7PanelSize;
  }

  /**
   * パネルをきれいに敷き詰める計算をする。
   *
   * @param pu パネルユニット
   * @return 配置したパネルの基準点の配列
   */
  public static ArrayList<Vector2> layoutPanels(RikuMapPanelUnit pu)
  {
    ArrayList<Vector2> panelsLayoutedArr = new ArrayList<Vector2>();

    //WebMercator値でのパネルの幅・高さの格納
    float pw = pu.page7SinglePanelWidth;
    float ph = pu.page7SinglePanelHeight;
    //WebMercator値での、メイン表示のときのアレイマージンを取得
    float arrayMargin = setArrayMargin(GlobalRikuMap.global_geoPoint.getLatitudeE6(), (int) GlobalRikuMap.pitch, GlobalRikuMap.row);
    //マージンの比率をWebMercator値に合わせる
    arrayMargin *= (float) (ph / Math.cos(GlobalRikuMap.pitch / 180.0 * Math.PI));
    //スタック単パネルのWebMercator値に直した高さにマージンを足す(縦積みでも横積みでもパネルを並べる際に必要な高さ)
    ph += arrayMargin;

    //設置可能領域の伏せ図をコピーして格納
    ArrayList<Vector2> polygon = new ArrayList<Vector2>();
    // The scan works on copies of the outline and its triangles so the unit's shapes are left
    // untouched.
    for(int i = 0; i < pu.fixedShapeWithMargin.size(); i++)
    {
      Vector2 vv = new Vector2(pu.fixedShapeWithMargin.get(i).x, pu.fixedShapeWithMargin.get(i).y);
      polygon.add(vv);
    }
    //設置可能領域を三角形分割したものをコピーして格納
    ArrayList<Vector2[]> polygonEars = new ArrayList<Vector2[]>();
    for(int i = 0; i < pu.earCutedShape.size(); i++)
    {
      Vector2[] vctArr = new Vector2[3];
      for(int j = 0; j < 3; j++)
      {
        Vector2 vv = new Vector2(pu.earCutedShape.get(i)[j].x, pu.earCutedShape.get(i)[j].y);
        vctArr[j] = vv;
      }
      polygonEars.add(vctArr);
    }

    /**
     * パネルの形を表す(WebMercator値)。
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

    // staccatoHitThisLoop means panels are pending in vfW, firstHitThisLoop means some run has
    // been committed, and edgeHitThisLoop means the current row crossed the outline at least once.
    boolean staccatoHitThisLoop = false;
    boolean firstHitThisLoop = false;
    boolean edgeHitThisLoop = false;
    float y = 0;
    ArrayList<Vector2> vfW = new ArrayList<Vector2>();
    // Only positions from 0 up to 500 in each axis are tried.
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
        // An edge crossing ends the current run of pending panels; if there is such a run, it is
        // centred and committed here.
        boolean isPanelOverEdge = CollisionCheck.crossOverCheck(polygon, panelShape);
        if(isPanelOverEdge)
        {
          edgeHitThisLoop = true;
          if(staccatoHitThisLoop)
          {
            firstHitThisLoop = true;
            //一番最後に確定されたパネルの基準点
            Vector2[] panelShapeW = new Vector2[4];
            // A copy of the last pending panel is tested, so the scanning rectangle itself does
            // not move.
            panelShapeW[0] = new Vector2(vfW.get(vfW.size() - 1).x, vfW.get(vfW.size() - 1).y);
            panelShapeW[1] = new Vector2(panelShapeW[0].x, panelShapeW[0].y + ph);
            panelShapeW[2] = new Vector2(panelShapeW[0].x + pw, panelShapeW[0].y + ph);
            panelShapeW[3] = new Vector2(panelShapeW[0].x + pw, panelShapeW[0].y);
            float i = 0;
            //領域の辺に当たるまでパネルを右へずらしていく
            while(!CollisionCheck.crossOverCheck(polygon, panelShapeW))
            {
              // Slides right in steps of 5 until the copy touches the outline. Past 500 the run is
              // committed with no shift.
              i+=5;
              if(i > 500)
              {
                //移動しても辺に当たらなかった時：
                //例外処理ではなくこの場合はi=0にして最初のバラつきなしの状態で表示する。
                i = 0;
                break;
              }
              for(int j = 0; j < panelShapeW.length; j++)
              {
                panelShapeW[j].add(5, 0);
              }
            }
            // Half the free gap centres the run: touching after 5 steps (i = 25) moves every
            // pending panel 12.5 to the right.
            if(i != 0)i/=2;
            for(int j = 0; j < vfW.size(); j++)
            {
              //バラつきを修正
              Vector2 vv = new Vector2(vfW.get(j).x + i, vfW.get(j).y);
              panelsLayoutedArr.add(vv);
            }
            vfW.clear();
            staccatoHitThisLoop = false;
          }
        }
        else
        {
          // A position is accepted only when the rectangle crosses no edge and one of its vertices
          // lies in one of the ear triangles.
          boolean havePointsIn = CollisionCheck.haveVerticeInTriangle(polygonEars, panelShape);
          if(havePointsIn)
          {
            Log.d("MyMath2", "HIT!! v=[" + panelShape[0].x + ", " + panelShape[0].y + "]");
            Vector2 p = new Vector2(panelShape[0].x, panelShape[0].y);
            //y座標にアレイマージン分を足す
            p.add(0, arrayMargin);
            vfW.add(p);
            hitHolizontal = true;
            hitVertical = true;
            staccatoHitThisLoop = true;
          }
        }
        //パネルを配置したかどうかで横方向の移動量を変える
        if(!hitHolizontal)
        {
          //配置していない場合：10ずつ移動させる
          for(int i = 0; i < 4; i++)
          {
            panelShape[i].add(10, 0);
          }
          x += 10;
        }
        else
        {
          //スタックパネルの横積み単パネル単位で移動させる
          for(int i = 0; i < 4; i++)
          {
            // After a placement the rectangle jumps a full panel width so panels in a run touch;
            // otherwise it moves 10 units at a time.
            panelShape[i].add(pw, 0);
          }
          hitHolizontal = false;
          x += pw;
        }
      }
      // The scan ends at the first row with no edge crossing after some run has been committed;
      // rows before any commit never end it.
      if(firstHitThisLoop && !edgeHitThisLoop)
      {
        //配置が確定した後、辺に一度も当たらない行まで来たら走査を終える
        Log.d("MyMath2Riku","スキャン終了！[x, y] = [" + panelShape[0].x + ", " + panelShape[0].y + "]");
        return panelsLayoutedArr;
      }
      edgeHitThisLoop = false;
      //この行で一度もパネルを配置しなかったときは、yを10だけ進める
      if(!hitVertical)
      {
        //配置していない場合：10ずつ移動させる
        for(int i = 0; i < 4; i++)
        {
          panelShape[i].add(0, 10);
        }
        y += 10;
      }
      else
      {
        //スタックパネルの縦積み単パネル単位で移動させる
        for(int i = 0; i < 4; i++)
        {
          // A row that placed panels advances by ph, which already includes the margin.
          panelShape[i].add(0, ph);
        }
        hitVertical = false;
        y += ph;
      }
    }

    // Reached when y passes 500 without the stop condition, returning whatever runs were
    // committed.
    return panelsLayoutedArr;
  }

}
