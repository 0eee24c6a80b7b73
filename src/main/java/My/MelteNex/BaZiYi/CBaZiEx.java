package My.MelteNex.BaZiYi;

import android.app.Activity;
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
	public static final String[] Riyuan = { "从弱", "身弱", "偏弱", "中和", "偏强", "身强", "从强" };
	public static final String[] Jianping_3 = { "一", "二", "三", "四", "五", "六", "七", "八" };
	static final String[] NaYin = { "海中金", "炉中火", "大林木", "路旁土", "剑锋金", "山头火", "涧下水", "城头土",
			"白蜡金", "杨柳木", "泉中水", "屋上土", "霹雳火", "松柏木", "长流水", "砂中金", "山下火", "平地木", "壁上土",
			"金箔金", "覆灯火", "天河水", "大驿土", "钗钏金", "桑柘木", "大溪水", "砂中土", "天上火", "石榴木", "大海水" };
	static final String[] ChangSheng = { "长生", "沐浴", "冠带", "临官", "帝旺", "衰", "病", "死", "墓", "绝", "胎", "养" };
	static final String[] ShengXiao = { "猪", "鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗" };
	static final String[] WuShen = { "用神", "喜神", "忌神", "仇神", "闲神" };
	static final String[] ZhuName = { "年", "月", "日", "时" };
	static final String[] ShenShaName = { "天乙贵人", "文昌", "羊刃", "禄神", "驿马", "桃花", "华盖", "将星", "劫煞",
			"亡神", "红鸾", "孤辰", "寡宿", "魁罡", "太极贵人", "月德", "空亡" };
	// 地支藏干（Dizhi 序，数字为 Tiangan 序）：本气、中气、余气
	private static final String[] CangBen = { "91", "0", "608", "135", "2", "520", "375", "46", "642", "795", "8", "584" };
	// 口诀顺序
	private static final String[] CangKou = { "91", "0", "086", "135", "2", "250", "735", "46", "264", "795", "8", "845" };
	private static final float[][] CangWeight = { { 1f }, { 0.7f, 0.3f }, { 0.6f, 0.3f, 0.1f } };
	// 与月令五行的关系：旺、相、死、囚、休
	private static final float[] Season = { 1.2f, 1.0f, 0.7f, 0.8f, 0.9f };
	// 用喜忌仇闲的得分，与 MCalLiuRi 相同
	private static final float[] YongNum = { 0.95f, 0.5f, -0.95f, -0.5f, 0f };
	private static final int[][] TianYi = { { 4, 6 }, { 2, 8 }, { 1, 9 }, { 0, 10 }, { 0, 10 }, { 2, 8 }, { 1, 9 },
			{ 2, 8 }, { 3, 7 }, { 4, 6 } };
	private static final int[] WenChang = { 4, 6, 7, 9, 10, 9, 10, 0, 1, 3 };
	private static final String[] TaiJi = { "69", "17", "4a", "5b28", "30" }; // 按日干五行，a=10 b=11

	public String m_decStr = "";
	public String m_errMsg = "";
	public int m_scrWid, m_scrHei;
	public Bitmap m_scBitmap;
	public float m_lineWid = 2;
	public TLiuRiDate m_liuDate = new TLiuRiDate();
	public Rect m_yRect = new Rect(), m_mRect = new Rect(), m_yunShiRect = new Rect(), m_rColor = new Rect();
	public int m_iColor = 0;
	public Gong12 m_12Gong;

	private Activity m_activi;
	private MYiDateEx m_yiConn = new MYiDateEx();
	private TSetBaZi m_set = new TSetBaZi();
	private TMlInfo m_in = new TMlInfo();
	private TBaZiInfo m_info = new TBaZiInfo();
	private TYunQiInfo m_yunQi = new TYunQiInfo();
	private TYunInfo[] m_yun = new TYunInfo[10];
	private short[] m_gda = new short[5]; // 公历出生时间
	private short[] m_nda = new short[5]; // 农历出生时间
	private boolean m_nRun;
	private short[] m_tda = new short[5]; // 按时间设置校正后的排盘时间
	private short[][] m_iqi = new short[3][5]; // 所在月的节、中气和下一个节
	private int m_dir = 1; // 大运顺行 1，逆行 -1
	private int m_yunCount = 8;
	private boolean m_custom; // 用神由用户设定
	int m_12Age = 1, m_yunShiAge = 1, m_selDaYun = -1;

	public CBaZiEx(Activity activity) {
		m_activi = activity;
		m_12Gong = new Gong12(activity);
		for (int i = 0; i < 10; i++) m_yun[i] = new TYunInfo();
	}

	private void ReadSet() {
		android.content.SharedPreferences set = m_activi.getSharedPreferences(Global.PreName, 0);
		m_set.zishi = (byte) set.getInt("zishi", 0);
		m_set.iDate = (byte) set.getInt("idate", 0);
		m_set.mGong = (byte) set.getInt("mgong", 0);
		m_set.zhong = (byte) set.getInt("zhong", 0);
		m_set.yunLi = (byte) set.getInt("yunli", 0);
		m_set.selGua = (byte) set.getInt("selgua", 0);
		m_set.bianGe = set.getBoolean("biange", true);
		m_set.congGe = set.getBoolean("congGe", false);
		m_set.yunNum = (byte) set.getInt("yunNum", 0);
		m_set.baZiPai = (byte) set.getInt("baZiPai", 0);
		m_set.iCaiName = (byte) set.getInt("iCaiName", 0);
		m_set.iCangGan = (byte) set.getInt("iCangGan", 0);
		m_set.iYangRen = (byte) set.getInt("yangren", 0);
	}

	public int GetFontSize() {
		return m_activi.getSharedPreferences(Global.PreName, 0).getInt("fontsize", Global.G_DefFontSize);
	}

	public int GetBaZiPaiFa() {
		return m_activi.getSharedPreferences(Global.PreName, 0).getInt("baZiPai", 0);
	}

	// ==================== 基本换算 ====================
	static String GzName(int gz) {
		return Global.Tiangan[gz % 10] + Global.Dizhi[gz % 12];
	}

	// 十神：日干 rg 见干 gan
	static int ShiShen(int rg, int gan) {
		int r = (Global.TianganwxJ[gan] - Global.TianganwxJ[rg] + 5) % 5;
		return r * 2 + (gan % 2 == rg % 2 ? 0 : 1);
	}

	// 十二长生：阳干顺行，阴干逆行
	static int ChangShengOf(int gan, int zhi) {
		int[] start = { 4, 0, 7, 3, 10, 3, 10, 6, 1, 9 };
		return gan % 2 == 1 ? (zhi - start[gan] + 12) % 12 : (start[gan] - zhi + 12) % 12;
	}

	// 旬空的两个地支
	static int[] KongWang(int gz) {
		int first = (1 - 2 * ((gz + 59) % 60 / 10) + 12) % 12;
		return new int[] { (first + 10) % 12, (first + 11) % 12 };
	}

	// 子为 0 的地支序
	static int N(int zhi) {
		return (zhi + 11) % 12;
	}

	// 藏干，按设置的顺序
	private String Cang(int zhi) {
		if (m_set.iCangGan == 0) return CangKou[zhi];
		if (m_set.iCangGan == 1) return new StringBuilder(CangBen[zhi]).reverse().toString();
		return CangBen[zhi];
	}

	private short MonthGz(int yearGz, int zhi) {
		int t1 = yearGz % 10;
		if (t1 == 0) t1 = 10;
		if (t1 > 5) t1 -= 5;
		return m_yiConn.EncGanZhi((short) ((t1 * 2 + 1 + (zhi + 9) % 12) % 10), (short) zhi);
	}

	private int DayElem() {
		return Global.TianganwxJ[m_info.Gz[2] % 10];
	}

	// 某五行在用喜忌仇闲中的位置
	private int GodOf(int wx) {
		for (int k = 0; k < 5; k++) {
			if (m_info.wsYong[0][k] == wx) return k;
		}
		return 4;
	}

	private int GanGod(int gan) {
		return GodOf(Global.TianganwxJ[gan]);
	}

	static String YearText(int y) {
		return String.valueOf(y <= 0 ? y - 1 : y);
	}

	private String NongMonthText(int m, boolean run) {
		return (run ? "闰" : "") + (m == 1 ? "正" : m == 12 ? "腊" : m_yiConn.NumToHz(m)) + "月";
	}

	private String NongDayText(int d) {
		return (d <= 10 ? "初" : "") + m_yiConn.NumToHz(d);
	}

	// 农历生日及时辰
	private String NongLiText() {
		return "农历" + YearText(m_nda[0]) + "年" + NongMonthText(m_nda[1], m_nRun) + NongDayText(m_nda[2])
				+ Global.Dizhi[m_info.Gz[3] % 12] + "时";
	}

	static String DateText(short[] d) {
		return String.format("%s年%d月%d日%d时%d分", YearText(d[0]), d[1], d[2], d[3], d[4]);
	}

	// ==================== 排盘 ====================
	public boolean BzRun(TMlInfo in) {
		ReadSet();
		short[] d = new short[5];
		System.arraycopy(in.date, 0, d, 0, 5);
		if (d[0] < -4712 || d[0] > 9999) {
			m_errMsg = "年份要在公元前4713年到公元9999年之间！";
			return false;
		}
		if (in.nlorgl) {
			if (!m_yiConn.Nong_Gong(in.date, in.nlrun, d)) {
				m_errMsg = in.nlrun ? "农历这一年没有这个闰月，或这个月没有这一天！" : "农历这个月没有这一天！";
				return false;
			}
		} else if (!m_yiConn.ChkDate(d)) {
			m_errMsg = "公历没有这一天！";
			return false;
		}
		m_in.CopyData(in);
		System.arraycopy(d, 0, m_gda, 0, 5);
		m_nRun = m_yiConn.Gong_Nong(m_gda, m_nda);
		m_nda[3] = d[3];
		m_nda[4] = d[4];
		double jd = m_yiConn.Cal2Julian(d);
		if (m_set.iDate > 0) jd += (in.jingdu - 120) * 4 / 1440.0; // 地方时
		if (m_set.iDate == 1) jd += EquationOfTime(jd) / 1440.0; // 真太阳时
		m_yiConn.Julian2Cal(jd, m_tda);
		m_custom = false;
		CalGanZhi();
		CalInfo();
		CalWang();
		CalYong();
		CalYun();
		CalScore();
		InitGong12();
		m_decStr = DecText();
		m_12Age = m_yunShiAge = Get_Now_Age();
		m_selDaYun = -1;
		return true;
	}

	// 均时差（分）
	private static double EquationOfTime(double jd) {
		double b = 2 * Math.PI * (jd - 2451545 - 80) / 365.2422;
		return 9.87 * Math.sin(2 * b) - 7.53 * Math.cos(b) - 1.5 * Math.sin(b);
	}

	private void CalGanZhi() {
		short[] g = m_info.Gz, t = m_tda, lc = new short[5];
		int y = t[0];
		m_yiConn.GetJieQiDate((short) y, (short) 2, true, lc);
		if (m_yiConn.Cal2Julian(t) < m_yiConn.Cal2Julian(lc)) y--;
		int zhi = m_yiConn.GetYue_SanJieQi(t, m_iqi);
		if (m_set.zhong == 1) { // 农历定月：年、月都按农历
			short[] n = new short[3];
			m_yiConn.Gong_Nong(t, n);
			y = n[0];
			zhi = (n[1] + 2) % 12;
		}
		g[0] = (short) ((y + 6897) % 60);
		g[1] = MonthGz(g[0], zhi);
		int day = m_yiConn.GetRiZhu(t), next = (day + 1) % 60;
		boolean late = t[3] == 23; // 23 点为子时
		g[2] = (short) (late && m_set.zishi < 2 ? next : day);
		int hd = (late && m_set.zishi % 2 == 0 ? next : day) % 10; // 起时干的日干
		int h = (t[3] + 1) / 2 % 12;
		g[3] = m_yiConn.EncGanZhi((short) (((hd == 0 ? 10 : hd) * 2 + 9 + h) % 10), (short) ((h + 1) % 12));
	}

	private void CalInfo() {
		TBaZiInfo f = m_info;
		f.ZeroData();
		int rg = f.Gz[2] % 10;
		for (int i = 0; i < 4; i++) {
			int gan = f.Gz[i] % 10, zhi = f.Gz[i] % 12;
			f.naYin[i] = (byte) ((f.Gz[i] + 59) % 60 / 2);
			f.tian[i].shiShen = (byte) ShiShen(rg, gan);
			f.tian[i].shiShenJ = (byte) (f.tian[i].shiShen / 2);
			f.tian[i].diShi = (byte) ChangShengOf(gan, zhi);
			f.tian[i].wang = (byte) ChangShengOf(rg, zhi);
			f.di[i].shiShen = (byte) ShiShen(rg, Global.Dibengan[zhi]);
			f.di[i].shiShenJ = (byte) (f.di[i].shiShen / 2);
			String c = Cang(zhi);
			for (int k = 0; k < 3; k++) {
				f.di[i].shiShen2[k] = (byte) (k < c.length() ? ShiShen(rg, c.charAt(k) - '0') : -1);
				f.di[i].shiShen2J[k] = (byte) (k < c.length() ? f.di[i].shiShen2[k] / 2 : -1);
			}
		}
		f.shen = (byte) (f.Gz[0] % 12);
		f.tai = (byte) m_yiConn.EncGanZhi((short) ((f.Gz[1] + 1) % 10), (short) ((f.Gz[1] + 3) % 12));
		// 命宫：月支与时支（寅为 1）相加，不足 14 以 14 减，否则以 26 减
		int mz = f.Gz[1] % 12;
		if (m_set.mGong == 1 && m_yiConn.Cal2Julian(m_tda) < m_yiConn.Cal2Julian(m_iqi[1])) mz = (mz + 11) % 12;
		int s = (mz + 9) % 12 + 1 + (f.Gz[3] % 12 + 9) % 12 + 1;
		f.ming = (byte) MonthGz(f.Gz[0], ((s < 14 ? 14 : 26) - s + 2) % 12);
		CalShenSha();
	}

	private void CalShenSha() {
		TBaZiInfo f = m_info;
		int rg = f.Gz[2] % 10, yg = f.Gz[0] % 10, yz = N(f.Gz[0] % 12), dz = N(f.Gz[2] % 12);
		int[] sanHe = { 2, 9, 4, 0, 5, 11 }; // 驿马 桃花 华盖 将星 劫煞 亡神，按三合局推
		int season = (yz + 1) % 12 / 3;
		int[] kong = KongWang(f.Gz[2]);
		f.strShenSha = "";
		for (int i = 0; i < 4; i++) {
			int gan = f.Gz[i] % 10, zhi = f.Gz[i] % 12, n = N(zhi);
			byte[] s = f.shenSha[i];
			s[0] = Flag(TianYi[rg][0] == zhi || TianYi[rg][1] == zhi || TianYi[yg][0] == zhi || TianYi[yg][1] == zhi);
			s[1] = Flag(WenChang[rg] == zhi);
			if (rg % 2 == 1 || m_set.iYangRen == 0) s[2] = Flag(ChangShengOf(rg, zhi) == 4);
			else s[2] = Flag(new int[] { 2, 0, 5, 0, 8, 0, 8, 0, 11 }[rg] == zhi);
			s[3] = Flag(ChangShengOf(rg, zhi) == 3);
			for (int k = 0; k < 6; k++) {
				s[4 + k] = Flag((sanHe[k] - 3 * (yz % 4) + 12) % 12 == n || (sanHe[k] - 3 * (dz % 4) + 12) % 12 == n);
			}
			s[10] = Flag((15 - yz) % 12 == n);
			s[11] = Flag(season * 3 + 2 == n);
			s[12] = Flag((season * 3 + 10) % 12 == n);
			s[13] = Flag(i == 2 && (f.Gz[2] == 17 || f.Gz[2] == 47 || f.Gz[2] == 29 || f.Gz[2] == 35));
			s[14] = Flag(TaiJi[Global.TianganwxJ[rg]].indexOf(Character.forDigit(zhi, 12)) >= 0);
			s[15] = Flag(new int[] { 9, 7, 3, 1 }[N(f.Gz[1] % 12) % 4] == gan);
			s[16] = Flag(i != 2 && (kong[0] == zhi || kong[1] == zhi));
			f.strShenSha += ZhuName[i] + "柱：" + ShenShaText(i) + "\n";
		}
	}

	private static byte Flag(boolean b) {
		return (byte) (b ? 1 : 0);
	}

	String ShenShaText(int i) {
		String s = "";
		for (int k = 0; k < ShenShaName.length; k++) {
			if (m_info.shenSha[i][k] != 0) s += (s.length() > 0 ? " " : "") + ShenShaName[k];
		}
		return s.length() > 0 ? s : "无";
	}

	// 五行、十神强度：天干各 1，地支按藏干分，月令加重，再按旺相休囚死调整，合计为 100
	private void CalWang() {
		TBaZiInfo f = m_info;
		float[] w = new float[10];
		int me = Global.DiZhiwxJ[f.Gz[1] % 12];
		float tol = 0;
		for (int i = 0; i < 4; i++) {
			w[f.Gz[i] % 10] += 1f;
			String c = CangBen[f.Gz[i] % 12];
			for (int k = 0; k < c.length(); k++) w[c.charAt(k) - '0'] += CangWeight[c.length() - 1][k] * (i == 1 ? 1.5f : 1f);
		}
		for (int s = 0; s < 10; s++) {
			w[s] *= Season[(Global.TianganwxJ[s] - me + 5) % 5];
			tol += w[s];
		}
		for (int s = 0; s < 10; s++) f.wuXing[s] = (short) Math.round(w[s] * 100 / tol);
		SumWang();
		float r = (f.shiShenJ[0] + f.shiShenJ[4]) / (float) Total(f.shiShenJ);
		int st = r < 0.2 ? 0 : r < 0.35 ? 1 : r < 0.45 ? 2 : r < 0.55 ? 3 : r < 0.65 ? 4 : r < 0.8 ? 5 : 6;
		if (!m_set.congGe) st = Math.min(Math.max(st, 1), 5);
		f.riYuan = (byte) st;
	}

	// 由十干强度求五行、十神及阴阳
	private void SumWang() {
		TBaZiInfo f = m_info;
		int rg = f.Gz[2] % 10;
		for (int k = 0; k < 5; k++) f.wuXingJ[k] = f.shiShenJ[k] = 0;
		f.yyScore[0] = f.yyScore[1] = 0;
		for (int s = 0; s < 10; s++) {
			int ss = ShiShen(rg, s);
			f.shiShen[ss] = f.wuXing[s];
			f.wuXingJ[Global.TianganwxJ[s]] += f.wuXing[s];
			f.shiShenJ[ss / 2] += f.wuXing[s];
			f.yyScore[s % 2] += f.wuXing[s];
		}
	}

	static int Total(short[] v) {
		int t = 0;
		for (short x : v) t += x;
		return Math.max(t, 1);
	}

	// 五组（十神组）中最强的一组
	private int MaxGroup(int... g) {
		int best = g[0];
		for (int k : g) {
			if (m_info.shiShenJ[k] > m_info.shiShenJ[best]) best = k;
		}
		return best;
	}

	// 用神：从弱顺势取克泄耗中最旺者，从强取比印；身弱扶，身强抑
	private void CalYong() {
		short[] j = m_info.shiShenJ;
		int st = m_info.riYuan, yong;
		if (st == 0) yong = MaxGroup(1, 2, 3);
		else if (st == 6) yong = MaxGroup(0, 4);
		else if (st < 3 || st == 3 && j[0] + j[4] < Total(j) / 2) yong = MaxGroup(1, 2, 3) == 2 ? 0 : 4;
		else yong = j[4] > j[0] ? 2 : (j[3] > 0 ? 3 : 1);
		SetWuShen((DayElem() + yong) % 5);
	}

	// 由用神五行排出用喜忌仇闲：喜生用，忌克用，仇生忌，闲为用所生
	private void SetWuShen(int u) {
		for (int k = 0; k < 5; k++) {
			m_info.wsYong[0][k] = (byte) ((u + new int[] { 0, 4, 3, 2, 1 }[k]) % 5);
			m_info.wsYong[1][k] = (byte) ((m_info.wsYong[0][k] - DayElem() + 5) % 5);
		}
		SetPillarYong();
	}

	private void SetPillarYong() {
		for (int i = 0; i < 4; i++) {
			m_info.tian[i].yong = (byte) GanGod(m_info.Gz[i] % 10);
			m_info.di[i].yong = (byte) GanGod(Global.Dibengan[m_info.Gz[i] % 12]);
		}
	}

	// 大运：阳男阴女顺行，阴男阳女逆行；三天为一年，一天为四个月，一个时辰为十天
	private void CalYun() {
		TBaZiInfo f = m_info;
		m_dir = (f.Gz[0] % 2 == 1) == m_in.sex ? 1 : -1;
		short[] jie = m_dir > 0 ? m_iqi[2] : m_iqi[0];
		double days = Math.abs(m_yiConn.Cal2Julian(jie) - m_yiConn.Cal2Julian(m_tda));
		short[] s = new short[5];
		System.arraycopy(m_gda, 0, s, 0, 5);
		int y, m = 0, li = m_set.yunLi / 2; // 0 精算，1 简算，2 节气
		double add = 0;
		if (li == 0) {
			int min = (int) Math.round(days * 1440);
			f.yunMin = min;
			y = min / 4320;
			m = min % 4320 / 360;
			add = min % 360 / 12 + min % 12 * 2 / 24.0;
		} else {
			int dd = (int) Math.round(days);
			f.yunMin = dd * 1440;
			y = dd / 3;
			if (li == 1) m = dd % 3 * 4;
			else System.arraycopy(jie, 0, s, 0, 3);
		}
		m += s[1] - 1 + (s[0] + y) * 12;
		s[0] = (short) Math.floorDiv(m, 12);
		s[1] = (short) (Math.floorMod(m, 12) + 1);
		m_yiConn.Julian2Cal(m_yiConn.Cal2Julian(s) + add, s);
		System.arraycopy(s, 0, f.yunDate, 0, 3);
		f.YunYear = m_gda[0];
		f.daYunAge = (byte) Math.max(1, s[0] - m_gda[0] + 1);
		m_yunCount = 8 + m_set.yunNum;
		int rg = f.Gz[2] % 10;
		for (int i = 0; i < 10; i++) {
			TYunInfo u = m_yun[i];
			u.Gz[0] = (short) ((f.Gz[1] + m_dir * (i + 1) + 60) % 60);
			u.age = (short) (f.daYunAge + i * 10);
			u.tian[0].shiShen = (byte) ShiShen(rg, u.Gz[0] % 10);
			u.di[0].shiShen = (byte) ShiShen(rg, Global.Dibengan[u.Gz[0] % 12]);
		}
	}

	private int LiuNian(int age) {
		return (m_gda[0] + age - 1 + 6897) % 60;
	}

	private int XiaoYun(int age) {
		return ((m_info.Gz[3] + m_dir * age) % 60 + 60) % 60;
	}

	// 第 age 岁所行大运的序号，-1 为未上运
	private int YunIndex(int age) {
		return age < m_info.daYunAge ? -1 : Math.min((age - m_info.daYunAge) / 10, 9);
	}

	// 一柱的得分（0～100）：天干占 ws，地支本气占其余
	private int PillarScore(int gz, float ws) {
		return (int) ((YongNum[GanGod(gz % 10)] * ws + YongNum[GanGod(Global.Dibengan[gz % 12])] * (1 - ws)) * 50 + 50);
	}

	// 大运每五年一分（前五年重天干，后五年重地支）；流年、小运每岁一分
	private void CalScore() {
		for (int i = 0; i < 20; i++) m_yunQi.Dyun[i] = (byte) PillarScore(m_yun[i / 2].Gz[0], i % 2 == 0 ? 0.65f : 0.35f);
		for (int a = 1; a <= 130; a++) {
			int ln = m_yunQi.Lnian[a - 1] = (byte) PillarScore(LiuNian(a), 0.35f);
			int xy = m_yunQi.Xxian[a - 1] = (byte) PillarScore(XiaoYun(a), 0.35f);
			int h = Math.min((a - m_info.daYunAge) / 5, 19);
			m_yunQi.Zscore[a - 1] = (byte) (a < m_info.daYunAge ? (xy + ln) / 2 : (m_yunQi.Dyun[h] * 6 + ln * 4) / 10);
		}
	}

	private void InitGong12() {
		TGong12Input g = new TGong12Input();
		g.chNongLi = NongLiText();
		g.sex = m_in.sex;
		g.nlRun = m_nRun;
		for (int i = 0; i < 4; i++) g.Gz[i] = m_info.Gz[i];
		System.arraycopy(m_gda, 0, g.Gda, 0, 5);
		System.arraycopy(m_nda, 0, g.Nda, 0, 5);
		g.mgong = (short) (m_info.ming % 12);
		m_12Gong.Init(g);
		m_12Gong.ReadSet();
		m_12Gong.Cal_12GongInfo(Get_Now_Age());
		m_12Gong.YiZhgangJing_Calc();
	}

	// ==================== 对外接口 ====================
	public void LetGanZhi(short[] gz) {
		System.arraycopy(m_info.Gz, 0, gz, 0, 4);
	}

	// 今年的虚岁，1～110
	public int Get_Now_Age() {
		return Math.min(Math.max(new Date().getYear() + 1900 - m_gda[0] + 1, 1), 110);
	}

	public String GetSiZhu() {
		String s = m_in.sex ? "乾造" : "坤造";
		for (int i = 0; i < 4; i++) s += " " + GzName(m_info.Gz[i]);
		return s;
	}

	public void GetLiuRiParam(TLiuRiInput p) {
		System.arraycopy(m_info.Gz, 0, p.Gz, 0, 4);
		System.arraycopy(m_gda, 0, p.Gda, 0, 5);
		for (int k = 0; k < 5; k++) {
			p.wsYong[0][k] = m_info.wsYong[0][k];
			p.wsYong[1][k] = m_info.wsYong[1][k];
		}
	}

	public void InitLiuRi() {
		Date d = new Date();
		m_liuDate.year = (short) (d.getYear() + 1900);
		m_liuDate.month = (short) (d.getMonth() + 1);
	}

	public void GetYong(TCustomBaZiInfo c) {
		for (int i = 0; i < 10; i++) c.Ssheng[i] = m_info.shiShen[i];
		for (int k = 0; k < 5; k++) c.wushen[k] = m_info.wsYong[1][k];
		c.riyuan = m_info.riYuan;
		c.rigan = (short) (m_info.Gz[2] % 10);
	}

	// 按用户给的十神值、五神和日元重算强弱、五神、评分和断语
	public void SetYong(TCustomBaZiInfo c) {
		int rg = m_info.Gz[2] % 10;
		for (int s = 0; s < 10; s++) m_info.wuXing[s] = c.Ssheng[ShiShen(rg, s)];
		SumWang();
		m_info.riYuan = c.riyuan;
		for (int k = 0; k < 5; k++) {
			m_info.wsYong[1][k] = (byte) c.wushen[k];
			m_info.wsYong[0][k] = (byte) ((DayElem() + c.wushen[k]) % 5);
		}
		SetPillarYong();
		CalScore();
		m_custom = true;
		m_decStr = DecText();
	}

	public TBaZiInfo GetBaZiInfo() {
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
		return Global.Shisheng2[ss];
	}

	// 十神简称：才、财随设置
	String SsShort(int ss) {
		String s = m_set.iCaiName == 0 ? "比劫食伤才财杀官枭印" : "比劫食伤财才杀官枭印";
		return s.substring(ss, ss + 1);
	}

	private String WuXingList(short[] v) {
		String s = "";
		for (int k = 0; k < 5; k++) s += Global.WuxingJ[k] + v[k] + " ";
		return s;
	}

	// 某柱的十神、藏干、纳音、长生
	String ZhuText(int i) {
		TBaZiInfo f = m_info;
		int gz = f.Gz[i];
		String c = Cang(gz % 12), s = String.format("%s柱 %s　%s　藏干：", ZhuName[i], GzName(gz),
				i == 2 ? "日元" : SsName(f.tian[i].shiShen));
		for (int k = 0; k < c.length(); k++) s += Global.Tiangan[c.charAt(k) - '0'] + SsName(f.di[i].shiShen2[k]) + " ";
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
		TYunInfo u = m_yun[i];
		return String.format("%d岁(%s年) %s %s/%s %d分\n", u.age, YearText(m_info.YunYear + u.age - 1), GzName(u.Gz[0]),
				SsName(u.tian[0].shiShen), SsName(u.di[0].shiShen), (m_yunQi.Dyun[i * 2] + m_yunQi.Dyun[i * 2 + 1]) / 2);
	}

	private String QiYunText() {
		TBaZiInfo f = m_info;
		int min = f.yunMin;
		String when = m_set.yunLi % 2 == 0 ? String.format("公历%s年%d月%d日", YearText(f.yunDate[0]), f.yunDate[1], f.yunDate[2])
				: NongDateText(f.yunDate);
		return String.format("起运：出生后%d年%d个月%d天起运（%s），%s交运，%d岁上运。\n", min / 4320, min % 4320 / 360,
				min % 360 / 12, m_dir > 0 ? "顺行" : "逆行", when, f.daYunAge);
	}

	private String NongDateText(short[] g) {
		short[] n = new short[3];
		boolean run = m_yiConn.Gong_Nong(new short[] { g[0], g[1], g[2], 12, 0 }, n);
		return "农历" + YearText(n[0]) + "年" + NongMonthText(n[1], run) + NongDayText(n[2]);
	}

	private String DecText() {
		TBaZiInfo f = m_info;
		String[] sDate = { "北京时间", "真太阳时", "地方时" };
		String s = GetSiZhu() + "\n";
		s += "姓名：" + String.valueOf(m_in.name).trim() + "　出生地：" + String.valueOf(m_in.diname).trim() + "\n";
		s += "公历：" + DateText(m_gda) + "\n" + NongLiText() + "\n";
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
	private static final String[] ChongWord = { "祖上长辈或外出有变动", "工作家宅多变", "婚姻身体须留意", "子女下属之事操心" };
	private static final String[] HeWord = { "得长辈或外来相助", "事业有合作机会", "感情和合，利婚恋", "子女晚辈有喜" };

	static String ScoreWord(int z) {
		return z >= 75 ? "运势旺盛，宜积极进取" : z >= 60 ? "运势顺遂，可稳中求进" : z >= 45 ? "运势平平，宜守成"
				: z >= 30 ? "多有阻滞，凡事谨慎" : "运势低迷，宜韬光养晦";
	}

	// 一柱的十神、五神与得分
	private String PillarLine(String name, int gz, int score) {
		int rg = m_info.Gz[2] % 10, ss = ShiShen(rg, gz % 10), zs = ShiShen(rg, Global.Dibengan[gz % 12]);
		return String.format("%s：%s（%s/%s），天干为%s，地支为%s，%d分。%s见%s，%s。\n", name, GzName(gz), SsName(ss),
				SsName(zs), WuShen[GanGod(gz % 10)], WuShen[GanGod(Global.Dibengan[gz % 12])], score, name, SsName(ss),
				ShiShenWord[ss]);
	}

	// 与原局四柱地支的冲、合
	private String Relation(String name, int gz) {
		String s = "";
		for (int i = 0; i < 4; i++) {
			int a = gz % 12, b = m_info.Gz[i] % 12;
			if ((a - b + 12) % 12 == 6) s += name + "冲" + ZhuName[i] + "支" + Global.Dizhi[b] + "，" + ChongWord[i] + "。\n";
			if ((a + b) % 12 == 3) s += name + "合" + ZhuName[i] + "支" + Global.Dizhi[b] + "，" + HeWord[i] + "。\n";
		}
		return s;
	}

	public String P3_YunQi_Age(int age) {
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
		int a0, a1;
		String s;
		if (i == 0) {
			a0 = 1;
			a1 = m_info.daYunAge - 1;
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
			s += PillarLine("大运", u.Gz[0], (m_yunQi.Dyun[i * 2 - 2] + m_yunQi.Dyun[i * 2 - 1]) / 2) + Relation("大运", u.Gz[0]);
			s += String.format("前五年重天干%s（%d分），后五年重地支%s（%d分）。\n", Global.Tiangan[u.Gz[0] % 10],
					m_yunQi.Dyun[i * 2 - 2], Global.Dizhi[u.Gz[0] % 12], m_yunQi.Dyun[i * 2 - 1]);
		}
		int best = a0, worst = a0, sum = 0;
		for (int a = a0; a <= a1; a++) {
			sum += m_yunQi.Zscore[a - 1];
			if (m_yunQi.Zscore[a - 1] > m_yunQi.Zscore[best - 1]) best = a;
			if (m_yunQi.Zscore[a - 1] < m_yunQi.Zscore[worst - 1]) worst = a;
		}
		int ave = sum / (a1 - a0 + 1);
		return s + String.format("平均%d分，%s。最好的是%d岁（%s年，%d分），最弱的是%d岁（%s年，%d分）。\n", ave, ScoreWord(ave),
				best, YearText(m_gda[0] + best - 1), m_yunQi.Zscore[best - 1], worst, YearText(m_gda[0] + worst - 1),
				m_yunQi.Zscore[worst - 1]);
	}

	// ==================== 盘面 ====================
	// 第一种排法的六种配色：背景、文字；偶数号配色按五行着色
	private static final int[] PanBk = { 0xFFC0C0C0, 0xFFFFFFFF, 0xFFFFF8E0, 0xFF202830, 0xFFE0F0FF, 0xFFF4E4E4 };
	private static final int[] PanTxt = { 0xFF000000, 0xFF000000, 0xFF5A3A00, 0xFFFFFFFF, 0xFF002060, 0xFF600000 };
	private static final int[] WxColor = { 0xFF0050C0, 0xFF008000, 0xFFD00000, 0xFF8B5A00, 0xFFC08000 };
	Rect[] m_dyRect = new Rect[10]; // 第二种排法中各步大运的位置
	private float m_h; // 行高
	private int m_txtColor = Color.BLACK;

	// 画在菜单栏下方：先画到 m_scBitmap，导出的图片就是看到的盘面
	public void Draw_Pan_Shi(Canvas canvas, Paint paint, int wid, int hei, int page) {
		int h = hei - Global.MyMenuHei;
		if (h <= 0 || wid <= 0) return;
		if (m_scBitmap == null || m_scBitmap.getWidth() != wid || m_scBitmap.getHeight() != h)
			m_scBitmap = Bitmap.createBitmap(wid, h, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(m_scBitmap);
		m_lineWid = Math.max(1f, wid / 240f);
		paint.setTextSize(GetFontSize());
		paint.setTypeface(Typeface.DEFAULT);
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(m_lineWid);
		m_h = paint.getFontSpacing();
		m_txtColor = Color.BLACK;
		c.drawColor(page == 0 && GetBaZiPaiFa() == 0 ? PanBk[m_iColor] : Global.BkColor);
		switch (page) {
		case 0: DrawPan(c, paint, wid); break;
		case 1: DrawWang(c, paint, wid); break;
		case 2: DrawYunScore(c, paint, wid, h); break;
		case 3: DrawGua(c, paint, wid); break;
		case 4: DrawLiuRi(c, paint, wid, h); break;
		case 5: m_12Gong.Draw(c, paint, wid, hei); break;
		case 6: DrawYunShi(c, paint, wid); break;
		}
		canvas.drawBitmap(m_scBitmap, 0, Global.MyMenuHei, null);
	}

	// 以 y 为字的顶边写字
	private void Text(Canvas c, Paint p, String s, float x, float y, int color) {
		p.setColor(color);
		c.drawText(s, x, y - p.ascent(), p);
	}

	private void Center(Canvas c, Paint p, String s, float x, float w, float y, int color) {
		Text(c, p, s, x + (w - p.measureText(s)) / 2, y, color);
	}

	// 自动换行写一段文字，返回下一行的 y
	private float Lines(Canvas c, Paint p, String s, float x, float y, float w) {
		for (String line : s.split("\n")) {
			do {
				int n = Math.max(1, p.breakText(line, true, w - x, null));
				Text(c, p, line.substring(0, n), x, y, m_txtColor);
				line = line.substring(n);
				y += m_h;
			} while (line.length() > 0);
		}
		return y;
	}

	private int GzColor(int wx) {
		return GetBaZiPaiFa() == 1 || m_iColor % 2 == 0 ? WxColor[wx] : m_txtColor;
	}

	// 第 0 页：八字盘
	private void DrawPan(Canvas c, Paint p, int wid) {
		TBaZiInfo f = m_info;
		boolean pai2 = GetBaZiPaiFa() == 1;
		m_txtColor = pai2 ? Color.BLACK : PanTxt[m_iColor];
		float h = m_h, y = h * 0.3f, cw = wid / 5f;
		y = Lines(c, p, String.valueOf(m_in.name).trim() + "　" + (m_in.sex ? "乾造" : "坤造") + "　日元" + Riyuan[f.riYuan]
				+ "\n公历" + DateText(m_gda) + "\n" + NongLiText(), 2, y, wid);
		if (!pai2) { // 配色条：点上半换上一种，点下半换下一种
			m_rColor.set((int) (wid - cw / 2), 0, wid, (int) (h * 3));
			p.setColor(PanTxt[m_iColor]);
			c.drawRect(m_rColor, p);
			p.setColor(PanBk[m_iColor]);
			c.drawRect(m_rColor.left + 4, m_rColor.top + 4, m_rColor.right - 4, m_rColor.bottom - 4, p);
			Center(c, p, String.valueOf(m_iColor + 1), m_rColor.left, m_rColor.width(), h, WxColor[m_iColor % 5]);
		}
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
				Center(c, p, Global.Tiangan[g] + SsShort(ShiShen(rg, g)), x, cw, y + h * (3 + k), GzColor(Global.TianganwxJ[g]));
			}
			Center(c, p, NaYin[f.naYin[i]], x, cw, y + h * 6, m_txtColor);
			Center(c, p, ChangSheng[f.tian[i].wang], x, cw, y + h * 7, m_txtColor);
			Center(c, p, ChangSheng[f.tian[i].diShi], x, cw, y + h * 8, m_txtColor);
			String[] ss = ShenShaText(i).split(" ");
			for (int k = 0; k < ss.length; k++) Center(c, p, ss[k], x, cw, y + h * (9 + k), m_txtColor);
		}
		int n = 1;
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
		if (pai2 && m_selDaYun >= 0) { // 所选大运的十个流年
			int a0 = m_yun[m_selDaYun].age;
			String s = "";
			for (int a = a0; a < a0 + 10; a++) {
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
		float bw = w / v.length;
		for (int i = 0; i < v.length; i++) {
			float t = bh * Math.min(v[i], max) / max;
			p.setColor(color[i % color.length]);
			c.drawRect(x + bw * i + bw * 0.15f, y + bh - t, x + bw * (i + 1) - bw * 0.15f, y + bh, p);
			Center(c, p, String.valueOf(v[i]), x + bw * i, bw, y + bh - t - m_h, Color.BLACK);
			Center(c, p, name[i], x + bw * i, bw, y + bh + 2, Color.BLACK);
		}
	}

	// 第 1 页：五行、十神强度
	private void DrawWang(Canvas c, Paint p, int wid) {
		TBaZiInfo f = m_info;
		float y = m_h * 0.3f, bh = wid / 3f;
		y = Lines(c, p, GetSiZhu() + "\n五行强度（点击看分配图）", 2, y, wid);
		Bars(c, p, f.wuXingJ, Global.WuxingJ, WxColor, 0, y + m_h, wid, bh, Math.max(Total(f.wuXingJ) / 2f, 1));
		y += bh + m_h * 2.5f;
		y = Lines(c, p, "十神强度", 2, y, wid);
		String[] ss = new String[10];
		for (int i = 0; i < 10; i++) ss[i] = SsShort(i);
		int[] col = new int[10];
		for (int i = 0; i < 10; i++) col[i] = WxColor[(DayElem() + i / 2) % 5];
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
		float bh = Math.min(wid * 0.8f, hei - y - m_h * 8);
		int[] col = new int[m_yunCount];
		for (int j = 0; j < m_yunCount; j++) col[j] = v[j] >= 50 ? WxColor[1] : WxColor[2];
		Bars(c, p, v, name, col, 0, y + m_h, wid, bh, 100);
		p.setColor(Color.GRAY);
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
		gua.Qg_ZhongShen(m_info.Gz[0], m_nda, m_set.selGua);
		TGuaInfo g = gua.F_gua;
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
				int j = 5 - r;
				float tw = p.measureText("国"), ly = y + m_h * (2.5f + r * 1.3f), lx = x0 + tw * 3.3f, lw = cw - tw * 5.6f;
				char yao = x.yao[r];
				p.setColor(Color.BLACK);
				if (yao == '1' || yao == '3') c.drawRect(lx, ly + m_h * 0.3f, lx + lw, ly + m_h * 0.7f, p);
				else {
					c.drawRect(lx, ly + m_h * 0.3f, lx + lw * 0.4f, ly + m_h * 0.7f, p);
					c.drawRect(lx + lw * 0.6f, ly + m_h * 0.3f, lx + lw, ly + m_h * 0.7f, p);
				}
				if (k == 0 && yao > '2') Text(c, p, Global.Fuhao[yao - '1'].trim(), lx + lw + 2, ly, Color.RED);
				if (x.shi == j) Text(c, p, "世", lx + lw + tw, ly, Color.RED);
				if (x.ying == j) Text(c, p, "应", lx + lw + tw, ly, Color.BLUE);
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
		main.m_cal.DrawLine(c, p, wid, hei);
		p.setTextSize(GetFontSize());
		float h = p.getFontSpacing(), top = wid + h * 2;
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
		m_12Age = Math.min(Math.max(m_12Age + d, 1), 150);
		m_12Gong.Cal_12GongInfo(m_12Age);
	}

	// 运势页的年龄，1～110
	public void Change_YunShi_Step(int d) {
		m_yunShiAge = Math.min(Math.max(m_yunShiAge + d, 1), 110);
	}

	// 第 6 页：逐年运势
	private void DrawYunShi(Canvas c, Paint p, int wid) {
		int a = m_yunShiAge, z = m_yunQi.Zscore[a - 1];
		float h = m_h;
		m_yunShiRect.set(0, (int) (h * 0.3f), wid, (int) (h * 2.8f));
		p.setColor(Color.GRAY);
		c.drawRect(m_yunShiRect, p);
		Center(c, p, String.format("◀ %s年　%d岁 ▶", YearText(m_gda[0] + a - 1), a), 0, wid, h * 1.05f, Color.WHITE);
		float y = h * 3.3f, bw = wid - h * 4;
		p.setColor(z >= 50 ? WxColor[1] : WxColor[2]);
		c.drawRect(h * 2, y, h * 2 + bw * z / 100, y + h, p);
		p.setStyle(Paint.Style.STROKE);
		p.setColor(Color.BLACK);
		c.drawRect(h * 2, y, h * 2 + bw, y + h, p);
		p.setStyle(Paint.Style.FILL);
		Lines(c, p, P3_YunQi_Age(a), 2, y + h * 1.5f, wid);
	}

	// ==================== 分类预测 ====================
	public String Get_0_YunLiuShenSha() { return ""; }
	public String P_MingJu() { return ""; }
	public String Get_2_SanMing() { return ""; }
	public String P_BaoJian() { return ""; }
	public String P_ShiShen() { return ""; }
	public String P_BzZhong() { return ""; }
	public String P_MingGong() { return ""; }
	public String P2_XingGe() { return ""; }
	public String P2_ZhiCai() { return ""; }
	public String P2_GongGuan() { return ""; }
	public String P2_HunYun() { return ""; }
	public String P2_ZuYe() { return ""; }
	public String P2_JiaTing() { return ""; }
	public String P2_TiZhi() { return ""; }
	public String P2_XuanZe() { return ""; }
	public String P_ZaDuan() { return ""; }
	public String DateDuanMing() { return ""; }
	public String Duan_GuanSha() { return ""; }
	public String Cal_LiHongCheng() { return ""; }
	public String Cal_Other() { return ""; }
	public String YiZhuDuan() { return ""; }
	public String ChuanGongYaYun() { return ""; }
}
