/*
 * Builds TJiNianBiao entries from a fixed table of Qing eras and the Republic. getNH then maps a
 * Gregorian year to era-year labels for the calendar display.
 */
package My.MelteNex.BaZiYi;

import android.app.Activity;

/**
 * 纪年表：由公历年查朝代、年号，供万年历显示。
 */
class obb_class {
	// 朝代, 皇帝, 年号, 元年, 年数
	private static final String[][] NianHao = {
		{ "清", "世祖", "顺治", "1644", "18" }, { "清", "圣祖", "康熙", "1662", "61" },
		{ "清", "世宗", "雍正", "1723", "13" }, { "清", "高宗", "乾隆", "1736", "60" },
		{ "清", "仁宗", "嘉庆", "1796", "25" }, { "清", "宣宗", "道光", "1821", "30" },
		{ "清", "文宗", "咸丰", "1851", "11" }, { "清", "穆宗", "同治", "1862", "13" },
		{ "清", "德宗", "光绪", "1875", "34" }, { "清", "溥仪", "宣统", "1909", "3" },
		{ "中华民国", "", "民国", "1912", "38" },
	};
	private TJiNianBiao[] m_biao = new TJiNianBiao[NianHao.length];

	public obb_class(Activity activity) {
		for (int i = 0; i < NianHao.length; i++) {
			m_biao[i] = new TJiNianBiao();
			m_biao[i].chaoDai = NianHao[i][0];
			m_biao[i].huangDi = NianHao[i][1];
			m_biao[i].nianHao = NianHao[i][2];
			// Year and count are stored as strings in the table and parsed once here.
			m_biao[i].y = Short.parseShort(NianHao[i][3]);
			m_biao[i].iCount = Short.parseShort(NianHao[i][4]);
		}
	}

	// y 年的各个年号，每段以 '*' 结尾，如“清 光绪十年*”；表中没有的年份为 ""
	public String getNH(int y) {
		String s = "";
		for (TJiNianBiao b : m_biao) {
			// n is the year within the era, 1 in its first year: 1911 under 宣统 (1909) gives n = 3,
			// or "清 宣统三年*".
			int n = y - b.y + 1;
			if (n >= 1 && n <= b.iCount) {
				// Every era whose span covers y is appended.
				s += b.chaoDai + " " + b.nianHao + (n == 1 ? "元" : NumHz(n)) + "年*";
			}
		}
		return s;
	}

	private static String NumHz(int n) {
		String s = "〇一二三四五六七八九";
		// Works for 1 to 99: 34 → 三十四, 15 → 十五, 20 → 二十.
		String t = (n >= 20 ? s.substring(n / 10, n / 10 + 1) : "") + (n >= 10 ? "十" : "");
		return n % 10 == 0 ? t : t + s.charAt(n % 10);
	}
}
