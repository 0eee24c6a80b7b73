/*
 * Holds one chart's computed results, mostly as fixed-size arrays, where many ten-slot tables have
 * five-slot J counterparts. The constructor fills tian and di with four new objects each, so their
 * entries are not null after construction. ZeroData clears only the hidden-stem, ten-god, strength
 * and shenSha tables, and every other field keeps its value.
 */
package My.MelteNex.BaZiYi;

//排盘结果
class TBaZiInfo
{
    short[]   Gz=new short[4];//四柱
    byte[]    naYin=new byte[4];//纳音
    byte[][]  wu=new byte[2][10];//藏干
    byte[][]  wuJ=new byte[2][5];//缩减后的藏干
    byte[][]  shi=new byte[2][10];//藏干十神
    byte[][]  shiJ=new byte[2][5];//缩减后的藏干十神
    byte[]    tianShi=new byte[10];//天干十神
    byte[]    tianShiJ=new byte[5];//缩减后的天干十神
    byte[][]  diShi=new byte[2][10];//地支十神
    byte[][]  diShiJ=new byte[2][5];//缩减后的地支十神
    byte      shen;  //生肖
    byte      tai;  //胎神
    byte      ming; //命宫
    short[]   wuXing=new short[10]; //五行强度
    short[]   shiShen=new short[10];//十神强度
    short[]   wuXingJ=new short[5]; //缩减后的五行强度
    short[]   shiShenJ=new short[5];//缩减后的十神强度
    byte      riYuan;   //日元
    short     bianGe;  //变格
    byte      xingZuo;     //星座
    byte[][]  wsSortJ=new byte[2][5];  //缩减后的五行排序
    byte[][]  wsSort=new byte[2][10];  //五行排序
    String    strShenSha;
    short[]   yyScore=new short[2];
    short     score;
    short     tagScore;
    
    short [] geJu=new short[4]; //四柱格局值
    short     YunYear;//起运的期（年）
    int       yunMin;//起运时间
    short[]   yunDate=new short[3];//起运日期
    byte[][]  wsYong=new byte[2][5];//五神喜忌
    byte      daYunAge;
    byte      riYong;
    byte[][]  shenSha=new byte[4][35]; //神煞
    /**
     * The array starts with null entries; the constructor fills it.
     */
    TTianEx[] tian=new TTianEx[4];
    TDiEx[]   di=new TDiEx[4];
    TBaZiOtherInfo other=new TBaZiOtherInfo();
    
    public TBaZiInfo()
    {
    	for(int i=0;i<4;i++)
    	{
    		tian[i]=new TTianEx();
    		di[i]=new TDiEx();
    	}
    }
    
    /**
     * Resets wu, shi, diShi, tianShi, wuXing, shiShen, their J forms and shenSha to 0. Gz, the
     * scores, the sort tables, the yun data, tian, di and other are left as they are.
     */
    public void ZeroData()
    {
    	//=================干支信息==================
    	for(int i=0;i<2;i++)
    	{
    		for(int j=0;j<10;j++)
    		{
    			wu[i][j]=0;
    			shi[i][j]=0;
    			diShi[i][j]=0;

    			// The J arrays have five slots, so they are cleared only for the first five j
    			// values of the same loop.
    			if(j<5)
    			{
    				wuJ[i][j]=0;
					shiJ[i][j]=0;
					diShiJ[i][j]=0;
    			}
    		}
    	}
				
    	for(int j=0;j<10;j++)
    	{
    		tianShi[j]=0;
    		wuXing[j]=0;
    		shiShen[j]=0;
    			
    			if(j<5)
    			{
    				tianShiJ[j]=0;
    				wuXingJ[j]=0;
    				shiShenJ[j]=0;
    			}
    		}	
    		
    		for(int i=0;i<4;i++)
    		{
    			for(int j=0;j<35;j++)
    			{
    				shenSha[i][j]=0;
    			}
    		}
    }
}
