/*
 * Mutable holder of six public int fields, in two groups of three, with no methods.
 */
package My.MelteNex.BaZiYi;

class JD_DateFormat
{
	public int Y,M,D;
	public int h,m,s;
}
