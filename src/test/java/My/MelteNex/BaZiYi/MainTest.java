/*
 * Drives main through its menu, back key, analysis page and two settings dialogs under
 * Robolectric. Each dialog is opened from the Intent that main starts, and the result is then
 * passed to Ui.Back. The checks read static state on main such as m_baZi and layoutMain.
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
import android.view.KeyEvent;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainTest {
	@Test
	public void exitByMenuOrBackTwice() {
		main a = Ui.Start();
		// Menu.FIRST exits at once.
		a.onOptionsItemSelected(new RoboMenuItem(Menu.FIRST));
		assertTrue(a.isFinishing());

		main b = Ui.Start();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// One back press does not finish; a second one does.
		b.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertFalse(b.isFinishing());
		b.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(b.isFinishing());
	}

	@Test
	public void analysisPageShowsAgeTextCopiesAndGoesBack() {
		main a = Ui.Start();
		Ui.Chart(a, "张三", true);
		// Idles the main looper so posted work runs before the page is checked.
		shadowOf(Looper.getMainLooper()).idle();
		Ui.Menu(a, 0); // 分析
		assertEquals(main.layoutMain, ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0));
		TextView t = (TextView) a.findViewById(R.id.TxtShowDecText);
		assertEquals(main.m_baZi.m_decStr, t.getText().toString());
		((Spinner) a.findViewById(R.id.SpnLiuNianAge)).setSelection(19);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(main.m_baZi.P3_YunQi_Age(20), t.getText().toString());
		// Copy must put exactly the shown text on the clipboard, and the explain button restores
		// m_decStr.
		a.findViewById(R.id.BtoCopyText).performClick();
		ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(t.getText().toString(), cm.getPrimaryClip().getItemAt(0).getText().toString());
		a.findViewById(R.id.BtoBaZiExplain).performClick();
		assertEquals(main.m_baZi.m_decStr, t.getText().toString());
		a.findViewById(R.id.BtoRetTu).performClick();
		assertTrue(((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0) instanceof BaZiPicture);
	}

	@Test
	public void setYongDialogRecomputesTheChart() {
		main a = Ui.Start();
		Ui.Chart(a, "张三", true);
		String before = main.m_baZi.m_decStr;
		// Menu.FIRST + 5 opens SetYongDlg. Spinner position 3 must become wsYong[1][0] = 3 and add
		// 自定用神 to the text.
		a.onOptionsItemSelected(new RoboMenuItem(Menu.FIRST + 5));
		Intent it = shadowOf(a).getNextStartedActivity();
		SetYongDlg d = Ui.Open(it, SetYongDlg.class);
		((Spinner) d.findViewById(R.id.SpnYong)).setSelection(3); // 用官杀
		d.findViewById(R.id.BtoSetYong).performClick();
		Ui.Back(a, it, d);
		assertEquals(3, main.m_baZi.GetBaZiInfo().wsYong[1][0]);
		assertNotEquals(before, main.m_baZi.m_decStr);
		assertTrue(((TextView) main.layoutMain.findViewById(R.id.TxtShowDecText)).getText().toString().contains("自定用神"));
	}

	@Test
	public void settingsDialogSavesAndFanTuiMenuWantsRegistration() {
		main a = Ui.Start();
		a.onOptionsItemSelected(new RoboMenuItem(Menu.FIRST + 1));
		Intent it = shadowOf(a).getNextStartedActivity();
		SetDlg d = Ui.Open(it, SetDlg.class);
		((Spinner) d.findViewById(R.id.SpnZiShi)).setSelection(3);
		((Spinner) d.findViewById(R.id.SpnUiFontSize)).setSelection(12); // 17号
		((EditText) d.findViewById(R.id.EdtMenuHei)).setText("60");
		d.findViewById(R.id.BtoSet).performClick();
		assertEquals(main.Ret_Set_Ok, shadowOf(d).getResultCode());
		Ui.Back(a, it, d);
		assertEquals(3, a.getSharedPreferences(Global.PreName, 0).getInt("zishi", 0));
		// getTextSize is in pixels, so dividing by scaledDensity gives sp to compare with 17.
		assertEquals(17f, ((TextView) main.layoutMain.findViewById(R.id.BtoCopyText)).getTextSize() / a.getResources().getDisplayMetrics().scaledDensity, 0.01);

		// Menu.FIRST + 6 is refused with a toast until registration.
		a.onOptionsItemSelected(new RoboMenuItem(Menu.FIRST + 6));
		assertEquals("请先注册！", ShadowToast.getTextOfLatestToast());
	}
}
