/*
 * Holds twelve GongInfo entries plus year, pillar, age and ming fields; the constructor fills
 * every slot, so ZeroData can reset each entry without null checks.
 */
package My.MelteNex.BaZiYi;

/**
 * <p>Title: 十二宫信息</p>
 */
class TGong12Info
{
	GongInfo gong[];
	short gz;   //年柱
	short year;
	byte xian;
	byte nian;
	short  age;   // 年龄
	byte ming;//夫妻宫对应命宫
	public TGong12Info() {
        gong = new GongInfo[12];
        for (int i = 0; i < 12; i++)
            gong[i] = new GongInfo();
    }
	public void ZeroData()
	{
		for(int i=0;i<12;i++)
			gong[i].ZeroData();
	}

};
