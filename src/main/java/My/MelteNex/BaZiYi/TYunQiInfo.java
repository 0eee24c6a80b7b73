/*
 * Fixed-size byte tables: 20 Dyun entries and 130 each for Lnian, Xxian and Zscore.
 */
package My.MelteNex.BaZiYi;

class TYunQiInfo
{
        byte Dyun[]=new byte[20];      //大运
 	byte Lnian[]=new byte[130];    //流年
 	byte Xxian[]=new byte[130];    //小限
 	byte Zscore[]=new byte[130];
}
