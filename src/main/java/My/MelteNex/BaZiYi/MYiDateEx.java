/*
 * Converts between calendar dates, Julian day numbers and lunar dates, and finds solar terms and
 * month branches. Cal2Julian and Julian2Cal are the base. DayNum turns a date into the integer day
 * number that the week, day-pillar and lunar code share. Solar terms and new moons come from
 * XL_class as Beijing-time values. The lunar methods cache one solstice-to-solstice month table in
 * four fields, which NongYear rebuilds on demand, so Gong_Nong and Nong_Gong change the instance's
 * state.
 */
package My.MelteNex.BaZiYi;

import com.nlf.calendar.util.ShouXingUtil;

/**
 * 历法：儒略日、星期、日柱、节气、月建与农历。日期为 short[5]｛年,月,日,时,分｝，北京时间，
 * 年为天文年（0 为公元前1年）。1582-10-15 起用格里历，之前用儒略历。
 * 节气与朔日由 XL_class 求得（力学时），减去 ΔT 再加 8 小时为北京时间。
 */
class MYiDateEx {
	private XL_class m_xl = new XL_class();
	// 农历月表：m_nyY 年冬至所在的十一月起各月初一的日数（正午儒略日），共 m_nyCount 个月
	private int m_nyY = -100000;
	private int m_nyCount;
	private int[] m_shuo = new int[15];
	private int m_leap; // 闰月在表中的序号，-1 为无闰

	public double Cal2Julian(short[] d) {
		int y = d[0], m = d[1], b = 0;
		// y*372 + m*31 + d orders dates without month lengths, because 12 × 31 = 372. From
		// 1582-10-15 on, the Gregorian century correction b applies.
		if (y * 372 + m * 31 + d[2] >= 1582 * 372 + 10 * 31 + 15) {
			int yy = (m <= 2) ? y - 1 : y;
			b = 2 - yy / 100 + yy / 400;
		}
		if (m <= 2) {
			y--;
			m += 12;
		}
		// Example: 2000-01-01 12:00 becomes y 1999 and m 13, then 2452653 + 428 + 1 + 0.5 − 13 −
		// 1524.5 = 2451545.0.
		return Math.floor(365.25 * (y + 4716)) + Math.floor(30.6001 * (m + 1)) + d[2]
				+ (d[3] + d[4] / 60.0) / 24.0 + b - 1524.5;
	}

	// 数组长于 5 时取到秒，否则取到分（四舍五入）
	public void Julian2Cal(double jd, short[] d) {
		// unit is seconds or minutes per day. Rounding can reach a whole day, which the next step
		// carries into z.
		int unit = d.length > 5 ? 86400 : 1440;
		int z = (int) Math.floor(jd + 0.5);
		long f = Math.round((jd + 0.5 - z) * unit);
		if (f >= unit) {
			z++;
			f -= unit;
		}
		int a = z;
		// 2299161 is the day number of 1582-10-15, where Gregorian dates begin.
		if (z >= 2299161) {
			int al = (int) ((z - 1867216.25) / 36524.25);
			a = z + 1 + al - al / 4;
		}
		int b = a + 1524, c = (int) ((b - 122.1) / 365.25), dd = (int) (365.25 * c);
		int e = (int) ((b - dd) / 30.6001);
		d[2] = (short) (b - dd - (int) (30.6001 * e));
		d[1] = (short) (e < 14 ? e - 1 : e - 13);
		d[0] = (short) (d[1] > 2 ? c - 4716 : c - 4715);
		int s = (int) (unit == 1440 ? f * 60 : f);
		d[3] = (short) (s / 3600);
		d[4] = (short) (s / 60 % 60);
		if (d.length > 5) d[5] = (short) (s % 60);
	}

	public boolean ChkDate(short[] d) {
		if (d[0] < -4712 || d[0] > 9999 || d[1] < 1 || d[1] > 12 || d[2] < 1
				|| d[3] < 0 || d[3] > 23 || d[4] < 0 || d[4] > 59)
			return false;
		// Impossible days such as Feb 30 or 1582-10-10 roll over during the round trip at noon, so
		// the comparison rejects them; 1900-02-29 comes back as 1900-03-01.
		short[] t = { d[0], d[1], d[2], 12, 0 };
		Julian2Cal(Cal2Julian(t), t);
		return t[0] == d[0] && t[1] == d[1] && t[2] == d[2];
	}

	// 当天正午的儒略日（整数）
	private int DayNum(short[] d) {
		return (int) Math.floor(Cal2Julian(d) + 0.5);
	}

	public int GetWeek(short[] d) {
		// 0 is Sunday: 2000-01-01 gives (2451545 + 1) % 7 = 6, a Saturday.
		return (DayNum(d) + 1) % 7;
	}

	public int GetRiZhu(short[] d) {
		// The offset makes 2000-01-01 index 55. The outer +60 keeps earlier dates non-negative.
		return ((DayNum(d) - 2451545 + 55) % 60 + 60) % 60;
	}

	public short EncGanZhi(short gan, short zhi) {
		// Only stem and branch pairs of equal parity occur among the 60, so pairs of mixed parity
		// return -1.
		for (short i = 0; i < 60; i++) {
			if (i % 10 == gan && i % 12 == zhi) return i;
		}
		return -1;
	}

	// y 年第 k 个节气（Global.JieQiName 序）的北京时间儒略日
	private double JieQiJd(int y, int k) {
		// k = 0 targets solar longitude 285°, and each step adds 15°. The year adds whole turns,
		// and ×36525 turns centuries into days from J2000.
		double t = m_xl.S_aLon_t((y - 2000) * 2 * Math.PI + (285 + 15 * k) * Math.PI / 180) * 36525;
		return t - ShouXingUtil.dtT(t) + 2451545 + 8 / 24.0;
	}

	public void GetJieQiDate(short y, short m, boolean jie, short[] d) {
		Julian2Cal(JieQiJd(y, 2 * (m - 1) + (jie ? 0 : 1)), d);
	}

	public int GetYue_SanJieQi(short[] d, short[][] iqi) {
		int y = d[0], k = 2 * (d[1] - 1);
		// Before this month's first term, the date still belongs to the previous term month;
		// January steps back to index 22 of the previous year.
		if (Cal2Julian(d) < JieQiJd(y, k)) {
			k -= 2;
			if (k < 0) {
				k += 24;
				y--;
			}
		}
		Julian2Cal(JieQiJd(y, k), iqi[0]);
		Julian2Cal(JieQiJd(y, k + 1), iqi[1]);
		Julian2Cal(JieQiJd(k == 22 ? y + 1 : y, (k + 2) % 24), iqi[2]);
		// Example: 2024-02-04 16:30 keeps k = 2 and returns (1 + 2) % 12 = 3, while 16:20 drops to
		// k = 0 and returns 2. Each iqi row needs five elements.
		return (k / 2 + 2) % 12;
	}

	public int GetYueZhi(short[] d) {
		return GetYue_SanJieQi(d, new short[3][5]);
	}

	public void OneYearJieQi(int y, short[][] t) {
		// t needs 25 rows of at least seven elements: arrays longer than five get seconds in [5],
		// and the term index goes in [6].
		for (int k = 0; k < 24; k++) {
			Julian2Cal(JieQiJd(y, k), t[k]);
			t[k][6] = (short) k;
		}
		t[24][0] = -5000;
	}

	// 第 k 个朔（k=0 为 2000 年 1 月 6 日）的北京时间日数
	private int ShuoDay(int k) {
		double t = m_xl.MS_aLon_t(k * 2 * Math.PI) * 36525;
		return (int) Math.floor(t - ShouXingUtil.dtT(t) + 2451545 + 8 / 24.0 + 0.5);
	}

	private int ShuoBefore(int day) {
		// Starts from a mean-month estimate, then steps until ShuoDay(k) ≤ day < ShuoDay(k + 1).
		int k = (int) Math.floor((day - 2451551) / 29.5306);
		while (ShuoDay(k) > day) k--;
		while (ShuoDay(k + 1) <= day) k++;
		return k;
	}

	// 冬至在十一月；十三个月的年里，第一个没有中气的月为闰月
	private void NongYear(int y) {
		if (y == m_nyY) return;
		int[] zq = new int[13];
		zq[0] = (int) Math.floor(JieQiJd(y, 23) + 0.5);
		for (int j = 1; j < 13; j++) zq[j] = (int) Math.floor(JieQiJd(y + 1, 2 * j - 1) + 0.5);
		int k = ShuoBefore(zq[0]);
		// The table runs from the new moon on or before one solstice to the new moon before the
		// next one, 12 or 13 months. m_shuo keeps one extra entry as the closing boundary.
		m_nyCount = ShuoBefore(zq[12]) - k;
		for (int i = 0; i <= m_nyCount; i++) m_shuo[i] = ShuoDay(k + i);
		m_leap = -1;
		// Index 0 contains the solstice, so the search starts at 1. The first month with no zq day
		// in [m_shuo[i], m_shuo[i+1]) becomes the leap month.
		for (int i = 1; m_nyCount == 13 && m_leap < 0 && i < 13; i++) {
			m_leap = i;
			for (int j = 0; j < 13; j++) {
				if (zq[j] >= m_shuo[i] && zq[j] < m_shuo[i + 1]) m_leap = -1;
			}
		}
		m_nyY = y;
	}

	// 表中第 i 个月去掉闰月后的序号：0 为十一月，1 为十二月，2 为正月……
	private int NongIdx(int i) {
		return (m_leap >= 0 && i >= m_leap) ? i - 1 : i;
	}

	// 公历转农历｛年,月,日｝，闰月时返回 true
	public boolean Gong_Nong(short[] g, short[] n) {
		int day = DayNum(g);
		// Months 11 and 12 usually sit in the table that starts at that year's solstice, and
		// earlier months in the previous one. The next two checks move one table in either
		// direction when this guess misses.
		int y = (g[1] >= 11) ? g[0] : g[0] - 1;
		NongYear(y);
		if (day >= m_shuo[m_nyCount]) NongYear(y + 1);
		if (day < m_shuo[0]) NongYear(y - 1);
		int i = 0;
		while (day >= m_shuo[i + 1]) i++;
		n[0] = (short) (m_nyY + (NongIdx(i) < 2 ? 0 : 1));
		// Index 0 → month 11, 1 → 12, 2 → 1. Months 11 and 12 keep the table's year, and later
		// months take the next year.
		n[1] = (short) ((10 + NongIdx(i)) % 12 + 1);
		n[2] = (short) (day - m_shuo[i] + 1);
		return i == m_leap;
	}

	// 农历转公历，时分照抄；没有这个闰月或这一天时返回 false
	public boolean Nong_Gong(short[] n, boolean run, short[] g) {
		// n needs five elements, because its hour and minute are copied.
		NongYear(n[1] >= 11 ? n[0] : n[0] - 1);
		for (int i = 0; i < m_nyCount; i++) {
			if ((10 + NongIdx(i)) % 12 + 1 == n[1] && (i == m_leap) == run) {
				// A month's length is the gap between its new moons, so day 30 of a 29-day month
				// fails.
				if (n[2] < 1 || n[2] > m_shuo[i + 1] - m_shuo[i]) return false;
				// An integer day number decodes as 12:00, so the hour and minute are overwritten
				// afterwards.
				Julian2Cal(m_shuo[i] + n[2] - 1, g);
				g[3] = n[3];
				g[4] = n[4];
				return true;
			}
		}
		return false;
	}

	public String NumToHz(int n) {
		String s = "〇一二三四五六七八九";
		// Covers 0 to 30: for example, 21 gives 廿一. Anything above 30 gives 三十, and a negative n
		// throws.
		if (n < 10) return s.substring(n, n + 1);
		if (n == 10) return "十";
		if (n < 20) return "十" + s.charAt(n - 10);
		if (n == 20) return "二十";
		if (n < 30) return "廿" + s.charAt(n - 20);
		return "三十";
	}
}
