/*
 * Builds a six-line divination chart from numbers. Qg_ZhongShen turns a stem or branch value and
 * entries of aNda into two trigrams and one moving line, writes them as the main string zg and the
 * changed string bg in F_guali, and then calls PaiGua. PaiGua fills F_gua: for each hexagram it
 * gets the palace, the position and the marked line from findHexagram, then per-line branches,
 * stems, relation values, hidden entries, guaShen and a six-step cycle. Lines are the chars '1'
 * and '2', and '3' or '4' marks a moving line. Arrays end in NUL like C strings.
 */
package My.MelteNex.BaZiYi;

public class CLiuYaoPan
{
	/**
	 * Indexed by the palace index that findHexagram returns; PaiGua subtracts it from a branch
	 * group to get a relation.
	 */
	private static final byte hexagramWuXing[] = { 
		4, 4, 2, 1, 1, 0, 3, 3
	};
	/**
	 * Indexed by branch 0..11; PaiGua halves each entry, so values 0..9 fall into groups 0..4.
	 */
	private static final byte branchWuXing[] = { 
		0, 1, 6, 3, 2, 7, 4, 5,
		6, 9, 8, 7
	};
	/**
	 * Row i holds bit k of 7-i, lowest bit first, as '1' when set and '2' otherwise, then a NUL:
	 * row 0 is 111 and row 7 is 222.
	 */
	private char trigramLines[][];
	private byte trigramPalace[];
	public TGuaInfo F_gua;
	public TGlInfo F_guali;
	
	public CLiuYaoPan()
	{
		int i, j, m;
		byte LqcyTemp[] = { 1, 6, 4, 1, 2, 3, 5, 8 };
		
		trigramLines = new char[8][4];
		trigramPalace = new byte[8];
		F_gua = new TGuaInfo();
		F_guali = new TGlInfo();
		for(i = 0; i < 8; i++)
		{
			m = 7 - i;
			for(j = 0; j < 3; j++)
			{
				trigramLines[i][j] = (m % 2 == 1)? '1' : '2';
				m /= 2;
			}
			trigramLines[i][j] = '\0';
			trigramPalace[i] = LqcyTemp[i];
		}
		F_gua.Gz[0] = -1;
	}
	/**
	 * PaiGua reads Gz[2] to seed the six-step cycle, so this must run before Qg_ZhongShen.
	 */
	public void MyInit(short[] aGz)
	{
		int i;
		
		for (i = 0; i < 4; i++)
	        F_gua.Gz[i] = aGz[i];
	}
	/**
	 * Writes a NUL at dest[idx], so dest needs more than idx slots.
	 */
	private void My_strcpy(char[] dest, char[] source, int idx)
	{
		int i;
		
		for (i = 0; i < idx; i++)
	        dest[i] = source[i];
		dest[idx] = '\0';
	}
	/**
	 * Not a general append: it always writes source's first three chars into dest[3..5] and a NUL
	 * at 6, which is how findHexagram sets the upper half.
	 */
	private void My_strcat(char[] dest, char[] source)
	{
		int i;
		
		for (i = 0; i < 3; i++)
	        dest[i + 3] = source[i];
		dest[6] = '\0';
		
	}
	/**
	 * trim drops leading and trailing NULs and spaces; every caller compares strings of equal
	 * length, so a hit means equality.
	 */
	private int My_strstr(char[] str1, char[] str2)
	{
		 String str_1=String.valueOf(str1).trim(); // 将str1数组转换为字符串 
		 String str_2=String.valueOf(str2).trim(); // 将str2数组转换为字符串 
		 // 在母字符串中找到该子字符串的位置 
		 int index=str_1.indexOf(str_2);
		 return index;
	}
	// 查找卦所属的宫, 并求出卦在宫中的序号和世爻位置
	private short findHexagram(char[] source, short[] gIdx, short[] shi)
	{
		// Returns the palace index; gIdx[0] gets the position 1..8 within that palace and shi[0]
		// gets the marked line as 0..5.
		short i, k, p, q;
		char[] qua_1, qua_2;
		
		qua_1 = new char[7];
		qua_2 = new char[4];
		// Moving chars '3'/'4' become '1'/'2' and are written back into source, so the caller's
		// array changes and must hold seven chars.
		for(i = 0; i < 6; i++)
		{
			if(source[i] < '3')
		        qua_1[i] = source[i];
			else qua_1[i] = (char)(source[i] - 2);
		}
		qua_1[i] = '\0';
		My_strcpy(source, qua_1, 6);
		for(i = 0; i < 3; i++)
	        qua_2[i] = source[i];
		qua_2[i] = '\0';
		for(i = 0; i < 8; i++)
		{
			if(My_strstr(trigramLines[i], qua_2) >= 0) break;
		}
	    // Each pass starts from the doubled trigram. Steps k=1..5 flip indices 5,4,3,2,1, k=6
	    // flips index 2 again, and k=7 restores indices 3..5; the pass stops on a match or at k=8.
	    while (true)
	    {
	    	My_strcpy(qua_1, qua_2, 3);
	        My_strcat(qua_1, qua_2);
	        k = 1;
	        p = 6;
	        while (!(My_strstr(source, qua_1) >= 0) && k != 8 )
	        {
	            if (k < 6 && k >= 1) p--;
	            if (k >= 6) p++;
	            if (k < 7)
	            {
	                if (qua_1[p] == '1') qua_1[p] = '2';
	                else qua_1[p] = '1';
	            }
	            else
	            {
	                qua_1[3] = '\0';
	                My_strcat(qua_1, qua_2);
	            }
	            k++;
	        }
	        // No form matched, so the search moves to the trigram two steps on, modulo 8.
	        if (!(My_strstr(source, qua_1) >= 0))
	        {
	            i += 2;
	            i %= 8;
	            My_strcpy(qua_2, trigramLines[i], 3);
	        }
	        else
	        {
	            q = 0;
	            gIdx[q] = k;
	            // A match at once leaves p=6, so shi goes 6 to 5; a match after one flip gives
	            // p=5, so shi goes 1 to 0.
	            shi[q] = (short)(6 - p);
	            if (shi[q] == 0) shi[q] = 6;
	            shi[q]--;
	            break;
	        }
	    }
	    return i;
	}
	/**
	 * Same pattern as trigramLines row pind; pind 1 gives 6, which yields 2,1,1.
	 */
	private void buildTrigram(short pind, char[] sgua)
	{
		short j, m;
		
		m = (short)(7 - pind);
		for(j = 0; j < 3; j++)
		{
			sgua[j] = (m % 2 == 1)? '1' : '2';
			m /= 2;
		}
		sgua[j] = '\0';
	}
	private void PaiGua()
	{
	    int zYao = 0, bYao = 0, cc, gs, s, liushi, dir = 0;
	    int i, j, n, kk, asum;
	    int[][] fushen = {{-1, -1}, {-1, -1}};
	    char[] qua_1, qua_2;
	    short[] gIndex, shi;
	    byte nagan = 0;

	    qua_1 = new char[7];
	    qua_2 = new char[7];
	    gIndex = new short[1];
	    shi = new short[1];
	    // After the +5 mod 6 shift, 1,2→0; 3,4→1; 5→2; 6→3; 7,8→4; 9,0→5. For 7: 8/2=4 is raised
	    // to 5, then (5+5)%6=4.
	    cc = F_gua.Gz[2] % 10;
	    switch (cc)
	    {
	        case 5: liushi = 3;
	        break;
	        case 6: liushi = 4;
	        break;
	        default:
	            if (cc % 2 == 1)
	            {
	                cc++;
	                cc %= 10;
	            }
	            liushi = cc / 2;
	            if (liushi == 4) liushi = 5;
	            break;
	    }
	    liushi = (liushi + 5) % 6;
	    F_gua.dongCount = 0;
	    for (i = 0; i < 6; i++)
	    {
	        F_gua.gua[0].yao[i] = F_guali.zg[i];
	        F_gua.gua[2].yao[i] = F_guali.bg[i];
	        // Counts chars above '2', which are the moving lines.
	        if (F_guali.zg[i] > '2') F_gua.dongCount ++;
	    }
	    // findHexagram rewrites its argument, so zg and bg are first copied into the scratch array
	    // qua_1.
	    System.arraycopy(F_guali.zg, 0, qua_1, 0, F_guali.zg.length);
	    F_gua.gua[0].index = (byte)findHexagram(qua_1, gIndex, shi);
	    F_gua.gua[0].gIndex = (byte)gIndex[0];
	    F_gua.gua[0].shi = (byte)shi[0];
	    // The paired line sits three places from shi: shi 4 gives 1.
	    F_gua.gua[0].ying = (byte)((shi[0] + 3) % 6);
	    F_gua.gua[0].wXing = hexagramWuXing[F_gua.gua[0].index];
	    System.arraycopy(F_guali.bg, 0, qua_1, 0, F_guali.bg.length);
		F_gua.gua[2].index = (byte)findHexagram(qua_1, gIndex, shi);
	    F_gua.gua[2].gIndex = (byte)gIndex[0];
	    F_gua.gua[2].shi = (byte)shi[0];
	    F_gua.gua[2].ying = (byte)((shi[0] + 3) % 6);
	    F_gua.gua[2].wXing = hexagramWuXing[F_gua.gua[2].index];
	    for (i = 0; i < 7; i++)  qua_1[i] = '\0';
	    // At i=0 and i=3, the trigram of chars i..i+2 sets the stem and a branch seed. The seed is
	    // trigramPalace minus dir*10 for the first trigram or dir*4 for the second. Each line then
	    // steps by dir*2 modulo 12 and is stored at 5-i. Trigram 0 at i=0 gives 1+10=11, then 11,
	    // 9, 7.
	    for (i = 0; i < 6; i++)
	    {
	        if (i==0 || i==3)
	        {
	            for (j = 0; j < 3; j++)
	            {
	                qua_1[j] = F_guali.zg[i + j];
	                if (qua_1[j] > '2') qua_1[j] -= 2;
	            }
	            qua_1[j] = '\0';
	            for (j = 0; j < 8; j++)
	            {
	                if (My_strstr(trigramLines[j], qua_1) >= 0) break;
	            }
	            F_gua.gua[0].cGua[i / 3] = (byte)j;
	            nagan = Global.NaGan[j];
	            if ((j == 0 || j == 7) && (i == 3)) nagan = (byte)((nagan + 2) % 10);
	            zYao = trigramPalace[j];
	            dir = (j == 3 || j == 0 || j == 5 || j == 6)? -1 : 1;
	            zYao -= dir * ((i == 0)? 10 : 4);
	            zYao %= 12;
	            if (zYao < 0) zYao += 12;
	        }
	        F_gua.zYao[0][5 - i] = (byte)zYao;
	        zYao = (zYao + dir * 2) % 12;
	        if (zYao < 0) zYao += 12;
	        F_gua.zYao[2][5 - i] = nagan;
	    }
	    for (i = 0; i < 7; i++) qua_1[i] = '\0';
	    // The same steps applied to bg fill bYao.
	    for (i = 0; i < 6; i++)
	    {
	        if (i==0 || i==3)
	        {
	            for (j = 0; j < 3; j++)
	            {
	                qua_1[j] = F_guali.bg[i + j];
	                if (qua_1[j] > '2') qua_1[j] -= 2;
	            }
	            qua_1[j] = '\0';
	            for (j = 0; j < 8; j++)
	            {
	                if (My_strstr(trigramLines[j], qua_1) >= 0) break;
	            }
	            F_gua.gua[2].cGua[i / 3] = (byte)j;
	            nagan = Global.NaGan[j];
	            if ((j == 0 || j == 7) && i == 3) nagan = (byte)((nagan + 2) % 10);
	            bYao = trigramPalace[j];
	            dir = (j == 3 || j == 0 || j == 5 || j == 6)? -1 : 1;
	            bYao -= dir * ((i == 0)? 10 : 4);
	            bYao %= 12;
	            if (bYao < 0) bYao += 12;
	        }
	        F_gua.bYao[0][5 - i] = (byte)bYao;
	        bYao = (bYao + dir * 2) % 12;
	        if (bYao < 0) bYao += 12;
	        F_gua.bYao[2][5 - i] = nagan;
	    }
	    
	    // gs counts the hidden slots filled; fushen has two, and -1 marks a slot left empty.
	    gs=-1;
	    for (j = 0; j < 6; j++) // 逐个六亲查找主卦是否具备
	    {
	        for (i = 0; i < 6; i++)
	        {
	            // Relation is the branch group minus the hexagram group, wrapped into 0..4.
	            cc = branchWuXing[F_gua.zYao[0][i]] / 2 - F_gua.gua[0].wXing;	   //纳支所属五行
	            if (cc < 0) cc += 5;
	            if (cc == j) break;
	        }
	        if (cc != j)	//主卦中缺此六亲, 从本宫首卦中取伏神
	        {
	            cc=F_gua.gua[0].index;
	            if (cc == 0 || cc == 3 || cc == 5 || cc == 6 ) dir = 1;
	            else
	                dir = -1;
	            asum=trigramPalace[cc];
	            for(s = 0; s < 6; s++)
	            {
	                kk=branchWuXing[asum] / 2 - F_gua.gua[0].wXing;
	                if (kk < 0) kk += 5;
	                if (kk==j){ //设为伏神
	                	gs++;
	                	fushen[gs][0]=6-s;	
	                    fushen[gs][1]=asum;
	                }
	                asum=(dir*2 + asum) % 12; //下一爻纳甲地支
	                if (asum<0) asum+=12;
	            }
	        }
	    }
	    F_gua.fuShen[0][0]=fushen[0][0];
	    F_gua.fuShen[0][1]=fushen[0][1];
	    F_gua.fuShen[1][0]=fushen[1][0];
	    F_gua.fuShen[1][1]=fushen[1][1];
	    // asum is 1 when the shi line char is odd ('1' or '3') and 7 otherwise; shi 2 with an odd
	    // char gives guaShen 3.
	    asum=(F_gua.gua[0].yao[5 - F_gua.gua[0].shi] - '0') % 2 == 1 ? 1 : 7;
	    F_gua.guaShen= (byte)(((F_gua.gua[0].shi + asum) % 12)); // 根据世爻阴阳推算卦身
	    // liuShen fills from index 5 downward, counting down from the seed and wrapping from 0 to
	    // 5. Relations for both zYao and bYao use the main hexagram's group.
	    for (i = 1; i <= 6; i++)
	    {
	        F_gua.liuShen[6 - i] = (byte)liushi;
	        liushi--;
	        if (liushi < 0) liushi = 5;
	        zYao = branchWuXing[F_gua.zYao[0][6 - i]] / 2 - F_gua.gua[0].wXing;
	        zYao = (zYao < 0) ? zYao + 5 : zYao;
	        F_gua.zYao[1][6 - i] = (byte)zYao;
	        zYao = branchWuXing[F_gua.bYao[0][6 - i]] / 2 - F_gua.gua[0].wXing;
	        zYao = (zYao < 0) ? zYao + 5 : zYao;
	        F_gua.bYao[1][6 - i] = (byte)zYao;
	    }
	    // Takes zg chars 1,2,3 and then 2,3,4, because n resets to 2 after the third step; the yao
	    // stored in gua[1] lose their moving marks.
	    n = 1;
	    for (i = 0; i < 6; i++)
	    {
	        qua_1[i] = F_guali.zg[n];
	        F_gua.gua[1].yao[i] = qua_1[i];
	        if (F_gua.gua[1].yao[i] > '2') F_gua.gua[1].yao[i] -= 2;
	        n++;
	        if (i == 2) n = 2;
	    }
	    qua_1[i] = '\0';
	    F_gua.gua[1].index = (byte)findHexagram(qua_1, gIndex, shi);
	    F_gua.gua[1].gIndex = (byte)gIndex[0];
	    F_gua.gua[1].shi = (byte)shi[0];
	    F_gua.gua[1].ying = (byte)((shi[0] + 3) % 6);
	    F_gua.gua[1].wXing = hexagramWuXing[F_gua.gua[1].index];
	    for (i = 0; i < 7; i++) qua_2[i] = '\0';
	    // Only cGua is derived for this hexagram.
	    for (i = 0; i < 6; i++)
	    {
	        if (i==0 || i==3)
	        {
	            for (j = 0; j < 3; j++)
	            {
	                qua_2[j] = qua_1[i + j];
	                if (qua_2[j] > '2') qua_2[j] = (char)(qua_2[j] - 2);
	            }
	            qua_2[j] = '\0';
	            for (j = 0; j < 8; j++)
	            {
	                if (My_strstr(trigramLines[j], qua_2) >= 0) break;
	            }
	            F_gua.gua[1].cGua[i / 3] = (byte)j;
	        }
	    }
	}
	/**
	 * With aselGua 0, aGz0 is taken mod 10 with 0 read as 10; otherwise mod 12 with 0 read as 12.
	 * Adding aNda[1] and aNda[2] gives j. j mod 8 minus 1, with -1 read as 7, picks the trigram
	 * for zg[0..2]. aNda[3], raised to even, taken mod 24, halved and plus 1, is added to j to
	 * pick zg[3..5].
	 */
	public void Qg_ZhongShen(short aGz0, short[] aNda, byte aselGua)
	{
		short i, s;
		int n, j, m, bit;
		char[] qua;
		
		qua = new char[4];
		n=aGz0;
	    if(aselGua==0)
	    {
	        n %= 10;    	//取日干
	        n=(n==0)?10:n;  //取日干1~10
	    }
	    else
	    {
	        n %= 12;  		//取日支
	        n=(n==0)?12:n;
	    }
	    n+=aNda[1];
	    n+=aNda[2];
	    j = n;
	    // n=9 gives 1, then 0, which is 111; n=16 gives 0, which maps to 7, which is 222.
	    n %= 8;
	    n = n - 1;
	    if (n < 0) n = 7;
	    buildTrigram((short)n, qua);
	    for(i = 0; i < 3; i++)
			F_guali.zg[i] = qua[i];
	   
	    m= aNda[3];
	    if (m % 2 == 1)
	    {
	        m++;
	        m %= 24;
	    }
	    m /= 2;
	    s= (short)m;
	    j += s+1;
	    n = j;
	    n %= 8;
	    n = n - 1;
	    if (n < 0) n = 7;
	    buildTrigram((short)n, qua);
	    for(i = 0; i < 3; i++)
	        F_guali.zg[i + 3] = qua[i];
	   
	    for (i = 0; i < 6; i++) F_guali.bg[i] = F_guali.zg[i];
	    F_guali.zg[6] = '\0';
	    F_guali.bg[6] = '\0';
	    // Moving index = 6 - (j mod 6, with 0 read as 6): j=13 gives 5 and j=12 gives 0.
	    m=j % 6;
	    m=(m == 0)? 6 : m;
	    m = 7 - m;
	    
	    // zg gets '3' or '4' to mark the moving line, and bg gets the opposite plain value, '2' or
	    // '1'.
	    bit = F_guali.zg[m - 1] - '0';
		F_guali.zg[m - 1] = (char)('2' + bit);
		F_guali.bg[m - 1] = (char)('3' - bit);
	    PaiGua();
	}
}
