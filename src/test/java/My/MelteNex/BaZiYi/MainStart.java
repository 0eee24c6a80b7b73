/*
 * Starts main on a 360×640 dp xhdpi device, renders its decor view to target/main.png, prints the
 * title, and checks that the first content child is a BaZiPicture.
 */
package My.MelteNex.BaZiYi;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * 启动：像手机一样建立 main，把窗口画到 target/main.png，打印标题。
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainStart {
	@Test
	public void start() throws Exception {
		main a = Ui.Start();
		View v = a.getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		// The target directory must already exist, or FileOutputStream throws and the test fails.
		FileOutputStream out = new FileOutputStream("target/main.png");
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("窗口标题：" + a.getTitle());
		View shown = ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(shown instanceof BaZiPicture);
	}
}
