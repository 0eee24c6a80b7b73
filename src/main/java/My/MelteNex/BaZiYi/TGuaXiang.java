/*
 * Plain record for one hexagram entry, with a seven-char yao array and a two-byte cGua array.
 */
package My.MelteNex.BaZiYi;

class TGuaXiang
{
	byte wXing;
	byte index;
	char yao[]=new char[7];
	byte shi;
	byte ying;
	byte gIndex;
	byte cGua[] = new byte[2];
};
