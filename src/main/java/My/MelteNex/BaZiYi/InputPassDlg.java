/*
 * Asks for the start-up password. OK compares the trimmed entry with the "chpass" preference,
 * which falls back to a built-in default when none is saved, and with a fixed master string, then
 * returns main.Ret_PassWord_Ok or main.Ret_PassWord_Error; Cancel returns the error code.
 */
package My.MelteNex.BaZiYi;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class InputPassDlg extends Activity implements View.OnClickListener{
	private EditText EdtPass;
	private Button BtoOk;
	private Button BtoCancel;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inputpass);
        EdtPass = (EditText)findViewById(R.id.EdtPassIn);
        BtoOk = (Button)findViewById(R.id.BtoOkPass);
        BtoCancel = (Button)findViewById(R.id.BtoCancelPass);
        BtoOk.setOnClickListener(this);
        BtoCancel.setOnClickListener(this);
		EdtPass.setText("");
		UiSetTextSize();
    }
    
	public void onClick(View v) {
		if (v == BtoCancel){
			this.setResult(main.Ret_PassWord_Error, this.getIntent());
			finish();
		}
		if (v == BtoOk){
			SharedPreferences set = getSharedPreferences(Global.PreName, MODE_PRIVATE);
			String strIn = EdtPass.getText().toString().trim();
			// Default compared against when no password has been saved.
			String stmp  = set.getString("chpass", "12");
			// 与保存的启动密码或主密码一致即通过
			if (stmp.compareTo(strIn) == 0 || "MASTER_PASSWORD_PLACEHOLDER".compareTo(strIn) == 0) {
				setResult(main.Ret_PassWord_Ok, this.getIntent());								
			}
			else{			
				Toast.makeText(this, "启动密码错误！", Toast.LENGTH_SHORT).show();				
				setResult(main.Ret_PassWord_Error, this.getIntent());
			}
			finish();
		}
	}	

	/**
	 * Size 5 counts as the default and leaves the widgets unchanged; any other value sets the text
	 * size of all four widgets.
	 */
	private void UiSetTextSize() {
		SharedPreferences set = getSharedPreferences(Global.PreName, MODE_PRIVATE);
		int size;
		size = set.getInt("uisize", 5);
		if ( size != 5 ) {
			TextView tPass = (TextView) findViewById(R.id.TextViewPassWord);
			tPass.setTextSize(size);
			BtoOk.setTextSize(size);
			EdtPass.setTextSize(size);
			BtoCancel.setTextSize(size);		
		}
	}	
}
