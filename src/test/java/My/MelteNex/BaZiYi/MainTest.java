package My.MelteNex.BaZiYi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	@Test
	public void exitByMenuOrBackTwice() {
		main a = Ui.Start();
		a.onOptionsItemSelected(new RoboMenuItem(Menu.FIRST));
		assertTrue(a.isFinishing());

		main b = Ui.Start();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		b.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertFalse(b.isFinishing());
		b.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(b.isFinishing());
	}
}
