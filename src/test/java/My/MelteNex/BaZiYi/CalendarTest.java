/*
 * Checks the date engine against known values, and drives the reverse-lookup dialogs and the
 * calendar view under Robolectric. The lunar, Julian-day and solar-term tests use a bare
 * MYiDateEx. The UI tests start main through Ui and hand activity results back with receiveResult.
 */
package My.MelteNex.BaZiYi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics mode makes drawing into bitmaps do real rendering.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CalendarTest {
	private MYiDateEx m_date = new MYiDateEx();

	private short[] Date(int y, int m, int d, int h, int min) {
		return new short[] { (short) y, (short) m, (short) d, (short) h, (short) min };
	}

	@Test
	public void dayPillarAndTerms() {
		// 55 is the index GetRiZhu assigns to 2000-01-01.
		assertEquals(55, m_date.GetRiZhu(Date(2000, 1, 1, 12, 0)));
		short[] d = new short[5];
		m_date.GetJieQiDate((short) 2024, (short) 2, true, d);
		assertArrayEquals(Date(2024, 2, 4, 16, 27), d);
		// Ten minutes on either side of that first term, the month branch changes from 2 to 3.
		assertEquals(3, m_date.GetYueZhi(Date(2024, 2, 4, 16, 30)));
		assertEquals(2, m_date.GetYueZhi(Date(2024, 2, 4, 16, 20)));
	}

	@Test
	public void lunarBothWays() {
		short[] n = new short[3];
		// 2024-02-10 is day 1 of month 1, not a leap month; 2023-03-22 is day 1 of the leap month
		// 2.
		assertFalse(m_date.Gong_Nong(Date(2024, 2, 10, 12, 0), n));
		assertArrayEquals(new short[] { 2024, 1, 1 }, n);
		assertTrue(m_date.Gong_Nong(Date(2023, 3, 22, 12, 0), n));
		assertArrayEquals(new short[] { 2023, 2, 1 }, n);
		short[] g = new short[5];
		assertTrue(m_date.Nong_Gong(Date(2023, 2, 1, 8, 30), true, g));
		assertArrayEquals(Date(2023, 3, 22, 8, 30), g);
		// 2024 has no leap month 2, and its month 1 has no day 30.
		assertFalse(m_date.Nong_Gong(Date(2024, 2, 1, 8, 30), true, g));
		assertFalse(m_date.Nong_Gong(Date(2024, 1, 30, 8, 30), false, g));
	}

	@Test
	public void julianDayAcross1582() {
		short[] d = Date(1582, 10, 4, 12, 0);
		// The day after 1582-10-04 is 1582-10-15, across the Gregorian switch.
		m_date.Julian2Cal(m_date.Cal2Julian(d) + 1, d);
		assertArrayEquals(Date(1582, 10, 15, 12, 0), d);
		assertFalse(m_date.ChkDate(Date(1582, 10, 10, 12, 0)));
		// 1500 is a Julian leap year; 1900 is not a Gregorian one.
		assertTrue(m_date.ChkDate(Date(1500, 2, 29, 12, 0)));
		assertFalse(m_date.ChkDate(Date(1900, 2, 29, 12, 0)));
		// Dates on both sides of the switch and far back must survive a round trip to the minute.
		for (short[] t : new short[][] { Date(-4000, 3, 1, 0, 0), Date(1582, 10, 15, 23, 59), Date(2024, 12, 31, 6, 7) }) {
			short[] u = new short[5];
			m_date.Julian2Cal(m_date.Cal2Julian(t), u);
			assertArrayEquals(t, u);
		}
	}

	@Test
	public void fanTuiFromInputFindsTheDateOfItsPillars() {
		Ui.Start();
		main.m_ganZhi = new short[] { 16, 13, 55, 55 }; // 己卯 丙子 戊午 戊午：2000-01-01 12:00
		// The click's started Intent launches FanTuiDlg by hand, and its result is fed back with
		// receiveResult.
		InputDlg in = Robolectric.buildActivity(InputDlg.class, new Intent().putExtra("className", 0)).setup().get();
		in.findViewById(R.id.BtoFanTuiInput).performClick();
		Intent it = shadowOf(in).getNextStartedActivity();
		FanTuiDlg f = Robolectric.buildActivity(FanTuiDlg.class, it).setup().get();
		f.findViewById(R.id.BtoFanTui).performClick();
		assertTrue(((TextView) f.findViewById(R.id.TextViewOut)).getText().toString().contains("2000年 1月 1日 12时"));
		f.findViewById(R.id.BtoFanPai).performClick();
		ShadowActivity s = shadowOf(f);
		assertArrayEquals(Date(2000, 1, 1, 12, 0), s.getResultIntent().getShortArrayExtra("date"));
		shadowOf(in).receiveResult(it, s.getResultCode(), s.getResultIntent());
		// After the returned date is applied, the year and hour spinners must sit at positions 200
		// and 12.
		assertEquals(200, ((Spinner) in.findViewById(R.id.SpnY)).getSelectedItemPosition());
		assertEquals(12, ((Spinner) in.findViewById(R.id.SpnH)).getSelectedItemPosition());

		((Spinner) f.findViewById(R.id.SpnTian2)).setSelection(0); // 甲丑：干支阴阳不配
		((Spinner) f.findViewById(R.id.SpnDi2)).setSelection(1);
		// 甲 and 丑 differ in parity, so no such day pillar exists: a toast appears and FanPai stays
		// disabled.
		f.findViewById(R.id.BtoFanTui).performClick();
		assertEquals("不存在这个日柱！", ShadowToast.getTextOfLatestToast());
		assertFalse(f.findViewById(R.id.BtoFanPai).isEnabled());

		((TextView) f.findViewById(R.id.EdtStartYear)).setText("-"); // 只有负号
		// A lone minus sign must give the range toast rather than a parse crash.
		f.findViewById(R.id.BtoFanTui).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("起始年必须在-4713到9999年之间"));
	}

	@Test
	public void calendarFromMenuStepsMonthAndYear() {
		main a = Ui.Start();
		System.arraycopy(Date(1911, 12, 15, 12, 0), 0, BaZiPicture.m_inDate, 0, 5);
		a.onOptionsItemSelected(new RoboMenuItem(Menu.FIRST + 3));
		// The view is drawn once before main.m_wnl's header rectangle and era text are read.
		BaZiPicture v = (BaZiPicture) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
		v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)));
		assertEquals("清 宣统三年*", main.m_wnl.g_nianHao);
		int w = main.m_wnl.g_rcDate.width() / 5;
		// The header is split by width into five equal zones. Stepping from 1911-12 to 1912-01
		// also changes the era text.
		Tap(v, w * 4, main.m_wnl.g_rcDate.centerY()); // 下一月
		assertArrayEquals(Date(1912, 1, 15, 12, 0), BaZiPicture.m_inDate);
		assertEquals("中华民国 民国元年*", main.m_wnl.g_nianHao);
		Tap(v, w, main.m_wnl.g_rcDate.centerY()); // 上一年
		assertEquals(1911, BaZiPicture.m_inDate[0]);

		// 宽为 7 的整数倍时，星期日一列照样排日子：2024-12-08 是星期日
		final float[] x8 = { 0 };
		main.m_wnl.UpdateYearJieQi(2024);
		// This canvas only records where "8" is drawn. The width 350 is 7 × 50, and 2024-12-08
		// must land in the last column.
		main.m_wnl.DrawWnl12(new Canvas(Bitmap.createBitmap(350, 700, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String s, float x, float y, Paint p) {
				if (s.equals("8")) x8[0] = x;
			}
		}, new Paint(), 350, 700, Date(2024, 12, 15, 12, 0));
		assertTrue(x8[0] > 300);
	}

	/**
	 * Only ACTION_DOWN is sent, straight to onTouchEvent, so the view must react on touch-down.
	 */
	private void Tap(View v, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
	}
}
