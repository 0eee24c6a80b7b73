/*
 * Robolectric tests for the records list, searching, deleting behind a password, registration,
 * export, help and comments. Records are written straight into the static main.m_openData by Add,
 * or saved from a chart through the options menu. Dialogs are built from the intents the tapped
 * activity started. Their result code and intent go back through receiveResult, as the system
 * would deliver them on finish. Every test except the help test launches main through Ui.Start
 * first.
 */
package My.MelteNex.BaZiYi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.Menu;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecordsTest {
	/**
	 * The record gets the given name, a fixed class text and a date array whose first entry is the
	 * year; the other four date values are fixed. getChars throws if d.name is shorter than the
	 * name.
	 */
	private void Add(String name, int year, boolean sex) {
		TDataStruct d = new TDataStruct();
		name.getChars(0, name.length(), d.name, 0);
		"朋友".getChars(0, 2, d.className, 0);
		d.date = new short[] { (short) year, 5, 6, 7, 8 };
		d.sex = sex;
		main.m_openData.AddData(d);
	}

	private int Rows(DataRecordDlg dlg) {
		// The count comes from the list adapter, so it shows what the dialog currently lists
		// rather than what the store holds.
		return ((ListView) dlg.findViewById(R.id.list)).getAdapter().getCount();
	}

	// 在 from 上点按钮 bto，把它打开的对话框按 setup 填好、点 ok，结果交回 from
	private void Answer(android.app.Activity from, int bto, Class<? extends android.app.Activity> cls, int edt, String text, int ok) {
		// If edt is 0, nothing is typed. The dialog's result is returned through the same intent
		// that started it.
		from.findViewById(bto).performClick();
		Intent it = shadowOf(from).getNextStartedActivity();
		android.app.Activity d = Robolectric.buildActivity(cls, it).setup().get();
		if (edt != 0) ((EditText) d.findViewById(edt)).setText(text);
		// Whenever the name search field is filled, ChkName is ticked as well.
		if (edt == R.id.EdtNameS) ((CheckBox) d.findViewById(R.id.ChkName)).setChecked(true);
		d.findViewById(ok).performClick();
		ShadowActivity s = shadowOf(d);
		shadowOf(from).receiveResult(it, s.getResultCode(), s.getResultIntent());
	}

	@Test
	public void deleteOneAndDeleteAllBehindPassword() {
		Ui.Start();
		Add("张三", 1980, true);
		Add("李四", 1990, false);
		Add("王五", 2000, true);
		DataRecordDlg dlg = Robolectric.buildActivity(DataRecordDlg.class).setup().get();
		assertEquals(3, Rows(dlg));
		ListView list = (ListView) dlg.findViewById(R.id.list);
		// Item 1 is the second of three records, and deleting it leaves two rows. ReadData(1) then
		// fails while ReadData(2) still holds the third record, so the remaining indices are not
		// shifted down.
		shadowOf(list).performItemClick(1);
		dlg.findViewById(R.id.BtoDel).performClick();
		assertEquals(2, Rows(dlg));
		assertFalse(main.m_openData.ReadData(1, new TDataStruct()));
		TDataStruct d = new TDataStruct();
		assertTrue(main.m_openData.ReadData(2, d));
		assertEquals("王五", String.valueOf(d.name).trim());

		// A wrong password "11" leaves both rows in place, while "12" clears the list. The help
		// text gives 12 as the default password.
		Answer(dlg, R.id.BtoDelAll, InputPassDlg.class, R.id.EdtPassIn, "11", R.id.BtoOkPass);
		assertEquals(2, Rows(dlg));
		Answer(dlg, R.id.BtoDelAll, InputPassDlg.class, R.id.EdtPassIn, "12", R.id.BtoOkPass);
		assertEquals(0, Rows(dlg));
	}

	@Test
	public void searchByNameAndByYears() {
		Ui.Start();
		Add("张三", 1980, true);
		Add("张小四", 1990, false);
		Add("王五", 2000, true);
		DataRecordDlg dlg = Robolectric.buildActivity(DataRecordDlg.class).setup().get();
		// The name filter matches two of the three names, and BtoAll then restores the full list
		// of three.
		Answer(dlg, R.id.BtoSearch, SearchDlg.class, R.id.EdtNameS, "张", R.id.BtoSearchData);
		assertEquals(2, Rows(dlg));
		Answer(dlg, R.id.BtoSearch, SearchDlg.class, 0, null, R.id.BtoAll);
		assertEquals(3, Rows(dlg));
		// The year search is driven by hand because it fills two fields. The range 1985 to 2005
		// keeps the 1990 and 2000 records, giving two rows.
		dlg.findViewById(R.id.BtoSearch).performClick();
		Intent it = shadowOf(dlg).getNextStartedActivity();
		SearchDlg s = Robolectric.buildActivity(SearchDlg.class, it).setup().get();
		((EditText) s.findViewById(R.id.EdtStartY)).setText("1985");
		((EditText) s.findViewById(R.id.EdtEndY)).setText("2005");
		s.findViewById(R.id.BtoSearchData).performClick();
		shadowOf(dlg).receiveResult(it, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
		assertEquals(2, Rows(dlg));
	}

	@Test
	public void wrongRegistrationCodeLeavesUnregistered() {
		// The secure ANDROID_ID is set before main starts, and the serial field shows it in upper
		// case.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		main a = Ui.Start();
		Intent it = new Intent(a, SoftRegDlg.class).putExtra("reg", false);
		SoftRegDlg r = Robolectric.buildActivity(SoftRegDlg.class, it).setup().get();
		assertEquals("9774D56D682E549C", ((TextView) r.findViewById(R.id.EdtSerNum)).getText().toString());
		((EditText) r.findViewById(R.id.EdtRegNum)).setText("12345");
		r.findViewById(R.id.BtoRegOk).performClick();
		assertFalse(r.isFinishing());
		((EditText) r.findViewById(R.id.EdtRegNum)).setText("123456789012345");
		r.findViewById(R.id.BtoRegOk).performClick();
		assertEquals(main.Ret_RegOk, shadowOf(r).getResultCode());
		assertFalse(shadowOf(r).getResultIntent().getBooleanExtra("reg", true));
		assertFalse(main.m_chkSoft.ChkNumA() && main.m_chkSoft.ChkNumB() && main.m_chkSoft.ChkNumC());
	}

	@Test
	public void exportWritesTextAndPictureToTheCard() throws Exception {
		// The shadow environment must report mounted external storage before the export is run.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		main a = Ui.Start();
		Ui.Chart(a, "孙八", true);
		Ui.Pan(a); // 盘面画出后导出的就是这张图
		// Menu.FIRST + 4 is the export item, which starts the selection dialog.
		a.onOptionsItemSelected(new RoboMenuItem(Menu.FIRST + 4)); // 导出
		Intent it = shadowOf(a).getNextStartedActivity();
		SelExportDlg e = Ui.Open(it, SelExportDlg.class);
		e.findViewById(R.id.buttonOkExport).performClick();
		// OK with no box ticked keeps the dialog open. After both boxes are ticked, Back hands the
		// result to main, which writes the files.
		assertFalse(e.isFinishing()); // 一项都没选
		((CheckBox) e.findViewById(R.id.checkTxt)).setChecked(true);
		((CheckBox) e.findViewById(R.id.checkPic)).setChecked(true);
		e.findViewById(R.id.buttonOkExport).performClick();
		Ui.Back(a, it, e);
		// Each file is named after the chart with a _1 suffix, inside MelteNex_Export on external
		// storage.
		File dir = new File(Environment.getExternalStorageDirectory(), "MelteNex_Export");
		assertTrue(new File(dir, "孙八_1.png").length() > 0);
		byte[] txt = Files.readAllBytes(new File(dir, "孙八_1.txt").toPath());
		// The text file must equal GetExportString exactly when decoded as UTF-8.
		assertEquals(main.m_baZi.GetExportString(), new String(txt, "UTF-8"));
	}

	@Test
	public void helpShowsItsText() {
		SoftHelpDlg h = Robolectric.buildActivity(SoftHelpDlg.class).setup().get();
		assertTrue(((TextView) h.findViewById(R.id.TxtHelp)).getText().toString().contains("默认密码为 12"));
	}

	@Test
	public void saveChartOpenItFromRecordsAndCommentIt() {
		main a = Ui.Start();
		Ui.Chart(a, "赵六", false);
		// The pillars of the first chart are kept so they can be compared with the window title
		// after the record is reopened.
		String pillars = main.m_baZi.GetSiZhu();
		// Menu.FIRST + 2 saves the current chart. The second chart is never saved, so the list has
		// one row.
		a.onOptionsItemSelected(new RoboMenuItem(Menu.FIRST + 2)); // 保存命例
		Ui.Chart(a, "钱七", true);
		Intent it = Ui.Menu(a, 3); // 命例
		DataRecordDlg dlg = Ui.Open(it, DataRecordDlg.class);
		assertEquals(1, Rows(dlg));
		shadowOf((ListView) dlg.findViewById(R.id.list)).performItemClick(0);
		// Choosing row 0 and BtoPaiData charts the saved record again. Once the result reaches
		// main, the title and m_mlin must match the saved chart.
		dlg.findViewById(R.id.BtoPaiData).performClick();
		Ui.Back(a, it, dlg);
		assertEquals(pillars, a.getTitle().toString());
		assertEquals("赵六", String.valueOf(main.m_mlin.name).trim());

		PingYu p = Ui.Open(Ui.Menu(a, 2), PingYu.class); // 评语
		((EditText) p.findViewById(R.id.EdtPingYu)).setText("早年辛苦，中年发达");
		p.findViewById(R.id.BtoSave).performClick();
		TDataStruct d = new TDataStruct();
		// The comment is stored in the record at main.m_selMingId and read back from tagText.
		assertTrue(main.m_openData.ReadData(main.m_selMingId, d));
		assertEquals("早年辛苦，中年发达", String.valueOf(d.tagText).trim());
	}

	@Test
	public void savedCommentKeepsNothingOfTheLastSave() {
		main a = Ui.Start();
		Ui.Chart(a, "赵六", false);
		PingYu p = Ui.Open(Ui.Menu(a, 2), PingYu.class); // 评语
		((EditText) p.findViewById(R.id.EdtPingYu)).setText("早年辛苦，中年发达，晚年安乐");
		p.findViewById(R.id.BtoSave).performClick();
		a.onOptionsItemSelected(new RoboMenuItem(Menu.FIRST + 2)); // 保存命例
		Ui.Chart(a, "钱七", true);
		a.onOptionsItemSelected(new RoboMenuItem(Menu.FIRST + 2));
		TDataStruct d = new TDataStruct();
		// Records are indexed from 0, so record 1 is the second save. It must hold the default
		// prompt, not the comment typed before the first save.
		assertTrue(main.m_openData.ReadData(1, d));
		assertEquals("写上你的评语：", String.valueOf(d.tagText).trim());
	}
}
