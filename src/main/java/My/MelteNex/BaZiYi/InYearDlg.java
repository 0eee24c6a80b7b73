/*
 * Activity for choosing a year: a spinner covers 1800–2100 and a text field takes years from -4713
 * to 9999, and the text field wins when it is not empty. The chosen year is written into
 * BaZiPicture.m_inDate through m_date, and the activity finishes with main.Ret_InYear. Now instead
 * fills year to minute from the clock, and Cancel returns RESULT_CANCELED and leaves the array as
 * it was.
 */
package My.MelteNex.BaZiYi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Date;

public class InYearDlg extends Activity implements View.OnClickListener{

	private Button BtoOk,BtoCancel,BtoNow;
	private EditText EdtYear;
	/**
	 * Same array as BaZiPicture.m_inDate, so writes are seen by the caller; slots 0–4 hold year,
	 * month, day, hour and minute.
	 */
	private short[] m_date;	
	private Spinner SpnY;
	private int  m_iTextSize=0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inyear);
		m_date =BaZiPicture.m_inDate;

		SpnY=(Spinner)findViewById(R.id.SpnY_In);
		EdtYear=(EditText)findViewById(R.id.EdtInYear_In);
		BtoOk=(Button)findViewById(R.id.BtoOk_In);
		BtoCancel=(Button)findViewById(R.id.BtoCancel_In);
		BtoNow=(Button)findViewById(R.id.BtoNow_In);

		BtoOk.setOnClickListener(this);
		BtoCancel.setOnClickListener(this);
		BtoNow.setOnClickListener(this);

		// Runs after the views are found because it sizes them, and before the adapter is built
		// because it sets m_iTextSize.
		UiSetTextSize();		//调整控件文字大小

		int i;
		// For i from 1 to 301, entries run from 1800 to 2100; the loop ends with i=302, so the
		// extra last slot is a blank that means "use the text field".
		String[] sYear =new String[301+1];
		for (i=1;i<=301;i++)
		{
			String stmp = String.format("%d年",i+1799);
			sYear[i-1]=stmp;
		}
		sYear[i-1]="  ";

		MySpinnerAdapter adapterY =new  MySpinnerAdapter(this,android.R.layout.simple_spinner_item,sYear);
		adapterY.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item);
		adapterY.g_iTextSize =m_iTextSize;
		SpnY.setAdapter(adapterY);

		// An in-range year selects position year-1800, so 1984 selects 184; the text field is
		// cleared so GetInputData reads the spinner.
		if (m_date[0] >=1800 && m_date[0] <=2100)	{
			SpnY.setSelection(m_date[0] -1800 );
			EdtYear.setText("");
		}
		else
		{
			// Years ≤0 are stored with 0 meaning 1 BC, so they are shown one lower: stored -119
			// appears as -120, the inverse of the +1 in GetInputData.
			int t1 =m_date[0];
			if (t1 <=0)	
				t1 =t1-1;
			EdtYear.setText(String.valueOf(t1));
			SpnY.setSelection(SpnY.getCount()-1);
		}
	}
	@Override
	public void onClick(View v) 
	{
		if (v==BtoCancel)
		{
			setResult(RESULT_CANCELED,getIntent()); 
			finish();
		}
		if (v==BtoNow)
		{
			Date date = new Date();
			m_date[0]=(short)(date.getYear()+1900);
			m_date[1]=(short)(date.getMonth()+1);
			m_date[2]=(short) date.getDate();
			m_date[3]=(short) date.getHours();
			m_date[4]=(short) date.getMinutes();
			Intent iet = getIntent();
			setResult(main.Ret_InYear,iet); 
			finish();
		}
		if (v==BtoOk)
		{
			if (GetInputData())
			{
				Intent iet = getIntent();
				setResult(main.Ret_InYear,iet); 
				finish();
			}
			else
				Toast.makeText(this, "不存在 这个日期！", Toast.LENGTH_LONG).show();
		}
	}
	private boolean GetInputData() 
	{	 
		String stmp;
		int t1;

		stmp =EdtYear.getText().toString();
		if (stmp.length() ==0)
		{
			// The blank entry gives 301+1800=2101, which is clamped to 2100.
			t1= SpnY.getSelectedItemPosition()+1800;
			if (t1 <1800 || t1 >2100)
				t1=2100;
			m_date[0] =(short)t1;
		}
		else//////////////////  EdtYear 值
		{
			try
			{
				t1=Integer.parseInt(stmp);
			}
			catch (NumberFormatException e)
			{
				t1=0;		//非数字输入按无效年份处理
			}
			// Non-numeric text has become 0, so it is rejected along with out-of-range years.
			if (t1 <-4713 || t1 >9999 ||t1==0 )
			{
				Toast.makeText(this, "输入年份在公元前4713 到 9999年之间，" +
						"并且没有公元0年。比如公元前120，就输入 -120 ", Toast.LENGTH_LONG).show();
				return false;
			}
			// -120 is stored as -119; only the year slot changes, and month and later slots keep
			// their values.
			if (t1 <0)
				t1 =t1+1;
			m_date[0] =(short)t1;
		}
		return true;
	}

	private void UiSetTextSize()
	{
		SharedPreferences set = getSharedPreferences(Global.PreName, MODE_PRIVATE);

		m_iTextSize=0;
		// The default 5 leaves the layout sizes; any other value is applied in scaled pixels and
		// passed to the spinner adapter.
		int size = set.getInt("uisize", 5);	//读出字体
		if (size !=5)
		{	
			m_iTextSize =size;
			TextView t =(TextView) findViewById(R.id.TextViewYear_In);
			t.setTextSize(size);
			EdtYear.setTextSize(size);
			BtoOk.setTextSize(size);
			BtoCancel.setTextSize(size);
			BtoNow.setTextSize(size);
			
		}
	}
}
