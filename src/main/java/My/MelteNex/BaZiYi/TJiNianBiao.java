/*
 * Plain record of three short counters and four descriptive strings, with no behavior.
 */
package My.MelteNex.BaZiYi;

class TJiNianBiao
{
    short y;
    short iY,iCount;
    String huangDi;
    String chaoHao;
    String chaoDai;
    String nianHao;
};
