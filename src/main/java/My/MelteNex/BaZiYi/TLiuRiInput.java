/*
 * Input record of four Gz values, five Gda values and a 2x5 wsYong table.
 */
package My.MelteNex.BaZiYi;

class TLiuRiInput
{
  short Gz[] = new short[4];  //8 字的天干地支
  short Gda[] = new short[5];  //10 起运年
  byte wsYong[][] = new byte[2][5]; //五数和用数
  /**
   * One loop of five copies Gda and both wsYong rows, and copies Gz only for the first four
   * indexes.
   */
  public void CopyData(TLiuRiInput pIn)
  {
    for(int i=0;i<5;i++)
    {
      Gda[i] = pIn.Gda[i];
      wsYong[0][i] = pIn.wsYong[0][i];
      wsYong[1][i] = pIn.wsYong[1][i];
      if(i<4)
        Gz[i] = pIn.Gz[i];
    }
  }
};
