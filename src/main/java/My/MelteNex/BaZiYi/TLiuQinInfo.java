/*
 * Plain record of seven byte attributes and an int score, with no behavior.
 */
package My.MelteNex.BaZiYi;

class TLiuQinInfo
{
	byte index;
	byte state;
	byte yao;    // 本爻
	byte huaChu;
	byte count;
	byte wuXing;
	byte zhi;
	int score;
};
