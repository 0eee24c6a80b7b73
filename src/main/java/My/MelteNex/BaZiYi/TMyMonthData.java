/*
 * Plain record of five int fields, with no behavior.
 */
package My.MelteNex.BaZiYi;

class TMyMonthData
{
  int y,m,Bd0,Bdn,dn;
};
