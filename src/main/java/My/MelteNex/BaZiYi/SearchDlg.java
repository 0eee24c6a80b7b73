/*
 * Collects search criteria from spinners, year fields and check boxes into a TSearchData and
 * returns it in the launching Intent. Search and All both finish with result code Ret_Search, but
 * only Search attaches the TSearchData extra. Close returns RESULT_CANCELED instead.
 */
package My.MelteNex.BaZiYi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

/**
 * 命例查找：性别、省份、出生年范围、分类、姓名；“全部”返回不带条件的结果。
 */
public class SearchDlg extends Activity implements View.OnClickListener {
	static final int Ret_Search = 300;
	private Spinner SpnSex, SpnSheng, SpnClass;
	private EditText EdtStartY, EdtEndY, EdtName;
	private CheckBox ChkClass, ChkName;
	private Button BtoSearch, BtoAll, BtoClose;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
		SpnSex = (Spinner) findViewById(R.id.SpnSex);
		SpnSheng = (Spinner) findViewById(R.id.SpnShengFen);
		SpnClass = (Spinner) findViewById(R.id.SpnClassBie);
		EdtStartY = (EditText) findViewById(R.id.EdtStartY);
		EdtEndY = (EditText) findViewById(R.id.EdtEndY);
		EdtName = (EditText) findViewById(R.id.EdtNameS);
		ChkClass = (CheckBox) findViewById(R.id.ChkClass);
		ChkName = (CheckBox) findViewById(R.id.ChkName);
		BtoSearch = (Button) findViewById(R.id.BtoSearchData);
		BtoAll = (Button) findViewById(R.id.BtoAll);
		BtoClose = (Button) findViewById(R.id.BtoClose);
		BtoSearch.setOnClickListener(this);
		BtoAll.setOnClickListener(this);
		BtoClose.setOnClickListener(this);

		// Position 0 is 不限, so a province's spinner position is its Global.DiName index plus one.
		String[] sSheng = new String[Global.DiName.length + 1];
		sSheng[0] = "不限";
		System.arraycopy(Global.DiName, 0, sSheng, 1, Global.DiName.length);
		SetAdapter(SpnSex, new String[] { "不限", "男", "女" });
		SetAdapter(SpnSheng, sSheng);
		SetAdapter(SpnClass, Global.ClassName);
	}

	private void SetAdapter(Spinner spn, String[] items) {
		MySpinnerAdapter ad = new MySpinnerAdapter(this, android.R.layout.simple_spinner_item, items);
		ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spn.setAdapter(ad);
	}

	// 空白按不限；公元前的年份按天文年（-120 记为 -119）
	private short GetYear(EditText edt) {
		// Empty or non-numeric text, including a lone "-", throws NumberFormatException, which
		// onClick turns into no date filter.
		int y = Integer.parseInt(edt.getText().toString().trim());
		return (short) (y < 0 ? y + 1 : y);
	}

	public void onClick(View v) {
		Intent iet = getIntent();
		if (v == BtoClose) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		if (v == BtoSearch) {
			TSearchData s = new TSearchData();
			s.ZeroData();
			// Position 0 means any sex, 1 means 男 and 2 means 女.
			s.Bsex = SpnSex.getSelectedItemPosition() > 0;
			s.sex = SpnSex.getSelectedItemPosition() == 1;
			// 不限 at position 0 becomes -1.
			s.sheng = (short) (SpnSheng.getSelectedItemPosition() - 1);
			// Both years must parse; if either one fails, the whole date range is dropped.
			try {
				s.y1 = GetYear(EdtStartY);
				s.y2 = GetYear(EdtEndY);
				s.Bdate = true;
			} catch (NumberFormatException e) {
				s.Bdate = false;
			}
			s.Icname = (byte) (ChkClass.isChecked() ? 1 : 0);
			String str = (String) SpnClass.getSelectedItem();
			// Copies the whole class name, so s.cname must be at least that long.
			str.getChars(0, str.length(), s.cname, 0);
			s.Iname = (byte) (ChkName.isChecked() ? 1 : 0);
			str = EdtName.getText().toString().trim();
			// At most the first six characters of the name are kept.
			str.getChars(0, Math.min(str.length(), 6), s.name, 0);
			iet.putExtra("TSearchData", s);
		}
		setResult(Ret_Search, iet);
		finish();
	}
}
