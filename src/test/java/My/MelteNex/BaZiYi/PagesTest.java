/*
 * Robolectric tests that drive the chart view like a user does. Each test builds a chart through
 * Ui and pages forward by tapping near the right edge. It then taps regions whose rectangles the
 * chart object exposes and checks the fields those taps change. The helpers keep the activity and
 * the view in fields so that NextPage and Tap can reuse them. Every tap is followed by a redraw
 * through Ui.Pan, so each assertion reads state from a page that has been drawn again.
 */
package My.MelteNex.BaZiYi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PagesTest {
	private main m_main;
	private BaZiPicture m_view;

	// 排一盘，点右侧标签翻到第 page 页
	private CBaZiEx Page(int page) {
		m_main = Ui.Start();
		Ui.Chart(m_main, "张三", true);
		m_view = Ui.Pan(m_main);
		// Page 0 is the page shown right after charting, and page n takes n taps. The result is
		// the static main.m_baZi, not a per-test copy.
		for (int i = 0; i < page; i++) NextPage();
		return main.m_baZi;
	}

	private void NextPage() {
		// The tap lands two pixels inside the right edge, halfway down the view.
		Ui.Tap(m_view, m_view.getWidth() - 2, m_view.getHeight() / 2);
		Ui.Pan(m_main);
	}

	// 点盘面上相对菜单栏下方的一点
	private void Tap(float x, float y) {
		// Chart rectangles are measured below the menu bar, so MyMenuHei is added to turn them
		// into view coordinates.
		Ui.Tap(m_view, x, y + Global.MyMenuHei);
		Ui.Pan(m_main);
	}

	@Test
	public void everyPageDraws() {
		CBaZiEx b = Page(0);
		// Seven steps compare page 0 with page 1, and so on up to page 6 with page 7.
		for (int i = 0; i < 7; i++) {
			// The copy freezes the current pixels, and the assertion compares them with whatever
			// m_scBitmap holds after the next draw.
			Bitmap shown = b.m_scBitmap.copy(Bitmap.Config.ARGB_8888, false);
			NextPage();
			assertFalse("第" + i + "页与下一页相同", shown.sameAs(b.m_scBitmap));
		}
	}

	@Test
	public void pageZeroColourAndLuckColumn() {
		CBaZiEx b = Page(0);
		// Starting from 0 gives a known value, so the bottom tap must yield 1 and the top tap must
		// return it to 0.
		b.m_iColor = 0;
		Tap(b.m_rColor.centerX(), b.m_rColor.bottom - 2);
		assertEquals(1, b.m_iColor);
		Tap(b.m_rColor.centerX(), b.m_rColor.top + 2);
		assertEquals(0, b.m_iColor);
		// The test writes baZiPai=1 into preferences and redraws before tapping the luck rectangle
		// at index 2, then expects m_selDaYun to be 2.
		m_main.getSharedPreferences(Global.PreName, 0).edit().putInt("baZiPai", 1).commit();
		Ui.Pan(m_main);
		Tap(b.m_dyRect[2].centerX(), b.m_dyRect[2].centerY());
		assertEquals(2, b.m_selDaYun);
	}

	@Test
	@Config(qualifiers = "land")
	public void pageFourMonthStepAcrossDecember() {
		CBaZiEx b = Page(4);
		assertTrue(b.m_mRect.bottom <= b.m_scBitmap.getHeight()); // 横放时加减钮也在页内
		// December 2024 plus one month, from a tap on the right edge of m_mRect, must roll over to
		// January 2025. A tap on the left edge of m_yRect then steps the year back to 2024.
		b.m_liuDate.year = 2024;
		b.m_liuDate.month = 12;
		Tap(b.m_mRect.right, b.m_mRect.centerY());
		assertEquals(2025, main.m_cal.g_Year);
		assertEquals(1, main.m_cal.g_Month);
		Tap(b.m_yRect.left, b.m_yRect.centerY());
		assertEquals(2024, main.m_cal.g_Year);

		// 横放（宽大于高）时曲线框也在画布之内
		final int[] bottom = { 0 };
		main.m_cal.DrawLine(new Canvas(Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawRect(Rect r, Paint p) {
				bottom[0] = Math.max(bottom[0], r.bottom);
			}
		}, new Paint(), 800, 400);
		// The canvas is 800 by 400, wider than tall, which is the landscape case.
		assertTrue(bottom[0] <= 400);
	}

	@Test
	public void pageFiveAgeAndPageSixYearStep() {
		CBaZiEx b = Page(5);
		int age = b.m_12Age;
		// A tap two pixels inside the right edge of the twelve-palace panel must raise m_12Age by
		// exactly one.
		Tap(b.m_12Gong.g_rcPan.right - 2, b.m_12Gong.g_rcPan.centerY());
		assertEquals(age + 1, b.m_12Age);
		NextPage();
		age = b.m_yunShiAge;
		// Taps 40 px from the right and 40 px from the left on the luck row must raise m_yunShiAge
		// by one and then bring it back.
		Tap(m_view.getWidth() - 40, b.m_yunShiRect.centerY());
		assertEquals(age + 1, b.m_yunShiAge);
		Tap(40, b.m_yunShiRect.centerY());
		assertEquals(age, b.m_yunShiAge);
	}

	@Test
	public void pagesOneAndTwoOpenTheGraphs() {
		Page(1);
		Class<?>[] graph = { BaZiTuDlg.class, YunQiDlg.class };
		for (int i = 0; i < 2; i++) {
			// The same mid-upper tap is expected to start BaZiTuDlg on page 1 and YunQiDlg on page
			// 2, in the order of graph.
			Tap(m_view.getWidth() / 2, m_view.getHeight() / 3);
			Intent it = shadowOf(m_main).getNextStartedActivity();
			assertEquals(graph[i].getName(), it.getComponent().getClassName());
			// The started dialog is built from the captured intent, and the first child of its
			// content root is drawn into a bitmap.
			View v = ((android.view.ViewGroup) Ui.Open(it, graph[i].asSubclass(android.app.Activity.class))
					.findViewById(android.R.id.content)).getChildAt(0);
			Bitmap bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
			v.draw(new Canvas(bmp));
			assertNotNull(bmp);
			// A fresh ARGB_8888 bitmap is all zero, so a nonzero centre pixel shows that the graph
			// drew something there.
			assertTrue(bmp.getPixel(v.getWidth() / 2, v.getHeight() / 2) != 0);
			NextPage();
		}
	}
}
