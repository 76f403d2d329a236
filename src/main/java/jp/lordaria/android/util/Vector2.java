/*
 * Mutable 2D float vector whose operations change the instance in place, so any holder of the same
 * object sees the change.
 */
package jp.lordaria.android.util;

/**
 * 2次元ベクトル（各メソッドは自身を書き換える）
 */
public class Vector2 {

	public float x;
	public float y;

	public Vector2() {
	}

	public Vector2(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void set(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void add(float x, float y) {
		this.x += x;
		this.y += y;
	}

	public void add(Vector2 v) {
		add(v.x, v.y);
	}

	public void sub(Vector2 v) {
		add(-v.x, -v.y);
	}

	public void mul(float f) {
		x *= f;
		y *= f;
	}

	/* 原点を中心に回転（rad） */
	public void rotate(double rad) {
		// Both new components are computed from the old x and y before set stores them; e.g. (1,0)
		// by π/2 gives about (0,1).
		float cos = (float) Math.cos(rad);
		float sin = (float) Math.sin(rad);
		set(x * cos - y * sin, x * sin + y * cos);
	}

	/* 外積（z成分）：x*v.y - y*v.x。呼び出し側の内外判定はこの値の符号を見る */
	public float crossProduct(Vector2 v) {
		return x * v.y - y * v.x;
	}
}
