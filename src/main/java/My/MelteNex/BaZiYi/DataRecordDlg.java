/*
 * Lists the saved chart records from main.m_openData, filtered by optional search criteria, and
 * lets the user chart one, delete one, delete all after a password dialog, or search. ShowList
 * rebuilds the rows and the parallel m_ids list, so each list position maps back to a record
 * index. onActivityResult reruns it when the password or search dialog returns. Choosing Pai
 * returns the selected index to the caller under selId.
 */
package My.MelteNex.BaZiYi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 命例列表：排、删除、全部删除（要密码）、查找、返回。
 */
public class DataRecordDlg extends Activity implements View.OnClickListener {
	private ListView m_list;
	private Button BtoPai, BtoDel, BtoDelAll, BtoSearch, BtoRet;
	private ArrayList<Integer> m_ids = new ArrayList<Integer>(); // 列表行对应的记录编号
	private int m_selId = -1;
	private TSearchData m_search = null; // null 为列出全部

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.datarecord);
		m_list = (ListView) findViewById(R.id.list);
		BtoPai = (Button) findViewById(R.id.BtoPaiData);
		BtoDel = (Button) findViewById(R.id.BtoDel);
		BtoDelAll = (Button) findViewById(R.id.BtoDelAll);
		BtoSearch = (Button) findViewById(R.id.BtoSearch);
		BtoRet = (Button) findViewById(R.id.BtoRet);
		BtoPai.setOnClickListener(this);
		BtoDel.setOnClickListener(this);
		BtoDelAll.setOnClickListener(this);
		BtoSearch.setOnClickListener(this);
		BtoRet.setOnClickListener(this);
		m_list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		m_list.setSelector(R.drawable.selpic);
		m_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Turns the clicked row position into a record index, since filtered rows skip
				// records; if only records 2 and 5 match, row 1 selects record 5.
				m_selId = m_ids.get(position);
				m_list.setItemChecked(position, true);
			}
		});
		ShowList();
	}

	private void ShowList() {
		ArrayList<HashMap<String, Object>> rows = new ArrayList<HashMap<String, Object>>();
		TDataStruct d = new TDataStruct();
		m_ids.clear();
		// Each rebuild clears the selection, because a deletion or a new filter can change which
		// record a row stands for.
		m_selId = -1;
		for (int i = 0; i < main.m_openData.GetCount(); i++) {
			// A record that fails to read or does not match the filter gets no row and no entry in
			// m_ids.
			if (!main.m_openData.ReadData(i, d) || !Match(d)) continue;
			HashMap<String, Object> row = new HashMap<String, Object>();
			row.put("image", d.sex ? R.drawable.man : R.drawable.woman);
			row.put("ItemTitle", String.valueOf(d.name).trim());
			row.put("ItemText", String.format("%s%s年%s%d月%d日 %d时%d分  %s", d.nlorgl ? "农历" : "公历", CBaZiEx.YearText(d.date[0]),
					d.nlrun ? "闰" : "", d.date[1], d.date[2], d.date[3], d.date[4], String.valueOf(d.className).trim()));
			rows.add(row);
			m_ids.add(i);
		}
		m_list.setAdapter(new SimpleAdapter(this, rows, R.layout.list_item,
				new String[] { "image", "ItemTitle", "ItemText" }, new int[] { R.id.image, R.id.ItemTitle, R.id.ItemText }));
	}

	private boolean Match(TDataStruct d) {
		TSearchData s = m_search;
		if (s == null) return true;
		if (s.Bsex && d.sex != s.sex) return false;
		if (s.sheng >= 0 && d.sheng != s.sheng) return false;
		// The year bounds are inclusive: with y1 1980 and y2 1990, both 1980 and 1990 pass.
		if (s.Bdate && (d.date[0] < s.y1 || d.date[0] > s.y2)) return false;
		if (s.Icname != 0 && !String.valueOf(d.className).trim().equals(String.valueOf(s.cname).trim())) return false;
		// A nonzero Iname turns on a substring match on the trimmed name; otherwise the name is
		// not checked.
		return s.Iname == 0 || String.valueOf(d.name).trim().contains(String.valueOf(s.name).trim());
	}

	public void onClick(View v) {
		if (v == BtoRet) {
			setResult(RESULT_CANCELED);
			finish();
		}
		if (v == BtoSearch) {
			startActivityForResult(new Intent(this, SearchDlg.class), SearchDlg.Ret_Search);
		}
		if (v == BtoDelAll) {
			startActivityForResult(new Intent(this, InputPassDlg.class), main.Ret_PassWord_Ok);
		}
		// Only charting and deleting need a selected record; the branches above start other
		// activities without one.
		if ((v == BtoPai || v == BtoDel) && m_selId < 0) {
			Toast.makeText(this, "请先选择一个命例！", Toast.LENGTH_SHORT).show();
			return;
		}
		if (v == BtoDel) {
			main.m_openData.DelData(m_selId);
			ShowList();
		}
		if (v == BtoPai) {
			Intent iet = getIntent();
			iet.putExtra("selId", m_selId);
			setResult(main.Ret_PaiData, iet);
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both branches test the result code, not the request code, so the password and search
		// dialogs must return these values as their results.
		if (resultCode == main.Ret_PassWord_Ok) {
			main.m_openData.DelAllData();
			ShowList();
		}
		if (resultCode == SearchDlg.Ret_Search) {
			m_search = (TSearchData) data.getSerializableExtra("TSearchData");
			ShowList();
		}
	}
}
