/*
 * Hosts a satellite map with a line overlay and a panel overlay, and on demand stacks a
 * transparent frame over it that takes touches instead of the map. Zooming goes through the map
 * controller until the map sits at level 22. After that, GlobalMap.zoomLevel, an extra factor that
 * touch handling divides out, doubles up to 8, and it halves back to 1 before the controller zooms
 * out again. Each touch on the frame is mapped back through that factor about
 * GlobalMap.mapCenterX/Y. On page 40 it then picks the pin-to-pin edge whose midpoint was hit; on
 * page 30 it adds, drags or deletes pins in GlobalMap.pinsGeoPoint. Every change goes into
 * GlobalMap's static fields and is followed by mapView.invalidate().
 */
package jp.lordaria.android.tapssolar2.map;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.FrameLayout;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapController;
import com.google.android.maps.Projection;

import jp.lordaria.android.util.CollisionCheck;

public class MapWindow extends FrameLayout implements OnTouchListener {
	
	public ZoomMapView mapView;
	public MapController mapController;
	public FrameLayout touchFrame;
	public Projection projection;
	/**
	 * Last touch point after the zoom factor is divided out, rewritten by every handled DOWN or
	 * MOVE event.
	 */
	int px, py;
	
	
	/* コンストラクタ */
	public MapWindow(Context context){
		super(context);
		
		// 地図の描画をViewGroup上に行う
		mapView = new ZoomMapView(context,"YOUR_MAPS_API_KEY");
		mapView.setSatellite(true);
		mapView.setClickable(true);
		mapView.setBuiltInZoomControls(false);   //ズームコントローラの表示 (true or false)
		
		
		/*** ビューの貼り付け ***/
		addView(mapView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT); 
		
		
		/*** MapView操作用コントローラの初期化 ***/
		mapController = mapView.getController();
		
		// ズームレベル初期値指定
		mapController.setZoom(6);
		
		// 地図中心初期値指定
		mapController.setCenter(new GeoPoint(34600000,135000000));
		
		// The factor is static and shared, so each new window resets it to 1 to match the fresh
		// map zoom.
		GlobalMap.zoomLevel = 1.0f;
		
		
		/*** 折れ線の描画 ***/
		//オーバーレイクラスを生成してリストに追加
		LineOverlay line = new LineOverlay();
		mapView.getOverlays().add(line);
		
		
		/*** パネル設置状況の描画 ***/
		//オーバーレイクラスを生成してリストに追加
		PanelOverlay panel = new PanelOverlay(context.getResources());
		mapView.getOverlays().add(panel);
		
		
		
		/*** 透明レイヤー ***/
		// マップの上にマップ移動停止用のレイヤーを貼る（処理対象がVIEWの時だけ停止させる）
		projection = mapView.getProjection();
		touchFrame = new FrameLayout(context);
		touchFrame.setOnTouchListener(this);
		// The frame is built but not yet a child; this flag tracks whether it is attached, and
		// setTouchFrame/removeTouchFrame keep the two in step.
		GlobalMap.isTouchScreenShowing = false;
	}
	
	
	/* 透明レイヤーを表示 */
	public void setTouchFrame(){
		if(GlobalMap.isTouchScreenShowing == false){
			// Added after mapView, so it sits on top and gets touches first; the flag check keeps
			// addView from being called twice on a view that already has a parent, which throws
			// IllegalStateException.
			addView(touchFrame, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			GlobalMap.isTouchScreenShowing = true;
		}
	}
	
	
	/* 透明レイヤーを非表示 */
	public void removeTouchFrame(){
		if(GlobalMap.isTouchScreenShowing == true){
			removeView(touchFrame);
			GlobalMap.isTouchScreenShowing = false;
		}
	}
	
	
	/* ズームイン */
	public void zoomIn(){
		// At level 22 the factor goes 1 → 2 → 4 → 8 on successive calls; at 8 the test fails and
		// the controller's zoomIn is called instead.
		if(mapView.getZoomLevel() == 22 && GlobalMap.zoomLevel <=4.0f){
			GlobalMap.zoomLevel *= 2.0f;
			mapView.invalidate();
		}else{
			mapController.zoomIn();
		}
	}
	
	/* ズームアウト */
	public void zoomOut(){
		// The factor steps back 8 → 4 → 2 → 1, and only at 1 does the map controller zoom out; the
		// clamp keeps it from dropping below 1.
		if(GlobalMap.zoomLevel > 1.0f ){
			GlobalMap.zoomLevel *= 0.5f;
			if(GlobalMap.zoomLevel < 1.0f){
				GlobalMap.zoomLevel = 1.0f;
			}
			mapView.invalidate();
		}else{
			mapController.zoomOut();
		}
	}


	@Override
	public boolean onTouch(View v, MotionEvent e) {
		// Events for any other view are left unconsumed.
		if (v != touchFrame) return false;
		
		// イベント種類を代入
		int myAction = e.getAction();
		
		// p40：ピンとピンの間の辺を選択する
		if(GlobalMap.pageNo == 40){
			switch(myAction){
				
			case MotionEvent.ACTION_DOWN:
					px = (int) e.getX();
					py = (int) e.getY();
					
					// Undoes the extra scale about the map center; e.g. center 240, zoom 2, touch
					// x 340 gives (100 / 2) + 240 = 290.
					px = (int) ((px - GlobalMap.mapCenterX) / GlobalMap.zoomLevel + GlobalMap.mapCenterX);
					py = (int) ((py - GlobalMap.mapCenterY) / GlobalMap.zoomLevel + GlobalMap.mapCenterY);

					int pinSize = GlobalMap.pinsGeoPoint.size();
					GeoPoint TmpGp1 = null;
					GeoPoint TmpGp2 = null;
					
					// あるピンとピンの間のタッチをチェック
					for(int i=0; i<pinSize; i++){
						// ピンとピンの中間座標をとる
						TmpGp1 = GlobalMap.pinsGeoPoint.get(i);
						Point p1 = projection.toPixels(TmpGp1, null);
						// The last pin pairs with the first, closing the outline; a single pin
						// pairs with itself, so the midpoint is the pin.
						if(i == pinSize-1){
							TmpGp2 = GlobalMap.pinsGeoPoint.get(0);
						}else{
							TmpGp2 = GlobalMap.pinsGeoPoint.get(i+1);
						}
						Point p2 = projection.toPixels(TmpGp2, null);
						Point centorPoint = new Point((p1.x + p2.x) / 2, (p1.y + p2.y) / 2);
						
						// 中間点周辺がタッチされた時
						if(CollisionCheck.touchPosInCircle(px, py, centorPoint.x, centorPoint.y)){
							GlobalMap.bottomPos1 = TmpGp1;
							GlobalMap.bottomPos2 = TmpGp2;
							// Edge direction in radians in screen pixels with y down; e.g. p1
							// (0,0) to p2 (0,10) gives π/2.
							GlobalMap.theta = Math.atan2(p2.y - p1.y, p2.x - p1.x);
							Log.d("MapWindow", "方位：" + GlobalMap.theta);
							mapView.invalidate();
						}
					}
					

				break;
			}
		}
		
		// p30：ピンを打つ・動かす・消す
		if(GlobalMap.pageNo == 30){
			switch(myAction){
			
				// タッチ位置に基づいてピン、ピン移動、ピンに焦点を当てる
				case MotionEvent.ACTION_DOWN:
						px = (int) e.getX();
						py = (int) e.getY();
						
						px = (int) ((px - GlobalMap.mapCenterX) / GlobalMap.zoomLevel + GlobalMap.mapCenterX);
						py = (int) ((py - GlobalMap.mapCenterY) / GlobalMap.zoomLevel + GlobalMap.mapCenterY);
		
						int pinSize = GlobalMap.pinsGeoPoint.size();
						GeoPoint TmpGp = null;
						
						// あるピンに焦点が当たっているかをチェック
						for(int i=0; i<pinSize; i++){
							TmpGp = GlobalMap.pinsGeoPoint.get(i);
							Point p1 = projection.toPixels(TmpGp, null);
							// Hit box is ±20 px across and from 150 to 60 px above the pin's
							// projected point, shrunk by the zoom factor so it keeps its on-screen
							// size.
							if(px > p1.x - 20.0f/GlobalMap.zoomLevel && px < p1.x + 20.0f/GlobalMap.zoomLevel &&
									py > p1.y - 150.0f/GlobalMap.zoomLevel &&
									py < p1.y - 60.0f/GlobalMap.zoomLevel){
								// mapViewMode 2：ピン削除モード
								if(GlobalMap.mapViewMode == GlobalMap.MAP_MODE_DELETE){
									// Returns at once, so the loop never reads the indices that
									// shifted down after the removal.
									GlobalMap.pinsGeoPoint.remove(i);
									mapView.invalidate();
									return true;								
								}else{
									// Remembers which pin the following MOVE events will
									// reposition.
									GlobalMap.draggingPinNo = i;
									mapView.invalidate();
									return true;
								}
							}
						}
						
						// 指定した場所に新しいピンを指す
						if(GlobalMap.mapViewMode == GlobalMap.MAP_MODE_DELETE){
							return true;	
						}
						// The new pin's point is taken 120/zoom px below the finger; e.g. zoom 1,
						// touch y 300 stores the point at y 420. It becomes the last entry and the
						// dragged pin.
						GeoPoint newPinPos = projection.fromPixels(px, py + (int)(120f/GlobalMap.zoomLevel));
						GlobalMap.pinsGeoPoint.add(newPinPos);
						GlobalMap.draggingPinNo = GlobalMap.pinsGeoPoint.size()-1;
						mapView.invalidate();
					break;
				
				// ピンを動かす
				case MotionEvent.ACTION_MOVE:
						if(GlobalMap.mapViewMode == GlobalMap.MAP_MODE_DELETE){
							return true;	
						}
						px = (int) e.getX();
						py = (int) e.getY();
						px = (int) ((px - GlobalMap.mapCenterX) / GlobalMap.zoomLevel + GlobalMap.mapCenterX);
						py = (int) ((py - GlobalMap.mapCenterY) / GlobalMap.zoomLevel + GlobalMap.mapCenterY);
						
						GeoPoint point = projection.fromPixels(px, py + (int)(120f/GlobalMap.zoomLevel));
						// Replaces the pin chosen on DOWN, using the same 120 px offset as
						// placement.
						GlobalMap.pinsGeoPoint.set(GlobalMap.draggingPinNo, point);
						mapView.invalidate();
					break;
					
				// ピンをロストする
				case MotionEvent.ACTION_UP:
						// -1 marks that no pin is being dragged.
						GlobalMap.draggingPinNo = -1;
						mapView.invalidate();
					break;
			}
		}

		// Frame events are consumed on every page, so they never fall through to the map below.
		return true;		
	}


}
