/*
 * Runs CBaZiEx end to end on fixed dates. It checks the four pillars, luck direction and start
 * ages, rejected inputs, custom useful gods, and settings read from SharedPreferences. Pai builds
 * a TMlInfo at longitude 120 and fails with the engine's error text if BzRun refuses it. Set
 * writes a preference that later BzRun calls pick up.
 */
package My.MelteNex.BaZiYi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EngineTest {
	private main m_main;

	private CBaZiEx Pai(int y, int m, int d, int h, int min, boolean sex, boolean nong) {
		// main is started lazily, once per test, because JUnit makes a new instance for each test
		// method.
		if (m_main == null) m_main = Ui.Start();
		TMlInfo in = new TMlInfo();
		in.date = new short[] { (short) y, (short) m, (short) d, (short) h, (short) min };
		in.sex = sex;
		in.nlorgl = nong;
		in.jingdu = 120f;
		CBaZiEx b = new CBaZiEx(m_main);
		assertTrue(b.m_errMsg, b.BzRun(in));
		return b;
	}

	private void Set(String key, int v) {
		if (m_main == null) m_main = Ui.Start();
		// commit writes synchronously, so the next BzRun already sees the value.
		m_main.getSharedPreferences(Global.PreName, 0).edit().putInt(key, v).commit();
	}

	@Test
	public void pillarsAroundLiChunAndZiShi() {
		// 14:50 and 15:00 on 1999-02-04 fall on either side of 立春, so the year and month pillars
		// both change.
		assertEquals("乾造 戊寅 乙丑 丁亥 丁未", Pai(1999, 2, 4, 14, 50, true, false).GetSiZhu());
		assertEquals("乾造 己卯 丙寅 丁亥 戊申", Pai(1999, 2, 4, 15, 0, true, false).GetSiZhu());
		assertEquals("坤造 己卯 丙子 戊午 壬子", Pai(1999, 12, 31, 23, 30, false, false).GetSiZhu());
		// Setting zishi to 3 changes the day and hour pillars for 23:30.
		Set("zishi", 3);
		assertEquals("坤造 己卯 丙子 丁巳 庚子", Pai(1999, 12, 31, 23, 30, false, false).GetSiZhu());
		// Lunar 1999-01-01 must give the same chart as solar 1999-02-16.
		assertEquals(Pai(1999, 2, 16, 10, 0, true, false).GetSiZhu(), Pai(1999, 1, 1, 10, 0, true, true).GetSiZhu());
	}

	@Test
	public void luckRunsBackForTheManAndForwardForTheWoman() {
		CBaZiEx man = Pai(1999, 2, 4, 15, 0, true, false), woman = Pai(1999, 2, 4, 15, 0, false, false);
		assertTrue(man.m_decStr.contains("逆行") && woman.m_decStr.contains("顺行"));
		// The same birth time gives start ages 1 and 11 for the two directions.
		assertEquals(1, man.GetBaZiInfo().daYunAge);
		assertEquals(11, woman.GetBaZiInfo().daYunAge);
		assertTrue(man.m_decStr.contains("1岁(1999年) 乙丑"));
		assertTrue(woman.m_decStr.contains("11岁(2009年) 丁卯"));
	}

	@Test
	public void refusedDates() {
		m_main = Ui.Start();
		CBaZiEx b = new CBaZiEx(m_main);
		TMlInfo in = new TMlInfo();
		in.date = new short[] { 1999, 2, 30, 10, 0 };
		assertFalse(b.BzRun(in));
		assertEquals("公历没有这一天！", b.m_errMsg);
		in.date = new short[] { 1999, 2, 1, 10, 0 };
		// 1999 has no leap month 2, so a leap request fails.
		in.nlorgl = in.nlrun = true;
		assertFalse(b.BzRun(in));
		in.nlrun = false;
		in.date = new short[] { 1999, 2, 30, 10, 0 }; // 农历己卯年二月小
		assertFalse(b.BzRun(in));
		assertEquals("农历这个月没有这一天！", b.m_errMsg);

		InputDlg d = Ui.Open(Ui.Menu(m_main, 1), InputDlg.class);
		((TextView) d.findViewById(R.id.EdtInYear)).setText("-"); // 手输年份只有负号
		d.findViewById(R.id.BtoPai).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("输入年份在公元前4713 到 9999年之间"));
		assertFalse(d.isFinishing());
	}

	@Test
	public void setYongChangesTheFiveGods() {
		CBaZiEx b = Pai(1999, 2, 4, 15, 0, true, false);
		TCustomBaZiInfo c = new TCustomBaZiInfo();
		b.GetYong(c);
		String before = b.m_decStr;
		c.wushen = new short[] { 2, 1, 4, 0, 3 };
		c.riyuan = 6;
		b.SetYong(c);
		// Day stem index 3 is the 丁 of the day pillar 丁亥. wushen[0] = 2 puts the useful god two
		// steps along the five-phase order from it, which the text labels 财星.
		assertEquals((Global.TianganwxJ[3] + 2) % 5, b.GetBaZiInfo().wsYong[0][0]);
		assertEquals("从强", b.GetRiYuanState());
		assertNotEquals(before, b.m_decStr);
		assertTrue(b.m_decStr.contains("用神：" + Global.WuxingJ[(Global.TianganwxJ[3] + 2) % 5] + "（财星）"));
	}

	@Test
	public void localTimeAndLuckStepsFollowTheSettings() {
		Set("idate", 2);
		TMlInfo in = new TMlInfo();
		in.date = new short[] { 1999, 2, 4, 15, 0 };
		in.sex = true;
		in.jingdu = 87.6f; // 乌鲁木齐：地方时 12:50，尚未立春
		CBaZiEx b = new CBaZiEx(m_main);
		assertTrue(b.BzRun(in));
		assertEquals("乾造 戊寅 乙丑 丁亥 丙午", b.GetSiZhu());
		// yunNum 2 extends the luck list to age 91 but not to 101.
		Set("yunNum", 2);
		assertTrue(Pai(1999, 2, 4, 15, 0, true, false).m_decStr.contains("91岁(2089年)"));
		assertFalse(Pai(1999, 2, 4, 15, 0, true, false).m_decStr.contains("101岁"));
	}

	@Test
	public void newChartFromTheMenuBar() {
		m_main = Ui.Start();
		// After a chart named 张三 is made from the menu bar, the window title and the analysis text
		// must both follow main.m_baZi.
		Ui.Chart(m_main, "张三", true);
		assertTrue(main.m_panFlag);
		assertEquals(1999, main.m_mlin.date[0]); // 未注册只排 1999 年
		assertEquals(main.m_baZi.GetSiZhu(), m_main.getTitle().toString());
		assertTrue(m_main.getTitle().toString().matches("乾造 (己卯|戊寅) .*"));
		TextView t = (TextView) main.layoutMain.findViewById(R.id.TxtShowDecText);
		assertEquals(main.m_baZi.m_decStr, t.getText().toString());
		assertTrue(t.getText().toString().contains("姓名：张三"));
	}
}
