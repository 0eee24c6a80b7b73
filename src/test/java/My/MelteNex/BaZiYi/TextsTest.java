/*
 * Tests for the text analyses shown in the explanation dialog. More charts a birth with the given
 * sex, month, day and hour, presses the more button in the main layout and opens the dialog from
 * the started intent. Show picks a spinner entry and runs the pending main-looper work, then
 * presses the view button and returns the shown text. Some tests also call the analysis methods on
 * the static main.m_baZi directly.
 */
package My.MelteNex.BaZiYi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextsTest {
	private main m_main;
	private MingDecDlg m_dlg;

	// 排一盘，点分析页的“更多”
	private void More(boolean man, int m, int d, int h) {
		m_main = Ui.Start();
		Ui.Chart(m_main, "张三", man, m, d, h);
		main.layoutMain.findViewById(R.id.BtoOtherExplain).performClick();
		m_dlg = Ui.Open(shadowOf(m_main).getNextStartedActivity(), MingDecDlg.class);
	}

	private String Show(int spinner, int pos) {
		((Spinner) m_dlg.findViewById(spinner)).setSelection(pos);
		// Idling the main looper lets the work posted by setSelection run before the button is
		// pressed.
		shadowOf(Looper.getMainLooper()).idle();
		m_dlg.findViewById(R.id.BtoViewCe).performClick();
		return ((TextView) m_dlg.findViewById(R.id.EdtDecText)).getText().toString();
	}

	@Test
	public void everyPredictionShowsItsOwnTextAndCopies() {
		More(true, 2, 4, 15);
		HashSet<String> texts = new HashSet<String>();
		// Entries 1 to 16 must each be longer than 20 characters and all differ, so the set must
		// end with 16 members.
		for (int i = 1; i <= 16; i++) {
			String t = Show(R.id.SpnYuCe, i);
			assertTrue("第" + i + "项", t.length() > 20);
			texts.add(t);
		}
		assertEquals(16, texts.size());
		m_dlg.findViewById(R.id.BtoCopyDecText).performClick();
		ClipboardManager cm = (ClipboardManager) m_dlg.getSystemService(Context.CLIPBOARD_SERVICE);
		// The copy button must put the P_ZaDuan text into the first clip item.
		assertEquals(main.m_baZi.P_ZaDuan(), cm.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void dayMastersGiveDifferentCharacterAndClimate() {
		More(true, 2, 4, 15); // 丁亥日
		String xing = main.m_baZi.P2_XingGe(), bao = main.m_baZi.P_BaoJian();
		More(true, 2, 5, 15); // 戊子日
		// Only the day changes from 4 to 5, which the comments mark as different day pillars. Both
		// the character text and the climate text must change with it.
		assertNotEquals(xing, main.m_baZi.P2_XingGe());
		assertNotEquals(bao, main.m_baZi.P_BaoJian());
	}

	@Test
	public void directJudgementsMetOrNone() {
		More(true, 2, 4, 15);
		// Entry 16 holds the direct judgements. The first chart matches one of them, and the chart
		// for month 1, day 8, hour 0 gets the no-match text.
		assertTrue(Show(R.id.SpnYuCe, 16).contains("比劫夺财"));
		More(true, 1, 8, 0);
		assertTrue(Show(R.id.SpnYuCe, 16).contains("原局没有合于金口直断各条的组合"));
	}

	@Test
	public void everyOtherAnalysisAndLuckItemShowsText() {
		More(false, 2, 4, 15);
		// Entries 1 to 6 of the other analyses need more than 20 characters, while luck entries 2
		// to 12 only need to be non-empty. Luck entry 1 starts RiYunDlg instead.
		for (int i = 1; i <= 6; i++) assertTrue("其他分析第" + i + "项", Show(R.id.SpnCeOther, i).length() > 20);
		for (int i = 2; i <= 12; i++) assertFalse("运气解说第" + i + "项", Show(R.id.SpnCeYunQi, i).isEmpty());
		Show(R.id.SpnCeYunQi, 1);
		Intent it = shadowOf(m_dlg).getNextStartedActivity();
		RiYunDlg r = Ui.Open(it, RiYunDlg.class);
		r.findViewById(R.id.BtoMonthYun).performClick();
		assertTrue(((TextView) r.findViewById(R.id.TxtRiOut)).getText().toString().contains("每日曲线"));
	}

	@Test
	public void twoQuantificationsWeighDifferently() {
		More(true, 2, 4, 15);
		// Both calculations run before other is read. Each total must equal the sum of its five
		// wuXing values, total1 must split into tongLei1 and yiLei1, and the two same-kind shares
		// must differ by at least 0.01.
		main.m_baZi.Cal_LiHongCheng();
		main.m_baZi.Cal_Other();
		TBaZiOtherInfo o = main.m_baZi.GetBaZiInfo().other;
		float s1 = 0, s2 = 0;
		for (int k = 0; k < 5; k++) {
			s1 += o.wuXing1[k];
			s2 += o.wuXing2[k];
		}
		assertEquals(o.total1, s1, 0.01);
		assertEquals(o.total2, s2, 0.01);
		assertEquals(o.total1, o.tongLei1 + o.yiLei1, 0.01);
		assertFalse(Math.abs(o.tongLei1 / o.total1 - o.tongLei2 / o.total2) < 0.01);
	}

	@Test
	public void childhoodGuanShaListed() {
		More(true, 1, 1, 8); // 癸日辰时
		// For this chart, entry 2 of the other analyses must list 千日关.
		assertTrue(Show(R.id.SpnCeOther, 2).contains("千日关"));
	}
}
