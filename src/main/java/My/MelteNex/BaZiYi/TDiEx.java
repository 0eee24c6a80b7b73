package My.MelteNex.BaZiYi;

/**
 * <p>Title: 地支</p>
 * <p>Description: 排盘、大运、流年结构</p>
 */

class TDiEx
{
    /**
     * Per-branch record. shiShen2 and shiShen2J hold three entries each, one per hidden stem.
     */
    byte shiShen;
    byte shiShen2[]=new byte[3]; // 副十神  (藏干)
    byte shiShenJ;
    byte shiShen2J[]=new byte[3]; //副十神井  (藏干)
    byte wang;
    byte yong;
    boolean bXing;  //是否自刑
    short liuHe;
    short sanHe;
    short sanHui;
    short chong;
    short sanXing;
    short xing; //三刑
    short sanHe2;
    boolean bHe;   //是否有合没有合化
    short  hai;
}
