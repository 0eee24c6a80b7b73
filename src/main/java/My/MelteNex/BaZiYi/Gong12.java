/*
 * Computes and paints a twelve-palace chart on an Android canvas, in one of two modes chosen by
 * g_iPic. Init copies the input. Cal_12GongInfo then derives one year's palace branches, annual
 * branch, xian and yearly spirits into m_info. YiZhangJing_Calc reads a stored preference and
 * fills the year, month, day and hour palaces in m_SiGong, and the calculation for the chosen mode
 * must run before Draw. Draw lays out a 4x4 grid whose outer twelve cells are palaces and whose
 * centre holds header text, with slot k of Cntxy always holding branch (10-k) mod 12. OnClickPan
 * inverts that mapping to select the palace whose trine DrawSanJiao highlights.
 */
package My.MelteNex.BaZiYi;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;

//十二宫位图
public class Gong12 {
//变量

	private int GE=2;//基本间距

	/**
	 * Input owned by this object; Init fills it, and every calculation reads mgong, Gz, Gda, Nda
	 * and sex from here.
	 */
	private TGong12Input m_input=new TGong12Input();
	/**
	 * Per-year results rebuilt by Cal_12GongInfo: each palace's branch plus up to five auspicious
	 * and five inauspicious spirit indices, and the age, cycle index, annual branch and xian.
	 */
	private TGong12Info m_info=new TGong12Info();
	/**
	 * Read by ReadSet; zero counts months by lunar month number Nda[1], any other value derives
	 * the count from the month branch.
	 */
	private int m_iSelMonth;//一掌经取月方式,0用农历月,否则用月支
	/**
	 * Branches of the year, month, day and hour palaces at indices 0 to 3, set by
	 * Calc_YiZhangJing; before that they are 0, so every marker would land in the branch-0 cell.
	 */
	private int[] m_SiGong=new int[12];//四宫,年月日时
	    
	/**
	 * Palace names indexed by palace number i, 0 being the ming palace; NvGong differs only at
	 * indices 2 and 3.
	 */
	private static final String[] NanGong=new String[]{
		"命宫","财帛","兄弟","田宅",
		"子女","奴仆","夫妻","疾厄",
		"迁移","官禄","福德","相貌"
	};
	private static final String[] NvGong=new String[]{
		"命宫","财帛","妯娌","父母",
		"子女","奴仆","夫妻","疾厄",
		"迁移","官禄","福德","相貌"
	};
	
	/**
	 * Indexed by the ind passed to FenJiXiong: 0 to 27 are filed as inauspicious, 28 to 44 as
	 * auspicious. Draw12Gong prints the first two characters of each as a stacked pair, so every
	 * name needs at least two.
	 */
	private static final String[] ShenSha=new String[]{
			"岁破","太岁","白虎","晦气",
			"贯索","死符","五鬼","丧门",
			"暴败","天狗","病符","桃花",
			"孤辰","寡宿","三刑","六害",
		
			"劫煞","亡神","华盖","灾煞",
			"豹尾","披头","大煞","指背",
			"披麻","卒暴","囚狱","阴煞",
			"将星","天德","紫微","天喜",
			
			"驿马","红鸾","地解","八座",
			"玉堂","岁合","月空","月德",
			"福星","天解","龙德","太阳",
			"太阴"};
	//十二宫格相对中心的格数偏移,前为x,后为y
	private static final short[][] Cntxy=new short[][]{
		{1,1,0,-1,-2,-2,-2,-2,-1,0,1,1},
		{-1,-2,-2,-2,-2,-1,0,1,1,1,1,0}
	};
	/**
	 * Used only by ReadSet to open the preference file.
	 */
	private Activity m_activi;
	
	private int m_width;//一些基本位置变量和数据
	int m_height;
	int m_xPos;//中心位置坐标,其它尺寸随图变化
	int m_yPos;
	int m_geWid;//格子尺寸
	int m_geHei;
	int m_wWid;//一般字符尺寸
	int m_wHei;
	private int m_fontSize;//字号
	private float m_lineWid;
	Paint m_paint;
	Canvas m_pan;

	/**
	 * 0 draws palaces with spirits and the trine lines, 1 draws the 一掌经 chart; any other value
	 * leaves only the frame drawn by PaiInit.
	 */
	public int g_iPic;//0为十二宫位,1为一掌经

	/**
	 * Set by PaiInit on every draw in canvas pixels, so tests against it match only the last drawn
	 * size.
	 */
	public  Rect g_rcPan =new Rect();//上一年/下一年区域
	public  Rect g_rcPanShi =new Rect();//时
	/**
	 * A branch, not a palace number, passed to DrawSanJiao; Cal_12GongInfo resets it to the ming
	 * branch and OnClickPan changes it.
	 */
	private short m_selGong;//选定宫号

	//构造/初始
public Gong12(Activity activ){
	m_activi=activ;
}
public void Init(TGong12Input pIn){
	// Must come before Cal_12GongInfo or YiZhangJing_Calc, since both read only m_input.
	m_input.CopyData(pIn);
}
	/**读取设置信息
	 */
	public void ReadSet(){
		SharedPreferences preferences=m_activi.getSharedPreferences(Global.PreName, Context.MODE_PRIVATE);
		m_iSelMonth=(byte)preferences.getInt("iYiZhang", 0);
	}
    //分类凶吉
    private void FenJiXiong(int ind, int zhi,boolean jx)
	{
		//算宫
		int i=m_input.mgong-zhi;
		// mgong and zhi are both 0..11, so the difference is -11..11 and one +12 suffices. i is
		// the palace whose branch is zhi, as CalInfo sets gong[i].zhi to (ming-i) mod 12: mgong 3
		// and zhi 5 give -2, then 10, and (3-10+24)%12 is 5. A sixth spirit for the same list is
		// dropped silently.
		if(i<0)
			i+=12;
	
		//分吉凶
		if(jx){
            //吉神
			if(m_info.gong[i].jCount<5)
				m_info.gong[i].ji[m_info.gong[i].jCount++]=(byte)ind;
        }else {
            //凶神
			if(m_info.gong[i].xCount<5)
				m_info.gong[i].xiong[m_info.gong[i].xCount++]=(byte)ind;
        }
    }
	//每年神煞（流年吉凶神煞）
	private void GetShenSha(){
		// Every placement below depends only on this year branch from the input, through yzhi%3,
		// yzhi%4, a fixed offset or a reflection such as 9-yzhi.
		int yzhi=m_input.Gz[0]%12;
		int t1=0;
		//tab1
		switch(yzhi%3){
		// For example yzhi 4 gives 4%3=1, so 岁破 lands on branch 6.
		case 0:t1=10;break;
		case 1:t1=6;break;
		case 2:t1=2;break;
		default:break;
		}
		FenJiXiong(0,t1,false);//岁破
		//tab2
		t1=yzhi;
		FenJiXiong(1,t1,false);//太岁

		t1=(yzhi+8)%12;	FenJiXiong(2,t1,false);//白虎
		t1=(yzhi+1)%12;	FenJiXiong(3,t1,false);//晦气
		t1=(yzhi+3)%12;	FenJiXiong(4,t1,false);//贯索
		t1=(yzhi+5)%12;	FenJiXiong(5,t1,false);//死符
		t1=(yzhi+4)%12;	FenJiXiong(6,t1,false);//五鬼
		t1=(yzhi+2)%12;	FenJiXiong(7,t1,false);//丧门
		t1=(yzhi+7)%12;	FenJiXiong(8,t1,false);//暴败
		t1=(yzhi+10)%12;FenJiXiong(9,t1,false);//天狗
		t1=(yzhi+11)%12;FenJiXiong(10,t1,false);//病符
		
		//tab3
		switch(yzhi%4){
		case 0:t1=1;break;
		case 1:t1=10;break;
		case 2:t1=7;break;
		case 3:t1=4;break;
		default:break;
		}
		FenJiXiong(11,t1,false);//桃花
		//基本固定
		t1=(yzhi/3*3+3)%12;	FenJiXiong(12,t1,false);//孤辰
		t1=(yzhi/3*3+11)%12;FenJiXiong(13,t1,false);//寡宿
		//tab4
		byte[] tabSanxing=new byte[]{//三刑
				0,4,11,6,1,5,9,7,2,6,10,2
		};
		// Direct lookup by yzhi, which must lie in 0..11.
		t1=tabSanxing[yzhi];
		FenJiXiong(14,t1,false);
		// Reflection: yzhi 2 gives 7, yzhi 11 gives -2, wrapped to 10.
		t1=9-yzhi;
		if(t1<0)t1+=12;
		FenJiXiong(15,t1,false);//六害
		//tab5
		switch(yzhi%4){
		case 0:t1=9;break;
		case 1:t1=6;break;
		case 2:t1=3;break;
		case 3:t1=0;break;
		default:break;
		}
		FenJiXiong(16,t1,false);//劫煞
		//tab6
		switch(yzhi%4){
		case 0:t1=3;break;
		case 1:t1=0;break;
		case 2:t1=9;break;
		case 3:t1=6;break;
		default:break;
		}
		FenJiXiong(17,t1,false);//亡神
		//tab7
		switch (yzhi % 4) {
            case 0:
                t1 = 8;
                break;
            case 1:
                t1 = 5;
                break;
            case 2:
                t1 = 2;
                break;
            case 3:
                t1 = 11;
                break;
            default:
                break;
        }
		FenJiXiong(18,t1,false);//华盖
		//tab8
		switch (yzhi % 4) {
            case 0:
                t1 = 10;
                break;
            case 1:
                t1 = 7;
                break;
            case 2:
                t1 = 4;
                break;
            case 3:
                t1 = 1;
                break;
            default:
                break;
        }
		FenJiXiong(19,t1,false);//灾煞
		//tab9
		switch (yzhi % 4) {
            case 0:
                t1 = 2;
                break;
            case 1:
                t1 = 11;
                break;
            case 2:
                t1 = 8;
                break;
            case 3:
                t1 = 5;
                break;
            default:
                break;
        }
		FenJiXiong(20,t1,false);//豹尾
		
		t1=6-yzhi;
		if(t1<0)t1+=12;
		FenJiXiong(21,t1,false);//披头
		//基本固定
		t1=(yzhi+8)%12;	FenJiXiong(22,t1,false);//大煞
		//tab10
		switch (yzhi % 4) {
            case 0:
                t1 = 0;
                break;
            case 1:
                t1 = 9;
                break;
            case 2:
                t1 = 6;
                break;
            case 3:
                t1 = 3;
                break;
            default:
                break;
        }
		FenJiXiong(23,t1,false);//指背
		//基本固定
		t1=(yzhi+9)%12;	FenJiXiong(24,t1,false);//披麻
		t1=(yzhi+3)%12;	FenJiXiong(25,t1,false);//卒暴
		//tab11
		switch (yzhi % 4) {
            case 0:
                t1 = 10;
                break;
            case 1:
                t1 = 7;
                break;
            case 2:
                t1 = 4;
                break;
            case 3:
                t1 = 1;
                break;
            default:
                break;
        }
		FenJiXiong(26,t1,false);//囚狱
		//tab12
		switch (yzhi % 4) {
            case 0:
                t1 = 5;
                break;
            case 1:
                t1 = 2;
                break;
            case 2:
                t1 = 11;
                break;
            case 3:
                t1 = 8;
                break;
            default:
                break;
        }
		FenJiXiong(27,t1,false);//阴煞
		
		//tab吉
		switch (yzhi % 4) {
            case 0:
                t1 = 4;
                break;
            case 1:
                t1 = 1;
                break;
            case 2:
                t1 = 10;
                break;
            case 3:
                t1 = 7;
                break;
            default:
                break;
        }
		FenJiXiong(28,t1,true);//将星
		//tab1
		t1=(yzhi+9)%12;	FenJiXiong(29,t1,true);//天德
		//tab1
		t1=(yzhi+7)%12;	FenJiXiong(30,t1,true);//紫微
		//tab1
		t1=11-yzhi;
		if(t1<0)t1+=12;
		FenJiXiong(31,t1,true);//天喜
		//tab1
		switch (yzhi % 4) {
            case 0:
                t1 = 6;
                break;
            case 1:
                t1 = 3;
                break;
            case 2:
                t1 = 0;
                break;
            case 3:
                t1 = 9;
                break;
            default:
                break;
        }
		FenJiXiong(32,t1,true);//驿马
		//tab1
		t1=5-yzhi;
		if(t1<0)t1+=12;
		FenJiXiong(33,t1,true);//红鸾
		//tab1
		t1=yzhi-11;
		if(t1<0)t1+=12;
		// t1 is (yzhi+1) mod 12 here, and halving pairs neighbours: yzhi 0 gives 1/2+7=7, yzhi 11
		// gives 0+7=7, yzhi 2 gives 3/2+7=8.
		t1=(t1/2+7)%12;
		FenJiXiong(34,t1,true);//地解
		
		//tab1
		t1=0-yzhi; if(t1<0)t1+=12;
		FenJiXiong(35,t1,true);//八座
		//tab1
		t1=3-yzhi; if(t1<0)t1+=12;
		FenJiXiong(36,t1,true);//玉堂
		//tab1
		t1=3-yzhi; if(t1<0)t1+=12;
		FenJiXiong(37,t1,true);//岁合
		//基本固定
		t1=(yzhi+6)%12;	FenJiXiong(38,t1,true);//月空
		t1=(yzhi+5)%12;	FenJiXiong(39,t1,true);//月德
		t1=(yzhi+9)%12;	FenJiXiong(40,t1,true);//福星
		//tab1
		t1=0-yzhi; if(t1<0)t1+=12;
		FenJiXiong(41,t1,true);//天解
		t1=(yzhi+7)%12;	FenJiXiong(42,t1,true);//龙德
		t1=(yzhi+1)%12;	FenJiXiong(43,t1,true);//太阳
		t1=(yzhi+3)%12;	FenJiXiong(44,t1,true);//太阴
		
	}
	//排盘信息
	private void CalInfo(){
		//命主资料
		m_info.ming=(byte)m_input.mgong;
		// The start year counts as age 1, matching Cal_12GongInfo's year = Gda[0]+age-1, so the
		// requested age comes back unchanged.
		m_info.age=(short)(m_info.year-m_input.Gda[0]+1);//计岁
		// Maps the year to a 0..59 cycle index; 6000 is a multiple of 60, so it leaves the result
		// unchanged for positive sums and keeps the dividend non-negative for years down to -6897,
		// where % would otherwise return a negative index.
		m_info.gz=(short)((m_info.year+897+6000)%60);//计流年干支
		//小限
		int t1=((m_info.gz%12)-(m_input.Gz[0]%12)+24)%12;
		int t2=(m_info.ming-t1+24)%12;
		m_info.xian=(byte)t2;
		//流年
		m_info.nian=(byte)(m_info.gz%12);
		//十二宫
		for(t1=0;t1<12;t1++){
			// Palace numbers walk backward through the branches from ming: ming 3 gives palace 1
			// branch 2 and palace 4 branch 11. FenJiXiong and OnClickPan invert this formula.
			m_info.gong[t1].zhi=(byte)((m_info.ming-t1+24)%12);
		}
	
	}
	//初始化基本数据
	private void Draw_Init(Canvas can,Paint paint,int wid,int hei){
		// Font size and line width come from main.m_baZi, so the chart follows its settings on
		// every draw.
		m_fontSize=main.m_baZi.GetFontSize()+1;
		m_pan=can;
		m_paint=paint;
		m_width=wid;
		// All rows and hit tests are scaled to the canvas height minus Global.MyMenuHei.
		m_height=hei-Global.MyMenuHei;
		Rect rcFont=new Rect();
		Typeface font;
		//初始一般占位尺寸及一般变量
		font=Typeface.create(Typeface.DEFAULT,
				Typeface.NORMAL);
		paint.setTypeface(font);
		paint.setTextSize(m_fontSize);	//字号
    			
		//一般宽度
	    paint.getTextBounds("国",0,1,rcFont);
	    // One glyph's width and height become the spacing unit; GE, text offsets and OnClickPan's
	    // strides all derive from them.
	    m_wWid=rcFont.width();
	    m_wHei=rcFont.height();
	    //主要GE变量
	    GE=m_wWid/3;
	    m_lineWid=main.m_baZi.m_lineWid;

		// The centre point is the corner shared by the four middle cells, so m_xPos±m_geWid and
		// m_yPos±m_geHei bound the centre block.
		m_xPos=m_width/2;
		m_yPos=m_height/2;
	    m_geWid=m_width/4;
	    m_geHei=m_height/4;
	}
	//排盘初始,画边框
	private void PaiInit(){

	    //画边框线
		m_paint.setColor(Global.BkColor);m_paint.setStyle(Paint.Style.FILL);
		// Background is filled first so the border and grid lines land on top.
		m_pan.drawRect(0,0,m_width,m_height,m_paint);
		m_paint.setAntiAlias(true);//去锯齿
	    float fWid=m_paint.getStrokeWidth();
	    // The caller's stroke width is saved here and restored at the end; style is left as FILL
	    // and anti-aliasing stays on.
	    m_paint.setStrokeWidth(m_lineWid);
	    m_paint.setColor(0xff000000);m_paint.setStyle(Paint.Style.STROKE);	    
	    m_pan.drawRect(0,0,m_width,m_height,m_paint);
	    m_paint.setStyle(Paint.Style.FILL);



	    int i;
	    // Lines at one and three quarters cross the whole chart; the half-way lines (i==2) are
	    // drawn only across outer cells, leaving the centre 2x2 block open for header text.
	    for(i=1;i<=3;i++){
	    	if(i!=2){	
	    	    m_pan.drawLine(0,m_geHei*i,m_width,m_geHei*i,m_paint);	    	    
	    	    m_pan.drawLine(m_geWid*i, 0, m_geWid*i, m_height, m_paint);
	    	}else{
	    	    m_pan.drawLine(0,m_geHei*i,m_geWid,m_geHei*i,m_paint);	    	    
	    	    m_pan.drawLine(m_geWid*3,m_geHei*i,m_width,m_geHei*i,m_paint);
	    	    
	    	    m_pan.drawLine(m_geWid*i, 0, m_geWid*i, m_geHei, m_paint);
	    	    m_pan.drawLine(m_geWid*i, m_geHei*3, m_geWid*i, m_height, m_paint);
	    	}
	    }
	    
	    //上一年/下一年区域
        String[] cTitle=new String[]{
        		"上一年","下一年" 
        };
	    // The year buttons fill the bottom two glyph heights of the centre block; the hour strip
	    // at its top is a quarter cell tall.
	    g_rcPan.left=m_geWid;
	    g_rcPan.right=m_width-m_geWid;
	    g_rcPan.bottom=0+m_geHei*3;
	    g_rcPan.top=(int)(g_rcPan.bottom-m_wHei*2.0);
	    //时
	    g_rcPanShi.left=m_geWid;
	    g_rcPanShi.right=m_width-m_geWid;
	    g_rcPanShi.top=0+m_geHei;
	    g_rcPanShi.bottom=g_rcPanShi.top+m_geHei/4;
	    //画pan背景
	    m_paint.setColor(Color.rgb(128,128,128));m_paint.setStyle(Paint.Style.FILL);//背景色
	    m_pan.drawRect(g_rcPanShi,m_paint);
	    m_paint.setColor(Color.rgb(128,128,128));m_paint.setStyle(Paint.Style.FILL);//背景色
	    m_pan.drawRect(g_rcPan,m_paint);
	    //十二宫位
	    if(g_iPic==0){
	    	m_paint.setColor(0xff000000);	    	
	    	m_pan.drawLine(g_rcPan.left,g_rcPan.top,g_rcPan.right,g_rcPan.top,m_paint);	
	    	//画上一年/下一年标题
	    	int t1=g_rcPan.width()/2;
	    	for(i=0;i<2;i++){
	    		int x1=t1*i+g_rcPan.left;
	    		int y1=g_rcPan.top;
	    		x1+=(t1-m_wWid*3)/2;	
	    		y1+=(m_wHei*2-m_wHei)/2;
	    		m_paint.setColor(Color.WHITE);
	    		m_pan.drawText(cTitle[i],x1,m_wHei+y1,m_paint);
	    		if(i<1){
		    		x1=g_rcPan.left+(i+1)*t1;
		    		y1=g_rcPan.top;
	    	    	m_paint.setColor(0xff000000);	    			    	
	    			m_pan.drawLine(x1,y1,x1,g_rcPan.bottom,m_paint);
	    		}
	    	
	    	}
	    }
	    
	    m_paint.setStrokeWidth(fWid);	    
	}
	//中心命主基本信息
	private void DrawHead(){
		Rect rcFont=new Rect();
	    // Text starts one GE inside the centre block's top-left corner and four glyph heights
	    // down, below the hour strip.
	    int x=m_xPos-m_geWid+GE;
	    int y=m_yPos-m_geHei+GE+m_wHei*4;
	    String stmp;
	    m_paint.setColor(0xff000000);
	    //命盘名称信息
	    stmp="★十二宫位神煞图★";
	    m_paint.getTextBounds(stmp,0,stmp.length(),rcFont);
	    // Centred across the two-cell-wide centre block from the measured title width.
	    m_pan.drawText(stmp,x+(m_geWid*2-rcFont.width())/2,m_wHei+y,m_paint);

	  //生辰干支
        String sGanZhi;
        if (m_input.sex){
            sGanZhi = "乾:";
        }else{
            sGanZhi = "坤:";
        }
        // Each Gz entry is a cycle index: %10 picks the stem and %12 the branch, for year, month,
        // day and hour in turn.
        sGanZhi+=String.format("%s%s %s%s",
                Global.Tiangan[m_input.Gz[0] % 10],
                Global.Dizhi[m_input.Gz[0] % 12],
                Global.Tiangan[m_input.Gz[1] % 10],
                Global.Dizhi[m_input.Gz[1] % 12]);
        sGanZhi+=String.format(" %s%s %s%s",
                Global.Tiangan[m_input.Gz[2] % 10],
                Global.Dizhi[m_input.Gz[2] % 12],
                Global.Tiangan[m_input.Gz[3] % 10],
                Global.Dizhi[m_input.Gz[3] % 12]);
        // Each header line moves down one glyph height plus two GE.
        y=y+m_wHei+GE*2;
        m_pan.drawText(sGanZhi,x,m_wHei+y,m_paint);
        //流年
        int t1=m_info.year;
        // Non-positive years print one lower, so year 0 shows as -1 and no year zero appears.
        if(t1<=0)t1--;
        stmp=String.format("流年:%s%s-%d年 %d岁",
                Global.Tiangan[m_info.gz%10],Global.Dizhi[m_info.gz%12],t1,m_info.age);
        y=y+m_wHei+GE*2;
        m_pan.drawText(stmp,x,m_wHei+y,m_paint);
		//小限
		stmp=String.format("小限:%s",Global.Dizhi[m_info.xian%12]);
        y=y+m_wHei+GE*2;
        m_pan.drawText(stmp,x,m_wHei+y,m_paint);
	}
	//一掌经排盘信息
	private void DrawHead_YiZhangJing(){
		Rect rcFont=new Rect();
	    int x=m_xPos-m_geWid+GE;
	    int y=m_yPos-m_geHei+GE+m_wHei*4;
	    String stmp;
	    m_paint.setColor(0xff000000);
	    //命盘名称信息
	    stmp="★一掌经图★";
	    m_paint.getTextBounds(stmp,0,stmp.length(),rcFont);
	    m_pan.drawText(stmp,x+(m_geWid*2-rcFont.width())/2,m_wHei+y,m_paint);

	    //农历日期
        stmp=String.format("%s",m_input.chNongLi);
        y=y+m_wHei+GE*2;
        m_pan.drawText(stmp,x,m_wHei+y,m_paint);
	//生辰干支
        String sGanZhi;
        if (m_input.sex){
            sGanZhi = "乾:";
        }else{
            sGanZhi = "坤:";
        }
        sGanZhi+=String.format("%s%s %s%s",
                Global.Tiangan[m_input.Gz[0] % 10],
                Global.Dizhi[m_input.Gz[0] % 12],
                Global.Tiangan[m_input.Gz[1] % 10],
                Global.Dizhi[m_input.Gz[1] % 12]);
        sGanZhi+=String.format(" %s%s %s%s",
                Global.Tiangan[m_input.Gz[2] % 10],
                Global.Dizhi[m_input.Gz[2] % 12],
                Global.Tiangan[m_input.Gz[3] % 10],
                Global.Dizhi[m_input.Gz[3] % 12]);
        y=y+m_wHei+GE*2;
        m_pan.drawText(sGanZhi,x,m_wHei+y,m_paint);
        //年月对应宫
        stmp="年:父母宫　月:事业宫";
        y=y+m_wHei+GE*2;
        m_pan.drawText(stmp,x,m_wHei+y,m_paint);
		//日时对应宫
		stmp="日:夫妻宫　时:命宫";
		y=y+m_wHei+GE*2;
    	m_pan.drawText(stmp,x,m_wHei+y,m_paint);
	}
	//十二宫神煞资料
	private void Draw12Gong(){
		int Gpind;//宫位
		int t1,x,y,i;

		//开始宫位
		int gZhi=(10)%12;
		// Slot k holds branch (10-k) mod 12, so this is the slot of the ming branch: ming 3 starts
		// at slot 7.
		Gpind=gZhi-m_info.ming;
		if(Gpind<0)Gpind+=12;
		//实际位置
		x=m_xPos+Cntxy[0][Gpind]*m_geWid;
		y=m_yPos+Cntxy[1][Gpind]*m_geHei;
		// Palace 0 is ming; one slot forward is one branch back, matching gong[i].zhi from
		// CalInfo.
		for(i=0;i<12;i++){
		    int x1,y1;
		    //地支--------大小限,流年-------------------
		    x1=x+GE;
		    // Bottom text row of the cell: branch at the left, palace name centred assuming two
		    // glyphs.
		    y1=y+m_geHei-m_wHei-GE;
		    m_paint.setColor(0xff000000);
		    m_pan.drawText(Global.Dizhi[m_info.gong[i].zhi],x1,m_wHei+y1,m_paint);
		    
		    //宫位-------------------------
		    String stmp;
		    if(m_input.sex){
		    	stmp=String.format("%s",NanGong[i]);

		    }else{
		    	stmp=String.format("%s",NvGong[i]);
		    }
		    if(i==0)
		    	m_paint.setColor(Color.RED);
		    else 
		    	m_paint.setColor(Color.rgb(0,128,0));
		    x1=x+(m_geWid-m_wWid*2)/2;
		    m_pan.drawText(stmp,x1,m_wHei+y1,m_paint);

		    //大小限,流年-------------------
		    x1=x+GE*2;
		    // The row above shows 流年 at the left and 小限 at the right when this palace's branch
		    // matches.
		    y1=y1-m_wHei-GE;
		    if(m_info.gong[i].zhi==m_info.nian){
		    	m_paint.setColor(Color.RED);
		    	m_pan.drawText("流年",x1,m_wHei+y1,m_paint);
		    }
		    if(m_info.gong[i].zhi==m_info.xian){
		    	m_paint.setColor(Color.RED);
		    	m_pan.drawText("小限",x+m_geWid-m_wWid*2-GE*2,m_wHei+y1,m_paint);
		    }
		    
		    //神煞名称-------------------
		    x1=x+GE;
		    y1=y+GE;
			m_paint.setColor(Color.rgb(160,0,0));
		    // Auspicious names start at the cell top as columns of two stacked glyphs, each column
		    // one glyph plus half a GE to the right; OnClickPan uses the same stride to find which
		    // name was touched.
		    for(t1=0;t1<m_info.gong[i].jCount;t1++){
		    	stmp=ShenSha[m_info.gong[i].ji[t1]];
		    	m_pan.drawText(stmp.substring(0,1),x1,m_wHei+y1,m_paint);
		    	m_pan.drawText(stmp.substring(1,2),x1,m_wHei+GE+y1+m_wHei,m_paint);
		    	x1+=m_wWid+GE/2;
		    }

		    x1=x+GE;
		    // Inauspicious names start two glyph-plus-GE heights lower, just below the auspicious
		    // columns.
		    y1=GE+y+(GE+m_wHei)*2;
			m_paint.setColor(Color.rgb(0,0,160));
		    for(t1=0;t1<m_info.gong[i].xCount;t1++){
				stmp=ShenSha[m_info.gong[i].xiong[t1]];
		    	m_pan.drawText(stmp.substring(0, 1),x1,m_wHei+y1,m_paint);
		    	m_pan.drawText(stmp.substring(1, 2),x1,m_wHei+GE+y1+m_wHei,m_paint);
		    	x1+=m_wWid+GE/2;
		    }
		    
		    //--------------------
		    Gpind=(Gpind+1)%12;
		    x=m_xPos+Cntxy[0][Gpind]*m_geWid;
		    y=m_yPos+Cntxy[1][Gpind]*m_geHei;
		}
	}
	//一掌经十二宫排图
	private void Draw12Gong_YiZhang(){
	    int t1,x,y,i,gInd,gZhi;
        String stmp;
        int geHei;

	    // Marker labels, indexed like m_SiGong: year, month, day, hour.
	    String[] cdate=new String[]{
	    		"年",
	    		"月",
	    		"日",
	    		"时"
	    };
	    //生肖
        String[] xiao12=new String[12];
        // Indexed by branch, like Global.Dizhi.
        xiao12[0]="猪";
        xiao12[1]="鼠";
        xiao12[2]="牛";
        xiao12[3]="虎";
        xiao12[4]="兔";
        xiao12[5]="龙";
        xiao12[6]="蛇";
        xiao12[7]="马";
        xiao12[8]="羊";
        xiao12[9]="猴";
        xiao12[10]="鸡";
        xiao12[11]="狗";

        //宫位
		String[] cGong1=new String[]{
				"刃",
				"孤",
				"驿",
				"福",
				"文",
				"奸",
				"破",
				"权",
				"厄",
				"贵",
				"寿",
				"艺"
		};
		// cGong1 and cGong2 are indexed by the loop counter, so entry i always lands on slot i,
		// whose branch is (10-i) mod 12.
		String[] cGong2=new String[]{//地支宫分布六道
				"[畜牲道]",
				"[人道]",
				"[鬼道]",
				"[佛道-男]",
				"[仙女]",
				"[修罗道]",
				"[畜牲道]",
				"[人道]",
				"[鬼道]",
				"[佛道-女]",
				"[仙男]",
				"[修罗道]"
		};
		int[] gUse=new int[12];
		int iUse,iNum;
		int x1,y1;
		 // Each cell holds four text rows: branch and animal, the cGong1 glyph, the date markers,
		 // the cGong2 label.
		 geHei=m_geHei/4;//格内每行高度
		Rect rcFont=new Rect();
		int j;
		//-----------------------------
	    gZhi=(10)%12;
	    //宫起始位置
		gInd=0;
		for(j=0;j<12;j++)
			gUse[j]=0;
	    //实际位置
	    x=m_xPos+Cntxy[0][gInd]*m_geWid;
	    y=m_yPos+Cntxy[1][gInd]*m_geHei;
	    for(i=0;i<12;i++){
	    	//地支及名
	    	stmp=String.format("%s　%s",Global.Dizhi[gZhi],xiao12[gZhi]);
	    	m_paint.getTextBounds(stmp,0,stmp.length(),rcFont);
		    x1=x+(m_geWid-rcFont.width())/2;
		    y1=y+(geHei-rcFont.height())/2;
		    m_paint.setColor(Color.BLACK);
		    m_pan.drawText(stmp,x1,m_wHei+y1,m_paint);
	    	//宫位
	    	m_paint.setColor(Color.BLUE);
	    	// Enlarged for the single glyph, then reset to m_fontSize before the next measurement
	    	// so later rows and cells use the normal size.
	    	m_paint.setTextSize(m_fontSize+4);
	    	stmp=String.format("%s",cGong1[i]);
	    	m_paint.getTextBounds(stmp,0,stmp.length(),rcFont);	    	
		    x1=x+(m_geWid-rcFont.width())/2;
		    y1=y+(geHei-rcFont.height())/2+geHei*1;
		    m_pan.drawText(stmp,x1,m_wHei+y1,m_paint);
		    //道
	    	m_paint.setColor(Color.BLACK);
	    	m_paint.setTextSize(m_fontSize);
	    	stmp=String.format("%s",cGong2[i]);
	    	m_paint.getTextBounds(stmp,0,stmp.length(),rcFont);	    	
		    x1=x+(m_geWid-rcFont.width())/2;
		    y1=y+(geHei-rcFont.height())/2+geHei*3;
		    m_pan.drawText(stmp,x1,m_wHei+y1,m_paint);
	        //年月日时落宫标记
	        iUse=0;
		    iNum=m_wWid/3;
		    // Each date palace equal to this branch adds a circled label; iUse counts them so up
		    // to four sharing one cell get separate spots.
		    for(j=0;j<4;j++){
		    	if(gZhi==m_SiGong[j]){
		    		iUse++;
		    		x1=x;
		    	    y1=y+(geHei-m_wHei)/2+geHei*2;
		    	    // First marker one glyph in, second three glyphs in, third near the right
		    	    // edge, fourth at the right edge raised two glyph heights; year and hour on
		    	    // one branch put 年 at x+w and 时 at x+3w.
		    	    switch(iUse){
		    	    case 1:x1=x+m_wWid*1;break;
		    	    case 2:x1=x1+m_wWid*3;break;
		    	    case 3:x1=x1+m_geWid-m_wWid*1-iNum;break;
		    	    case 4:x1=x1+m_geWid-m_wWid*1;
	    	    			y1-=m_wHei*2;break;
	    	    	default:break;
		    	    }
		    	    stmp=cdate[j];
	    	    	t1=(int)(m_wWid*0.85);
	    	    	m_paint.setColor(Color.RED);
	    	    	m_paint.setStyle(Paint.Style.STROKE);
		    	    m_pan.drawCircle(x1,y1,t1,m_paint);
	    	    	m_paint.setStyle(Paint.Style.FILL);
		    	    m_pan.drawText(stmp,x1-m_wWid/2,y1-m_wHei/2+m_wHei,m_paint);

		    	    // The cell of the first marker gets a green outline at twice the line width,
		    	    // restored afterwards.
		    	    if(iUse==1){
		    	    	m_paint.setColor(Color.rgb(0,160,0));
		    			float fWid=m_paint.getStrokeWidth();
		    		    m_paint.setStrokeWidth(m_lineWid*2);
		        	    m_pan.drawLine(x,y,x+m_geWid,y,m_paint);
		        	    m_pan.drawLine(x+m_geWid,y,x+m_geWid,y+m_geHei,m_paint);
		        	    m_pan.drawLine(x+m_geWid,y+m_geHei,x,y+m_geHei,m_paint);
		        	    m_pan.drawLine(x,y+m_geHei,x,y,m_paint); 
		    			m_paint.setStrokeWidth(fWid);
		    	    }
		    	}
		    }
		    //--------------------
		    gInd++;
		    gInd=gInd%12;
			// The branch falls as the slot rises, keeping slot k at branch (10-k) mod 12.
			gZhi=(gZhi-1+12)%12;
		    
		    x=m_xPos+Cntxy[0][gInd]*m_geWid;
		    y=m_yPos+Cntxy[1][gInd]*m_geHei;
		}
	}
    //选定宫的三方四正连线
	private void DrawSanJiao(short di){
		// Points on the centre block's border nearest each slot, in cell units: slot 0 maps to
		// (xPos+geWid, yPos-geHei/2), the middle of its inner edge, and corner slots map to the
		// block's corners.
		double[][] cxy=new double[][]{
			{1.0,1.0,0.5,-0.5,-1.0,-1.0,-1.0,-1.0,-0.5,0.5,1.0,1.0},
			{-0.5,-1.0,-1.0,-1.0,-1.0,-0.5,0.5,1.0,1.0,1.0,1.0,0.5}
		};
		Point[] xypos=new Point[4];
		int i;
		for(i=0;i<4;i++)xypos[i]=new Point();
	    //开始宫位
		short s=(short)(10-di);
		// Slot of branch di, by the same slot rule as Draw12Gong.
		if(s<0)s+=12;
		//本宫及其后第4,6,8宫
		int t2=0;
		// t2 is 0, then forced to 4, then 6 and 8, so the points are slots s, s+4, s+6, s+8; since
		// slot +k is branch -k, di 0 gives slots 10, 2, 4, 6, which are branches 0, 8, 6, 4.
		for(i=0;i<4;i++){
			int t1=(s+t2)%12;
			xypos[i].x=(int)(m_xPos+m_geWid*cxy[0][t1]);
			xypos[i].y=(int)(m_yPos+m_geHei*cxy[1][t1]);
			t2+=2;			
			if(i==0)t2=4;
		}
		   //三角形
	    float fWid=m_paint.getStrokeWidth();
	    // A third of the grid line width; the previous width is restored at the end.
	    m_paint.setStrokeWidth(m_lineWid/3);
		m_paint.setColor(Color.rgb(255,0,0));m_paint.setStyle(Paint.Style.FILL);		    				
	    // Point 2, six slots away, gets a single line from point 0; points 0, 1 and 3 form the
	    // triangle.
	    m_pan.drawLine(xypos[0].x,xypos[0].y,xypos[2].x,xypos[2].y,m_paint);
	    m_pan.drawLine(xypos[0].x,xypos[0].y,xypos[1].x,xypos[1].y,m_paint);

	    m_pan.drawLine(xypos[1].x,xypos[1].y,xypos[3].x,xypos[3].y,m_paint);
	    m_pan.drawLine(xypos[3].x,xypos[3].y,xypos[0].x,xypos[0].y,m_paint);
	    m_paint.setStrokeWidth(fWid);
	}

//方法
	//计算指定岁数的十二宫数据
	public boolean Cal_12GongInfo(int age) {
		boolean bRV=true;
		// Ages outside 1..150 return false before m_info or the selection is touched; otherwise
		// the result is true.
		if(age<1||age>150)
			return false;
	    int year=m_input.Gda[0]+age-1;
		m_info.ZeroData();
	    // Set after ZeroData and before CalInfo, which derives age, cycle index and xian from it.
	    m_info.year=(short)year;//立即确定本年

        CalInfo();
        // Reads only m_input and the per-palace counts in m_info.gong.
        GetShenSha();
        //以命宫为默认选定宫
		m_selGong=m_info.ming;
	   	return bRV;
	}
	//计算一掌经年月日时四宫
	private void Calc_YiZhangJing(){
		int Gpind;//宫位
		int t1;
		int gZhi;
		int iFlag;
		//主宫加减	
		if(m_input.sex)iFlag=1;
		else iFlag=-1;
		//年-主宫
		//开始宫位
		gZhi=(m_input.Gz[0]%12);
		// The year palace is the year branch itself; each later palace counts on from the previous
		// one, forward when sex is true and backward otherwise.
		Gpind=gZhi;
		m_SiGong[0]=Gpind;
		//月
		if(m_iSelMonth==0)
			t1=m_input.Nda[1];
		else{
			// Month branch 2 gives 0, wrapped to 12, and branch 3 gives 1, so counts run 1..12.
			t1=m_input.Gz[1]%12-2;
			if(t1<1)t1+=12;
		}
		// Count 1 stays on the year palace; each further month moves one step in the iFlag
		// direction.
		Gpind=Gpind+(t1-1)*iFlag;
		// 120 is a multiple of 12, so adding it keeps the dividend non-negative for backward
		// counts up to 120 steps without changing the result.
		m_SiGong[1]=(Gpind+120)%12;
		//日
		t1=m_input.Nda[2];
		// Day counts on from the month palace: sex true, year branch 5 and month 3 give 7, then
		// day 10 gives (7+9)%12 = 4.
		Gpind=m_SiGong[1]+(t1-1)*iFlag;
		m_SiGong[2]=(Gpind+120)%12;
		//以子时开始
		t1=m_input.Gz[3]%12;
		// Hour branch 1 adds no step and branch 2 adds one, while branch 0 becomes 12 and adds
		// eleven; day palace 4 with hour branch 2 gives hour palace 5.
		if(t1==0)t1=12;
		Gpind=m_SiGong[2]+(t1-1)*iFlag;
		m_SiGong[3]=(Gpind+120)%12;
	}
//对外接口函数
	public void YiZhangJing_Calc(){
		// Re-reads the preference on each call, so a changed month setting applies from the next
		// calculation.
		ReadSet();
		Calc_YiZhangJing();//计算一掌经四宫

	}
	//画盘
	public void Draw_YiZhangJing(Canvas can,Paint paint,int wid,int hei){

	}
	/**
	 * Layout is rebuilt from wid and hei on every call, and OnClickPan and g_rcPan follow the last
	 * drawn size.
	 */
	public void Draw(Canvas can,Paint paint,int wid,int hei){
		Draw_Init(can, paint, wid, hei);
	    PaiInit();
	    // Needs Cal_12GongInfo first; mode 1 needs YiZhangJing_Calc.
	    if(g_iPic==0){
	    	DrawHead();
			Draw12Gong();
			DrawSanJiao(m_selGong);
	    }
	    if(g_iPic==1){
	    	DrawHead_YiZhangJing();
	    	Draw12Gong_YiZhang();
	    }
	}
	
	/**
	 * Maps a touch in chart pixels to a palace. It returns false for a touch in the centre block,
	 * or in a palace away from any drawn spirit column, and in that second case the palace's
	 * branch becomes the selection. It returns true, keeping the selection, when the touch lands
	 * on a drawn spirit.
	 */
	public boolean OnClickPan(int x,int y){
		int x1,y1;
		boolean	bRV=true;
    	//找选中宫
    	int Gpind=0;//所在宫序,子开始
    	// The centre block spans one cell each side of the centre point.
    	x1=m_xPos-m_geWid;
    	y1=m_yPos-m_geHei;
    	if(x>=x1&&x<x1+m_geWid*2&&y>=y1&&y<y1+m_geHei*2){
    		bRV=false;
    	}else{
            //换算单位大小,象限号
    	    int t1=x/m_geWid;
    	    int t2=y/m_geHei;
    	    // Turns the cell into its branch by inverting slot k holding (10-k): column 0 rows
    	    // 0..3 give 6, 5, 4, 3; column 3 gives 9, 10, 11, 0; middle columns have only a top
    	    // and a bottom cell.
    	    switch(t1){
    	    case 0:Gpind=6-t2;break;
    	    case 1:
    	    	if(t2==0)
    	    		Gpind=7;
    	    	else
    	    		Gpind=2;
    	    	break;
    	    case 2:
    	    	if(t2==0)
    	    		Gpind=8;
    	    	else
    	    		Gpind=1;
    	    	break;
    	    case 3:Gpind=(t2+9)%12;break;
    	    default:break;
    	    }
    		//转化为宫位坐标
    		t1=10-Gpind;
    		if(t1<0)
    			t1+=12;
    	    //实际位置
    		x1=m_xPos+Cntxy[0][t1]*m_geWid;
    	    y1=m_yPos+Cntxy[1][t1]*m_geHei;
    	    //查神煞名
    	    int Xpind=0;//所在x序,格宽m_wWid
    	    int Ypind=0;
    	    // Uses the drawing stride: with m_wWid 30 and GE 10 the stride is 35, so a touch 80
    	    // pixels right of the cell edge gives (80-10)/35 = 2, the third name.
    	    Xpind=(x-x1-GE)/(m_wWid+GE/2);

    	    // Band 0 is the auspicious row and band 1 the inauspicious row, each two glyphs and two
    	    // gaps high, as drawn.
    	    if(y>=y1&&y<y1+(GE+m_wHei)*2+GE){
    	    	Ypind=0;
    	    }else if(y>=y1+(GE+m_wHei)*2+GE&&y<y1+(GE+m_wHei)*4){
    	    	Ypind=1;
    	    }else{
    	    	Ypind=-1;
    	    }
    	    //计算宫藏
    	    int gind=(m_info.ming-Gpind+24)%12;
    	    if(Ypind==0&&Xpind<m_info.gong[gind].jCount){
    	    	byte selJi=m_info.gong[gind].ji[Xpind];
    	    }else if(Ypind==1&&Xpind<m_info.gong[gind].xCount){
    	    	byte selXiong=m_info.gong[gind].xiong[Xpind];
    	    }else{
    	    	// Touches on the branch or name rows, or on empty space, select this palace.
    	    	m_selGong=(short)Gpind;
    	    	bRV=false;
    	    }
    	}
    	return bRV;
	}
}
