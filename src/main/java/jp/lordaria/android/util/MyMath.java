/*
 * Geometry for roof outlines on screen coordinates: the signed area in square metres of a pin
 * polygon, an inward offset by a margin in millimetres, and a split into triangles. All three read
 * winding from the sign of shoelace, treating a negative sum as the reference order. Pixels per
 * metre come from projection.metersToEquatorPixels(1) divided by Global.mapMathRatio.
 */
package jp.lordaria.android.util;

import android.graphics.Point;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.Projection;

import java.util.ArrayList;

/**
 * 屋根の形状（多角形）の計算を行う
 *
 */
public class MyMath {

	/**
	 * ピンで囲まれた多角形の面積（平米）を求める<br>
	 * 画面上で反時計回りに打たれた場合は正、時計回りの場合は負の値を返す
	 *
	 * @param pins ピンのゲオポイント
	 * @param projection 地図の投影
	 * @return 符号付きの面積（平米）
	 */
	public static float geoPointToRect(ArrayList<GeoPoint> pins, Projection projection) {
		ArrayList<Vector2> shape = new ArrayList<Vector2>();
		for (int i = 0; i < pins.size(); i++) {
			Point p = projection.toPixels(pins.get(i), null);
			shape.add(new Vector2(p.x, p.y));
		}
		// 1メートルあたりのピクセル数
		float pixPerMeter = projection.metersToEquatorPixels(1) / Global.mapMathRatio;
		// shoelace is twice the signed area in px², so halving and dividing by pixPerMeter twice
		// gives m²; e.g. pixels (0,0),(10,0),(10,10),(0,10) sum to 200, and at 10 px/m this gives
		// -100 / 100 = -1.
		return (float) (-shoelace(shape) / 2 / pixPerMeter / pixPerMeter);
	}

	/**
	 * 多角形の各辺を内側へマージン分だけずらした形状を返す（頂点の順番は変えない）
	 *
	 * @param shape 形状（拡大率 scale で変換された画面座標）
	 * @param marginMM マージン（ミリメートル）
	 * @param scale 形状の拡大率
	 * @param projection 地図の投影
	 * @return マージン追加された形状
	 */
	public static ArrayList<Vector2> setMargin(ArrayList<Vector2> shape, float marginMM, float scale, Projection projection) {
		// ミリメートルを形状上の長さに変換
		float pixPerMeter = projection.metersToEquatorPixels(1) / Global.mapMathRatio;
		// E.g. 500 mm at 4 px/m and scale 2 gives 0.5 × 4 × 2 = 4 units.
		float d = marginMM / 1000 * pixPerMeter * scale;
		// 内側の向き（画面上で反時計回りなら辺の右手側）
		float side = shoelace(shape) < 0 ? 1 : -1;

		ArrayList<Vector2> result = new ArrayList<Vector2>();
		int n = shape.size();
		for (int i = 0; i < n; i++) {
			Vector2 prev = shape.get((i + n - 1) % n);
			Vector2 v = shape.get(i);
			Vector2 next = shape.get((i + 1) % n);
			Vector2 e1 = new Vector2(v.x - prev.x, v.y - prev.y);
			Vector2 e2 = new Vector2(next.x - v.x, next.y - v.y);
			Vector2 n1 = normal(e1, side * d);
			Vector2 n2 = normal(e2, side * d);

			// ずらした2辺の交点
			Vector2 p = new Vector2(v.x + n1.x, v.y + n1.y);
			// Solves v + n1 + e1·t = v + n2 + e2·s, giving t = (n2 - n1) × e2 / (e1 × e2). For the
			// square (0,0),(10,0),(10,10),(0,10) with d = 1, vertex (0,0) gets t = -0.1 and moves
			// to (1,1).
			float cross = e1.crossProduct(e2);
			// Collinear neighbouring edges have no single intersection, so the vertex is only
			// shifted along the first edge's normal.
			if (cross != 0) {
				Vector2 diff = new Vector2(n2.x - n1.x, n2.y - n1.y);
				float t = diff.crossProduct(e2) / cross;
				p.add(e1.x * t, e1.y * t);
			}
			result.add(p);
		}
		return result;
	}

	/**
	 * 耳刈り取り法で多角形を三角形に分割する<br>
	 * 三角形はどれも画面上で反時計回り（CollisionCheck.haveVerticeInTriangleの内外判定の向き）
	 *
	 * @param polygon 形状
	 * @return 三角形の配列
	 */
	public static ArrayList<Vector2[]> earCut(ArrayList<Vector2> polygon) {
		ArrayList<Vector2[]> triangles = new ArrayList<Vector2[]>();
		ArrayList<Vector2> rest = new ArrayList<Vector2>();
		// Puts the vertices in the negative-shoelace order that the convexity and inside tests
		// below assume.
		if (shoelace(polygon) < 0) {
			rest.addAll(polygon);
		} else {
			// 時計回りの場合は逆順にする
			for (int i = polygon.size() - 1; i >= 0; i--) {
				rest.add(polygon.get(i));
			}
		}

		while (rest.size() > 3) {
			boolean found = false;
			int n = rest.size();
			for (int i = 0; i < n && !found; i++) {
				Vector2 a = rest.get((i + n - 1) % n);
				Vector2 b = rest.get(i);
				Vector2 c = rest.get((i + 1) % n);
				// 凸な頂点で、他の頂点を含まない三角形が耳
				if (cross(a, b, c) >= 0) continue;
				boolean isEar = true;
				for (int j = 0; j < n && isEar; j++) {
					Vector2 p = rest.get(j);
					if (p == a || p == b || p == c) continue;
					// All three crosses ≤ 0 means p lies inside or on the triangle, so b is not an
					// ear; vertices are skipped by identity, not by value.
					if (cross(a, b, p) <= 0 && cross(b, c, p) <= 0 && cross(c, a, p) <= 0) isEar = false;
				}
				if (isEar) {
					triangles.add(new Vector2[] { a, b, c });
					// Cutting ear b drops one vertex, so a simple polygon of n points ends with n
					// - 2 triangles; found ends this scan and the search restarts.
					rest.remove(i);
					found = true;
				}
			}
			// 耳が見つからない（退化した形状）
			if (!found) break;
		}
		// Fewer than 3 input points give an empty list; if no ear was found with more than 3 left,
		// those vertices get no triangles.
		if (rest.size() == 3) {
			triangles.add(new Vector2[] { rest.get(0), rest.get(1), rest.get(2) });
		}
		return triangles;
	}

	/* 辺の右手側の法線（長さ len） */
	private static Vector2 normal(Vector2 e, float len) {
		float l = (float) Math.sqrt(e.x * e.x + e.y * e.y);
		// A zero-length edge from repeated points yields a zero shift instead of dividing by zero.
		if (l == 0) return new Vector2();
		return new Vector2(e.y / l * len, -e.x / l * len);
	}

	/* (b - a) と (c - a) の外積 */
	private static float cross(Vector2 a, Vector2 b, Vector2 c) {
		return new Vector2(b.x - a.x, b.y - a.y).crossProduct(new Vector2(c.x - a.x, c.y - a.y));
	}

	/* 靴ひも公式の和 Σ(x_i * y_i+1 - x_i+1 * y_i) */
	private static double shoelace(ArrayList<Vector2> shape) {
		// Products are summed in double; the result is twice the signed area, and 0 for an empty
		// shape.
		double sum = 0;
		int n = shape.size();
		for (int i = 0; i < n; i++) {
			Vector2 a = shape.get(i);
			Vector2 b = shape.get((i + 1) % n);
			sum += (double) a.x * b.y - (double) b.x * a.y;
		}
		return sum;
	}
}
