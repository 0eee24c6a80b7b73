/*
 * Plain holder of sixteen double components and one String, with no behavior.
 */
package My.MelteNex.BaZiYi;

/**时角结构
 *
 *--------------------------------------------------------------------------------------
 */
class THourAngle
{
	double x,z,s,j,c,c2,c3,h,h2,h3,H1,H2,H3,H4,H0,H;
	String sm;
} ;
