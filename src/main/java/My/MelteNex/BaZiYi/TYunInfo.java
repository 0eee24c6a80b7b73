/*
 * Holds one luck-period record: age, three Gz values, the tianShi and diShi tables, two TTianEx
 * and two TDiEx entries, and a 2x37 shenSha table; the constructor allocates every array and
 * object, so the other code can index them right away.
 */
package My.MelteNex.BaZiYi;

/**
 * <p>Title: 大运信息</p>
 */
class TYunInfo {
    short age; 
    short Gz[];
    byte tianShi[];
    byte tianShiJ[];
    byte diShi[][];
    byte diShiJ[][];
    TTianEx tian[];
    TDiEx di[];
    byte shenSha[][];
    public TYunInfo() {
        Gz = new short[3];
        tianShi = new byte[10]; //十神 10日常用 <20时
        tianShiJ = new byte[5]; //十执事
        diShi = new byte[2][10]; //地势
        diShiJ = new byte[2][5]; //十执事井
        tian = new TTianEx[2];
        di = new TDiEx[2];
        shenSha = new byte[2][37];
        for (int i = 0; i < 2; i++) {
            tian[i] = new TTianEx();
            di[i] = new TDiEx();
        }
    }
        /**
         * Zeroes tianShi, tianShiJ, diShi, diShiJ and shenSha, using loops bounded by ten and
         * guarded at five for the narrower arrays; age, Gz and the tian and di objects keep their
         * values.
         */
        public void ZeroData()
        {
                int i,j;
                for(i=0;i<2;i++)
                {
                        for(j=0;j<10;j++)
                        {
                                diShi[i][j] = 0;
                                if(j<5)
                                        diShiJ[i][j] = 0;
                        }
                }
                for(j=0;j<10;j++)
                {
                        tianShi[j] = 0;
                        if(j<5)
                                tianShiJ[j] = 0;
                }
                for(i=0;i<2;i++)
                  for(j=0;j<37;j++)
                    shenSha[i][j] = (0);
        }
};
