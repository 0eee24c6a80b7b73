/*
 * Main screen activity that collects chart input, runs the chart calculation and shows its
 * picture, text and export files. onCreate finds the buttons and text in the inflated layout, then
 * swaps the content to a BaZiPicture view. MyInit fills the shared public static input m_mlin with
 * the current date and saved place values, picks a folder for the record store and checks the
 * export folder. Menu items and buttons start dialog activities; onActivityResult dispatches on
 * the resultCode each dialog returns. After new or loaded input it calls m_baZi.BzRun, and on
 * success it refreshes the text, age spinner, LiuRi calculator, title and view, with m_panFlag
 * gating the features that need a computed chart.
 */
package My.MelteNex.BaZiYi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Date;

public class main extends Activity implements View.OnClickListener {

	public static String g_sdPath;
	/**
	 * Result codes compared against the resultCode in onActivityResult; some of them are also
	 * passed as request codes when a dialog is started.
	 */
	static final public int Ret_PassWord_Ok = 801;
	static final public int Ret_PassWord_Error = 802;
	static final public int Ret_ClearFile = 810;
	static final public int Ret_Pai = 100;
	static final public int Ret_PaiData = 101;
	static final public int Ret_SetYong = 102;
	static final public int Ret_FanTui = 103;
	static final public int Ret_RegOk = 104;
	static final public int Ret_AutoDec = 105;
	static final public int Ret_Set_Ok = 107;
	static final public int Ret_Sel_Export = 200;
	static final public int Ret_InYear = 901;
	/**
	 * Holds the inflated text layout, so its buttons stay reachable after the content view is
	 * replaced by the chart view.
	 */
	public static View layoutMain;
	/**
	 * True only after the most recent BzRun succeeded; export, setting yong, saving and the
	 * explanation buttons all check it.
	 */
	public static boolean m_panFlag = false;
	public static TMlInfo m_mlin = new TMlInfo();
	private TCustomBaZiInfo m_cusInfo = new TCustomBaZiInfo();
	private TTextEdit m_text = new TTextEdit();
	private TDataStruct m_data = new TDataStruct();
	private TLiuRiInput m_liuRi = new TLiuRiInput();
	public static CBaZiEx m_baZi;
	public static CSoftReg m_chkSoft;
	public static MCalLiuRi m_cal = new MCalLiuRi();
	public static MDataBase m_openData = new MDataBase();
	public static boolean m_regFlag;
	public static CZeRi m_wnl = null;
	public static int m_iClass = 0;
	public static int m_selMingId = -1;
	/**
	 * Sent to MingDecDlg and replaced by the decSel value that dialog returns with Ret_AutoDec.
	 */
	public static int m_decSel = 512; // 排盘 ，断语选项
	/**
	 * Zeroed in MyInit, filled by LetGanZhi after each successful run, and passed to FanTuiDlg as
	 * "ganzhi".
	 */
	public static short[] m_ganZhi = new short[4];
	/**
	 * ExportFile reads bit 0 as the request for a text file and bit 1 as the request for a
	 * picture, so 3 asks for both.
	 */
	public static int m_iExport;
	private BaZiPicture m_view;
	private Button m_btoPan;
	private Button m_btoExplain;
	private Button m_btoCopy;
	private Button m_btoBaZiExplain;
	private Spinner m_SpnAge;
	private TextView m_txtShow;
	/**
	 * Time of the last back press that showed the exit hint; 0 makes the first press always show
	 * it.
	 */
	private long mExitTime = 0;
	/**
	 * Reset to 0 after every successful run, so the spinner callback fired by the programmatic
	 * setSelection is skipped and only later user choices change the text.
	 */
	private int m_iClickLiu = 0;
	private int m_iTextSize = 0;
	/**
	 * Stays -1 until onCreate reads the TextView's layout size in pixels; UiSetTextSize converts
	 * it when the saved size is the default.
	 */
	private float m_defTextSize = -1;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater factory = getLayoutInflater();
		layoutMain = factory.inflate(R.layout.main, null);
		setContentView(layoutMain);
		m_btoPan = (Button) findViewById(R.id.BtoRetTu);
		m_btoPan.setText("盘式 ");
		m_btoPan.setOnClickListener(this);
		m_btoExplain = (Button) findViewById(R.id.BtoOtherExplain);
		m_btoExplain.setText("更多 ");
		m_btoExplain.setOnClickListener(this);
		m_btoCopy = (Button) findViewById(R.id.BtoCopyText);
		m_btoCopy.setOnClickListener(this);
		m_btoBaZiExplain = (Button) findViewById(R.id.BtoBaZiExplain);
		m_btoBaZiExplain.setOnClickListener(this);
		m_SpnAge = (Spinner) findViewById(R.id.SpnLiuNianAge);
		m_txtShow = (TextView) findViewById(R.id.TxtShowDecText);
		m_txtShow.setText("");
		// Read before UiSetTextSize runs, because that method divides this pixel size by the font
		// scale.
		m_defTextSize = m_txtShow.getTextSize();
		UiSetTextSize();
		m_view = new BaZiPicture(this);
		// The chart view now fills the screen, while the buttons and spinner found above keep
		// their listeners.
		setContentView(m_view);

		// MyInit needs m_view to exist, since it hands m_baZi and m_mlin to the view.
		MyInit();
		m_SpnAge.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if ((m_panFlag) && (m_baZi != null) && (m_iClickLiu > 0)) {
					// position is zero-based, so entry 0 asks for age 1, matching the labels built
					// in MyInit.
					m_txtShow.setText(m_baZi.P3_YunQi_Age(position + 1));
				}
				m_iClickLiu++;
			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

	}

	private void MyInit() {

		Date date = new Date();
		SharedPreferences set = getSharedPreferences(Global.PreName, MODE_PRIVATE);

		// 110 labels where index i-1 holds age i, so setSelection(Get_Now_Age() - 1) and position
		// + 1 use the same mapping.
		String[] sAge = new String[110];
		for (int i = 1; i <= 110; i++) {
			String spath = String.format("%d岁运", i);
			sAge[i - 1] = spath;
		}

		MySpinnerAdapter adAge = new MySpinnerAdapter(this,
				android.R.layout.simple_spinner_item, sAge);
		adAge.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adAge.g_iTextSize = m_iTextSize;
		adAge.g_iColor = Color.BLUE;
		m_SpnAge.setAdapter(adAge);
		m_SpnAge.setSelection(0);

		// A single CBaZiEx is created here and shared with the view, so later runs redraw without
		// a new assignment.
		m_baZi = new CBaZiEx(this);
		m_view.m_baZi = m_baZi;
		m_view.m_mlin = m_mlin;

		for (int i = 0; i < 4; i++) {
			m_ganZhi[i] = 0;
		}

		boolean bExt = false;
		m_wnl = new CZeRi(this);
		m_text.isText = 0;

		int iStore = set.getInt("istore", 0);
		g_sdPath = "";
		// istore 0 selects external storage. bExt stays true only if the card is mounted and
		// MelteNex/ exists or can be created. Otherwise records go to the internal files directory.
		// With any other istore, g_sdPath stays empty and export is unavailable.
		if (iStore == 0) {
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				g_sdPath = Environment.getExternalStorageDirectory().getPath()
						+ "/";
				bExt = true;
				String spath = Environment.getExternalStorageDirectory()
						.getPath() + "/MelteNex/";
				File destDir = new File(spath);
				if (!destDir.exists()) {
					if (destDir.mkdirs()) {
						bExt = true;
					} else {
						bExt = false;
					}
				}
			} else {
				bExt = false;
			}
		}
		// Falls back to the app's internal files directory when external storage was not chosen or
		// is not usable.
		String sfolder = getFilesDir().getAbsolutePath() + "/";
		if (bExt) {
			sfolder = Environment.getExternalStorageDirectory().getPath() + "/MelteNex/";
		}
		// Opens the saved-record store in the chosen folder; AddData and ReadData later use this
		// object.
		m_openData.Create(sfolder, (byte) 0);
			
		// g_sdPath stays empty when istore is not 0 or no card is mounted, which disables export
		// and triggers this warning.
		if (g_sdPath.length() < 2) {
			Toast.makeText(this, "没有sd卡，无法导出断语、盘式！", Toast.LENGTH_LONG)
					.show();
		} else {
			int iRet = 0;
			// The export folder is created if missing; iRet ends at 1 when the folder exists or
			// mkdirs succeeded, and 0 triggers the warning.
			String spath = g_sdPath + Global.G_ExportPath;
			File destDir = new File(spath);
			if (!destDir.exists()) {
				if (destDir.mkdirs()) {
					iRet = 1;
				} else {
					iRet = 0;
				}
			} else {
				iRet = 1;
			}
			if (iRet == 0) {
				Toast.makeText(this, "导出文件夹不存在或建立失败，请检查 sd卡!",
						Toast.LENGTH_LONG).show();
			}
		}
		// Date.getYear counts from 1900 and getMonth from 0, hence the +1900 and +1 to store a
		// calendar year and month.
		m_mlin.date[0] = (short) (date.getYear() + 1900);
		m_mlin.date[1] = (short) (date.getMonth() + 1);
		m_mlin.date[2] = (short) (date.getDate());
		m_mlin.date[3] = (short) (date.getHours());
		m_mlin.date[4] = (short) (date.getMinutes());
		
		m_mlin.nlorgl = false;
		m_mlin.nlrun = false;
		m_mlin.sex = true;
		// sheng and shi come back from the values onDestroy saved, defaulting to 0.
		m_mlin.sheng = (short) set.getInt("sheng", 0);
		m_mlin.shi = (short) set.getInt("shi", 0);

		// Default longitude 120 and latitude 30; the Ret_FanTui branch resets to the same pair.
		m_mlin.jingdu = 120f;
		m_mlin.weidu = 30f;

		("某人").getChars(0, 2, m_mlin.name, 0);
		("未知地").getChars(0, 3, m_mlin.diname, 0);
		// Copies date into BaZiPicture.m_inDate, whose year element the calendar menu and
		// Ret_InYear pass to UpdateYearJieQi.
		for (int i = 0; i < 5; i++) {
			BaZiPicture.m_inDate[i] = m_mlin.date[i];
		}

		m_regFlag = false;
		m_chkSoft = new CSoftReg(this);
		String spath = getFilesDir().getAbsolutePath() + "/";
		spath += "reg.dat";
		m_chkSoft.Create(spath);
		// An empty Fsoftsn only shows a warning; startup continues.
		if (m_chkSoft.Fsoftsn.length() == 0) {
			Toast.makeText(this, "无法取得软件系列号,软件无法使用!", Toast.LENGTH_LONG)
					.show();
		}
		// All three checks must pass to set m_regFlag and the plain title; the same triple check
		// is repeated before each run and before opening FanTuiDlg.
		if (m_chkSoft.ChkNumA() && m_chkSoft.ChkNumB() && m_chkSoft.ChkNumC()) {
			setTitle("玄奥八字7.3");
			m_regFlag = true;
		} else {
			setTitle("玄奥八字7.3未注册！");
			Toast.makeText(this, getResources().getString(R.string.Id_StartInfo),
					Toast.LENGTH_LONG).show();
		}
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, Menu.FIRST, 1, "退出");
		menu.add(Menu.NONE, Menu.FIRST + 1, 2, "设置");
		menu.add(Menu.NONE, Menu.FIRST + 2, 3, "保存命例");
		menu.add(Menu.NONE, Menu.FIRST + 3, 4, "万年历");
		menu.add(Menu.NONE, Menu.FIRST + 4, 5, "导出");
		menu.add(Menu.NONE, Menu.FIRST + 5, 6, "设置用神");
		menu.add(Menu.NONE, Menu.FIRST + 6, 7, "反推八字");
		menu.add(Menu.NONE, Menu.FIRST + 7, 8, "注册");
		menu.add(Menu.NONE, Menu.FIRST + 8, 9, "帮助");
		return super.onCreateOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		// Item ids are Menu.FIRST plus the item's order minus 1, so Menu.FIRST is exit and
		// Menu.FIRST + 8 is help.
		switch (item.getItemId()) {
		case Menu.FIRST: {
			finish();
			break;
		}
		case Menu.FIRST + 7: {
			Intent iet = new Intent(this, SoftRegDlg.class);
			iet.putExtra("reg", m_regFlag);
			startActivityForResult(iet, Ret_RegOk);
			break;
		}
		case Menu.FIRST + 6:
			// The check runs again here instead of reading m_regFlag, so the result of the three
			// checks decides.
			if (m_chkSoft.ChkNumA() && m_chkSoft.ChkNumB()
					&& m_chkSoft.ChkNumC()) {
				Intent iet = new Intent(this, FanTuiDlg.class);
				iet.putExtra("ganzhi", m_ganZhi);
				iet.putExtra("sex", m_mlin.sex);
				startActivityForResult(iet, Ret_FanTui);
			} else {
				Toast.makeText(this, "请先注册！", Toast.LENGTH_SHORT).show();
			}
			break;

		case Menu.FIRST + 5:
			if (!m_panFlag) {
				Toast.makeText(this, "请先排一个正确的八字盘才能设置用神！",
						Toast.LENGTH_LONG).show();
			} else {
				// GetYong fills m_cusInfo from the current chart; the dialog edits a serialized
				// copy, which comes back with Ret_SetYong.
				m_baZi.GetYong(m_cusInfo);
				Intent ietYong = new Intent(this, SetYongDlg.class);
				Bundle bud = new Bundle();
				bud.putSerializable("TCustomBaZiInfo", m_cusInfo);
				ietYong.putExtras(bud);
				startActivityForResult(ietYong, Ret_SetYong);
			}
			break;
		case Menu.FIRST + 4: // 导出文件
			if (m_panFlag && m_baZi != null) {
				Intent iet = new Intent(this, SelExportDlg.class);
				startActivityForResult(iet, Ret_Sel_Export);
			} else {
				Toast.makeText(this, "请先排一个正确的盘，才能导出！",
						Toast.LENGTH_LONG).show();
			}
			break;
		case Menu.FIRST + 3: // 万年历 View
			// Recomputes the solar-term data for the entered year before image style 1 is drawn.
			m_wnl.UpdateYearJieQi(BaZiPicture.m_inDate[0]);
			BaZiPicture.m_iImgStyle = 1;
			m_view.invalidate();

			break;
		case Menu.FIRST + 2:
			// 保存命例

			if (!m_panFlag || m_text.isText != 0) {
				Toast.makeText(this, "请先点“新建”排一个正确的八字盘才能保存！",
						Toast.LENGTH_LONG).show();
			} else {
				m_data.nlorgl = m_mlin.nlorgl;
				m_data.nlrun = m_mlin.nlrun;
				m_data.sex = m_mlin.sex;
				// These lengths, 5, 6, 7 and 31, match the element counts PaiData copies back into
				// m_mlin.
				System.arraycopy(m_mlin.date, 0, m_data.date, 0, 5);
				System.arraycopy(m_mlin.name, 0, m_data.name, 0, 6);
				System.arraycopy(m_mlin.className, 0, m_data.className, 0, 7);
				System.arraycopy(m_mlin.diname, 0, m_data.diname, 0, 31);
				{
					// Clears all 501 tagText chars so a short or unreadable comment file leaves no
					// old text behind.
					for (int i = 0; i < 501; i++) m_data.tagText[i] = 0;
					try {
						FileInputStream fis = openFileInput(Global.PingPath);
						// Reads the comment file in one call of up to 1510 bytes; trim removes the
						// trailing zero bytes of the unused buffer.
						byte[] buf = new byte[1510];
						fis.read(buf);
						fis.close();
						String stmp = new String(buf).trim();
						stmp.getChars(0, stmp.length(), m_data.tagText, 0);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				m_data.sheng = m_mlin.sheng;
				m_data.shi = m_mlin.shi;
				m_data.jingdu = m_mlin.jingdu;
				m_data.weidu = m_mlin.weidu;
				// The record is saved even if reading the comment file threw, with tagText left as
				// cleared.
				m_openData.AddData(m_data);
				Toast.makeText(this, "保存成功！", Toast.LENGTH_SHORT).show();

			}
			break;

		case Menu.FIRST + 1: // 设置
			Intent iet = new Intent(this, SetDlg.class);
			startActivityForResult(iet, Ret_Set_Ok);
			break;

		case Menu.FIRST + 8: { // 帮助
			Intent dlg = new Intent(this, SoftHelpDlg.class);
			startActivity(dlg);
		}
			break;

		case Menu.NONE: {
			Intent iet2 = new Intent(this, InputDlg.class);
			Bundle bud = new Bundle();
			bud.putInt("className", m_iClass);
			iet2.putExtras(bud);
			startActivityForResult(iet2, Ret_Pai);
		}
			break;
		}
		return true;
	}

	protected void onActivityResult(int requestCode,
			int resultCode,
			Intent data) {

		// Switches on resultCode, not requestCode, so each dialog must return its own Ret_ code
		// for its branch to run.
		switch (resultCode) {
		case Ret_Pai:
			m_iClass = data.getExtras().getInt("className");
			m_view.m_mlin = m_mlin;
			BaZiPicture.m_iImgStyle = 0;
			if (!m_chkSoft.ChkNumA() || !m_chkSoft.ChkNumB()
					|| !m_chkSoft.ChkNumC()) {
				// When any check fails, the year is set to 1999 before the calculation.
				m_mlin.date[0] = 1999;
			}
			// Cleared before the run, so a failed BzRun leaves every chart-dependent feature
			// disabled.
			m_panFlag = false;
			if (m_baZi.BzRun(m_mlin)) {
				m_txtShow.setText(m_baZi.m_decStr);
				m_panFlag = true;
				m_baZi.LetGanZhi(m_ganZhi);
				// Get_Now_Age is 1-based, so age 1 selects spinner entry 0.
				m_SpnAge.setSelection(m_baZi.Get_Now_Age() - 1);
				m_iClickLiu = 0;

				// The same steps follow a successful run in PaiData and after SetYong: new
				// parameters, rebuild the calculator, then copy year and month from m_liuDate
				// after InitLiuRi.
				m_baZi.GetLiuRiParam(m_liuRi);
				m_cal.Create(m_liuRi);
				m_baZi.InitLiuRi();
				m_cal.g_Year = m_baZi.m_liuDate.year;
				m_cal.g_Month = m_baZi.m_liuDate.month;
				setTitle(m_baZi.GetSiZhu());
				m_view.invalidate();
				m_text.isText = 0;
				m_selMingId = -1;
				try {
					// Resets the comment file to a prompt for the new chart; write errors are
					// ignored.
					FileOutputStream fos = openFileOutput(Global.PingPath, MODE_PRIVATE);
					fos.write("写上你的评语：".getBytes());
					fos.flush();
					fos.close();
				} catch (Exception e) {
				}
			} else {
				Toast.makeText(this, m_baZi.m_errMsg, Toast.LENGTH_LONG).show();
			}
			break;
		case Ret_PaiData:
			// A missing selId reads record 0.
			int iRet = data.getIntExtra("selId", 0);
			m_openData.ReadData(iRet, m_data);
			m_selMingId = iRet;
			PaiData(m_data);
			break;
		case Ret_SetYong: {
			m_cusInfo = (TCustomBaZiInfo) data
					.getSerializableExtra("TCustomBaZiInfo");
			m_baZi.SetYong(m_cusInfo);
			m_txtShow.setText(m_baZi.m_decStr);
			m_baZi.GetLiuRiParam(m_liuRi);
			m_cal.Create(m_liuRi);
			m_baZi.InitLiuRi();
			m_cal.g_Year = m_baZi.m_liuDate.year;
			m_cal.g_Month = m_baZi.m_liuDate.month;
			BaZiPicture.m_iImgStyle = 0;
			m_view.invalidate();

		}
			break;
		case Ret_FanTui:
			// The returned array must hold at least five values; the input dialog opens again with
			// them and returns Ret_Pai to run the chart.
			short[] da = data.getShortArrayExtra("date");
			m_mlin.sex = data.getBooleanExtra("sex", true);
			for (int i = 0; i < 5; i++) {
				m_mlin.date[i] = da[i];
			}
			m_mlin.nlorgl = false;
			m_mlin.nlrun = false;
			m_mlin.sheng = 0;
			m_mlin.shi = 0;
			m_mlin.jingdu = 120f;
			m_mlin.weidu = 30f;
			Intent iet2 = new Intent(this, InputDlg.class);
			Bundle bud = new Bundle();
			bud.putInt("className", m_iClass);
			iet2.putExtras(bud);
			startActivityForResult(iet2, Ret_Pai);
			break;

		case Ret_RegOk:
			m_regFlag = data.getBooleanExtra("reg", false);
			if (m_regFlag) {
				setTitle("玄奥八字7.3");
			}
			break;

		case Ret_AutoDec:
			m_decSel = data.getIntExtra("decSel", 2);
			break;

		case Ret_Sel_Export:
			// Export uses the bits already held in m_iExport.
			ExportFile();
			break;
			
		case Ret_InYear:
			m_wnl.UpdateYearJieQi(BaZiPicture.m_inDate[0]);
			m_view.invalidate();
			break;

		case Ret_Set_Ok:
			// Reapplies the saved text size and redraws after settings change.
			UiSetTextSize();
			m_view.invalidate();
			break;

		default:
			break;
		}
	}

	/**
	 * Restores a stored record into m_mlin with the same element counts used when saving, then
	 * runs the chart like Ret_Pai without resetting the comment file.
	 */
	private void PaiData(TDataStruct data) {
		m_mlin.nlorgl = data.nlorgl;
		m_mlin.nlrun = data.nlrun;
		for (int i = 0; i < 31; i++) {
			m_mlin.diname[i] = data.diname[i];
			if (i < 7) {
				m_mlin.className[i] = data.className[i];
			}
			if (i < 6) {
				m_mlin.name[i] = data.name[i];
			}
			if (i < 5) {
				m_mlin.date[i] = data.date[i];
			}
		}
		m_mlin.sex = data.sex;
		m_mlin.sheng = data.sheng;
		m_mlin.shi = data.shi;
		m_mlin.jingdu = data.jingdu;
		m_mlin.weidu = data.weidu;

		// Trailing zero chars of tagText are trimmed before the text is written back as the
		// current comment file.
		String stmp = String.valueOf(data.tagText).trim();
		m_text.isText = 1;
		try {
			FileOutputStream fos = openFileOutput(Global.PingPath, MODE_PRIVATE);
			fos.write(stmp.getBytes());
			fos.flush();
			fos.close();
		} catch (Exception e) {
		}

		if (!m_chkSoft.ChkNumA() || !m_chkSoft.ChkNumB()
				|| !m_chkSoft.ChkNumC()) {
			m_mlin.date[0] = 1999;
		}

		BaZiPicture.m_iImgStyle = 0;

		m_panFlag = false;
		if (m_baZi.BzRun(m_mlin)) {
			m_txtShow.setText(m_baZi.m_decStr);
			m_panFlag = true;
			m_baZi.LetGanZhi(m_ganZhi);
			m_SpnAge.setSelection(m_baZi.Get_Now_Age() - 1);
			m_iClickLiu = 0;

			m_baZi.GetLiuRiParam(m_liuRi);
			m_cal.Create(m_liuRi);
			m_baZi.InitLiuRi();
			m_cal.g_Year = m_baZi.m_liuDate.year;
			m_cal.g_Month = m_baZi.m_liuDate.month;
			setTitle(m_baZi.GetSiZhu());
			m_view.invalidate();
		} else {
			Toast.makeText(this, m_baZi.m_errMsg, Toast.LENGTH_LONG).show();
		}
	}

	private void UiSetTextSize() {
		SharedPreferences set = getSharedPreferences(Global.PreName, MODE_PRIVATE);
		final float fontScale = this.getResources().getDisplayMetrics().scaledDensity;

		m_iTextSize = set.getInt("uisize", 5);
		// A stored 5 means the layout default: for example 42 px with scaledDensity 3.0 gives
		// (int)(14 + 0.5) = 14; other stored values are used directly as sp sizes.
		if (m_iTextSize == 5) {
			m_iTextSize = (int) (m_defTextSize / fontScale + 0.5f);
		}
		m_btoPan.setTextSize(m_iTextSize);
		m_btoExplain.setTextSize(m_iTextSize);
		m_btoCopy.setTextSize(m_iTextSize);
		m_txtShow.setTextSize(m_iTextSize);
		m_btoBaZiExplain.setTextSize(m_iTextSize);
	}

	protected void onDestroy() {
		super.onDestroy();
		// Saves sheng and shi so MyInit restores the last place on the next start.
		m_panFlag = false;
		SharedPreferences set = getSharedPreferences(Global.PreName, MODE_PRIVATE);
		SharedPreferences.Editor editor = set.edit();
		editor.putInt("sheng", m_mlin.sheng);
		editor.putInt("shi", m_mlin.shi);
		editor.commit();
	}

	private void ExportFile() {
		// The outer loop picks the first name_N.txt that does not exist, for example name_2.txt
		// when name_1.txt exists, then the inner loop picks the first free name_N.png; the loops
		// end only through the return.
		boolean bTxt = (m_iExport & 1) == 1;
		boolean bPic = ((m_iExport >> 1) & 1) == 1;
		String sPath = g_sdPath + Global.G_ExportPath + "/";
		int iCount = 1;
		int iRet = 0;
		while (true) {
			String stmp =  new String(m_mlin.name).trim();
			stmp += String.format("_%d.txt", iCount++);
			stmp = sPath + stmp;
			File fi = new File(stmp);
			if (!fi.exists()) {
				String sTxt = stmp;
				iCount = 1;
				while (true) {
					stmp =  new String(m_mlin.name).trim();
					stmp += String.format("_%d.png", iCount++);
					stmp = sPath + stmp;
					fi = new File(stmp);
					if (!fi.exists()) {
						String sPic = stmp;
						//保存文件
						iRet=0;
						// iRet counts successful writes, so one success is enough for the success
						// message; with neither bit set, the failure message is shown.
						if(bTxt){
							String strVal=m_baZi.GetExportString();
							if(saveFile(strVal,sTxt))iRet++;
						}else{
							// Unrequested paths become empty, so the success message lists only
							// the files written.
							sTxt="";
						}
						if(bPic){
							if(saveMyBitmap(m_baZi.m_scBitmap,sPic))iRet++;
						}else{
							sPic="";
						}
						if (iRet > 0) {
							stmp = sPic + "\n" + sTxt + "\n" + "以上文件已经成功保存";
						} else {
							stmp = "文本或图片文件保存失败！";
						}
						Toast.makeText(this,stmp, Toast.LENGTH_LONG).show();
						return;
					}
				}
			}
		}
	}
	
	public  boolean saveFile(String toSaveString, String filePath){
		
	// The try-with-resources closes the stream on success and failure; the text is encoded with
	// the platform default charset.
	try (FileOutputStream outStream = new FileOutputStream(filePath)) {
		outStream.write(toSaveString.getBytes());
		return true;
	} catch (Exception e) {
		return false;
	}
   }
	
	public boolean saveMyBitmap(Bitmap bmp, String bitName) {
		boolean bRet=true;
		FileOutputStream fOut = null;
		File f = new File(bitName);
		try {
			fOut = new FileOutputStream(f);
		} catch (Exception e) {
			bRet=false;
		}
		// A stream that failed to open returns false at once. Compress, flush or close failures
		// still close what they can but report false.
		if (fOut == null) {
			return false;
		}
		// PNG is lossless, so the quality value 70 has no effect.
		if (!bmp.compress(Bitmap.CompressFormat.PNG, 70, fOut)) bRet=false;
		try {
			fOut.flush();
		} catch (Exception e) {
			bRet=false;
		}
		try {
			fOut.close();
		} catch (Exception e) {
			bRet=false;
		}
		return bRet;
	}

	public void onClick(View v) {
		// The ifs are independent, but v matches at most one button.
		if (v == m_btoPan) {
			setContentView(m_view);
		}

		if (v == m_btoBaZiExplain) {
			if (m_panFlag) {
				m_txtShow.setText(m_baZi.m_decStr);
			}
		}

		if (v == m_btoExplain) {// 自动断语
			if (m_panFlag) {
				Intent iet = new Intent(this, MingDecDlg.class);
				iet.putExtra("decSel", m_decSel);
				startActivityForResult(iet, Ret_AutoDec);
			} else {
				Toast.makeText(this, "请先排一个正确的八字盘！", Toast.LENGTH_SHORT)
						.show();
			}
		}
		if (v == m_btoCopy) {
			// Uses the older android.text.ClipboardManager, copying the text panel as plain text.
			ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			cmb.setText(m_txtShow.getText().toString());
			Toast.makeText(this, "复制完成！", Toast.LENGTH_LONG).show();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The first back press, or one more than 3000 ms after the hint, shows the hint and
			// records the time; a second press within 3000 ms finishes the activity.
			if (System.currentTimeMillis() - mExitTime > 3000) {
				Toast.makeText(this, "再按一次返回键退出", Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();
			} else {
				finish();
			}
			return true;

		}
		return super.onKeyDown(keyCode, event);
	}

}
