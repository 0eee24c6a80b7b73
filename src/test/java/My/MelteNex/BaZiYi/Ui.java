/*
 * Start resets two statics and launches main. Pan draws the chart view off-screen and returns it,
 * which Menu, Chart and the tests then tap. A dialog started by a tap is captured as an intent,
 * built with Open and answered with Back. Chart chains these steps: the new-chart button, then the
 * input dialog, then the result back to main.
 */
package My.MelteNex.BaZiYi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/**
 * 测试助手：像用户一样点盘面、开对话框、把结果交回。
 */
class Ui {
	// 启动 main；静态量在同一进程的各个测试间保留，先回到启动时的样子
	static main Start() {
		// Only these two statics are reset here, so others, such as main.m_baZi, keep whatever
		// earlier code left in them.
		BaZiPicture.m_iImgStyle = 0;
		main.m_panFlag = false;
		return Robolectric.buildActivity(main.class).setup().get();
	}

	static BaZiPicture Pan(main a) {
		BaZiPicture v = (BaZiPicture) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
		// The view is drawn into a throwaway bitmap of its own size. createBitmap throws if the
		// view has not been laid out and its width or height is zero.
		v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)));
		return v;
	}

	static void Tap(View v, float x, float y) {
		// Only a down event is sent, with zero times and no matching up event.
		v.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	// 点菜单栏第 i 个按钮（分析 新建 评语 命例 菜单）
	static Intent Menu(main a, int i) {
		BaZiPicture v = Pan(a);
		// The bar is split into five equal slots, and i + 0.5 hits the centre of a slot; for
		// example, i=1 on a 500 px view gives x=150. y=5 stays inside the bar.
		Tap(v, v.getWidth() * (i + 0.5f) / 5, 5);
		return shadowOf(a).getNextStartedActivity();
	}

	static <T extends Activity> T Open(Intent it, Class<T> cls) {
		return Robolectric.buildActivity(cls, it).setup().get();
	}

	// 关掉对话框 d，把它的结果交回打开它的 from
	static void Back(Activity from, Intent it, Activity d) {
		ShadowActivity s = shadowOf(d);
		shadowOf(from).receiveResult(it, s.getResultCode(), s.getResultIntent());
	}

	// 新建 → 输入姓名、性别和月日时 → 排盘（未注册，年份总是 1999）
	static void Chart(main a, String name, boolean man, int m, int d, int h) {
		// Menu button 1 opens the input dialog for a new chart.
		Intent it = Menu(a, 1);
		InputDlg in = Open(it, InputDlg.class);
		((EditText) in.findViewById(R.id.EdtName)).setText(name);
		in.findViewById(man ? R.id.RdoNan : R.id.RdoNv).performClick();
		((Spinner) in.findViewById(R.id.SpnM)).setSelection(m - 1);
		((Spinner) in.findViewById(R.id.SpnD)).setSelection(d - 1);
		((Spinner) in.findViewById(R.id.SpnH)).setSelection(h);
		((Spinner) in.findViewById(R.id.SpnMinute)).setSelection(0);
		in.findViewById(R.id.BtoPai).performClick();
		// Handing the input result back to main is what makes it chart the new birth.
		Back(a, it, in);
	}

	static void Chart(main a, String name, boolean man) {
		Chart(a, name, man, 2, 4, 15);
	}
}
