/*
 * Groups one hexagram reading: three TGuaXiang (original, mutual and changed, per the field note),
 * the yao grids, five TLiuQinInfo slots and separate shi and ying records.
 */
package My.MelteNex.BaZiYi;

class TGuaInfo
{
	TGuaXiang gua[]= new TGuaXiang[3]; //[0]为本卦,[1]为互卦,[2]为变卦
	short Gz[]=new short[5];
	byte liuShen[] = new byte[6];
	byte dongCount;
	byte yFlag;
	byte yZhi;
	byte yong;
	int fuShen[][] = new int[2][2];   //[0]为地支,[1]为五行, [1][0]为六亲，[1][1]为六亲[1]所对应的本卦中六亲
	byte bYao[][]=new byte[3][6];//爻
	byte zYao[][]=new byte[3][6];
	byte wuShen[][]=new byte[2][5];
	byte riKong[] = new byte[2];
	byte guaYin[] = new byte[2];  //卦阴主卦
	byte guaShen;
	byte nianMing;  //星命
	TLiuQinInfo liuQin[]=new TLiuQinInfo[5];//nianYao,yueYao,riYao,xianYao,
	TLiuQinInfo shi = new TLiuQinInfo();    //世爻
	TLiuQinInfo ying = new TLiuQinInfo();   //应爻
  /**
   * Only liuQin and gua are filled here, because their elements start as null; one loop of five
   * fills liuQin and fills gua only while i is below 3.
   */
  public TGuaInfo() {
    for (int i = 0; i < 5; i++) {
      liuQin[i] = new TLiuQinInfo();
      if (i < 3)gua[i] = new TGuaXiang();

    }

  }
};
