/*
 * Mutable pair of float coordinates for one point.
 */
package My.MelteNex.BaZiYi;

/**
 * 曲线上的一个点。
 */
class MPoint {
	public float x, y;
}
