/*
 * Computes a BaZi (four pillars) chart from one birth record and presents it both as text readings
 * and as seven drawn pages. BzRun checks and converts the date, applies the chosen time
 * correction, and then fills the shared state in a fixed order: the pillars, the per-pillar
 * details and shensha, the strengths and day-master state, the favourable elements, the luck
 * pillars, the scores, the twelve-palace helper and the summary text. The text and drawing methods
 * read m_info, m_yun, m_yunQi and the birth dates that BzRun stores, so they reflect the last
 * successful call. SetYong overwrites the strengths and favourable elements with user values, then
 * reruns the scoring and the summary. Pillars are stored as sexagenary codes: gz % 10 is the stem
 * index and gz % 12 is the branch index.
 */
package My.MelteNex.BaZiYi;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import java.util.Date;

/**
 * 八字排盘引擎：四柱、十神、藏干、纳音、十二长生、神煞、五行十神强弱、日元旺衰、用喜忌仇闲，
 * 大运、流年、小运及运势评分，盘面七页的绘制和各项断语。干支序数 gz：甲子为 1，癸亥为 0。
 */
public class CBaZiEx {
	/**
	 * Indexed by riYuan, which runs from 0 to 6. CalWang keeps the value within 1 to 5 unless the
	 * congGe setting is on, and SetYong stores whatever value the caller supplies.
	 */
	public static final String[] Riyuan = { "从弱", "身弱", "偏弱", "中和", "偏强", "身强", "从强" };
	public static final String[] Jianping_3 = { "一", "二", "三", "四", "五", "六", "七", "八" };
	/**
	 * Indexed by naYin, which is ((gz + 59) % 60) / 2, so each name covers two consecutive codes.
	 * Codes 1 and 2 give index 0, and code 0 gives index 29.
	 */
	static final String[] NaYin = { "海中金", "炉中火", "大林木", "路旁土", "剑锋金", "山头火", "涧下水", "城头土",
			"白蜡金", "杨柳木", "泉中水", "屋上土", "霹雳火", "松柏木", "长流水", "砂中金", "山下火", "平地木", "壁上土",
			"金箔金", "覆灯火", "天河水", "大驿土", "钗钏金", "桑柘木", "大溪水", "砂中土", "天上火", "石榴木", "大海水" };
	/**
	 * Indexed by the 0 to 11 result of ChangShengOf. Several readings treat positions 0 to 4 as a
	 * seat that still has qi.
	 */
	static final String[] ChangSheng = { "长生", "沐浴", "冠带", "临官", "帝旺", "衰", "病", "死", "墓", "绝", "胎", "养" };
	/**
	 * Indexed directly by gz % 12, the same index Global.Dizhi uses, so index 1 belongs to the
	 * branch of code 1.
	 */
	static final String[] ShengXiao = { "猪", "鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗" };
	/**
	 * The order matches the five positions of wsYong, the values GodOf returns and the scores in
	 * YongNum.
	 */
	static final String[] WuShen = { "用神", "喜神", "忌神", "仇神", "闲神" };
	static final String[] ZhuName = { "年", "月", "日", "时" };
	/**
	 * Entry k names flag k of each shenSha row that CalShenSha fills. ShenShaWord runs parallel to
	 * this array.
	 */
	static final String[] ShenShaName = { "天乙贵人", "文昌", "羊刃", "禄神", "驿马", "桃花", "华盖", "将星", "劫煞",
			"亡神", "红鸾", "孤辰", "寡宿", "魁罡", "太极贵人", "月德", "空亡" };
	// 地支藏干（Dizhi 序，数字为 Tiangan 序）：本气、中气、余气
	private static final String[] CangBen = { "91", "0", "608", "135", "2", "520", "375", "46", "642", "795", "8", "584" };
	// 口诀顺序
	private static final String[] CangKou = { "91", "0", "086", "135", "2", "250", "735", "46", "264", "795", "8", "845" };
	/**
	 * The row is chosen by how many hidden stems a branch has. Each row sums to 1, so every branch
	 * adds one unit of strength before the month and season factors.
	 */
	private static final float[][] CangWeight = { { 1f }, { 0.7f, 0.3f }, { 0.6f, 0.3f, 0.1f } };
	// 与月令五行的关系：旺、相、死、囚、休
	private static final float[] Season = { 1.2f, 1.0f, 0.7f, 0.8f, 0.9f };
	// 用喜忌仇闲的得分，与 MCalLiuRi 相同
	private static final float[] YongNum = { 0.95f, 0.5f, -0.95f, -0.5f, 0f };
	/**
	 * Indexed by stem index. Each pair holds the two branch indexes that count as 天乙贵人 for that
	 * stem, and CalShenSha checks the pairs of both the day stem and the year stem.
	 */
	private static final int[][] TianYi = { { 4, 6 }, { 2, 8 }, { 1, 9 }, { 0, 10 }, { 0, 10 }, { 2, 8 }, { 1, 9 },
			{ 2, 8 }, { 3, 7 }, { 4, 6 } };
	/**
	 * Holds one branch index per day-stem index, which is compared with each pillar's branch.
	 */
	private static final int[] WenChang = { 4, 6, 7, 9, 10, 9, 10, 0, 1, 3 };
	private static final String[] TaiJi = { "69", "17", "4a", "5b28", "30" }; // 按日干五行，a=10 b=11

	/**
	 * Summary text rebuilt by BzRun and SetYong. GetExportString puts the name, the input kind and
	 * the sex above it.
	 */
	public String m_decStr = "";
	/**
	 * Set only on the paths where BzRun returns false.
	 */
	public String m_errMsg = "";
	public int m_scrWid, m_scrHei;
	/**
	 * Off-screen page image that Draw_Pan_Shi keeps between calls and replaces only when the
	 * drawing area changes size. What is exported is therefore the last page drawn.
	 */
	public Bitmap m_scBitmap;
	/**
	 * Recomputed on each draw as wid / 240, with a floor of 1.
	 */
	public float m_lineWid = 2;
	/**
	 * Year and month for the daily-fortune page; InitLiuRi sets them to the current month.
	 */
	public TLiuRiDate m_liuDate = new TLiuRiDate();
	/**
	 * Hit areas stored while drawing: the year and month buttons of page 4, the header bar of page
	 * 6 and the color swatch of page 0. They are in bitmap coordinates, which start MyMenuHei
	 * below the top of the view.
	 */
	public Rect m_yRect = new Rect(), m_mRect = new Rect(), m_yunShiRect = new Rect(), m_rColor = new Rect();
	/**
	 * Color scheme index into PanBk and PanTxt, each of which has six entries.
	 */
	public int m_iColor = 0;
	/**
	 * Twelve-palace helper. InitGong12 feeds it the chart, and page 5 is drawn entirely by it.
	 */
	public Gong12 m_12Gong;

	private Activity m_activi;
	/**
	 * Calendar helper that performs every date conversion, Julian-day step, solar-term lookup and
	 * ganzhi encoding in this class.
	 */
	private MYiDateEx m_yiConn = new MYiDateEx();
	private TSetBaZi m_set = new TSetBaZi();
	/**
	 * Copy of the input record made after the checks in BzRun pass. It supplies the name, sex and
	 * input kind.
	 */
	private TMlInfo m_in = new TMlInfo();
	/**
	 * Chart results shared by all the calculation, text and drawing methods.
	 */
	private TBaZiInfo m_info = new TBaZiInfo();
	/**
	 * Filled by CalScore: 20 luck-pillar halves, plus annual, minor-luck and combined scores for
	 * ages 1 to 130.
	 */
	private TYunQiInfo m_yunQi = new TYunQiInfo();
	/**
	 * All ten luck pillars are always computed, but only the first m_yunCount are listed and
	 * drawn.
	 */
	private TYunInfo[] m_yun = new TYunInfo[10];
	private short[] m_gda = new short[5]; // 公历出生时间
	private short[] m_nda = new short[5]; // 农历出生时间
	/**
	 * True when Gong_Nong reports the lunar birth month as a leap month.
	 */
	private boolean m_nRun;
	private short[] m_tda = new short[5]; // 按时间设置校正后的排盘时间
	private short[][] m_iqi = new short[3][5]; // 所在月的节、中气和下一个节
	private int m_dir = 1; // 大运顺行 1，逆行 -1
	/**
	 * Number of luck pillars shown: 8 plus the yunNum setting.
	 */
	private int m_yunCount = 8;
	private boolean m_custom; // 用神由用户设定
	/**
	 * Age for the twelve-palace page, age for the yearly-fortune page, and the luck column chosen
	 * on page 0 (-1 when none is chosen).
	 */
	int m_12Age = 1, m_yunShiAge = 1, m_selDaYun = -1;

	/**
	 * The ten TYunInfo objects are created once here, so CalYun can refill them in place for every
	 * chart.
	 */
	public CBaZiEx(Activity activity) {
		m_activi = activity;
		m_12Gong = new Gong12(activity);
		for (int i = 0; i < 10; i++) m_yun[i] = new TYunInfo();
	}

	/**
	 * Reloads the options from the shared preferences on every BzRun, so a changed setting takes
	 * effect on the next chart. A missing key falls back to the default written beside it.
	 */
	private void ReadSet() {
		SharedPreferences set = m_activi.getSharedPreferences(Global.PreName, Context.MODE_PRIVATE);
		m_set.zishi = (byte) set.getInt("zishi", 0);
		m_set.iDate = (byte) set.getInt("idate", 0);
		m_set.mGong = (byte) set.getInt("mgong", 0);
		m_set.zhong = (byte) set.getInt("zhong", 0);
		m_set.yunLi = (byte) set.getInt("yunli", 0);
		m_set.selGua = (byte) set.getInt("selgua", 0);
		m_set.bianGe = set.getBoolean("biange", true);
		m_set.congGe = set.getBoolean("congGe", false);
		m_set.yunNum = (byte) set.getInt("yunNum", 0);
		m_set.iCaiName = (byte) set.getInt("iCaiName", 0);
		m_set.iCangGan = (byte) set.getInt("iCangGan", 0);
		m_set.iYangRen = (byte) set.getInt("yangren", 0);
	}

	/**
	 * Text size used by all the drawn pages.
	 */
	public int GetFontSize() {
		return m_activi.getSharedPreferences(Global.PreName, Context.MODE_PRIVATE).getInt("fontsize", Global.G_DefFontSize);
	}

	/**
	 * Layout choice. Value 0 draws page 0 with the color schemes; value 1 draws the second layout,
	 * whose luck columns can be clicked.
	 */
	public int GetBaZiPaiFa() {
		return m_activi.getSharedPreferences(Global.PreName, Context.MODE_PRIVATE).getInt("baZiPai", 0);
	}

	// ==================== 基本换算 ====================
	static String GzName(int gz) {
		// Splits a code into its stem and branch. Code 1 gives Tiangan[1] + Dizhi[1].
		return Global.Tiangan[gz % 10] + Global.Dizhi[gz % 12];
	}

	// 十神：日干 rg 见干 gan
	static int ShiShen(int rg, int gan) {
		// r is how many steps the seen stem's element lies after the day stem's element in the
		// producing cycle. 0 means the same element, 1 one the day produces, 2 one the day
		// controls, 3 one that controls the day, and 4 one that produces the day.
		int r = (Global.TianganwxJ[gan] - Global.TianganwxJ[rg] + 5) % 5;
		// Each r gives a pair of ten gods; the first of the pair is used when both stems share the
		// same parity. For example, r = 1 gives 2 with equal parity and 3 otherwise. Halving the
		// result gives the shiShenJ group: 0 比劫, 1 食伤, 2 财, 3 官杀, 4 印.
		return r * 2 + (gan % 2 == rg % 2 ? 0 : 1);
	}

	// 十二长生：阳干顺行，阴干逆行
	static int ChangShengOf(int gan, int zhi) {
		// Branch index of each stem's 长生 position, indexed by stem index.
		int[] start = { 4, 0, 7, 3, 10, 3, 10, 6, 1, 9 };
		// Odd (yang) stems count forward from their start and even (yin) stems count backward. For
		// stem 1 at branch 4 this gives (4 - 0) % 12 = 4, the 帝旺 entry of ChangSheng.
		return gan % 2 == 1 ? (zhi - start[gan] + 12) % 12 : (start[gan] - zhi + 12) % 12;
	}

	// 旬空的两个地支
	static int[] KongWang(int gz) {
		// (gz + 59) % 60 / 10 is the code's decade, which is 0 for codes 1 to 10. Each later
		// decade moves the first branch back two places, so gz = 11 gives decade 1 and first = 11.
		int first = (1 - 2 * ((gz + 59) % 60 / 10) + 12) % 12;
		// The two void branches lie 10 and 11 places after the decade's first branch. gz = 1 gives
		// branches 11 and 0, and gz = 11 gives branches 9 and 10.
		return new int[] { (first + 10) % 12, (first + 11) % 12 };
	}

	// 子为 0 的地支序
	static int N(int zhi) {
		// Maps zhi = 1 to 0 and zhi = 0 to 11, so the shensha and relation rules can use plain
		// offsets.
		return (zhi + 11) % 12;
	}

	// 藏干，按设置的顺序
	private String Cang(int zhi) {
		// Setting 0 uses the mnemonic order stored in CangKou.
		if (m_set.iCangGan == 0) return CangKou[zhi];
		// Setting 1 reverses the main-first CangBen string, so the last hidden stem is listed
		// first.
		if (m_set.iCangGan == 1) return new StringBuilder(CangBen[zhi]).reverse().toString();
		// Any other setting keeps CangBen's main, middle, residual order. Callers read each digit
		// as a stem index with charAt(k) - '0'.
		return CangBen[zhi];
	}

	/**
	 * Derives the month stem from the year stem, folded to 1..5 so that stems k and k + 5 share a
	 * rule. For year stem 1 and branch 3, the stem is (3 + 0) % 10 = 3. CalInfo also uses this to
	 * get the stem of 命宫.
	 */
	private short MonthGz(int yearGz, int zhi) {
		int t1 = yearGz % 10;
		if (t1 == 0) t1 = 10;
		if (t1 > 5) t1 -= 5;
		return m_yiConn.EncGanZhi((short) ((t1 * 2 + 1 + (zhi + 9) % 12) % 10), (short) zhi);
	}

	private int DayElem() {
		// Element of the day stem. Every ten-god offset and every favourable-element offset is
		// measured from it.
		return Global.TianganwxJ[m_info.Gz[2] % 10];
	}

	// 某五行在用喜忌仇闲中的位置
	private int GodOf(int wx) {
		// Finds the element in the element row of wsYong and returns its position. If no position
		// holds the element, it returns 4 (闲神).
		for (int k = 0; k < 5; k++) {
			if (m_info.wsYong[0][k] == wx) return k;
		}
		return 4;
	}

	/**
	 * Position of a stem among the favourable elements, found through the stem's element.
	 */
	private int GanGod(int gan) {
		return GodOf(Global.TianganwxJ[gan]);
	}

	/**
	 * Years 0 and below are shown one lower, so year 0 prints as -1 and -4712 as -4713, which
	 * matches the range message in BzRun.
	 */
	static String YearText(int y) {
		return String.valueOf(y <= 0 ? y - 1 : y);
	}

	/**
	 * Months 1 and 12 have their own names, and a leap month gets a prefix.
	 */
	private String NongMonthText(int m, boolean run) {
		return (run ? "闰" : "") + (m == 1 ? "正" : m == 12 ? "腊" : m_yiConn.NumToHz(m)) + "月";
	}

	/**
	 * Days 1 to 10 get the 初 prefix.
	 */
	private String NongDayText(int d) {
		return (d <= 10 ? "初" : "") + m_yiConn.NumToHz(d);
	}

	// 农历生日及时辰
	private String NongLiText() {
		// The hour name comes from the branch of the hour pillar, so it follows the corrected time
		// rather than the clock time that was entered.
		return "农历" + YearText(m_nda[0]) + "年" + NongMonthText(m_nda[1], m_nRun) + NongDayText(m_nda[2])
				+ Global.Dizhi[m_info.Gz[3] % 12] + "时";
	}

	/**
	 * Formats a five-field date in the order year, month, day, hour, minute.
	 */
	static String DateText(short[] d) {
		return String.format("%s年%d月%d日%d时%d分", YearText(d[0]), d[1], d[2], d[3], d[4]);
	}

	// ==================== 排盘 ====================
	public boolean BzRun(TMlInfo in) {
		// The settings are read first because the time correction, the pillar rules and the luck
		// count all depend on them.
		ReadSet();
		short[] d = new short[5];
		// Works on a copy, so the caller's record is left unchanged by the lunar conversion.
		System.arraycopy(in.date, 0, d, 0, 5);
		// Years are astronomical: -4712 corresponds to 4713 BC.
		if (d[0] < -4712 || d[0] > 9999) {
			m_errMsg = "年份要在公元前4713年到公元9999年之间！";
			return false;
		}
		// For lunar input, Nong_Gong writes the solar date into d. A false result means the leap
		// month or the day does not exist.
		if (in.nlorgl) {
			if (!m_yiConn.Nong_Gong(in.date, in.nlrun, d)) {
				m_errMsg = in.nlrun ? "农历这一年没有这个闰月，或这个月没有这一天！" : "农历这个月没有这一天！";
				return false;
			}
		} else if (!m_yiConn.ChkDate(d)) {
			m_errMsg = "公历没有这一天！";
			return false;
		}
		// The input is stored only after every check has passed, so a rejected call leaves the
		// previous chart's results in place.
		m_in.CopyData(in);
		System.arraycopy(d, 0, m_gda, 0, 5);
		// m_gda keeps the civil solar date, which is used for display and ages; m_nda receives the
		// lunar date.
		m_nRun = m_yiConn.Gong_Nong(m_gda, m_nda);
		// The lunar record keeps the hour and minute as entered.
		m_nda[3] = d[3];
		m_nda[4] = d[4];
		// Julian day of the entered clock time, before the correction.
		double jd = m_yiConn.Cal2Julian(d);
		// Adds four minutes per degree east of 120. A longitude of 116 gives -16 minutes.
		if (m_set.iDate > 0) jd += (in.jingdu - 120) * 4 / 1440.0; // 地方时
		// Setting 1 adds the equation of time on top of the longitude shift, while setting 2 stops
		// at local mean time; these match the labels in DecText.
		if (m_set.iDate == 1) jd += EquationOfTime(jd) / 1440.0; // 真太阳时
		// m_tda is the corrected time, used for the pillars, the month terms and the luck start.
		m_yiConn.Julian2Cal(jd, m_tda);
		m_custom = false;
		// The order matters. Each step reads what the earlier steps stored in m_info, m_iqi and
		// m_yun, and DecText needs all of it.
		CalGanZhi();
		CalInfo();
		CalWang();
		CalYong();
		CalYun();
		CalScore();
		InitGong12();
		m_decStr = DecText();
		// Both page ages restart at this year's age, and any luck column chosen for the previous
		// chart is cleared.
		m_12Age = m_yunShiAge = Get_Now_Age();
		m_selDaYun = -1;
		return true;
	}

	// 均时差（分）
	private static double EquationOfTime(double jd) {
		// Angle of the year in radians, measured from Julian day 2451545 plus 80 days.
		double b = 2 * Math.PI * (jd - 2451545 - 80) / 365.2422;
		// The result is in minutes; BzRun divides it by 1440 before adding it to the Julian day.
		return 9.87 * Math.sin(2 * b) - 7.53 * Math.cos(b) - 1.5 * Math.sin(b);
	}

	/**
	 * Computes the four pillar codes into m_info.Gz from m_tda, and fills m_iqi along the way.
	 */
	private void CalGanZhi() {
		short[] g = m_info.Gz, t = m_tda, lc = new short[5];
		int y = t[0];
		// The year pillar changes at the solar term that GetJieQiDate returns for index 2 of that
		// year. A moment before that term belongs to the previous year.
		m_yiConn.GetJieQiDate((short) y, (short) 2, true, lc);
		if (m_yiConn.Cal2Julian(t) < m_yiConn.Cal2Julian(lc)) y--;
		// Returns the month branch index and fills m_iqi with the month's opening term, its middle
		// term and the next opening term.
		int zhi = m_yiConn.GetYue_SanJieQi(t, m_iqi);
		if (m_set.zhong == 1) { // 农历定月：年、月都按农历
			short[] n = new short[3];
			m_yiConn.Gong_Nong(t, n);
			y = n[0];
			// Lunar month 1 maps to branch 3, month 11 to branch 1 and month 12 to branch 2.
			zhi = (n[1] + 2) % 12;
		}
		// For 1984: 1984 + 6897 = 8881, and 8881 % 60 = 1, the first code. The offset keeps the
		// sum positive for years down to -4712.
		g[0] = (short) ((y + 6897) % 60);
		g[1] = MonthGz(g[0], zhi);
		// GetRiZhu gives the day code; next is the code of the following day.
		int day = m_yiConn.GetRiZhu(t), next = (day + 1) % 60;
		boolean late = t[3] == 23; // 23 点为子时
		// Settings 0 and 1 move the day pillar of an 23:00 birth to the next day; settings 2 and 3
		// keep the current day.
		g[2] = (short) (late && m_set.zishi < 2 ? next : day);
		// Settings 0 and 2 take the hour stem from the next day's stem, and settings 1 and 3 from
		// the current day's stem, so the four settings cover every combination.
		int hd = (late && m_set.zishi % 2 == 0 ? next : day) % 10; // 起时干的日干
		// Each branch spans two clock hours: hours 23 and 0 give h = 0, and hours 1 and 2 give h =
		// 1. The branch index is h + 1, so h = 0 becomes branch 1.
		int h = (t[3] + 1) / 2 % 12;
		// The hour stem follows from the day stem, folded as in MonthGz. For day stem 1 and h = 0
		// it is (2 + 9 + 0) % 10 = 1.
		g[3] = m_yiConn.EncGanZhi((short) (((hd == 0 ? 10 : hd) * 2 + 9 + h) % 10), (short) ((h + 1) % 12));
	}

	/**
	 * Fills in each pillar's ten gods, hidden-stem ten gods, 纳音 and 长生 seats, then the zodiac, 胎元
	 * and 命宫, and finally the shensha. It reads only Gz, m_iqi and the settings.
	 */
	private void CalInfo() {
		TBaZiInfo f = m_info;
		f.ZeroData();
		int rg = f.Gz[2] % 10;
		for (int i = 0; i < 4; i++) {
			int gan = f.Gz[i] % 10, zhi = f.Gz[i] % 12;
			// Two consecutive codes share one 纳音 entry.
			f.naYin[i] = (byte) ((f.Gz[i] + 59) % 60 / 2);
			f.tian[i].shiShen = (byte) ShiShen(rg, gan);
			f.tian[i].shiShenJ = (byte) (f.tian[i].shiShen / 2);
			// diShi is the pillar's own stem seated at its branch (drawn as 自坐); wang is the day
			// stem at that branch (drawn as 长生).
			f.tian[i].diShi = (byte) ChangShengOf(gan, zhi);
			f.tian[i].wang = (byte) ChangShengOf(rg, zhi);
			// The branch's ten god comes from its main stem, taken from Global.Dibengan.
			f.di[i].shiShen = (byte) ShiShen(rg, Global.Dibengan[zhi]);
			f.di[i].shiShenJ = (byte) (f.di[i].shiShen / 2);
			String c = Cang(zhi);
			for (int k = 0; k < 3; k++) {
				// Slots beyond the branch's hidden-stem count are set to -1, and readers loop only
				// up to the string length.
				f.di[i].shiShen2[k] = (byte) (k < c.length() ? ShiShen(rg, c.charAt(k) - '0') : -1);
				f.di[i].shiShen2J[k] = (byte) (k < c.length() ? f.di[i].shiShen2[k] / 2 : -1);
			}
		}
		// The zodiac index equals the year branch index.
		f.shen = (byte) (f.Gz[0] % 12);
		// 胎元 is the month stem plus one and the month branch plus three. Month stem 3 with branch
		// 3 gives stem 4 with branch 6.
		f.tai = (byte) m_yiConn.EncGanZhi((short) ((f.Gz[1] + 1) % 10), (short) ((f.Gz[1] + 3) % 12));
		// 命宫：月支与时支（寅为 1）相加，不足 14 以 14 减，否则以 26 减
		int mz = f.Gz[1] % 12;
		// With the mGong option, a birth before the month's middle term (m_iqi[1]) counts from the
		// previous branch.
		if (m_set.mGong == 1 && m_yiConn.Cal2Julian(m_tda) < m_yiConn.Cal2Julian(m_iqi[1])) mz = (mz + 11) % 12;
		// The month and the hour are each numbered 1 to 12 starting from branch 3. Month branch 3
		// with hour branch 1 gives s = 1 + 11 = 12.
		int s = (mz + 9) % 12 + 1 + (f.Gz[3] % 12 + 9) % 12 + 1;
		// Continuing that example, 14 - 12 = 2 and (2 + 2) % 12 = 4 is the 命宫 branch. Its stem
		// follows the year's month-stem rule.
		f.ming = (byte) MonthGz(f.Gz[0], ((s < 14 ? 14 : 26) - s + 2) % 12);
		CalShenSha();
	}

	private void CalShenSha() {
		TBaZiInfo f = m_info;
		// yz and dz use N numbering, in which 子 is 0.
		int rg = f.Gz[2] % 10, yg = f.Gz[0] % 10, yz = N(f.Gz[0] % 12), dz = N(f.Gz[2] % 12);
		// These targets belong to the group with N 0, 4 and 8. Every other group shifts them back
		// 3 places for each step of N % 4.
		int[] sanHe = { 2, 9, 4, 0, 5, 11 }; // 驿马 桃花 华盖 将星 劫煞 亡神，按三合局推
		// Gives 0 for N 11, 0 and 1; 1 for N 2, 3 and 4; and so on for four seasons.
		int season = (yz + 1) % 12 / 3;
		int[] kong = KongWang(f.Gz[2]);
		f.strShenSha = "";
		for (int i = 0; i < 4; i++) {
			int gan = f.Gz[i] % 10, zhi = f.Gz[i] % 12, n = N(zhi);
			byte[] s = f.shenSha[i];
			// The flag is set if the branch is in the pair of either the day stem or the year
			// stem.
			s[0] = Flag(TianYi[rg][0] == zhi || TianYi[rg][1] == zhi || TianYi[yg][0] == zhi || TianYi[yg][1] == zhi);
			s[1] = Flag(WenChang[rg] == zhi);
			// 羊刃 is the day stem's 帝旺 branch for yang stems, or for any stem when iYangRen is 0.
			// With iYangRen set, yin stems use the fixed table on the next line instead.
			if (rg % 2 == 1 || m_set.iYangRen == 0) s[2] = Flag(ChangShengOf(rg, zhi) == 4);
			else s[2] = Flag(new int[] { 2, 0, 5, 0, 8, 0, 8, 0, 11 }[rg] == zhi);
			// 禄神 is the day stem's 临官 branch, position 3.
			s[3] = Flag(ChangShengOf(rg, zhi) == 3);
			for (int k = 0; k < 6; k++) {
				// Flags 4 to 9 match if the branch fits the group of either the year branch or the
				// day branch. For the group with N % 4 = 1, 驿马 becomes (2 - 3 + 12) % 12 = 11.
				s[4 + k] = Flag((sanHe[k] - 3 * (yz % 4) + 12) % 12 == n || (sanHe[k] - 3 * (dz % 4) + 12) % 12 == n);
			}
			// Year branch N 0 gives N 3.
			s[10] = Flag((15 - yz) % 12 == n);
			// Lies two places after the season's first branch; season 0 gives N 2.
			s[11] = Flag(season * 3 + 2 == n);
			// Lies two places before the season's first branch; season 0 gives N 10.
			s[12] = Flag((season * 3 + 10) % 12 == n);
			// Checked only on the day pillar, by comparing its code with the four listed codes.
			s[13] = Flag(i == 2 && (f.Gz[2] == 17 || f.Gz[2] == 47 || f.Gz[2] == 29 || f.Gz[2] == 35));
			// Character.forDigit(zhi, 12) writes branches 10 and 11 as 'a' and 'b', which matches
			// the TaiJi strings.
			s[14] = Flag(TaiJi[Global.TianganwxJ[rg]].indexOf(Character.forDigit(zhi, 12)) >= 0);
			// This flag tests the pillar's stem rather than its branch, chosen by the month
			// branch's N % 4.
			s[15] = Flag(new int[] { 9, 7, 3, 1 }[N(f.Gz[1] % 12) % 4] == gan);
			// The day pillar never gets the void flag, because the voids are derived from its own
			// decade.
			s[16] = Flag(i != 2 && (kong[0] == zhi || kong[1] == zhi));
			// Cached here so DecText can show it without rebuilding.
			f.strShenSha += ZhuName[i] + "柱：" + ShenShaText(i) + "\n";
		}
	}

	private static byte Flag(boolean b) {
		return (byte) (b ? 1 : 0);
	}

	String ShenShaText(int i) {
		// Joins the names of the set flags with spaces, or returns 无 when none are set. DrawPan
		// splits this result on spaces to stack the names.
		String s = "";
		for (int k = 0; k < ShenShaName.length; k++) {
			if (m_info.shenSha[i][k] != 0) s += (s.length() > 0 ? " " : "") + ShenShaName[k];
		}
		return s.length() > 0 ? s : "无";
	}

	// 五行、十神强度：天干各 1，地支按藏干分，月令加重，再按旺相休囚死调整，合计为 100
	private void CalWang() {
		// Strength of the ten stems, turned into percentage shares; riYuan is then derived from
		// them.
		TBaZiInfo f = m_info;
		float[] w = new float[10];
		// Element of the month branch, which is the reference for the season factor.
		int me = Global.DiZhiwxJ[f.Gz[1] % 12];
		float tol = 0;
		for (int i = 0; i < 4; i++) {
			// Each visible stem adds 1.
			w[f.Gz[i] % 10] += 1f;
			String c = CangBen[f.Gz[i] % 12];
			// Hidden stems add their CangWeight share, and the month branch counts 1.5 times. A
			// month branch with three stems adds 0.9, 0.45 and 0.15.
			for (int k = 0; k < c.length(); k++) w[c.charAt(k) - '0'] += CangWeight[c.length() - 1][k] * (i == 1 ? 1.5f : 1f);
		}
		for (int s = 0; s < 10; s++) {
			// Offset 0 (same element as the month) ×1.2, 1 (produced by it) ×1.0, 2 (controlled by
			// it) ×0.7, 3 (controlling it) ×0.8, 4 (producing it) ×0.9.
			w[s] *= Season[(Global.TianganwxJ[s] - me + 5) % 5];
			tol += w[s];
		}
		// Each share is rounded on its own, so the ten values can total 99 or 101.
		for (int s = 0; s < 10; s++) f.wuXing[s] = (short) Math.round(w[s] * 100 / tol);
		SumWang();
		// Share of the supporting groups, 比劫 plus 印, in the whole. Total guarantees a divisor of
		// at least 1.
		float r = (f.shiShenJ[0] + f.shiShenJ[4]) / (float) Total(f.shiShenJ);
		// A share of 0.5 gives 3 (中和), 0.7 gives 5 (身强) and 0.15 gives 0 (从弱).
		int st = r < 0.2 ? 0 : r < 0.35 ? 1 : r < 0.45 ? 2 : r < 0.55 ? 3 : r < 0.65 ? 4 : r < 0.8 ? 5 : 6;
		// Without congGe, the two 从 states fold into 身弱 and 身强.
		if (!m_set.congGe) st = Math.min(Math.max(st, 1), 5);
		f.riYuan = (byte) st;
	}

	// 由十干强度求五行、十神及阴阳
	private void SumWang() {
		// Derives the element, ten-god, group and yin-yang totals from the ten values in wuXing.
		// CalWang and SetYong each call it after changing wuXing.
		TBaZiInfo f = m_info;
		int rg = f.Gz[2] % 10;
		for (int k = 0; k < 5; k++) f.wuXingJ[k] = f.shiShenJ[k] = 0;
		f.yyScore[0] = f.yyScore[1] = 0;
		for (int s = 0; s < 10; s++) {
			// For a fixed day stem each of the ten stems forms a different ten god, so shiShen[ss]
			// receives exactly one value.
			int ss = ShiShen(rg, s);
			f.shiShen[ss] = f.wuXing[s];
			f.wuXingJ[Global.TianganwxJ[s]] += f.wuXing[s];
			f.shiShenJ[ss / 2] += f.wuXing[s];
			// Index 1 collects the odd (yang) stems and index 0 the even (yin) stems.
			f.yyScore[s % 2] += f.wuXing[s];
		}
	}

	static int Total(short[] v) {
		// The sum is at least 1, so the result is safe to use as a divisor.
		int t = 0;
		for (short x : v) t += x;
		return Math.max(t, 1);
	}

	// 五组（十神组）中最强的一组
	private int MaxGroup(int... g) {
		// On a tie the group listed first wins, because only a strictly larger value replaces it.
		int best = g[0];
		for (int k : g) {
			if (m_info.shiShenJ[k] > m_info.shiShenJ[best]) best = k;
		}
		return best;
	}

	// 用神：从弱顺势取克泄耗中最旺者，从强取比印；身弱扶，身强抑
	private void CalYong() {
		// yong is a ten-god group. State 0 follows the strongest draining group, and state 6 the
		// stronger supporting group. Weak charts, and 中和 charts with less than half support, take
		// 比劫 when 财 is the strongest drain and 印 otherwise. The rest take 财 when 印 outweighs 比劫,
		// otherwise 官杀 if it is present, and otherwise 食伤.
		short[] j = m_info.shiShenJ;
		int st = m_info.riYuan, yong;
		if (st == 0) yong = MaxGroup(1, 2, 3);
		else if (st == 6) yong = MaxGroup(0, 4);
		else if (st < 3 || st == 3 && j[0] + j[4] < Total(j) / 2) yong = MaxGroup(1, 2, 3) == 2 ? 0 : 4;
		else yong = j[4] > j[0] ? 2 : (j[3] > 0 ? 3 : 1);
		// Converts the group to an element: day element 1 with group 4 gives element 0.
		SetWuShen((DayElem() + yong) % 5);
	}

	// 由用神五行排出用喜忌仇闲：喜生用，忌克用，仇生忌，闲为用所生
	private void SetWuShen(int u) {
		// Positions relative to the 用神 element u, mod 5: 喜 = u + 4 (its producer), 忌 = u + 3 (its
		// controller), 仇 = u + 2 (the producer of 忌) and 闲 = u + 1 (what u produces).
		for (int k = 0; k < 5; k++) {
			m_info.wsYong[0][k] = (byte) ((u + new int[] { 0, 4, 3, 2, 1 }[k]) % 5);
			// Row 1 holds the same five as ten-god groups relative to the day element, for
			// YongText and GetYong.
			m_info.wsYong[1][k] = (byte) ((m_info.wsYong[0][k] - DayElem() + 5) % 5);
		}
		// The per-pillar positions must be recomputed after every change to wsYong.
		SetPillarYong();
	}

	private void SetPillarYong() {
		// Stores the position of each stem and of each branch's main stem; the readings read these
		// through GoodBad.
		for (int i = 0; i < 4; i++) {
			m_info.tian[i].yong = (byte) GanGod(m_info.Gz[i] % 10);
			m_info.di[i].yong = (byte) GanGod(Global.Dibengan[m_info.Gz[i] % 12]);
		}
	}

	// 大运：阳男阴女顺行，阴男阳女逆行；三天为一年，一天为四个月，一个时辰为十天
	private void CalYun() {
		// Luck direction, start date, start age, and the ten luck pillars with their ten gods.
		TBaZiInfo f = m_info;
		// An odd (yang) year stem with a male chart, or an even one with a female chart, runs
		// forward.
		m_dir = (f.Gz[0] % 2 == 1) == m_in.sex ? 1 : -1;
		// Forward counts to the next opening term, backward to the current one, both measured from
		// the corrected time.
		short[] jie = m_dir > 0 ? m_iqi[2] : m_iqi[0];
		double days = Math.abs(m_yiConn.Cal2Julian(jie) - m_yiConn.Cal2Julian(m_tda));
		short[] s = new short[5];
		System.arraycopy(m_gda, 0, s, 0, 5);
		// yunLi / 2 chooses the method. yunLi % 2 only chooses between a solar and a lunar date in
		// QiYunText.
		int y, m = 0, li = m_set.yunLi / 2; // 0 精算，1 简算，2 节气
		double add = 0;
		if (li == 0) {
			// The exact method uses 4320 minutes (3 days) per year, 360 per month and 12 per day,
			// and each leftover minute counts as two hours. For example, 7.5 days is 10800
			// minutes, which gives 2 years, 6 months and 0 days.
			int min = (int) Math.round(days * 1440);
			f.yunMin = min;
			y = min / 4320;
			m = min % 4320 / 360;
			add = min % 360 / 12 + min % 12 * 2 / 24.0;
		} else {
			// Counts whole days: three days make one year, and in the simple method each leftover
			// day adds four months.
			int dd = (int) Math.round(days);
			f.yunMin = dd * 1440;
			y = dd / 3;
			if (li == 1) m = dd % 3 * 4;
			else System.arraycopy(jie, 0, s, 0, 3);
		}
		// Counts months from year 0, so floorDiv and floorMod handle the year carry and negative
		// years alike.
		m += s[1] - 1 + (s[0] + y) * 12;
		s[0] = (short) Math.floorDiv(m, 12);
		s[1] = (short) (Math.floorMod(m, 12) + 1);
		// Leftover days and hours are added through the Julian day, so real month lengths are
		// respected.
		m_yiConn.Julian2Cal(m_yiConn.Cal2Julian(s) + add, s);
		System.arraycopy(s, 0, f.yunDate, 0, 3);
		// YunYear is the birth year, so age n falls in YunYear + n - 1.
		f.YunYear = m_gda[0];
		// The birth year counts as age 1: a person born in 1990 who starts in 1993 gets 4. The age
		// is never below 1.
		f.daYunAge = (byte) Math.max(1, s[0] - m_gda[0] + 1);
		m_yunCount = 8 + m_set.yunNum;
		int rg = f.Gz[2] % 10;
		for (int i = 0; i < 10; i++) {
			TYunInfo u = m_yun[i];
			// Step i is the month pillar moved i + 1 places. Adding 60 keeps a backward step from
			// going negative.
			u.Gz[0] = (short) ((f.Gz[1] + m_dir * (i + 1) + 60) % 60);
			// Each step lasts ten years.
			u.age = (short) (f.daYunAge + i * 10);
			u.tian[0].shiShen = (byte) ShiShen(rg, u.Gz[0] % 10);
			u.di[0].shiShen = (byte) ShiShen(rg, Global.Dibengan[u.Gz[0] % 12]);
		}
	}

	private int LiuNian(int age) {
		// Uses the same formula as the year pillar, applied to the civil birth year, without the
		// solar-term boundary.
		return (m_gda[0] + age - 1 + 6897) % 60;
	}

	private int XiaoYun(int age) {
		// Minor luck moves one place from the hour pillar per year of age, in the luck direction.
		// The double modulo keeps the result within 0 to 59.
		return ((m_info.Gz[3] + m_dir * age) % 60 + 60) % 60;
	}

	// 第 age 岁所行大运的序号，-1 为未上运
	private int YunIndex(int age) {
		// Ages beyond the tenth step stay in step 9.
		return age < m_info.daYunAge ? -1 : Math.min((age - m_info.daYunAge) / 10, 9);
	}

	// 一柱的得分（0～100）：天干占 ws，地支本气占其余
	private int PillarScore(int gz, float ws) {
		// Scales the blended YongNum value by ×50 + 50, so scores run from 2 to 97. A 用神 stem at
		// ws 0.35 with a 忌神 branch gives 0.3325 - 0.6175 = -0.285, which scores 35.
		return (int) ((YongNum[GanGod(gz % 10)] * ws + YongNum[GanGod(Global.Dibengan[gz % 12])] * (1 - ws)) * 50 + 50);
	}

	// 大运每五年一分（前五年重天干，后五年重地支）；流年、小运每岁一分
	private void CalScore() {
		// Entry 2j is the first half of step j, weighted 0.65 toward the stem; entry 2j + 1 is the
		// second half, weighted 0.35.
		for (int i = 0; i < 20; i++) m_yunQi.Dyun[i] = (byte) PillarScore(m_yun[i / 2].Gz[0], i % 2 == 0 ? 0.65f : 0.35f);
		// Ages 1 to 130 fill index age - 1, so callers must keep ages within that range.
		for (int a = 1; a <= 130; a++) {
			int ln = m_yunQi.Lnian[a - 1] = (byte) PillarScore(LiuNian(a), 0.35f);
			int xy = m_yunQi.Xxian[a - 1] = (byte) PillarScore(XiaoYun(a), 0.35f);
			// Half-step for this age. With start age 4 and age 12, (12 - 4) / 5 = 1, the second
			// half of step 0; the value is capped at 19 and used only once the age reaches the
			// start age.
			int h = Math.min((a - m_info.daYunAge) / 5, 19);
			// Before the first step the score is the mean of minor luck and the annual score;
			// afterwards it is 60% the luck half and 40% the annual score.
			m_yunQi.Zscore[a - 1] = (byte) (a < m_info.daYunAge ? (xy + ln) / 2 : (m_yunQi.Dyun[h] * 6 + ln * 4) / 10);
		}
	}

	private void InitGong12() {
		// Passes the chart to the twelve-palace helper, lets it read its own settings, and
		// computes for this year's age, in that order.
		TGong12Input g = new TGong12Input();
		g.chNongLi = NongLiText();
		g.sex = m_in.sex;
		g.nlRun = m_nRun;
		for (int i = 0; i < 4; i++) g.Gz[i] = m_info.Gz[i];
		System.arraycopy(m_gda, 0, g.Gda, 0, 5);
		System.arraycopy(m_nda, 0, g.Nda, 0, 5);
		// Only the branch of 命宫 is passed to the helper.
		g.mgong = (short) (m_info.ming % 12);
		m_12Gong.Init(g);
		m_12Gong.ReadSet();
		m_12Gong.Cal_12GongInfo(Get_Now_Age());
		m_12Gong.YiZhangJing_Calc();
	}

	// ==================== 对外接口 ====================
	public void LetGanZhi(short[] gz) {
		// The target array needs room for four codes.
		System.arraycopy(m_info.Gz, 0, gz, 0, 4);
	}

	// 今年的虚岁，1～110
	public int Get_Now_Age() {
		// Nominal age: the current year minus the birth year plus 1, clamped to 1..110.
		// Date.getYear counts years from 1900.
		return Math.min(Math.max(new Date().getYear() + 1900 - m_gda[0] + 1, 1), 110);
	}

	public String GetSiZhu() {
		String s = m_in.sex ? "乾造" : "坤造";
		for (int i = 0; i < 4; i++) s += " " + GzName(m_info.Gz[i]);
		return s;
	}

	public void GetLiuRiParam(TLiuRiInput p) {
		// Copies the pillars, the civil birth time and both wsYong rows that the daily-fortune
		// calculation needs.
		System.arraycopy(m_info.Gz, 0, p.Gz, 0, 4);
		System.arraycopy(m_gda, 0, p.Gda, 0, 5);
		for (int k = 0; k < 5; k++) {
			p.wsYong[0][k] = m_info.wsYong[0][k];
			p.wsYong[1][k] = m_info.wsYong[1][k];
		}
	}

	public void InitLiuRi() {
		// Date counts months from 0, hence the + 1.
		Date d = new Date();
		m_liuDate.year = (short) (d.getYear() + 1900);
		m_liuDate.month = (short) (d.getMonth() + 1);
	}

	public void GetYong(TCustomBaZiInfo c) {
		// Exports exactly the values SetYong accepts back: the ten-god strengths, the favourable
		// groups, the state and the day stem index.
		for (int i = 0; i < 10; i++) c.Ssheng[i] = m_info.shiShen[i];
		for (int k = 0; k < 5; k++) c.wushen[k] = m_info.wsYong[1][k];
		c.riyuan = m_info.riYuan;
		c.rigan = (short) (m_info.Gz[2] % 10);
	}

	// 按用户给的十神值、五神和日元重算强弱、五神、评分和断语
	public void SetYong(TCustomBaZiInfo c) {
		// Rebuilds the strengths from the user's values and reruns only what depends on them; the
		// pillars and the luck pillars stay as they are.
		int rg = m_info.Gz[2] % 10;
		// Ssheng is indexed by ten god, so each stem takes the value of the ten god it forms with
		// the day stem.
		for (int s = 0; s < 10; s++) m_info.wuXing[s] = c.Ssheng[ShiShen(rg, s)];
		SumWang();
		// The user's state is kept as given, because CalWang is not rerun here.
		m_info.riYuan = c.riyuan;
		for (int k = 0; k < 5; k++) {
			m_info.wsYong[1][k] = (byte) c.wushen[k];
			// wushen holds ten-god groups; adding the day element turns them into elements.
			m_info.wsYong[0][k] = (byte) ((DayElem() + c.wushen[k]) % 5);
		}
		SetPillarYong();
		CalScore();
		// Causes DecText to add the custom-用神 note.
		m_custom = true;
		m_decStr = DecText();
	}

	public TBaZiInfo GetBaZiInfo() {
		// Returns the internal object itself, so any change the caller makes alters this chart.
		return m_info;
	}

	public TYunQiInfo GetYunQiInfo() {
		return m_yunQi;
	}

	public TMlInfo GetMingLi() {
		return m_in;
	}

	public String GetRiYuanState() {
		return Riyuan[m_info.riYuan];
	}

	// ==================== 文字 ====================
	String SsName(int ss) {
		// Full ten-god name for indexes 0 to 9.
		return Global.Shisheng2[ss];
	}

	// 十神简称：才、财随设置
	String SsShort(int ss) {
		// Setting 0 puts 才 at index 4 and 财 at index 5; any other value swaps them.
		String s = m_set.iCaiName == 0 ? "比劫食伤才财杀官枭印" : "比劫食伤财才杀官枭印";
		return s.substring(ss, ss + 1);
	}

	private String WuXingList(short[] v) {
		String s = "";
		// Writes each of the five element names followed by its value.
		for (int k = 0; k < 5; k++) s += Global.WuxingJ[k] + v[k] + " ";
		return s;
	}

	// 某柱的十神、藏干、纳音、长生
	String ZhuText(int i) {
		// For the day pillar, 日元 takes the place of a ten god. The hidden stems follow the same
		// Cang order in which shiShen2 was filled, so their names line up.
		TBaZiInfo f = m_info;
		int gz = f.Gz[i];
		String c = Cang(gz % 12), s = String.format("%s柱 %s　%s　藏干：", ZhuName[i], GzName(gz),
				i == 2 ? "日元" : SsName(f.tian[i].shiShen));
		for (int k = 0; k < c.length(); k++) s += Global.Tiangan[c.charAt(k) - '0'] + SsName(f.di[i].shiShen2[k]) + " ";
		// This 长生 is the day stem at the branch (wang), not the pillar's own seat.
		return s + String.format("纳音：%s　长生：%s\n", NaYin[f.naYin[i]], ChangSheng[f.tian[i].wang]);
	}

	private String YongText() {
		String s = "";
		for (int k = 0; k < 5; k++) {
			s += WuShen[k] + "：" + Global.WuxingJ[m_info.wsYong[0][k]] + "（" + Global.ShishengJ[m_info.wsYong[1][k]] + "）"
					+ (k < 4 ? "　" : "\n");
		}
		return s;
	}

	private String YunText(int i) {
		// The score is the mean of the step's two halves.
		TYunInfo u = m_yun[i];
		return String.format("%d岁(%s年) %s %s/%s %d分\n", u.age, YearText(m_info.YunYear + u.age - 1), GzName(u.Gz[0]),
				SsName(u.tian[0].shiShen), SsName(u.di[0].shiShen), (m_yunQi.Dyun[i * 2] + m_yunQi.Dyun[i * 2 + 1]) / 2);
	}

	private String QiYunText() {
		TBaZiInfo f = m_info;
		// Years, months and days are derived from yunMin exactly as in CalYun's exact method.
		int min = f.yunMin;
		// An even yunLi shows the solar start date, an odd one the lunar date.
		String when = m_set.yunLi % 2 == 0 ? String.format("公历%s年%d月%d日", YearText(f.yunDate[0]), f.yunDate[1], f.yunDate[2])
				: NongDateText(f.yunDate);
		return String.format("起运：出生后%d年%d个月%d天起运（%s），%s交运，%d岁上运。\n", min / 4320, min % 4320 / 360,
				min % 360 / 12, m_dir > 0 ? "顺行" : "逆行", when, f.daYunAge);
	}

	private String NongDateText(short[] g) {
		short[] n = new short[3];
		// Noon is used for the conversion.
		boolean run = m_yiConn.Gong_Nong(new short[] { g[0], g[1], g[2], 12, 0 }, n);
		return "农历" + YearText(n[0]) + "年" + NongMonthText(n[1], run) + NongDayText(n[2]);
	}

	private String DecText() {
		TBaZiInfo f = m_info;
		String[] sDate = { "北京时间", "真太阳时", "地方时" };
		String s = GetSiZhu() + "\n";
		s += "姓名：" + String.valueOf(m_in.name).trim() + "　出生地：" + String.valueOf(m_in.diname).trim() + "\n";
		s += "公历：" + DateText(m_gda) + "\n" + NongLiText() + "\n";
		// Index 1 or 2 of the label list, matching the correction BzRun applied.
		if (m_set.iDate > 0) s += sDate[m_set.iDate] + "：" + DateText(m_tda) + "\n";
		for (int i = 0; i < 4; i++) s += ZhuText(i);
		int[] k = KongWang(f.Gz[2]);
		s += String.format("生肖：%s　胎元：%s　命宫：%s　空亡：%s%s\n", ShengXiao[f.shen], GzName(f.tai), GzName(f.ming),
				Global.Dizhi[k[0]], Global.Dizhi[k[1]]);
		s += "神煞：\n" + f.strShenSha;
		s += "五行力量：" + WuXingList(f.wuXingJ) + "\n十神力量：";
		for (int j = 0; j < 5; j++) s += Global.ShishengJ[j] + f.shiShenJ[j] + " ";
		s += String.format("\n日元%s%s，生于%s月，%s。\n", Global.Tiangan[f.Gz[2] % 10], Global.WuxingJ[DayElem()],
				Global.Dizhi[f.Gz[1] % 12], Riyuan[f.riYuan]);
		// The note appears only after SetYong has been called.
		s += YongText() + (m_custom ? "（以上为自定用神）\n" : "");
		s += QiYunText() + "大运：\n";
		for (int i = 0; i < m_yunCount; i++) s += YunText(i);
		return s;
	}

	public String GetExportString() {
		return String.format("%s\n%s %s\n\n%s", String.valueOf(m_in.name).trim(), m_in.nlorgl ? "农历输入" : "公历输入",
				m_in.sex ? "男" : "女", m_decStr);
	}

	// 十神逢运的含义
	static final String[] ShiShenWord = { "朋友兄弟相助亦相争", "竞争破耗，钱财易散", "福禄口福，才艺得展", "才华外露，易生口舌",
			"交际广，有意外之财", "正当收入，家业稳定", "压力挑战，亦主权威", "名誉职位，受约束也受提携", "偏门学问，心思孤独",
			"学业长进，贵人长辈相助" };
	/**
	 * Indexed by the pillar of the branch that is clashed; HeWord runs parallel for combinations.
	 */
	private static final String[] ChongWord = { "祖上长辈或外出有变动", "工作家宅多变", "婚姻身体须留意", "子女下属之事操心" };
	private static final String[] HeWord = { "得长辈或外来相助", "事业有合作机会", "感情和合，利婚恋", "子女晚辈有喜" };

	static String ScoreWord(int z) {
		// Bands 15 points wide starting at 30, with 75 and above the best.
		return z >= 75 ? "运势旺盛，宜积极进取" : z >= 60 ? "运势顺遂，可稳中求进" : z >= 45 ? "运势平平，宜守成"
				: z >= 30 ? "多有阻滞，凡事谨慎" : "运势低迷，宜韬光养晦";
	}

	// 一柱的十神、五神与得分
	private String PillarLine(String name, int gz, int score) {
		// The ten gods of the stem and of the branch's main stem are taken relative to the day
		// stem, along with their favourable positions.
		int rg = m_info.Gz[2] % 10, ss = ShiShen(rg, gz % 10), zs = ShiShen(rg, Global.Dibengan[gz % 12]);
		return String.format("%s：%s（%s/%s），天干为%s，地支为%s，%d分。%s见%s，%s。\n", name, GzName(gz), SsName(ss),
				SsName(zs), WuShen[GanGod(gz % 10)], WuShen[GanGod(Global.Dibengan[gz % 12])], score, name, SsName(ss),
				ShiShenWord[ss]);
	}

	// 与原局四柱地支的冲、合
	private String Relation(String name, int gz) {
		// Uses raw branch indexes. A difference of 6 is a clash, and a sum of 3 mod 12 is a
		// combination; indexes 1 and 2 give 3.
		String s = "";
		for (int i = 0; i < 4; i++) {
			int a = gz % 12, b = m_info.Gz[i] % 12;
			if ((a - b + 12) % 12 == 6) s += name + "冲" + ZhuName[i] + "支" + Global.Dizhi[b] + "，" + ChongWord[i] + "。\n";
			if ((a + b) % 12 == 3) s += name + "合" + ZhuName[i] + "支" + Global.Dizhi[b] + "，" + HeWord[i] + "。\n";
		}
		return s;
	}

	public String P3_YunQi_Age(int age) {
		// age must lie in 1..130. Before the start age, only the annual and minor-luck lines and
		// the flow-year relations are produced.
		int yi = YunIndex(age);
		String s = String.format("%d岁（%s年）运势\n", age, YearText(m_gda[0] + age - 1));
		if (yi >= 0) s += PillarLine("大运", m_yun[yi].Gz[0], m_yunQi.Dyun[Math.min((age - m_info.daYunAge) / 5, 19)]);
		else s += "尚未交大运，以小运为主。\n";
		s += PillarLine("流年", LiuNian(age), m_yunQi.Lnian[age - 1]) + PillarLine("小运", XiaoYun(age), m_yunQi.Xxian[age - 1]);
		s += Relation("流年", LiuNian(age));
		int z = m_yunQi.Zscore[age - 1];
		return s + String.format("综合：%d分，%s。\n", z, ScoreWord(z));
	}

	// 0 为未交大运前，1～10 为各步大运
	public String P3_YunQi(int i) {
		// i = 0 covers the ages before the first step, and 1..m_yunCount cover one ten-year step
		// each. The tail reports the average, best and worst combined scores for that range.
		int a0, a1;
		String s;
		if (i == 0) {
			a0 = 1;
			a1 = m_info.daYunAge - 1;
			// A start age of 1 leaves no years before the first step.
			if (a1 < 1) return "出生即交大运，没有未交大运前的运程，请看第一步大运。";
			s = String.format("未交大运前（1～%d岁）以小运论：\n", a1);
			for (int a = 1; a <= a1; a++) s += String.format("%d岁 小运%s 流年%s %d分\n", a, GzName(XiaoYun(a)), GzName(LiuNian(a)), m_yunQi.Zscore[a - 1]);
		} else {
			if (i > m_yunCount) return String.format("按设置只排%d步大运。", m_yunCount);
			TYunInfo u = m_yun[i - 1];
			a0 = u.age;
			a1 = a0 + 9;
			s = String.format("第%s步大运 %s（%d～%d岁，%s～%s年）\n", m_yiConn.NumToHz(i), GzName(u.Gz[0]), a0, a1,
					YearText(m_gda[0] + a0 - 1), YearText(m_gda[0] + a1 - 1));
			// The step's score is the mean of its two halves.
			s += PillarLine("大运", u.Gz[0], (m_yunQi.Dyun[i * 2 - 2] + m_yunQi.Dyun[i * 2 - 1]) / 2) + Relation("大运", u.Gz[0]);
			s += String.format("前五年重天干%s（%d分），后五年重地支%s（%d分）。\n", Global.Tiangan[u.Gz[0] % 10],
					m_yunQi.Dyun[i * 2 - 2], Global.Dizhi[u.Gz[0] % 12], m_yunQi.Dyun[i * 2 - 1]);
		}
		// Strict comparisons keep the earliest age when scores tie.
		int best = a0, worst = a0, sum = 0;
		for (int a = a0; a <= a1; a++) {
			sum += m_yunQi.Zscore[a - 1];
			if (m_yunQi.Zscore[a - 1] > m_yunQi.Zscore[best - 1]) best = a;
			if (m_yunQi.Zscore[a - 1] < m_yunQi.Zscore[worst - 1]) worst = a;
		}
		// Integer mean over the range.
		int ave = sum / (a1 - a0 + 1);
		return s + String.format("平均%d分，%s。最好的是%d岁（%s年，%d分），最弱的是%d岁（%s年，%d分）。\n", ave, ScoreWord(ave),
				best, YearText(m_gda[0] + best - 1), m_yunQi.Zscore[best - 1], worst, YearText(m_gda[0] + worst - 1),
				m_yunQi.Zscore[worst - 1]);
	}

	// ==================== 盘面 ====================
	// 第一种排法的六种配色：背景、文字；偶数号配色按五行着色
	private static final int[] PanBk = { 0xFFC0C0C0, 0xFFFFFFFF, 0xFFFFF8E0, 0xFF202830, 0xFFE0F0FF, 0xFFF4E4E4 };
	/**
	 * Text color for each scheme, parallel to PanBk.
	 */
	private static final int[] PanTxt = { 0xFF000000, 0xFF000000, 0xFF5A3A00, 0xFFFFFFFF, 0xFF002060, 0xFF600000 };
	/**
	 * One color per element index. The score bars also reuse index 1 (0xFF008000) for 50 and above
	 * and index 2 (0xFFD00000) below 50.
	 */
	private static final int[] WxColor = { 0xFF0050C0, 0xFF008000, 0xFFD00000, 0xFF8B5A00, 0xFFC08000 };
	/**
	 * Filled by DrawPan and read by ClickDaYun; an entry stays null until its column has been
	 * drawn.
	 */
	Rect[] m_dyRect = new Rect[10]; // 第二种排法中各步大运的位置
	/**
	 * Line height by which every Lines call advances; reset on each Draw_Pan_Shi.
	 */
	private float m_h; // 行高
	/**
	 * Color used by Lines; DrawPan sets it from the scheme.
	 */
	private int m_txtColor = Color.BLACK;

	// 画在菜单栏下方：先画到 m_scBitmap，导出的图片就是看到的盘面
	public void Draw_Pan_Shi(Canvas canvas, Paint paint, int wid, int hei, int page) {
		// The page sits below the menu bar, and a size of zero or less draws nothing.
		int h = hei - Global.MyMenuHei;
		if (h <= 0 || wid <= 0) return;
		// Allocated only when the area changes size.
		if (m_scBitmap == null || m_scBitmap.getWidth() != wid || m_scBitmap.getHeight() != h)
			m_scBitmap = Bitmap.createBitmap(wid, h, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(m_scBitmap);
		// Line width scales with the screen width, with a minimum of 1.
		m_lineWid = Math.max(1f, wid / 240f);
		paint.setTextSize(GetFontSize());
		paint.setTypeface(Typeface.DEFAULT);
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(m_lineWid);
		m_h = paint.getFontSpacing();
		m_txtColor = Color.BLACK;
		// Only page 0 in the first layout uses a scheme background.
		c.drawColor(page == 0 && GetBaZiPaiFa() == 0 ? PanBk[m_iColor] : Global.BkColor);
		switch (page) {
		case 0: DrawPan(c, paint, wid); break;
		case 1: DrawWang(c, paint, wid); break;
		case 2: DrawYunScore(c, paint, wid, h); break;
		case 3: DrawGua(c, paint, wid); break;
		case 4: DrawLiuRi(c, paint, wid, h); break;
		// The twelve-palace helper receives the full height, including the menu bar.
		case 5: m_12Gong.Draw(c, paint, wid, hei); break;
		case 6: DrawYunShi(c, paint, wid); break;
		}
		// The finished bitmap is copied below the menu bar.
		canvas.drawBitmap(m_scBitmap, 0, Global.MyMenuHei, null);
	}

	// 以 y 为字的顶边写字
	private void Text(Canvas c, Paint p, String s, float x, float y, int color) {
		p.setColor(color);
		// ascent is negative, so subtracting it places the baseline below y.
		c.drawText(s, x, y - p.ascent(), p);
	}

	private void Center(Canvas c, Paint p, String s, float x, float w, float y, int color) {
		// Centers the text within the span x to x + w.
		Text(c, p, s, x + (w - p.measureText(s)) / 2, y, color);
	}

	// 自动换行写一段文字，返回下一行的 y
	private float Lines(Canvas c, Paint p, String s, float x, float y, float w) {
		// Splits the text on newlines and wraps each line to the width w - x.
		for (String line : s.split("\n")) {
			do {
				// Takes at least one character per row, so even a too-narrow width still makes
				// progress.
				int n = Math.max(1, p.breakText(line, true, w - x, null));
				Text(c, p, line.substring(0, n), x, y, m_txtColor);
				line = line.substring(n);
				y += m_h;
			} while (line.length() > 0);
		}
		return y;
	}

	private int GzColor(int wx) {
		// Element colors apply in layout 1 or with an even scheme index; otherwise the scheme's
		// text color is used.
		return GetBaZiPaiFa() == 1 || m_iColor % 2 == 0 ? WxColor[wx] : m_txtColor;
	}

	// 第 0 页：八字盘
	private void DrawPan(Canvas c, Paint p, int wid) {
		// Draws the header, the pillar grid, 命宫 and the luck start, the luck columns and, in
		// layout 1, the years of the chosen step.
		TBaZiInfo f = m_info;
		boolean pai2 = GetBaZiPaiFa() == 1;
		m_txtColor = pai2 ? Color.BLACK : PanTxt[m_iColor];
		// Five equal columns: the labels, then the four pillars.
		float h = m_h, y = h * 0.3f, cw = wid / 5f;
		y = Lines(c, p, String.valueOf(m_in.name).trim() + "　" + (m_in.sex ? "乾造" : "坤造") + "　日元" + Riyuan[f.riYuan]
				+ "\n公历" + DateText(m_gda) + "\n" + NongLiText(), 2, y, wid);
		if (!pai2) { // 配色条：点上半换上一种，点下半换下一种
			// Swatch in the top-right corner; its rect is the hit area.
			m_rColor.set((int) (wid - cw / 2), 0, wid, (int) (h * 3));
			p.setColor(PanTxt[m_iColor]);
			c.drawRect(m_rColor, p);
			p.setColor(PanBk[m_iColor]);
			c.drawRect(m_rColor.left + 4, m_rColor.top + 4, m_rColor.right - 4, m_rColor.bottom - 4, p);
			Center(c, p, String.valueOf(m_iColor + 1), m_rColor.left, m_rColor.width(), h, WxColor[m_iColor % 5]);
		}
		// Rows 4 and 5 have blank labels because the hidden stems use rows 3 to 5.
		String[] label = { "十神", "天干", "地支", "藏干", "", "", "纳音", "长生", "自坐", "神煞" };
		for (int r = 0; r < label.length; r++) Text(c, p, label[r], 2, y + r * h, m_txtColor);
		int rg = f.Gz[2] % 10;
		for (int i = 0; i < 4; i++) {
			float x = cw * (i + 1);
			int gan = f.Gz[i] % 10, zhi = f.Gz[i] % 12;
			Center(c, p, i == 2 ? (m_in.sex ? "元男" : "元女") : SsName(f.tian[i].shiShen), x, cw, y, m_txtColor);
			Center(c, p, Global.Tiangan[gan], x, cw, y + h, GzColor(Global.TianganwxJ[gan]));
			Center(c, p, Global.Dizhi[zhi], x, cw, y + h * 2, GzColor(Global.DiZhiwxJ[zhi]));
			String cg = Cang(zhi);
			for (int k = 0; k < cg.length(); k++) {
				int g = cg.charAt(k) - '0';
				// Hidden stem k goes on row 3 + k, in the color of its own element.
				Center(c, p, Global.Tiangan[g] + SsShort(ShiShen(rg, g)), x, cw, y + h * (3 + k), GzColor(Global.TianganwxJ[g]));
			}
			Center(c, p, NaYin[f.naYin[i]], x, cw, y + h * 6, m_txtColor);
			Center(c, p, ChangSheng[f.tian[i].wang], x, cw, y + h * 7, m_txtColor);
			Center(c, p, ChangSheng[f.tian[i].diShi], x, cw, y + h * 8, m_txtColor);
			// The shensha names stack downward from row 9, one per row.
			String[] ss = ShenShaText(i).split(" ");
			for (int k = 0; k < ss.length; k++) Center(c, p, ss[k], x, cw, y + h * (9 + k), m_txtColor);
		}
		int n = 1;
		// Moves y past the tallest shensha column.
		for (int i = 0; i < 4; i++) n = Math.max(n, ShenShaText(i).split(" ").length);
		y += h * (9 + n) + h * 0.3f;
		int[] k = KongWang(f.Gz[2]);
		y = Lines(c, p, String.format("命宫%s　胎元%s　空亡%s%s\n", GzName(f.ming), GzName(f.tai), Global.Dizhi[k[0]],
				Global.Dizhi[k[1]]) + QiYunText(), 2, y, wid);
		// 大运
		float dw = (float) wid / m_yunCount;
		for (int j = 0; j < m_yunCount; j++) {
			TYunInfo u = m_yun[j];
			float x = dw * j;
			if (m_dyRect[j] == null) m_dyRect[j] = new Rect();
			// The rect covers six rows, which is the area ClickDaYun tests.
			m_dyRect[j].set((int) x, (int) y, (int) (x + dw), (int) (y + h * 6));
			if (j == m_selDaYun) {
				p.setColor(0xFFFFFFA0);
				c.drawRect(m_dyRect[j], p);
			}
			Center(c, p, String.valueOf(u.age), x, dw, y, m_txtColor);
			Center(c, p, YearText(f.YunYear + u.age - 1), x, dw, y + h, m_txtColor);
			Center(c, p, SsShort(u.tian[0].shiShen), x, dw, y + h * 2, m_txtColor);
			Center(c, p, Global.Tiangan[u.Gz[0] % 10], x, dw, y + h * 3, GzColor(Global.TianganwxJ[u.Gz[0] % 10]));
			Center(c, p, Global.Dizhi[u.Gz[0] % 12], x, dw, y + h * 4, GzColor(Global.DiZhiwxJ[u.Gz[0] % 12]));
			Center(c, p, SsShort(u.di[0].shiShen), x, dw, y + h * 5, m_txtColor);
		}
		y += h * 6.3f;
		// In the second layout, a chosen step lists its ten annual pillars.
		if (pai2 && m_selDaYun >= 0) { // 所选大运的十个流年
			int a0 = m_yun[m_selDaYun].age;
			String s = "";
			for (int a = a0; a < a0 + 10; a++) {
				// Lists ten years from the step's age, two per line. An age with the same parity
				// as the step age is followed by a space, and the next age by a newline.
				s += String.format("%s %s %s %d分%s", YearText(m_gda[0] + a - 1), GzName(LiuNian(a)),
						SsName(ShiShen(rg, LiuNian(a) % 10)), m_yunQi.Zscore[a - 1], a % 2 == a0 % 2 ? "　" : "\n");
			}
			Lines(c, p, s, 2, y, wid);
		} else if (pai2) {
			Lines(c, p, "点击某步大运，列出其中十个流年。", 2, y, wid);
		}
	}

	// 第二种排法：点大运，列出该运的流年；再点一次取消
	public void ClickDaYun(float x, float y) {
		// The touch y is shifted by the menu height because the rects are in bitmap coordinates.
		// Tapping the step already chosen clears the choice.
		y -= Global.MyMenuHei;
		for (int j = 0; j < m_yunCount; j++) {
			if (m_dyRect[j] != null && m_dyRect[j].contains((int) x, (int) y)) {
				m_selDaYun = (m_selDaYun == j) ? -1 : j;
				return;
			}
		}
	}

	// 画一组竖条：值 v（最大 max），标签 name
	private void Bars(Canvas c, Paint p, short[] v, String[] name, int[] color, float x, float y, float w, float bh, float max) {
		// Each bar takes 70% of its slot. Values above max are drawn at full height, but the
		// printed number is the real value.
		float bw = w / v.length;
		for (int i = 0; i < v.length; i++) {
			float t = bh * Math.min(v[i], max) / max;
			p.setColor(color[i % color.length]);
			c.drawRect(x + bw * i + bw * 0.15f, y + bh - t, x + bw * (i + 1) - bw * 0.15f, y + bh, p);
			// The number is drawn above the bar and the name below its base.
			Center(c, p, String.valueOf(v[i]), x + bw * i, bw, y + bh - t - m_h, Color.BLACK);
			Center(c, p, name[i], x + bw * i, bw, y + bh + 2, Color.BLACK);
		}
	}

	// 第 1 页：五行、十神强度
	private void DrawWang(Canvas c, Paint p, int wid) {
		TBaZiInfo f = m_info;
		float y = m_h * 0.3f, bh = wid / 3f;
		y = Lines(c, p, GetSiZhu() + "\n五行强度（点击看分配图）", 2, y, wid);
		// Element bars are scaled so that half of the total fills the height.
		Bars(c, p, f.wuXingJ, Global.WuxingJ, WxColor, 0, y + m_h, wid, bh, Math.max(Total(f.wuXingJ) / 2f, 1));
		y += bh + m_h * 2.5f;
		y = Lines(c, p, "十神强度", 2, y, wid);
		String[] ss = new String[10];
		for (int i = 0; i < 10; i++) ss[i] = SsShort(i);
		int[] col = new int[10];
		// Ten god i has the element day element + i / 2, so each pair shares a color.
		for (int i = 0; i < 10; i++) col[i] = WxColor[(DayElem() + i / 2) % 5];
		// Ten-god bars are scaled so that a third of the total fills the height.
		Bars(c, p, f.shiShen, ss, col, 0, y + m_h, wid, bh, Math.max(Total(f.shiShen) / 3f, 1));
		y += bh + m_h * 2.5f;
		Lines(c, p, String.format("日元%s：%s　阴%d 阳%d\n", Global.Tiangan[f.Gz[2] % 10], Riyuan[f.riYuan], f.yyScore[0],
				f.yyScore[1]) + YongText(), 2, y, wid);
	}

	// 第 2 页：各步大运的评分
	private void DrawYunScore(Canvas c, Paint p, int wid, int hei) {
		float y = Lines(c, p, GetSiZhu() + "\n大运评分（点击看运势曲线）", 2, m_h * 0.3f, wid);
		short[] v = new short[m_yunCount];
		String[] name = new String[m_yunCount];
		for (int j = 0; j < m_yunCount; j++) {
			v[j] = (short) ((m_yunQi.Dyun[j * 2] + m_yunQi.Dyun[j * 2 + 1]) / 2);
			name[j] = GzName(m_yun[j].Gz[0]);
		}
		// The bar height is at most 80% of the width and leaves room for eight lines below.
		float bh = Math.min(wid * 0.8f, hei - y - m_h * 8);
		int[] col = new int[m_yunCount];
		for (int j = 0; j < m_yunCount; j++) col[j] = v[j] >= 50 ? WxColor[1] : WxColor[2];
		Bars(c, p, v, name, col, 0, y + m_h, wid, bh, 100);
		p.setColor(Color.GRAY);
		// With max at 100, the line at half height marks a score of 50.
		c.drawLine(0, y + m_h + bh / 2, wid, y + m_h + bh / 2, p);
		y += bh + m_h * 2.5f;
		String s = "";
		for (int j = 0; j < m_yunCount; j++) s += String.format("%d岁 ", m_yun[j].age);
		Lines(c, p, s + "\n" + QiYunText(), 2, y, wid);
	}

	// 第 3 页：终身卦，本卦、互卦，变卦随设置
	private void DrawGua(Canvas c, Paint p, int wid) {
		CLiuYaoPan gua = new CLiuYaoPan();
		gua.MyInit(m_info.Gz);
		// The lifetime hexagram comes from the year pillar and the lunar birth date. The setting
		// chooses whether the year stem or the year branch is used.
		gua.Qg_ZhongShen(m_info.Gz[0], m_nda, m_set.selGua);
		TGuaInfo g = gua.F_gua;
		// The changed hexagram is drawn only with the bianGe option.
		int n = m_set.bianGe ? 3 : 2;
		float cw = (float) wid / n, y = Lines(c, p, GetSiZhu() + "\n终身卦（" + (m_set.selGua == 0 ? "年干" : "年支") + "起卦）", 2,
				m_h * 0.3f, wid) + m_h * 0.5f;
		String[] title = { "本卦", "互卦", "变卦" };
		int[] idx = { 0, 1, 2 };
		for (int k = 0; k < n; k++) {
			TGuaXiang x = g.gua[idx[k]];
			float x0 = cw * k;
			Center(c, p, title[k], x0, cw, y, Color.BLUE);
			Center(c, p, Global.Gua64[x.index * 8 + x.gIndex - 1], x0, cw, y + m_h, Color.BLACK);
			for (int r = 0; r < 6; r++) { // r=0 为上爻；六神、六亲纳支、爻、动爻、世应
				// j counts from the bottom line, which is the index the shi, ying and line tables
				// use.
				int j = 5 - r;
				// tw is the width of one wide character. Lines start 3.3 characters in and leave
				// room on the right for marks.
				float tw = p.measureText("国"), ly = y + m_h * (2.5f + r * 1.3f), lx = x0 + tw * 3.3f, lw = cw - tw * 5.6f;
				char yao = x.yao[r];
				p.setColor(Color.BLACK);
				// Values '1' and '3' draw a solid line; any other value draws a broken one.
				if (yao == '1' || yao == '3') c.drawRect(lx, ly + m_h * 0.3f, lx + lw, ly + m_h * 0.7f, p);
				else {
					c.drawRect(lx, ly + m_h * 0.3f, lx + lw * 0.4f, ly + m_h * 0.7f, p);
					c.drawRect(lx + lw * 0.6f, ly + m_h * 0.3f, lx + lw, ly + m_h * 0.7f, p);
				}
				// Moving-line marks appear only on the main hexagram, for values above '2'.
				if (k == 0 && yao > '2') Text(c, p, Global.Fuhao[yao - '1'].trim(), lx + lw + 2, ly, Color.RED);
				if (x.shi == j) Text(c, p, "世", lx + lw + tw, ly, Color.RED);
				if (x.ying == j) Text(c, p, "应", lx + lw + tw, ly, Color.BLUE);
				// The six spirits appear only on the main hexagram, and the mutual hexagram gets
				// no relation and branch labels.
				if (k == 0) Text(c, p, Global.Ls_2[g.liuShen[j]], x0, ly, Color.GRAY);
				if (k != 1) {
					byte[][] z = k == 0 ? g.zYao : g.bYao;
					Text(c, p, Global.LLq2[z[1][j]] + Global.Dizhi[z[0][j]], x0 + tw * 1.1f, ly, Color.BLACK);
				}
			}
		}
	}

	// 第 4 页：流日曲线，下方为年、月的加减
	private void DrawLiuRi(Canvas c, Paint p, int wid, int hei) {
		// The curve itself is drawn by the calendar object held by main, in a square of side ph.
		p.setTextSize(GetFontSize());
		float h = p.getFontSpacing();
		int ph = Math.min(wid, (int) (hei - h * 5)); // 曲线下留出加减钮，横放时也在页内
		main.m_cal.DrawLine(c, p, wid, ph);
		float top = ph + h * 2;
		// The year and month buttons sit side by side two lines below the curve; their rects are
		// the hit areas.
		m_yRect.set(wid / 8, (int) top, wid * 3 / 8, (int) (top + h * 2));
		m_mRect.set(wid * 5 / 8, (int) top, wid * 7 / 8, (int) (top + h * 2));
		p.setColor(Color.GRAY);
		c.drawRect(m_yRect, p);
		c.drawRect(m_mRect, p);
		Center(c, p, "－ 年 ＋", m_yRect.left, m_yRect.width(), top + h / 2, Color.WHITE);
		Center(c, p, "－ 月 ＋", m_mRect.left, m_mRect.width(), top + h / 2, Color.WHITE);
	}

	// 十二宫的年龄，1～150
	public void Change_12Gong_Age(int d) {
		// Clamped to 1..150 and recomputed immediately.
		m_12Age = Math.min(Math.max(m_12Age + d, 1), 150);
		m_12Gong.Cal_12GongInfo(m_12Age);
	}

	// 运势页的年龄，1～110
	public void Change_YunShi_Step(int d) {
		// Clamped to 1..110, which stays inside the 130 ages of the score arrays.
		m_yunShiAge = Math.min(Math.max(m_yunShiAge + d, 1), 110);
	}

	// 第 6 页：逐年运势
	private void DrawYunShi(Canvas c, Paint p, int wid) {
		// Shows the combined score for the age as a bar, followed by the text of P3_YunQi_Age.
		int a = m_yunShiAge, z = m_yunQi.Zscore[a - 1];
		float h = m_h;
		// Header bar with arrows; m_yunShiRect is its hit area.
		m_yunShiRect.set(0, (int) (h * 0.3f), wid, (int) (h * 2.8f));
		p.setColor(Color.GRAY);
		c.drawRect(m_yunShiRect, p);
		Center(c, p, String.format("◀ %s年　%d岁 ▶", YearText(m_gda[0] + a - 1), a), 0, wid, h * 1.05f, Color.WHITE);
		float y = h * 3.3f, bw = wid - h * 4;
		p.setColor(z >= 50 ? WxColor[1] : WxColor[2]);
		// The fill is score / 100 of the bar width, which leaves a margin of two line heights on
		// each side.
		c.drawRect(h * 2, y, h * 2 + bw * z / 100, y + h, p);
		p.setStyle(Paint.Style.STROKE);
		p.setColor(Color.BLACK);
		c.drawRect(h * 2, y, h * 2 + bw, y + h, p);
		p.setStyle(Paint.Style.FILL);
		Lines(c, p, P3_YunQi_Age(a), 2, y + h * 1.5f, wid);
	}

	// ==================== 分类预测 ====================
	// 五行（水木火土金）的性情、脏腑、颜色、方位、数字、行业
	static final String[] WxXing = { "聪明灵活，善于变通", "仁慈正直，积极上进", "热情开朗，性急好动", "诚实稳重，包容厚道", "刚毅果断，重义守则" };
	/**
	 * Indexed by element. P2_TiZhi pairs index k with k + 2, the element that k controls.
	 */
	static final String[] WxOrgan = { "肾、膀胱、耳及泌尿系统", "肝、胆、筋骨及四肢", "心、小肠、血液及眼睛", "脾、胃、肌肉及消化系统", "肺、大肠、皮肤及呼吸系统" };
	static final String[] WxColorName = { "黑、蓝", "绿、青", "红、紫", "黄、棕", "白、金" };
	static final String[] WxFang = { "北方", "东方", "南方", "中部", "西方" };
	static final String[] WxNum = { "1、6", "3、8", "2、7", "5、0", "4、9" };
	static final String[] WxTrade = { "贸易、运输、水产、旅游、传媒", "文教、出版、林木、医药、服装", "电子、能源、餐饮、演艺、广告",
			"房产、建筑、农业、中介、仓储", "金融、机械、汽车、五金、法律" };
	// 十神的性情
	static final String[] SsXing = { "自尊独立", "好胜敢为", "温和乐观", "聪明傲气、才华外露", "慷慨豪爽、善于交际", "勤俭务实",
			"果敢有魄力", "守规矩、有责任心", "敏感多思、有偏才", "仁厚好学" };
	/**
	 * Parallel to ShenShaName.
	 */
	static final String[] ShenShaWord = { "逢凶化吉，多得贵人", "聪明好学，利考试", "性刚好胜，须防血光", "衣禄有靠", "好动，多奔波外出",
			"人缘好，异性缘旺", "聪慧孤高，喜艺术宗教", "有领导才能", "多意外破耗", "心计深，易有失", "主婚恋喜事", "性孤，六亲缘薄",
			"性孤，六亲缘薄", "性刚果断，能掌权", "好玄学，近贵", "心地善良，化解灾厄", "此柱之力落空" };
	private static final String[] YinYangName = { "阴", "阳" };

	// 两支的关系：六合、六冲、相刑、六害、半合；无关系为 ""
	static String ZhiRel(int a, int b) {
		// Works in N numbering. It checks combination, clash, punishment, harm and
		// half-combination in that order and returns the first match.
		int na = N(a), nb = N(b), lo = Math.min(na, nb), hi = Math.max(na, nb);
		// Combining pairs sum to 1 mod 12, for example N 0 with 1 and N 2 with 11.
		if ((na + nb) % 12 == 1) return "六合";
		if ((na - nb + 12) % 12 == 6) return "六冲";
		// Pairs are written as low-high N values. Equal branches are tested only against the
		// self-punishment list.
		if (",2-5,5-8,2-8,1-10,7-10,1-7,0-3,".contains("," + lo + "-" + hi + ",") || na == nb && "4,6,9,11".contains("" + na))
			return na == nb ? "自刑" : "相刑";
		// Harming pairs sum to 7 mod 12, for example N 0 with 7.
		if ((na + nb) % 12 == 7) return "六害";
		// The same N % 4 means the same three-combination group.
		if (na % 4 == nb % 4 && na != nb) return "半合";
		return "";
	}

	// 两干的关系：五合，或五行的生克比和
	static String GanRel(int a, int b) {
		String x = Global.Tiangan[a], y = Global.Tiangan[b];
		// Stems five apart combine.
		if ((a - b + 10) % 10 == 5) {
			// The transformed element is keyed by the lower stem. Stems 1 and 6 give (10 % 10) % 5
			// = 0, element 3; stems 0 and 5 give 9 % 5 = 4, element 2.
			return x + y + "相合（化" + Global.WuxingJ[new int[] { 3, 4, 0, 1, 2 }[(Math.min(a, b) + 9) % 10 % 5]] + "）";
		}
		// Element offset of b from a; the phrases follow the same order as the offsets in ShiShen.
		int r = (Global.TianganwxJ[b] - Global.TianganwxJ[a] + 5) % 5;
		return new String[] { x + y + "比和", x + "生" + y, x + "克" + y, y + "克" + x, y + "生" + x }[r];
	}

	// 十神 ss 在四柱（天干及地支本气，日干除外）出现的次数
	private int SsCount(int ss, boolean ganOnly) {
		// The day stem is skipped, and each branch counts only the ten god of its main stem.
		int n = 0;
		for (int i = 0; i < 4; i++) {
			if (i != 2 && m_info.tian[i].shiShen == ss) n++;
			if (!ganOnly && m_info.di[i].shiShen == ss) n++;
		}
		return n;
	}

	// 力量的说法
	static String Power(int v) {
		// Bands for strength percentages.
		return v >= 30 ? "很旺" : v >= 18 ? "较旺" : v >= 8 ? "适中" : v > 0 ? "偏弱" : "没有";
	}

	private String GoodBad(int god) {
		// Positions 0 and 1 are favourable, 2 and 3 unfavourable, and 4 neutral.
		return god < 2 ? "为" + WuShen[god] + "，于此有利" : god < 4 ? "为" + WuShen[god] + "，于此不利" : "为闲神，影响不大";
	}

	/**
	 * Shares its name with the static Season array, which Java allows because methods and fields
	 * are separate. Branch 3 gives 0, and branches 0, 1 and 2 give 3.
	 */
	private int Season() { // 0 春 1 夏 2 秋 3 冬
		return (m_info.Gz[1] % 12 + 9) % 12 / 3;
	}

	/**
	 * Builds the chart, the luck list, this year's fortune and each pillar's shensha with
	 * meanings.
	 */
	public String Get_0_YunLiuShenSha() {
		TBaZiInfo f = m_info;
		String s = GetSiZhu() + "\n" + NongLiText() + "\n";
		for (int i = 0; i < 4; i++) s += ZhuText(i);
		s += "\n" + QiYunText();
		for (int i = 0; i < m_yunCount; i++) s += YunText(i);
		int age = Get_Now_Age();
		s += "\n今年" + P3_YunQi_Age(age) + "\n神煞：\n";
		for (int i = 0; i < 4; i++) {
			s += ZhuName[i] + "柱" + GzName(f.Gz[i]) + "：";
			String t = "";
			for (int k = 0; k < ShenShaName.length; k++) {
				if (f.shenSha[i][k] != 0) t += ShenShaName[k] + "（" + ShenShaWord[k] + "）";
			}
			s += (t.length() > 0 ? t : "无") + "\n";
		}
		return s;
	}

	public String P_MingJu() {
		TBaZiInfo f = m_info;
		String s = GetSiZhu() + "\n【天干】\n";
		for (int i = 0; i < 3; i++) {
			// Compares adjacent pillars only: year-month, month-day and day-hour.
			int a = f.Gz[i] % 10, b = f.Gz[i + 1] % 10;
			s += String.format("%s%s两干：%s。\n", ZhuName[i], ZhuName[i + 1], GanRel(a, b));
		}
		s += "【地支】\n";
		String rel = "";
		for (int i = 0; i < 4; i++) {
			// Compares every pair of branches.
			for (int j = i + 1; j < 4; j++) {
				String r = ZhiRel(f.Gz[i] % 12, f.Gz[j] % 12);
				if (r.length() > 0) rel += String.format("%s支%s与%s支%s%s。\n", ZhuName[i], Global.Dizhi[f.Gz[i] % 12], ZhuName[j],
						Global.Dizhi[f.Gz[j] % 12], r);
			}
		}
		for (int g = 0; g < 4; g++) { // 三合局
			int n = 0;
			for (int k = 0; k < 3; k++) {
				for (int i = 0; i < 4; i++) {
					// Group g is the branches at N g, g + 4 and g + 8. Each member counts once,
					// however many pillars hold it.
					if (N(f.Gz[i] % 12) == (g + 4 * k) % 12) {
						n++;
						break;
					}
				}
			}
			// Element for each group: g = 0 gives element 0, 1 gives 4, 2 gives 2 and 3 gives 1.
			if (n == 3) rel += "地支三合" + Global.WuxingJ[new int[] { 0, 4, 2, 1 }[g]] + "局，其气大增。\n";
		}
		s += rel.length() > 0 ? rel : "四支之间没有合冲刑害，较为安静。\n";
		// On a tie, max and min keep the first element.
		int dm = DayElem(), max = 0, min = 0;
		for (int k = 1; k < 5; k++) {
			if (f.wuXingJ[k] > f.wuXingJ[max]) max = k;
			if (f.wuXingJ[k] < f.wuXingJ[min]) min = k;
		}
		s += "【生克制化】\n五行力量：" + WuXingList(f.wuXingJ) + "\n";
		// The supporters are the producing element (dm + 4) and the day element itself; the other
		// three drain.
		s += String.format("%s最旺，%s最弱。生扶日元的是%s（印）和%s（比劫），共%d；克泄耗日元的是%s、%s、%s，共%d。\n",
				Global.WuxingJ[max], Global.WuxingJ[min], Global.WuxingJ[(dm + 4) % 5], Global.WuxingJ[dm],
				f.shiShenJ[0] + f.shiShenJ[4], Global.WuxingJ[(dm + 1) % 5], Global.WuxingJ[(dm + 2) % 5],
				Global.WuxingJ[(dm + 3) % 5], f.shiShenJ[1] + f.shiShenJ[2] + f.shiShenJ[3]);
		s += String.format("%s旺则克%s、泄于%s；%s弱，宜得%s来生。\n", Global.WuxingJ[max], Global.WuxingJ[(max + 2) % 5],
				Global.WuxingJ[(max + 1) % 5], Global.WuxingJ[min], Global.WuxingJ[(min + 4) % 5]);
		return s + String.format("结论：日元%s，%s", Riyuan[f.riYuan], YongText());
	}

	public String Get_2_SanMing() {
		TBaZiInfo f = m_info;
		int rg = f.Gz[2] % 10, dm = DayElem();
		// Builds the day-master reading: the season relation, the seat strength, the roots, then
		// the hour and month stems.
		String s = String.format("%s日生于%s月，%s%s%s。\n", GzName(f.Gz[2]), Global.Dizhi[f.Gz[1] % 12], Global.Tiangan[rg],
				Global.WuxingJ[dm], LingText());
		// Positions 0 to 4 (长生 to 帝旺) count as having qi.
		s += String.format("日主坐%s，为%s之地，%s。\n", Global.Dizhi[f.Gz[2] % 12], ChangSheng[f.tian[2].wang],
				f.tian[2].wang <= 4 ? "坐下有气" : "坐下无力");
		String gen = "";
		for (int i = 0; i < 4; i++) {
			// A branch roots the day stem when any of its hidden stems shares the day stem's
			// element.
			if (Cang(f.Gz[i] % 12).indexOf(Character.forDigit(rg, 10)) >= 0 || CangHasElem(f.Gz[i] % 12, dm))
				gen += ZhuName[i] + "支" + Global.Dizhi[f.Gz[i] % 12];
		}
		s += gen.length() > 0 ? "通根于" + gen + "，遇克泄也有所依。\n" : "四支无根，日主虚浮，须得印比相扶。\n";
		int hs = f.tian[3].shiShen;
		s += String.format("时上%s%s，%s，应于晚年及子女；%s。\n", Global.Tiangan[f.Gz[3] % 10], SsName(hs), ShiShenWord[hs],
				GoodBad(f.tian[3].yong));
		s += String.format("月上%s%s，%s，主青年时期的环境。\n", Global.Tiangan[f.Gz[1] % 10], SsName(f.tian[1].shiShen),
				ShiShenWord[f.tian[1].shiShen]);
		return s + "总论：日元" + Riyuan[f.riYuan] + "，" + YongText();
	}

	// 日主与月令的关系
	private String LingText() {
		// Offset of the month element from the day element, in the same order as the five phrases.
		int r = (Global.DiZhiwxJ[m_info.Gz[1] % 12] - DayElem() + 5) % 5;
		return new String[] { "当令而旺，根基深厚", "泄气于月令，力量稍退", "耗力于月令，身主受困", "受月令之克，身主衰弱", "得月令之生，气势渐盛" }[r];
	}

	private boolean CangHasElem(int zhi, int wx) {
		// Always reads CangBen, so the display-order setting has no effect here.
		String c = CangBen[zhi];
		for (int k = 0; k < c.length(); k++) {
			if (Global.TianganwxJ[c.charAt(k) - '0'] == wx) return true;
		}
		return false;
	}

	// 调候：冬寒用火，夏热用水，春用丙癸，秋用丁壬
	public String P_BaoJian() {
		TBaZiInfo f = m_info;
		// Judges the season climate, the dryness of the branches, and whether the two climate
		// stems are present.
		int se = Season(), rg = f.Gz[2] % 10;
		String[] climate = { "春季木旺，气候转暖", "夏季火炎，气候炎热", "秋季金肃，气候转凉", "冬季水冷，气候寒冻" };
		String[] need = { "30", "90", "49", "34" }; // 调候之干（Tiangan 序）
		String s = String.format("日元%s%s生于%s月：%s。\n", Global.Tiangan[rg], Global.WuxingJ[DayElem()], Global.Dizhi[f.Gz[1] % 12],
				climate[se]);
		// Counts branches by N: 5, 6, 7 and 10 are dry; 0, 1, 4 and 11 are wet.
		int dry = 0, wet = 0;
		for (int i = 0; i < 4; i++) {
			int n = N(f.Gz[i] % 12);
			if (n == 5 || n == 6 || n == 7 || n == 10) dry++;
			if (n == 0 || n == 1 || n == 4 || n == 11) wet++;
		}
		// A lead of two or more decides the leaning.
		s += String.format("四支燥%d湿%d，命局%s。\n", dry, wet, dry > wet + 1 ? "偏燥，喜水润" : wet > dry + 1 ? "偏湿，喜火暖" : "燥湿适中");
		s += "调候所需：";
		boolean lack = false;
		for (int k = 0; k < 2; k++) {
			// Each season lists its two stems as digits.
			int g = need[se].charAt(k) - '0';
			int where = 0; // 0 无，1 藏，2 透
			for (int i = 0; i < 4; i++) {
				// A visible stem wins. A hidden stem counts only when nothing has been found yet,
				// and a later visible stem still upgrades it.
				if (f.Gz[i] % 10 == g) where = 2;
				else if (where == 0 && CangBen[f.Gz[i] % 12].indexOf(Character.forDigit(g, 10)) >= 0) where = 1;
			}
			s += Global.Tiangan[g] + Global.WuxingJ[Global.TianganwxJ[g]] + new String[] { "原局所无", "藏于地支", "透出天干" }[where] + "；";
			lack |= where == 0;
		}
		s += "\n" + (lack ? "调候之神不全，宜在大运、流年中补足，或以颜色方位弥补。" : "调候之神已见，气候得宜，一生少大起大落。");
		// Only the first needed stem is judged against the favourable elements.
		int god = GodOf(Global.TianganwxJ[need[se].charAt(0) - '0']);
		return s + "\n调候之神在扶抑法中" + GoodBad(god) + "。\n";
	}

	public String P_ShiShen() {
		TBaZiInfo f = m_info;
		String[] place = { "年干（祖上）", "年支（祖业）", "月干（父母）", "月支（兄弟门户）", "日支（配偶）", "时干（子女）", "时支（晚年）" };
		String s = GetSiZhu() + "\n";
		for (int p = 0; p < 7; p++) {
			// Maps each position to its pillar: two each for year and month, only the branch for
			// day, and two for hour.
			int i = new int[] { 0, 0, 1, 1, 2, 3, 3 }[p];
			boolean isGan = p == 0 || p == 2 || p == 5;
			int ss = isGan ? f.tian[i].shiShen : f.di[i].shiShen;
			int god = isGan ? f.tian[i].yong : f.di[i].yong;
			s += String.format("%s见%s，%s，%s力量%s，%s。\n", place[p], SsName(ss), ShiShenWord[ss], SsName(ss),
					Power(f.shiShen[ss]), GoodBad(god));
		}
		int max = 0;
		// The first ten god wins a tie.
		for (int k = 1; k < 10; k++) if (f.shiShen[k] > f.shiShen[max]) max = k;
		return s + "全局以" + SsName(max) + "最旺，为人" + SsXing[max] + "。\n";
	}
	// 称骨：年（甲子起六十甲子）、月、日、时的重量，单位钱
	private static final String ChengGuNian = "12 9 6 7 12 5 9 8 7 8 15 9 16 8 8 19 12 6 8 7 5 15 6 16 15 7 9 12 10 7 "
			+ "15 6 5 14 14 9 7 7 9 12 8 7 13 5 14 5 9 17 5 7 12 8 8 6 19 6 8 16 10 6";
	/**
	 * Indexed by lunar month minus 1.
	 */
	private static final String ChengGuYue = "6 7 18 9 5 16 9 15 18 8 9 5";
	/**
	 * Indexed by lunar day minus 1.
	 */
	private static final String ChengGuRi = "5 10 8 15 16 15 8 16 8 16 9 17 8 17 10 8 9 18 5 15 10 9 8 9 15 18 7 8 16 6";
	private static final String ChengGuShi = "16 6 7 10 9 16 10 8 8 9 6 6"; // 子时起

	private static int Gu(String table, int i) {
		// Splits the table on every call; values are in 钱.
		return Integer.parseInt(table.split(" ")[i]);
	}

	public String P_BzZhong() {
		// Year code of the lunar year uses the year-pillar formula; the hour uses N.
		int ny = (m_nda[0] + 6897) % 60, hz = N(m_info.Gz[3] % 12);
		// (ny + 59) % 60 puts code 1 at index 0.
		int[] w = { Gu(ChengGuNian, (ny + 59) % 60), Gu(ChengGuYue, m_nda[1] - 1), Gu(ChengGuRi, m_nda[2] - 1), Gu(ChengGuShi, hz) };
		int t = w[0] + w[1] + w[2] + w[3];
		String s = String.format("%s年%s钱，%s%s钱，%s%s钱，%s时%s钱。\n", GzName(ny), Liang(w[0]), NongMonthText(m_nda[1], m_nRun),
				Liang(w[1]), NongDayText(m_nda[2]), Liang(w[2]), Global.Dizhi[m_info.Gz[3] % 12], Liang(w[3]));
		String[] word = { "命运多舛，须自强不息，晚景可期", "早年辛劳，中年渐有起色", "衣食无忧，凭才智立业", "福禄丰厚，事业有成",
				"富贵荣华，名利双收" };
		// A total of 43 prints 4两3钱 and picks word 2. Totals under 3 两 use word 0, and 6 两 or more
		// use word 4.
		return s + String.format("合计%d两%d钱。%s。\n（按农历年月日时称骨，仅作参考）", t / 10, t % 10,
				word[Math.min(Math.max(t / 10 - 2, 0), 4)]);
	}

	private static String Liang(int qian) {
		// 12 gives 1两2, and 8 gives 8.
		return (qian >= 10 ? qian / 10 + "两" : "") + qian % 10;
	}

	public String P_MingGong() {
		TBaZiInfo f = m_info;
		// The palace's ten god comes from its stem relative to the day stem.
		int mz = f.ming % 12, ss = ShiShen(f.Gz[2] % 10, f.ming % 10), n = N(mz);
		String[] kind = { "子午卯酉为四正之宫，为人聪明，人缘广，感情丰富", "辰戌丑未为四库之宫，为人稳重，有积蓄，多晚成",
				"寅申巳亥为四生之宫，为人好动，多变化，宜外出发展" };
		String s = String.format("命宫%s，纳音%s。\n", GzName(f.ming), NaYin[(f.ming + 59) % 60 / 2]);
		// N % 3 is 0 for the first group of branches, 1 for the second and 2 for the third,
		// matching the order of the kind phrases.
		s += String.format("命宫在%s，%s。\n", Global.Dizhi[mz], kind[n % 3 == 0 ? 0 : n % 3 == 1 ? 1 : 2]);
		s += String.format("宫支%s属%s，%s。\n", Global.Dizhi[mz], Global.WuxingJ[Global.DiZhiwxJ[mz]],
				GoodBad(GodOf(Global.DiZhiwxJ[mz])));
		s += String.format("宫干%s为日主之%s，%s。\n", Global.Tiangan[f.ming % 10], SsName(ss), ShiShenWord[ss]);
		for (int i = 0; i < 4; i++) {
			String r = ZhiRel(mz, f.Gz[i] % 12);
			if (r.length() > 0) s += String.format("命宫与%s支%s%s。\n", ZhuName[i], Global.Dizhi[f.Gz[i] % 12], r);
		}
		return s;
	}

	// 十神中最旺的两个
	private int[] TopShiShen() {
		// b starts at 1, or at 0 when the strongest is index 1, and then takes the strongest other
		// index.
		short[] v = m_info.shiShen;
		int a = 0, b = 1;
		for (int k = 0; k < 10; k++) {
			if (v[k] > v[a]) a = k;
		}
		if (a == b) b = 0;
		for (int k = 0; k < 10; k++) {
			if (k != a && v[k] > v[b]) b = k;
		}
		return new int[] { a, b };
	}

	public String P2_XingGe() {
		TBaZiInfo f = m_info;
		int dm = DayElem(), st = f.riYuan;
		String[] state = { "随和顺从，善于借势", "谦和随和，易受环境影响", "待人温和，做事谨慎", "性格平和，进退有度", "有主见，办事果断",
				"主观意识强，不易服输", "个性鲜明，自信而霸气" };
		int[] top = TopShiShen();
		String s = String.format("日元%s%s，%s。\n", Global.Tiangan[f.Gz[2] % 10], Global.WuxingJ[dm], WxXing[dm]);
		s += String.format("日元%s，%s。\n", Riyuan[st], state[st]);
		s += String.format("命中%s最旺，%s；其次%s，%s。\n", SsName(top[0]), SsXing[top[0]], SsName(top[1]), SsXing[top[1]]);
		// Yang wins only when it is strictly stronger.
		s += String.format("%s日生人，%s气较重，%s。\n", YinYangName[f.Gz[2] % 2], YinYangName[f.yyScore[1] > f.yyScore[0] ? 1 : 0],
				f.yyScore[1] > f.yyScore[0] ? "外向主动" : "内敛含蓄");
		return s;
	}

	public String P2_ZhiCai() {
		TBaZiInfo f = m_info;
		int cai = f.shiShenJ[2], shi = f.shiShenJ[1], st = f.riYuan;
		String s = String.format("财星力量%d（%s），食伤力量%d（%s）。\n", cai, Power(cai), shi, Power(shi));
		// The cases are checked in order, and the first that fits gives the line.
		if (cai == 0) s += "命中财星不现，求财多靠技艺和劳力，宜稳健理财。\n";
		else if (st >= 4 && cai >= 8) s += "身强能任财，财来有路，可自主创业。\n";
		else if (st <= 2 && cai >= 18) s += "财多身弱，富屋贫人，宜合伙或受雇求财，忌投机。\n";
		else s += "身财相当，收入稳定，量力而行可积小成大。\n";
		if (shi >= 18 && cai > 0) s += "食伤生财，凭才艺、技术、口才生财。\n";
		if (f.shiShenJ[0] >= 30 && cai > 0) s += "比劫重，钱财易为朋友兄弟所分，不宜与人合伙。\n";
		// Elements of 用神 and 喜神.
		int y = f.wsYong[0][0], x = f.wsYong[0][1];
		return s + String.format("用神属%s，宜从事%s；喜神属%s，也可考虑%s。\n", Global.WuxingJ[y], WxTrade[y], Global.WuxingJ[x], WxTrade[x]);
	}

	public String P2_GongGuan() {
		TBaZiInfo f = m_info;
		int guan = f.shiShenJ[3], yin = f.shiShenJ[4];
		String s = String.format("官杀力量%d（%s），印星力量%d（%s）。\n", guan, Power(guan), yin, Power(yin));
		// Ten god 7 and ten god 6, counted over the stems and the branch main stems.
		boolean zheng = SsCount(7, false) > 0, qi = SsCount(6, false) > 0;
		if (guan == 0) s += "命中无官杀，不喜受约束，宜从事自由职业或技术专业。\n";
		else if (zheng && qi) s += "官杀并见，职业多变动，须专一方能成就。\n";
		else s += zheng ? "正官清纯，为人守规，宜仕途或大机构。\n" : "七杀独见，有魄力胆识，宜军警、管理或开创。\n";
		if (guan > 0 && yin >= 8) s += "官印相生，利考试升迁，易得上级赏识。\n";
		if (guan >= 18 && f.riYuan <= 2) s += "官杀重而身弱，压力大，宜以印化之，量力而为。\n";
		// The officer element is the one that controls the day element, dm + 3.
		return s + "官杀" + GoodBad(GodOf((DayElem() + 3) % 5)) + "。\n";
	}

	public String P2_HunYun() {
		TBaZiInfo f = m_info;
		boolean man = m_in.sex;
		// The spouse group is 财 (2) for a male chart and 官杀 (3) for a female one.
		int g = man ? 2 : 3, dz = f.Gz[2] % 12;
		String star = man ? "妻星（财）" : "夫星（官杀）";
		String s = String.format("%s力量%d（%s）。\n", star, f.shiShenJ[g], Power(f.shiShenJ[g]));
		String where = "";
		for (int i = 0; i < 4; i++) {
			// The stems skip the day pillar; the branches include it.
			if (i != 2 && f.tian[i].shiShenJ == g || f.di[i].shiShenJ == g) where += ZhuName[i] + "柱";
		}
		s += where.length() > 0 ? star + "见于" + where + "。\n" : star + "不现，婚姻宜晚，择偶宜重人品。\n";
		// True when both ten gods of the spouse group appear.
		if (man && SsCount(4, false) > 0 && SsCount(5, false) > 0 || !man && SsCount(6, false) > 0 && SsCount(7, false) > 0)
			s += "正偏并见，感情易有波折。\n";
		s += String.format("夫妻宫坐%s，为%s，%s。\n", Global.Dizhi[dz], SsName(f.di[2].shiShen), GoodBad(f.di[2].yong));
		for (int i = 0; i < 4; i++) {
			if (i == 2) continue;
			String r = ZhiRel(dz, f.Gz[i] % 12);
			if (r.equals("六冲")) s += "夫妻宫受" + ZhuName[i] + "支冲，婚姻易有变动，宜多包容。\n";
			if (r.equals("六合") || r.equals("半合")) s += "夫妻宫与" + ZhuName[i] + "支" + r + "，感情和睦。\n";
		}
		// Flag 5 on the day or hour pillar.
		if (f.shenSha[2][5] != 0 || f.shenSha[3][5] != 0) s += "日时见桃花，异性缘佳。\n";
		return s;
	}

	public String P2_ZuYe() {
		TBaZiInfo f = m_info;
		int good = 0;
		String s = "";
		for (int i = 0; i < 2; i++) {
			s += String.format("%s柱%s：天干%s，%s；地支本气%s，%s。\n", ZhuName[i], GzName(f.Gz[i]), SsName(f.tian[i].shiShen),
					GoodBad(f.tian[i].yong), SsName(f.di[i].shiShen), GoodBad(f.di[i].yong));
			// Adds +1 for each favourable position and -1 for each unfavourable one (闲神 counts 0)
			// over the year and month stems and branches, so the total runs from -4 to 4.
			good += (f.tian[i].yong < 2 ? 1 : f.tian[i].yong < 4 ? -1 : 0) + (f.di[i].yong < 2 ? 1 : f.di[i].yong < 4 ? -1 : 0);
		}
		s += good >= 2 ? "年月多喜用，祖上有基业，可得父母荫庇。\n" : good <= -2 ? "年月多忌神，祖业难靠，宜白手起家。\n"
				: "年月喜忌参半，祖上有所助，仍靠自身努力。\n";
		if (f.tian[0].shiShenJ == 2 || f.di[0].shiShenJ == 2 || f.tian[1].shiShenJ == 2) s += "年月见财星，祖上或父辈有财。\n";
		String r = ZhiRel(f.Gz[0] % 12, f.Gz[1] % 12);
		if (r.equals("六冲")) s += "年月相冲，早年离开祖籍或家境有变。\n";
		return s;
	}

	public String P2_JiaTing() {
		TBaZiInfo f = m_info;
		// The children group is 官杀 for a male chart and 食伤 for a female one.
		int g = m_in.sex ? 3 : 1;
		String star = m_in.sex ? "子女星（官杀）" : "子女星（食伤）";
		String s = String.format("%s力量%d（%s）。\n", star, f.shiShenJ[g], Power(f.shiShenJ[g]));
		s += String.format("时柱%s：天干%s，%s；时支%s为%s，十二长生为%s。\n", GzName(f.Gz[3]), SsName(f.tian[3].shiShen),
				GoodBad(f.tian[3].yong), Global.Dizhi[f.Gz[3] % 12], SsName(f.di[3].shiShen), ChangSheng[f.tian[3].wang]);
		s += f.tian[3].wang <= 4 ? "子女宫有气，子女聪明有出息。\n" : "子女宫气弱，子女缘稍薄，宜多关爱。\n";
		String r = ZhiRel(f.Gz[2] % 12, f.Gz[3] % 12);
		// Any relation containing 合 reads as harmony; the others read as friction.
		if (r.length() > 0) s += "日时" + r + (r.contains("合") ? "，家庭和美，晚年有依。\n" : "，与子女观念有差，宜多沟通。\n");
		return s + (f.shiShenJ[g] == 0 ? "子女星不现，得子较晚。\n" : "");
	}

	public String P2_TiZhi() {
		TBaZiInfo f = m_info;
		String s = "五行力量：" + WuXingList(f.wuXingJ) + "\n";
		int n = 0;
		for (int k = 0; k < 5; k++) {
			// 30 or more is an excess, which also harms the organs of the element it controls.
			// Below 8 is weak. Anything else counts as balanced.
			if (f.wuXingJ[k] >= 30) s += Global.WuxingJ[k] + "过旺，" + WxOrgan[k] + "易有实证，也会克伤" + WxOrgan[(k + 2) % 5] + "。\n";
			else if (f.wuXingJ[k] < 8) s += Global.WuxingJ[k] + (f.wuXingJ[k] == 0 ? "全无" : "不足") + "，" + WxOrgan[k] + "较弱，宜多保养。\n";
			else n++;
		}
		// n reaches 5 only if no element was flagged.
		if (n == 5) s += "五行较为均衡，体质良好。\n";
		return s + (f.riYuan <= 2 ? "日元偏弱，精力不足，宜劳逸结合。\n" : f.riYuan >= 5 ? "日元旺，精力充沛，注意不要过劳上火。\n" : "");
	}

	public String P2_XuanZe() {
		String s = "";
		// The two favourable positions get full advice, and the 忌神 gets warnings.
		for (int k = 0; k < 2; k++) {
			int e = m_info.wsYong[0][k];
			s += String.format("%s属%s：颜色宜%s，方位宜%s，数字宜%s，行业宜%s。\n", WuShen[k], Global.WuxingJ[e], WxColorName[e],
					WxFang[e], WxNum[e], WxTrade[e]);
		}
		int j = m_info.wsYong[0][2];
		return s + String.format("忌神属%s：少用%s色，慎往%s。\n", Global.WuxingJ[j], WxColorName[j], WxFang[j]);
	}

	// 金口直断：原局满足条件的断语
	public String P_ZaDuan() {
		// Each pattern is checked on its own, so several can appear together.
		TBaZiInfo f = m_info;
		String s = "";
		if (SsCount(3, true) > 0 && SsCount(7, true) > 0) s += "伤官见官：易与上司、权威冲突，须防口舌官非。\n";
		if (f.shiShenJ[0] >= 30 && f.shiShenJ[2] > 0) s += "比劫夺财：钱财易为朋友兄弟所分，不宜合伙借贷。\n";
		if (SsCount(8, true) > 0 && SsCount(2, false) > 0) s += "枭神夺食：福气易受阻，饮食起居须留意，做事多半途而废。\n";
		if (f.shiShenJ[2] >= 30 && f.riYuan <= 2) s += "财多身弱：见财难得，宜受雇求财，忌投机冒险。\n";
		if (SsCount(6, true) > 0 && SsCount(7, true) > 0) s += "官杀混杂：职业与感情多反复，须专一。\n";
		if (SsCount(2, true) > 0 && SsCount(6, false) > 0) s += "食神制杀：能化压力为权威，主有魄力建功。\n";
		// Flag 2 (羊刃) on any pillar.
		if (f.shenSha[0][2] + f.shenSha[1][2] + f.shenSha[2][2] + f.shenSha[3][2] > 0 && SsCount(6, false) > 0)
			s += "羊刃驾杀：刚强有威，宜武职或开创。\n";
		// Flag 13 (魁罡) on the day pillar.
		if (f.shenSha[2][13] != 0) s += "日坐魁罡：性刚果断，聪明能掌权，忌刑冲。\n";
		return GetSiZhu() + "\n" + (s.length() > 0 ? s : "原局没有合于金口直断各条的组合。\n");
	}

	// ==================== 其他分析 ====================
	static final String[] XiaoXing = { "忠厚诚实", "机灵乐观", "勤恳踏实", "勇敢自信", "温和谨慎", "志向远大", "冷静睿智", "热情奔放",
			"温柔善良", "聪明好动", "认真守时", "忠诚正直" };
	/**
	 * Indexed by ChangSheng position.
	 */
	private static final String[] CsWord = { "如初生，有朝气，得长辈照顾", "如沐浴，多情好动，早年多变", "如冠带，有志向，好面子",
			"如临官，自立自强，能成事", "如帝旺，刚强好胜，气势最盛", "如衰，稳重保守，锋芒渐收", "如病，体弱多思，宜养生",
			"如死，性静少动，执着专一", "如墓，善积蓄，性内向", "如绝，多变迁，常有转机", "如胎，心性纯，好计划", "如养，得人护养，性温和" };

	public String DateDuanMing() {
		TBaZiInfo f = m_info;
		int ny = f.naYin[0];
		// Last character of the 纳音 name.
		String ele = NaYin[ny].substring(2);
		String s = String.format("【年】%s年生，属%s，%s；纳音%s，为%s命。\n", GzName(f.Gz[0]), ShengXiao[f.shen], XiaoXing[f.shen],
				NaYin[ny], ele);
		String[] season = { "春", "夏", "秋", "冬" };
		String[] when = { "孟", "仲", "季" };
		int mz = f.Gz[1] % 12, se = Season();
		// Gives the month's place in its season: branch 3 is 孟, 4 is 仲 and 5 is 季.
		s += String.format("【月】生于%s%s%s月，%s气当令，日主%s；月令%s。\n", when[(mz + 9) % 3], season[se], Global.Dizhi[mz],
				Global.WuxingJ[Global.DiZhiwxJ[mz]], LingText(), GoodBad(f.di[1].yong));
		s += String.format("【日】%s日，日主%s坐%s，%s。\n", GzName(f.Gz[2]), Global.Tiangan[f.Gz[2] % 10], Global.Dizhi[f.Gz[2] % 12],
				CsWord[f.tian[2].wang]);
		int hz = f.Gz[3] % 12, n = N(hz);
		String[] hour = { "生于四正之时，聪明伶俐，晚年安定", "生于四库之时，积蓄有道，晚运渐佳", "生于四生之时，奔波多动，晚年仍闲不住" };
		return s + String.format("【时】%s时%s，时支为%s，%s。\n", Global.Dizhi[hz], hour[n % 3], SsName(f.di[3].shiShen), GoodBad(f.di[3].yong));
	}

	// 小儿关煞：按月支、时支、日干
	public String Duan_GuanSha() {
		TBaZiInfo f = m_info;
		// rg renumbers the stems so that stem 1 becomes 0, letting each pair share rg / 2 or rg %
		// 5.
		int mz = N(f.Gz[1] % 12), hz = N(f.Gz[3] % 12), rg = (f.Gz[2] % 10 + 9) % 10, se = Season();
		String s = "";
		// 百日关：四生月四库时，四正月四生时，四库月四正时
		if (hz % 3 == (mz % 3 + 2) % 3) s += "百日关：出生百日内忌出远门、见生人。\n";
		// 千日关：甲乙午时，丙丁酉时，戊己寅时，庚辛亥时，壬癸辰时
		if (new int[] { 6, 9, 2, 11, 4 }[rg / 2] == hz) s += "千日关：三岁以内防跌扑惊吓。\n";
		// 阎王关：春丑未，夏辰戌，秋子午，冬卯酉
		if (hz % 6 == new int[] { 1, 4, 0, 3 }[se]) s += "阎王关：一岁、四岁、七岁须防病灾。\n";
		// 鬼门关：按月支
		if (new int[] { 9, 6, 7, 8, 11, 10, 1, 2, 3, 0, 5, 4 }[mz] == hz) s += "鬼门关：十二岁以内夜间少出行。\n";
		// 落井关：甲己巳，乙庚子，丙辛申，丁壬戌，戊癸卯
		if (new int[] { 5, 0, 8, 10, 3 }[rg % 5] == hz) s += "落井关：五岁以内不宜近井池河塘。\n";
		// The day-pillar and chart text come first, then the matched items.
		return GetSiZhu() + "\n" + (s.length() > 0 ? s : "没有犯小儿关煞，幼年平安易养。\n");
	}

	// 李氏量化：天干、藏干按月令旺衰和所在位置计分
	public String Cal_LiHongCheng() {
		// Stores its results in m_info.other, where Cal_Other compares against them.
		TBaZiOtherInfo o = m_info.other;
		float[] pos = { 0.8f, 1.2f, 1.0f, 0.9f }; // 年月日时的位置分量（地支另乘，月支为月令再加倍）
		int me = Global.DiZhiwxJ[m_info.Gz[1] % 12];
		float[] w = new float[5];
		for (int i = 0; i < 4; i++) {
			int gan = m_info.Gz[i] % 10;
			// A visible stem scores 36 × position × season factor. A month stem of the month's
			// element scores 36 × 1.2 × 1.2 = 51.84.
			w[Global.TianganwxJ[gan]] += 36 * pos[i] * Season[(Global.TianganwxJ[gan] - me + 5) % 5];
			String c = CangBen[m_info.Gz[i] % 12];
			for (int k = 0; k < c.length(); k++) {
				int g = Global.TianganwxJ[c.charAt(k) - '0'];
				// Hidden stems share 36 by CangWeight, doubled in the month branch. A one-stem
				// month branch of the month's element scores 36 × 2 × 1.2 × 1.2 = 103.68.
				w[g] += 36 * (i == 1 ? 2 : 1) * pos[i] * CangWeight[c.length() - 1][k] * Season[(g - me + 5) % 5];
			}
		}
		QuanTi(w, o.wuXing1);
		o.total1 = Sum(o.wuXing1);
		// The same kind is the day element plus its producer.
		o.tongLei1 = o.wuXing1[DayElem()] + o.wuXing1[(DayElem() + 4) % 5];
		o.yiLei1 = o.total1 - o.tongLei1;
		// Mean value per element.
		o.ave1 = o.total1 / 5;
		return LiangText("李氏四柱量化（天干36分，地支藏干按本中余气分，月支加倍；位置年0.8 月1.2 日1.0 时0.9；再乘旺相休囚死）",
				o.wuXing1, o.total1, o.tongLei1, o.yiLei1, o.ave1);
	}

	// 另一种量化：干支等分，不计位置与旺衰，另算调候与阴阳
	public String Cal_Other() {
		// Scores every stem and branch equally, then adds the yin-yang share and a climate value.
		TBaZiOtherInfo o = m_info.other;
		float[] w = new float[5];
		float yang = 0;
		for (int i = 0; i < 4; i++) {
			int gan = m_info.Gz[i] % 10;
			w[Global.TianganwxJ[gan]] += 10;
			// Odd stems count as yang.
			yang += gan % 2 * 10;
			String c = CangBen[m_info.Gz[i] % 12];
			for (int k = 0; k < c.length(); k++) {
				w[Global.TianganwxJ[c.charAt(k) - '0']] += 10 * CangWeight[c.length() - 1][k];
				yang += (c.charAt(k) - '0') % 2 * 10 * CangWeight[c.length() - 1][k];
			}
		}
		QuanTi(w, o.wuXing2);
		o.total2 = Sum(o.wuXing2);
		o.tongLei2 = o.wuXing2[DayElem()] + o.wuXing2[(DayElem() + 4) % 5];
		o.yiLei2 = o.total2 - o.tongLei2;
		o.ave2 = o.total2 / 5;
		// Yang share as a percentage of the total.
		o.yyVal = yang * 100 / o.total2;
		// Fire plus half of wood, minus water, minus half of metal, then shifted by season: +5 in
		// spring, +15 in summer, -5 in autumn and -15 in winter.
		o.tiaoVal = (short) Math.round(o.wuXing2[2] + o.wuXing2[1] / 2 - o.wuXing2[0] - o.wuXing2[4] / 2 + new int[] { 5, 15, -5, -15 }[Season()]);
		String s = LiangText("其他四柱量化（天干、地支各10分，藏干按本中余气分，不计位置与旺衰）", o.wuXing2, o.total2, o.tongLei2, o.yiLei2, o.ave2);
		s += String.format("阳气占%.0f%%，%s。调候值%d，命局%s。\n", o.yyVal, o.yyVal > 60 ? "偏阳" : o.yyVal < 40 ? "偏阴" : "阴阳均衡",
				o.tiaoVal, o.tiaoVal > 10 ? "偏暖燥，喜水" : o.tiaoVal < -10 ? "偏寒湿，喜火" : "寒暖适中");
		// This line needs Cal_LiHongCheng to have stored a positive total1.
		if (o.total1 > 0) s += String.format("与李氏量化相比：同类占比%.0f%%对%.0f%%。\n", o.tongLei2 * 100 / o.total2, o.tongLei1 * 100 / o.total1);
		return s;
	}

	private static void QuanTi(float[] w, float[] out) {
		// Rounds to one decimal place: 12.34 becomes 12.3.
		for (int k = 0; k < 5; k++) out[k] = Math.round(w[k] * 10) / 10f;
	}

	private static float Sum(float[] v) {
		float t = 0;
		for (float x : v) t += x;
		return t;
	}

	private String LiangText(String title, float[] w, float total, float tong, float yi, float ave) {
		String s = title + "\n";
		for (int k = 0; k < 5; k++) s += String.format("%s %.1f　", Global.WuxingJ[k], w[k]);
		s += String.format("\n合计%.1f，平均%.1f。同类（%s、%s）%.1f，异类%.1f，", total, ave, Global.WuxingJ[DayElem()],
				Global.WuxingJ[(DayElem() + 4) % 5], tong, yi);
		// A same-kind share of 0.55 or more reads as strong, and 0.45 or more as balanced.
		float r = tong / total;
		return s + (r >= 0.55 ? "日主偏旺。" : r >= 0.45 ? "日主中和。" : "日主偏弱。") + "\n";
	}

	public String YiZhuDuan() {
		// Covers the day pillar's 纳音 and seat, its hidden stems, and the ten god of the spouse
		// palace.
		TBaZiInfo f = m_info;
		int gz = f.Gz[2], rg = gz % 10;
		String s = String.format("日柱%s，纳音%s。\n", GzName(gz), NaYin[f.naYin[2]]);
		s += String.format("%s%s坐%s，为%s之地，%s。\n", Global.Tiangan[rg], Global.WuxingJ[DayElem()], Global.Dizhi[gz % 12],
				ChangSheng[f.tian[2].wang], CsWord[f.tian[2].wang]);
		String c = Cang(gz % 12);
		s += "日支藏";
		for (int k = 0; k < c.length(); k++) s += Global.Tiangan[c.charAt(k) - '0'] + SsName(f.di[2].shiShen2[k]) + " ";
		int ss = f.di[2].shiShen;
		s += String.format("\n其人%s，%s。\n", WxXing[DayElem()], SsXing[ss]);
		// The spouse star is the 财 group for a male chart and the 官杀 group for a female one.
		boolean star = m_in.sex ? ss / 2 == 2 : ss / 2 == 3;
		return s + String.format("配偶宫为%s，%s；%s，配偶%s。\n", SsName(ss), GoodBad(f.di[2].yong),
				star ? "坐下即是配偶星，夫妻缘深" : "坐下非配偶星，缘分须用心经营", SsXing[ss]);
	}

	// 串宫压运：大运按岁数依次压年、月、日、时柱，每柱十五年
	public String ChuanGongYaYun() {
		TBaZiInfo f = m_info;
		String s = GetSiZhu() + "\n";
		for (int j = 0; j < m_yunCount; j++) {
			TYunInfo u = m_yun[j];
			// Chooses the pillar as (age + 4) / 15 % 4: ages 1 to 10 give the year, 11 to 25 the
			// month, 26 to 40 the day and 41 to 55 the hour, then it repeats.
			int i = (u.age + 4) / 15 % 4, gz = u.Gz[0];
			String r = ZhiRel(gz % 12, f.Gz[i] % 12);
			s += String.format("%d～%d岁 %s运压%s柱%s：%s，支%s，", u.age, u.age + 9, GzName(gz), ZhuName[i], GzName(f.Gz[i]),
					GanRel(gz % 10, f.Gz[i] % 10), r.length() > 0 ? r : "无合冲");
			s += String.format("运干为%s，%s。", SsName(u.tian[0].shiShen), ShiShenWord[u.tian[0].shiShen]);
			// A clash or any punishment brings the pillar's change phrase, and a combination
			// brings its help phrase.
			if (r.equals("六冲") || r.contains("刑")) s += ChongWord[i] + "，这些年多动荡。";
			else if (r.contains("合")) s += HeWord[i] + "。";
			s += "\n";
		}
		return s;
	}
}
