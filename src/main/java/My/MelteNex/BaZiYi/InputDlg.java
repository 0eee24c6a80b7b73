/*
 * Edits the birth record held in main.m_mlin. onCreate fills spinners for year, month, day, hour,
 * minute, province and class, then loads the record's current values into them and into the name,
 * year, calendar, leap and sex controls. Choosing a province runs ShengToShi, which parses a
 * resource string into the city list and into parallel longitude and latitude arrays indexed by
 * city position. On BtoPai, GetInputData validates the controls and writes them back into that
 * same shared record before the activity returns main.Ret_Pai. BtoFanTui opens FanTuiDlg, whose
 * returned date and sex only refill the controls.
 */
package My.MelteNex.BaZiYi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

public class InputDlg extends Activity implements View.OnClickListener {
	private EditText EdtName;
	private EditText EdtYear;
	private Spinner SpnD;
	private	Spinner SpnM;
	private Spinner SpnH;
	private Spinner SpnMinute;
	private Spinner SpnY;
	private Spinner SpnClassName;	
	private Spinner SpnSheng;
	private	Spinner SpnShi;
	
	private RadioButton RdoGong;
	private RadioButton RdoNong;
	private RadioButton RdoNan;
	private RadioButton RdoNv;
	private CheckBox ChkRun;
			
	private Button BtoCancel;
	private Button BtoPai;
	private Button BtoFanTui;		// 反推
	
	/**
	 * Holds the same object as main.m_mlin, so GetInputData's writes land in main's record
	 * directly.
	 */
	private TMlInfo m_mlin;
	/**
	 * Counts province selection callbacks; ShengToShi restores the stored city only while this is
	 * at most 1, that is, on the first callback.
	 */
	private int m_selCount = 0;
	/**
	 * Class spinner position, read from the launching intent and written back on BtoPai.
	 */
	private int m_iClass = 0;
	/**
	 * 0 when the saved UI size is the default 5, otherwise that size; it is handed to every
	 * MySpinnerAdapter.
	 */
	private int m_iTextSize = 0;
	
	/**
	 * Longitude and latitude in decimal degrees of each city now in SpnShi, at the same index as
	 * its spinner position; filled by ShengToShi.
	 */
	private float m_jing[] = new float[230];
	private float m_wei[] = new float[230];
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input);
        String stmp;
        m_mlin = main.m_mlin;
        // The launching intent must carry extras; a missing className key yields class 0.
        m_iClass = this.getIntent().getExtras().getInt("className");
        
        BtoPai = (Button) findViewById(R.id.BtoPai);
        BtoPai.setOnClickListener(this);
        BtoCancel = (Button) findViewById(R.id.BtoCancel);
        BtoCancel.setOnClickListener(this);
        BtoFanTui = (Button)findViewById(R.id.BtoFanTuiInput);
        BtoFanTui.setOnClickListener(this);
        
        SpnY = (Spinner) findViewById(R.id.SpnY);          
        SpnM = (Spinner) findViewById(R.id.SpnM);
        SpnD = (Spinner) findViewById(R.id.SpnD);
        SpnH = (Spinner) findViewById(R.id.SpnH);
        SpnMinute = (Spinner)findViewById(R.id.SpnMinute);
        SpnClassName = (Spinner) findViewById(R.id.SpnClassName); //className
        SpnSheng = (Spinner)findViewById(R.id.SpnSheng);
        SpnShi = (Spinner)findViewById(R.id.SpnShi);
        
        RdoGong = (RadioButton)findViewById(R.id.RdoGong);
        RdoNong = (RadioButton)findViewById(R.id.RdoNong);
        RdoNan = (RadioButton)findViewById(R.id.RdoNan);
        RdoNv = (RadioButton)findViewById(R.id.RdoNv);
        ChkRun = (CheckBox)findViewById(R.id.ChkRun);
        EdtName = (EditText) findViewById(R.id.EdtName);
        EdtYear = (EditText) findViewById(R.id.EdtInYear);
        
        // Must run after the widget lookups above, since it sets text size on those fields.
        UiSetTextSize();
        
        // sYear holds 301 years (1800 to 2100) plus one extra slot for the blank entry that stands
        // for a typed year.
        String sYear[] = new String[302], sMonth[] = new String[12];
        String sDay[] = new String[31], sHour[] = new String[24],
        	   sMinute[] = new String[60], sSheng[] = new String[35];
        
        int i;
        // One loop fills every list; each shorter list only takes the first 12, 24, 31, 35 or 60
        // indices.
        for (i = 1; i <= 301; ++i){
	       	 stmp = String.format("%d年", 1799 + i);
	       	 sYear[i-1] = stmp;
	       	 if (i <= 12) {
	       		 stmp = String.format("　%d月", i);
	       		 if ( i < 10 ) stmp = " " + stmp;
	       		 sMonth[i-1] = stmp;
	       	 }
	       	 if (i <= 31){
	       		 stmp = String.format("　%d日", i);
	       		 if ( i < 10 ) stmp = " " + stmp;
	       		 sDay[i-1] = stmp;
	       	 }
	       	 if (i <= 24){
	       		 stmp = String.format("%d时", i-1);
	       		 if (i <= 10) stmp = " " + stmp;
	       		 // Pairs each odd hour with the next even one, then shifts by one modulo 12 to
	       		 // pick a Global.Dizhi index: hour 0 gives 0→0→1, hours 1 and 2 both give 2→1→2,
	       		 // hours 21 and 22 give 22→11→0, and hour 23 gives 24→0→1, the same as hour 0.
	       		 int t1 = i - 1;	       		 
	       		 if (t1 % 2 == 1) t1++;
	       		 t1 %= 24;
	       		 t1 /= 2;
	       		t1 = (t1 + 1) % 12;
	       		stmp += Global.Dizhi[t1];
	       		sHour[i-1] = stmp;
	       	 }
	       	 if (i <= 60){
	       		 stmp = String.format("　%d分", i-1);
	       		 if (i <= 10) stmp = " " + stmp;
	       		 sMinute[i-1] = stmp;
	       	 }
	       	 if (i <= 35){
	       		 stmp = Global.DiName[i-1];
	       		 sSheng[i-1] = stmp;
	       	 }
	       }
		 
	     // The loop ends with i = 302, so this writes index 301, the last slot; selecting it means
	     // the year comes from EdtYear.
	     sYear[i-1] = "  ";//1800～2100年以外
		 MySpinnerAdapter adapterY = new MySpinnerAdapter( 
	    			this, android.R.layout.simple_spinner_item, sYear);
	     adapterY.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	     adapterY.g_iTextSize = m_iTextSize;
	     SpnY.setAdapter(adapterY);
		 
		MySpinnerAdapter adapterM = new MySpinnerAdapter( 
				this, android.R.layout.simple_spinner_item, sMonth);
		adapterM.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapterM.g_iTextSize = m_iTextSize;
		SpnM.setAdapter(adapterM);
		
		MySpinnerAdapter adapterD = new MySpinnerAdapter( 
				this, android.R.layout.simple_spinner_item, sDay);
		adapterD.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapterD.g_iTextSize = m_iTextSize;
		SpnD.setAdapter(adapterD);
		
		MySpinnerAdapter adapterH = new MySpinnerAdapter( 
				this, android.R.layout.simple_spinner_item, sHour);
		adapterH.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapterH.g_iTextSize = m_iTextSize;
		SpnH.setAdapter(adapterH);
		
		MySpinnerAdapter adapterMinute = new MySpinnerAdapter( 
				this, android.R.layout.simple_spinner_item, sMinute);
		adapterMinute.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapterMinute.g_iTextSize = m_iTextSize;
		SpnMinute.setAdapter(adapterMinute);	
		
		MySpinnerAdapter adapterSheng = new MySpinnerAdapter( 
				this, android.R.layout.simple_spinner_item, sSheng);
		adapterSheng.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapterSheng.g_iTextSize = m_iTextSize;
		SpnSheng.setAdapter(adapterSheng);		
		
		String sClass[] = Global.ClassName;
		
		MySpinnerAdapter adClass = new MySpinnerAdapter(
				this, android.R.layout.simple_spinner_item, sClass);
		adClass.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adClass.g_iTextSize = m_iTextSize;
		SpnClassName.setAdapter(adClass);
		
		// m_iClass comes from the intent, so the class spinner opens on the caller's class.
		SpnClassName.setSelection(m_iClass);
		
		 // Years 1800–2100 map to spinner index year − 1800; other years go to the text box with
		 // the spinner on the blank last entry. A stored year of 0 or less is shown one lower (0
		 // as -1, -119 as -120), the inverse of the +1 that GetInputData applies to typed negative
		 // years.
		 if ( m_mlin.date[0] >= 1800 && m_mlin.date[0] <= 2100)
	     { 
	    	 SpnY.setSelection( m_mlin.date[0] - 1800);
	    	 EdtYear.setText("");
	     }
	     else {
	    	 int t1 = m_mlin.date[0];
	    	 if ( t1 <= 0) t1--;
	    	 EdtYear.setText(String.valueOf(t1));
	    	 SpnY.setSelection(SpnY.getCount()-1);
	      }
		
		 // Month and day are stored 1-based, hour and minute 0-based, matching the spinner
		 // positions.
		 SpnM.setSelection(m_mlin.date[1] - 1);
		 SpnD.setSelection(m_mlin.date[2] - 1);
		 SpnH.setSelection(m_mlin.date[3]);
		 SpnMinute.setSelection(m_mlin.date[4]);
		
		if ( m_mlin.nlorgl ) RdoNong.setChecked(true);	else RdoGong.setChecked(true);		
		ChkRun.setChecked( m_mlin.nlrun );
		
		if ( m_mlin.sex ) RdoNan.setChecked(true); else RdoNv.setChecked(true);
		
		// name is a char array; trim() strips the zero chars left in its unused trailing slots.
		EdtName.setText(String.valueOf(m_mlin.name).trim());
			
		// The listener is attached after this, but the spinner still reports the selection once it
		// is laid out; that first call is the one that sees m_selCount equal to 1.
		SpnSheng.setSelection( m_mlin.sheng );
		
		//省变化时，更新市列表
		SpnSheng.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onNothingSelected(AdapterView<?> arg0) {	}

			public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
				m_selCount++;
				ShengToShi( position );
			}
		});
	}
	
	/**
	 * Rebuilds SpnShi for the selected province and fills m_jing and m_wei in step with it. The
	 * argument is not used; the province is read from SpnSheng itself.
	 */
	private void ShengToShi( int sel )
	{    	
		int t1;
    	String str, stmp; 
    	t1 = SpnSheng.getSelectedItemPosition();
    	int i,k;
    	int tol=-1;		
    	
    	switch(t1) {
    	case 0: //未选省份，使用默认经纬度
	    		// GetInputData applies these same default coordinates directly whenever the
	    		// province is 0.
	    		String sShi[] = new String[1];
	    		sShi[0] = Global.DiName[0];
	    		MySpinnerAdapter adShi = new MySpinnerAdapter( 
	    				this, android.R.layout.simple_spinner_item, sShi);
	    		adShi.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    		adShi.g_iTextSize = m_iTextSize;
	    		SpnShi.setAdapter(adShi);
	    		SpnShi.setSelection(0);    		
	    		m_jing[0] = 120.0f;
	    		m_wei[0] = 30.0f;	
	    		return;
    	// Positions 1–34 each pick their own resource string listing that province's cities.
    	case 1:
    		str = getResources().getString(R.string.id1);break;
    	case 2:
    		str = getResources().getString(R.string.id2);break;
    	case 3:
    		str = getResources().getString(R.string.id3);break;
    	case 4:
    		str = getResources().getString(R.string.id4);break;
    	case 5:
    		str = getResources().getString(R.string.id5);break;
    	case 6:
    		str = getResources().getString(R.string.id6);break;
    	case 7:
    		str = getResources().getString(R.string.id7);break;
    	case 8:
    		str = getResources().getString(R.string.id8);break;
    	case 9:
    		str = getResources().getString(R.string.id9);break;
    	case 10:
    		str = getResources().getString(R.string.id10);break;
    	case 11:
    		str = getResources().getString(R.string.id11);break;
    	case 12:
    		str = getResources().getString(R.string.id12);break;
    	case 13:
    		str = getResources().getString(R.string.id13);break;
    	case 14: str = getResources().getString(R.string.id14);	break;
		case 15: str = getResources().getString(R.string.id15);	break;
		case 16: str = getResources().getString(R.string.id16);	break;
		case 17: str = getResources().getString(R.string.id17);	break;
		case 18: str = getResources().getString(R.string.id18);	break;
		case 19: str = getResources().getString(R.string.id19);	break;
		case 20: str = getResources().getString(R.string.id20);	break;
		case 21: str = getResources().getString(R.string.id21);	break;
		case 22: str = getResources().getString(R.string.id22);	break;
		case 23: str = getResources().getString(R.string.id23);	break;
		case 24: str = getResources().getString(R.string.id24);	break;
		case 25: str = getResources().getString(R.string.id25);	break;
		case 26: str = getResources().getString(R.string.id26);	break;
		case 27: str = getResources().getString(R.string.id27);	break;
		case 28: str = getResources().getString(R.string.id28);	break;
		case 29: str = getResources().getString(R.string.id29);	break;
		case 30: str = getResources().getString(R.string.id30);	break;
		case 31: str = getResources().getString(R.string.id31);	break;
		case 32: str = getResources().getString(R.string.id32);	break;
		case 33: str = getResources().getString(R.string.id33);	break;
		case 34: str = getResources().getString(R.string.id34);	break;
		default:
			str = getResources().getString(0);break;
    	}
    	    	
    	// k marks where the current entry starts; each '-' closes one entry, and any text after
    	// the last '-' is ignored.
    	k = 0;
    
    	ArrayAdapter<String> adapterShi;
		adapterShi = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
	    adapterShi.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    		
	    // 每项格式：市名=经度度:分*纬度度:分-
	    for (i = 0; i < str.length(); i++){	     			  
	    	if ( str.charAt(i) == '-' ) {
	 			stmp = str.substring(k, i);
	 			k = i+1;
	 			t1 = stmp.indexOf("=");
	 			// Entries with no name before '=' are skipped but still consume their text, so tol
	 			// stays equal to the adapter index of the last added city.
	 			if ( t1 > 0 ) { // 输入正确
	 				adapterShi.add(stmp.substring(0,t1));
	 				tol++;
	 				stmp = stmp.substring(t1+1);
	 				t1 = stmp.indexOf(":");
	 				int t3 = stmp.indexOf("*");
	 				String buf;
	 				// Degrees plus minutes/60: an entry A=100:30*20:15 gives longitude 100 + 30/60
	 				// = 100.5 and latitude 20 + 15/60 = 20.25.
	 				buf = stmp.substring(0, t1);  //经度
	 				m_jing[tol] = Integer.parseInt(buf);
	 				buf = stmp.substring(t1+1, t3);//经度分
	 				m_jing[tol] += Integer.parseInt(buf)/60.0;
	 				stmp = stmp.substring(t3 + 1);
	 				t1 = stmp.indexOf(":");
	 				t3 = stmp.length();
	 				buf = stmp.substring(0, t1); //纬度
	 				m_wei[tol] = Integer.parseInt(buf);
	 				buf = stmp.substring(t1+1, t3);//纬度分
	 				m_wei[tol] += Integer.parseInt(buf)/60.0;
	 			} //	if ( t1 > 0 )	
	 		}//if
	 	}// for
	    
	    // The temporary ArrayAdapter only collects names; they are copied into an array for a
	    // MySpinnerAdapter so g_iTextSize can be set on it.
	    tol = adapterShi.getCount();
	    String strShi[] = new String[tol];
	    for(i = 0; i < tol; i++){
			  strShi[i] = adapterShi.getItem( i );
		}    
	    MySpinnerAdapter adShi1 = new MySpinnerAdapter( 
	    				this, android.R.layout.simple_spinner_item, strShi);
	    adShi1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    adShi1.g_iTextSize = m_iTextSize;
	    SpnShi.setAdapter(adShi1);
	    
    	// After the first callback, a new province resets the city to its first entry; on the
    	// first callback the stored city index is restored.
    	if (m_selCount > 1)
    		SpnShi.setSelection(0); //选第一个     	
    	else SpnShi.setSelection(m_mlin.shi); //首次读到存储值   	    	
    }    
    
	public void onClick(View v) {
		if ( v == BtoCancel )
        {
			setResult( RESULT_CANCELED, getIntent());
        	finish();
        }
        // GetInputData runs first; if the name is empty or the typed year is invalid it shows a
        // toast and returns false, leaving the dialog open.
        if(v == BtoPai && GetInputData())
        {   
        	Intent iet = getIntent();
        	Bundle bud = new Bundle();
        	bud.putInt("className", m_iClass);
        	iet.putExtras( bud );        	
        	setResult(main.Ret_Pai, iet );
        	finish();
        }
        // Passes main.m_ganZhi and the record's sex to FanTuiDlg; its result arrives in
        // onActivityResult.
        if ( v == BtoFanTui){
        	Intent iet =new Intent(InputDlg.this, FanTuiDlg.class);
			iet.putExtra("ganzhi", main.m_ganZhi);			
			iet.putExtra("sex", main.m_mlin.sex);
			
	        // 显示FanTuiDlg
			startActivityForResult(iet, main.Ret_FanTui);
        }
	}

        @Override
    	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    	{
    		// Dispatch is on resultCode, not requestCode; any other result is ignored.
    		switch (resultCode){
    		
    		case main.Ret_FanTui: //反推成功，返回日期与性别
    			int t1;
	    		short date[] = data.getShortArrayExtra("date");
	    		boolean bSex = data.getBooleanExtra("sex", true);
	     		
	 		    // Same year placement as in onCreate. These values only set the controls; m_mlin
	 		    // changes only if BtoPai is pressed afterwards.
	 		    if ( date[0] >= 1800 && date[0] <= 2100)
            	{ 
	    	        SpnY.setSelection( date[0] - 1800 );
	       	        EdtYear.setText("");
            	}
	    	    else {
	    		   	t1 = date[0];
	     	        if ( t1 <= 0 ) t1--;
	    	        EdtYear.setText(String.valueOf(t1));
	    	 	    SpnY.setSelection(SpnY.getCount()-1);
	    	     }
	    	    SpnM.setSelection( date[1] - 1);
		 		SpnD.setSelection( date[2] - 1);
		 		SpnH.setSelection( date[3] );
		 		SpnMinute.setSelection( date[4] );
		 		RdoGong.setChecked(true); //只提供公历
		 		ChkRun.setChecked(false);
		 		if ( bSex ) RdoNan.setChecked(true); else RdoNv.setChecked(true);
		 		break;
    		}; 
    	}
    
    
    /**
     * Validates the name and year, writes every control into m_mlin and returns true, or shows a
     * toast and returns false. On a rejected typed year, the name, diname and className buffers
     * have already been cleared and the name rewritten.
     */
    private boolean GetInputData() {
    	int i = 31, t1;
    	String stmp;
    	stmp = EdtName.getText().toString().trim();
		     
		if ( stmp.length() == 0 ) {
			Toast.makeText(this, "姓名不能为空", Toast.LENGTH_LONG).show();
				return false;
		}
		else { //输入必须有
		
			// Counts i down from 30 to 0, zeroing 31 diname chars, the first 6 name chars and the
			// first 7 className chars before new text is copied in.
			while ( --i >= 0 ){
				m_mlin.diname[i] = 0;
				if ( i < 6 ) 
					m_mlin.name[i] = 0; 
				if ( i < 7 ) 
					m_mlin.className[i] = 0;
			}                    	
			stmp.getChars(0, stmp.length(), m_mlin.name, 0);
			stmp = EdtYear.getText().toString();
			if ( stmp.length() == 0 ){ //未手输年份，取下拉框所选年份
				// The blank last entry is position 301, giving 2101, which is clamped to 2100.
				t1 = SpnY.getSelectedItemPosition() + 1800;
				if ( t1 < 1800 || t1 > 2100 )
						t1 = 2100;
					m_mlin.date[0] = (short)t1;	 
			}
			else { // 手输年份
				try {
					t1 = Integer.parseInt(stmp);
				} catch (NumberFormatException e) {
					t1 = 0; //非数字输入按无效年份处理
				}
				if ( t1 < -4713 || t1 > 9999 || t1 == 0) { //输入的年份超出可表示范围
					Toast.makeText(this, "输入年份在公元前4713 到 9999年之间，并且没有公元0年。"+
										"比如公元前120，就输入 -120 ", Toast.LENGTH_LONG).show();
					return false;
				}
				// Negative years are stored one higher so no year 0 is skipped: typed -1 is stored
				// as 0 and -120 as -119; onCreate undoes this for display.
				if ( t1 < 0 ) t1++;
					m_mlin.date[0] = (short)t1;
			} //else        
									                  	
			m_mlin.date[1] = (short)(SpnM.getSelectedItemPosition() + 1);
			m_mlin.date[2] = (short)(SpnD.getSelectedItemPosition() + 1);
			m_mlin.date[3] = (short)SpnH.getSelectedItemPosition();
			m_mlin.date[4] = (short)SpnMinute.getSelectedItemPosition();
		     		            
			m_mlin.sex = RdoNan.isChecked();
			m_mlin.nlorgl = RdoNong.isChecked();
			m_mlin.nlrun = ChkRun.isChecked();
			          
			m_mlin.sheng = (short)SpnSheng.getSelectedItemPosition();
			m_mlin.shi = (short)SpnShi.getSelectedItemPosition();
			i = m_mlin.shi;
		    // Province 0 has no parsed coordinates, so the defaults apply; otherwise the city
		    // position indexes m_jing and m_wei as filled by ShengToShi.
		    if ( m_mlin.sheng == 0 ) {
		      	m_mlin.jingdu = 120.0f;
	        	m_mlin.weidu = 30.0f;
		      }
	          else {
	        	m_mlin.jingdu = m_jing[i]; 
	            m_mlin.weidu = m_wei[i];
	           }
		                  
		    // diname becomes the province name, '-', then the city name, trimmed.
		    stmp = (String) SpnSheng.getItemAtPosition( SpnSheng.getSelectedItemPosition() );
		    stmp += "-"; 
		    stmp = (stmp + (String) SpnShi.getItemAtPosition( SpnShi.getSelectedItemPosition())).trim();
		    
			stmp.getChars(0, stmp.length(), m_mlin.diname, 0);		
		   
		    // m_iClass is refreshed here so onClick returns the chosen class, and className gets
		    // that class's name.
		    m_iClass = SpnClassName.getSelectedItemPosition();
    		stmp = (String)SpnClassName.getItemAtPosition( SpnClassName.getSelectedItemPosition() );
    		stmp.getChars(0, stmp.length(), m_mlin.className, 0);
		                    	
			return true;
		} //else	
	}   
	/**
	 * Reads the "uisize" preference (default 5). Any other value is applied to the labels, fields,
	 * radio buttons, checkbox and buttons, and kept in m_iTextSize for the spinner adapters.
	 */
	private void UiSetTextSize() {
		SharedPreferences set = getSharedPreferences(Global.PreName, MODE_PRIVATE);
		int size;
		TextView tName = (TextView) findViewById(R.id.TextViewName);
		TextView tClass = (TextView) findViewById(R.id.TextViewClass);
		TextView tYear = (TextView)findViewById(R.id.TextViewYear);
		m_iTextSize = 0; // 是默认的5号的话，不用改
		size = set.getInt("uisize", 5);
		if ( size != 5 ) {
			m_iTextSize = size;
			tName.setTextSize(size);
			tClass.setTextSize(size);
			tYear.setTextSize(size);
			EdtName.setTextSize(size);
			EdtYear.setTextSize(size);
			RdoNan.setTextSize(size);			
			RdoNv.setTextSize(size);
			RdoGong.setTextSize(size);
			RdoNong.setTextSize(size);
			ChkRun.setTextSize(size);
			BtoPai.setTextSize(size);
			BtoCancel.setTextSize(size);
			BtoFanTui.setTextSize(size);
		}
	}
}
