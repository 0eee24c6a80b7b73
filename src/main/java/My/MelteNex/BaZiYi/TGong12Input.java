/*
 * Carries chart input (seven Gz values, two five-slot arrays, sex, a leap flag, a lunar-date
 * string and mgong); CopyData overwrites all of these from another instance.
 */
package My.MelteNex.BaZiYi;

/**
 * <p>Title: 十二宫信息</p>
 */
class TGong12Input
{
	String chNongLi;
	boolean sex;            	// true 为男;false 为女
	boolean nlRun;
	short	Gz[] = new short[7];				//八字干支
	short  	Gda[] = new short[5];
	short  Nda[] = new short[5];
	short  mgong;
    /**
     * Copies the arrays element by element into this object's own arrays, so later changes to
     * pIn's arrays do not show here.
     */
    public void CopyData(TGong12Input pIn)
	{
		for(int i=0;i<7;i++)
		{
			Gz[i] = pIn.Gz[i];
			if(i<5)
			{
				Gda[i] = pIn.Gda[i];
				Nda[i] = pIn.Nda[i];
			}
		}
		nlRun = pIn.nlRun;
		chNongLi = pIn.chNongLi;
		sex = pIn.sex;
		mgong = pIn.mgong;
	}
};
