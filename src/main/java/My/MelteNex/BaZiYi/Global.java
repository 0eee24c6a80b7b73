/*
 * Holds the app's shared settings and lookup tables: two mutable sizing values that start from
 * their final defaults, names for storage and export, and arrays of names for stems, branches,
 * elements, ten gods, solar terms and hexagrams. Several byte arrays hold indices into these
 * string arrays, so the tables must keep their current order and lengths.
 */
package My.MelteNex.BaZiYi;

public class Global{
	public static final  int G_DefFontSizeInit =20;
	public static final  int G_DefMenuHeiInit =50;
	
	/**
	 * Mutable values that start at the final Init constants, so the defaults stay readable after
	 * these change.
	 */
	public static int G_DefFontSize=G_DefFontSizeInit;
	public static int G_DefMenuHei =G_DefMenuHeiInit;
	public static int MyMenuHei =100;
	public static int BkColor =0;
	
	public static final String G_ExportPath ="MelteNex_Export";
	public static final String G_Key ="YOUR_KEY_HERE";
	/**
	 * Also the SharedPreferences file name that InYearDlg reads for the uisize setting.
	 */
	public static final String PreName ="xa_bazi";   
	public static final String PingPath ="PingYu.txt";
	public static final String[] Myweek={"日","一","二","三","四","五","六"};

	/**
	 * Index 0 holds the tenth stem and index 1 the first, so a 1-based count taken mod 10 indexes
	 * directly; Dizhi does the same mod 12 with 亥 at 0.
	 */
	public static final String[] Tiangan ={"癸","甲","乙","丙","丁","戊","己","庚","辛","壬"};  
	public static final String[] Dizhi ={"亥","子","丑","寅","卯","辰","巳","午","未","申","酉","戌"};  

	public static final String[] DiName ={"未知地","福建省","北京市","天津市","河北省","山西省","内蒙古",
	             "辽宁省","吉林省","黑龙江省","上海市","江苏省","浙江省","安徽省",
				"江西省","山东省","河南省","湖北省","湖南省","广东省","广西","海南省",
				"四川省","重庆市","贵州省","云南省","西藏","陕西省","甘肃省","青海省","宁夏",
				"新疆","台湾省","香港","澳门"	
	};	

	public static final String[] ClassName = {"家人", "亲戚","朋友","同事","网友","历史名人", "社会名人","命理学者",
				"科学家", "影视明星", "军事家", "富商巨贾", "高官显贵", "特殊人才", "临时保存"};

	/**
	 * Each value halved gives the matching DiZhiwxJ entry, an index into WuxingJ: 丑 at 2 has 6,
	 * and 6/2=3 is 土.
	 */
	public static final byte[] DiZhiwx ={0,1,6,3,2,7,4,5,6,9,8,7};					//地支-五行
	public static final byte[] DiZhiwxJ ={0,0,3,1,1,3,2,2,3,4,4,3};				//地支-五行季节
	/**
	 * The same halving rule holds against TianganwxJ: 甲 at 1 has 3, and 3/2=1 is 木.
	 */
	public static final byte[] Tianganwx ={0,3,2,5,4,7,6,9,8,1};					//天干-五行
	public static final byte[] TianganwxJ ={0,1,1,2,2,3,3,4,4,0};				//天干-五行-季节

/**
 * Values index Tiangan: 子 at 1 maps to 0, which is 癸.
 */
public static final byte[] Dibengan={9,0,6,1,2,5,3,4,6,7,8,5};					//地支本气天干

public static final String[] WuxingJ	={"水","木","火","土","金"};
/**
 * Entry i belongs to group i/2 of ShishengJ, so 七杀 at 6 falls in 官杀 at 3.
 */
public static final String[] Shisheng2 ={"比肩","劫财","食神","伤官","偏财","正财","七杀","正官","偏印","正印"};  //十神
public static final String[] ShishengJ =   {"比劫","食伤","财星","官杀","印枭"};										//十神    5 的名字
public static final String[] JieQiName ={"小寒","大寒","立春","雨水","惊蛰","春分","清明","谷雨","立夏","小满","芒种","夏至",
	           "小暑","大暑","立秋","处暑","白露","秋分","寒露","霜降","立冬","小雪","大雪","冬至"};  		//节气名
/**
 * Eight groups of eight; index 8*g opens with the doubled trigram Gx[g], so 16 is 离为火 with
 * Gx[2]=离.
 */
public static final String[] Gua64 ={"乾为天","天风姤","天山遁","天地否","风地观","山地剥","火地晋","火天大有",
					"兑为泽","泽水困","泽地萃","泽山咸","水山蹇","地山谦","雷山小过","雷泽归妹",
					"离为火","火山旅","火风鼎","火水未济","山水蒙","风水涣","天水讼","天火同人",
					"震为雷","雷地豫","雷水解","雷风恒","地风升","水风井","泽风大过","泽雷随",
					"巽为风","风天小畜","风火家人","风雷益","天雷无妄","火雷噬嗑","山雷颐","山风蛊",
					"坎为水","水泽节","水雷屯","水火既济","泽火革","雷火丰","地火明夷","地水师",
					"艮为山","山火贲","山天大畜","山泽损","火泽暌","天泽履","风泽中孚","风山渐",
					"坤为地","地雷复","地泽临","地天泰","雷天大壮","泽天夬","水天需","水地比"};   //基本六十四卦
public static final String Gx[]={"乾","兑","离","震","巽","坎","艮","坤"};		//八卦名
public static final String LLq[]={"兄弟","子孙","妻财","官鬼","父母"};
/**
 * Short forms in the same order as LLq; Ls_2 shortens Ls the same way.
 */
public static final String LLq2[]={"兄","孙","妻","官","父"};
public static final String Ls[]={"玄武","青龙","朱雀","勾陈","螣蛇","白虎"};
public static final String Ls_2[]={"玄","龙","雀","勾","蛇","虎"};

public static final String[] Fuhao={"．","："," ○ "," × "};

/**
 * Parallel to Gx, with values indexing Tiangan: 乾 at 0 maps to 9, which is 壬.
 */
public static final byte NaGan[]={9,4,6,7,8,5,3,0};       //八卦纳干

}
