/*
 * Lets the user pick text export, picture export or both, and stores the choice as bits in the
 * static main.m_iExport before returning.
 */
package My.MelteNex.BaZiYi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

/**
 * 导出选择：文本（main.m_iExport 第 0 位）和/或图片（第 1 位），确定返回 main.Ret_Sel_Export。
 */
public class SelExportDlg extends Activity implements View.OnClickListener {
	private CheckBox m_chkTxt, m_chkPic;
	private Button m_btoOk, m_btoCancel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selexport);
		m_chkTxt = (CheckBox) findViewById(R.id.checkTxt);
		m_chkPic = (CheckBox) findViewById(R.id.checkPic);
		m_btoOk = (Button) findViewById(R.id.buttonOkExport);
		m_btoCancel = (Button) findViewById(R.id.buttonCancelExport);
		m_btoOk.setOnClickListener(this);
		m_btoCancel.setOnClickListener(this);
	}

	public void onClick(View v) {
		// Cancel finishes without touching main.m_iExport.
		if (v == m_btoCancel) {
			setResult(RESULT_CANCELED);
			finish();
		}
		if (v == m_btoOk) {
			main.m_iExport = (m_chkTxt.isChecked() ? 1 : 0) | (m_chkPic.isChecked() ? 2 : 0);
			// With neither box checked, the dialog stays open and m_iExport is left at 0.
			if (main.m_iExport == 0) {
				Toast.makeText(this, "请选择导出文本或图片！", Toast.LENGTH_SHORT).show();
				return;
			}
			setResult(main.Ret_Sel_Export, getIntent());
			finish();
		}
	}
}
