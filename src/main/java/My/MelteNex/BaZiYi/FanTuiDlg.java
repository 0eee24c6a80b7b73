/*
 * Lets the user pick the four pillars of a chart and searches forward from a start year for a date
 * and hour that produce them. onCreate fills six spinners from the Tiangan and Dizhi lists and
 * preselects them from the "ganzhi" extra; only the year and day pillars pick a stem, since month
 * and hour stems are derived. Pressing BtoFanTui checks the start year, builds each pillar's
 * 60-cycle number into gznum in the order year, month, day, hour, and calls fantui, which steps
 * through matching years 60 apart using MYiDateEx. A hit is stored in m_date and enables BtoPai,
 * which returns it with the chosen sex.
 */
package My.MelteNex.BaZiYi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

public class FanTuiDlg extends Activity implements View.OnClickListener {
	private Button BtoClose;
	private Button BtoFanTui;
	private Button BtoPai;
	private TextView TxtOut;
	private RadioButton RdoNan;
	private RadioButton RdoNv;
	private Spinner SpnTian0;
	private Spinner SpnDi0;
	private Spinner SpnDi1;
	private Spinner SpnTian2;
	private Spinner SpnDi2;
	private Spinner SpnDi3;
	private EditText EdtStart;
	
	/**
	 * Filled in index order by the BtoFanTui handler; the month and hour entries depend on the
	 * year and day entries, so slot 0 must be set before 1 and slot 2 before 3. A value of 0 comes
	 * from gzxushu for the last pair and behaves like 60 under the %10, %12 and +60 steps.
	 */
	private int		[]gznum = new int[4];	//四柱(年、月、日、时柱)的干支序数
	/**
	 * Year, month, day, hour, minute as written by Julian2Cal; years of 0 or below are printed one
	 * lower.
	 */
	private short	[]m_date = new short[5];	//输出结果
	/**
	 * The first four entries are the pillar numbers used to preselect the spinners.
	 */
	private short	[]aganzhi;
	private boolean sex;
	private MYiDateEx yiConn = new MYiDateEx();	
	
	/**
	 * 0 keeps layout sizes; otherwise the stored "uisize" value, copied into every spinner
	 * adapter.
	 */
	private int m_iTextSize = 0;
    

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.fantui);
        
        Intent iet = getIntent();
        aganzhi = iet.getShortArrayExtra("ganzhi");
        sex = iet.getBooleanExtra("sex",true);
        BtoFanTui = (Button) findViewById(R.id.BtoFanTui);
        BtoPai = (Button) findViewById(R.id.BtoFanPai);
        BtoClose  = (Button) findViewById(R.id.BtoRetFanTui);
        BtoFanTui.setOnClickListener(this);
        BtoPai.setOnClickListener(this);
        BtoClose.setOnClickListener(this);
        
        SpnTian0 = (Spinner)  findViewById(R.id.SpnTian0);
        SpnDi0 = (Spinner)  findViewById(R.id.SpnDi0);
        SpnDi1 = (Spinner)  findViewById(R.id.SpnDi1);
        SpnTian2 = (Spinner)  findViewById(R.id.SpnTian2);
        SpnDi2= (Spinner)  findViewById(R.id.SpnDi2);
        SpnDi3= (Spinner)  findViewById(R.id.SpnDi3);
        EdtStart = (EditText) findViewById(R.id.EdtStartYear);
        RdoNan = (RadioButton) findViewById(R.id.RdoNanFan);
        RdoNv = (RadioButton) findViewById(R.id.RdoNvFan);
        TxtOut = (TextView) findViewById(R.id.TextViewOut);
        
        // Must run after the findViewById calls, since it resizes those views, and before the
        // adapters are built, since they copy m_iTextSize.
        UiSetTextSize();

        String [] sTian = new String[10];
        String [] sDi = new String[12];
        int  i;
        String str1;
        // Spinner position p shows list element (p+1) wrapped, so position 9 shows Tiangan[0] and
        // position 11 shows Dizhi[0]; onClick turns a position back into a number with (p+1)%10 or
        // (p+1)%12.
        for (i=1;i<13;i++) {
        	if (i<11) {
        		str1 = Global.Tiangan[i%10];
        		sTian[i-1] = str1;
        	}
        	str1 = Global.Dizhi[i%12];
        	sDi[i-1] = str1;
        }
		MySpinnerAdapter adTian0 = new MySpinnerAdapter(
                this, android.R.layout.simple_spinner_item,sTian);
		adTian0.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adTian0.g_iTextSize = m_iTextSize;
		SpnTian0.setAdapter(adTian0);
		
		MySpinnerAdapter adTian2 = new MySpinnerAdapter(
                this, android.R.layout.simple_spinner_item,sTian);
		adTian2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adTian2.g_iTextSize = m_iTextSize;
		SpnTian2.setAdapter(adTian2);

		MySpinnerAdapter adDi0 = new MySpinnerAdapter(
                this, android.R.layout.simple_spinner_item,sDi);
		adDi0.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adDi0.g_iTextSize = m_iTextSize;
		SpnDi0.setAdapter(adDi0);
		
		MySpinnerAdapter adDi1 = new MySpinnerAdapter(
                this, android.R.layout.simple_spinner_item,sDi);
    	adDi1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	adDi1.g_iTextSize = m_iTextSize;
		SpnDi1.setAdapter(adDi1);
		
		MySpinnerAdapter adDi2 = new MySpinnerAdapter(
                this, android.R.layout.simple_spinner_item,sDi);
    	adDi2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	adDi2.g_iTextSize = m_iTextSize;
		SpnDi2.setAdapter(adDi2);
		
		MySpinnerAdapter adDi3 = new MySpinnerAdapter(
                this, android.R.layout.simple_spinner_item,sDi);
    	adDi3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	adDi3.g_iTextSize = m_iTextSize;
		SpnDi3.setAdapter(adDi3);
		
		EdtStart.setText("1950");
    	BtoPai.setEnabled(false);

		// Reverses that mapping: pillar number n selects positions n%10-1 and n%12-1, with -1
		// wrapping to the last, so n=60 selects 9 and 11.
		for (i=0;i<4;i++) {
			int t1;
			int t2;
			t1 = aganzhi[i]%10-1;
			if (t1<0) t1 = 9;
			t2 = aganzhi[i]%12-1;
			if (t2<0) t2 = 11;
			switch (i) {
			case 0:
				SpnTian0.setSelection(t1);
				SpnDi0.setSelection(t2);
				break;
			case 1:
				SpnDi1.setSelection(t2);
				break;
			case 2:
				SpnTian2.setSelection(t1);
				SpnDi2.setSelection(t2);
				break;
			case 3:
				SpnDi3.setSelection(t2);
				break;
			}
		}
		if (sex) RdoNan.setChecked(true);
		else RdoNv.setChecked(true);
    }
    
    /**
     * Turns a stem number tian (0..9, 0 for the tenth) and a branch number di (0..11) of equal
     * parity into a place in the 60 cycle: the stem gives the last digit, and the stem-branch gap
     * halved gives the tens. For example, tian=1, di=11 has a gap of 2, giving 1*10+1=11, and
     * tian=0, di=0 gives 0.
     */
    private int gzxushu(short tian, short di)
    {
    	short t1;
        t1 = (short) (tian-di);
        if (t1<0) t1 += 12;
        return t1/2*10 + tian;
    }

	public void onClick(View v) {
		String str1,stmp[] = {"年","月","日","时"};
	    int  t1;
	    String  strVal;
	    
		if (v == BtoClose) {
			setResult(RESULT_CANCELED);
			finish();
		}
		
		if (v == BtoPai) {
			// The launching Intent is reused as the result, so its "ganzhi" extra goes back along
			// with date and sex.
			Intent iet = getIntent();
			iet.putExtra("date", m_date);
			iet.putExtra("sex", RdoNan.isChecked());
			// Result code Ret_FanTui carries the found date and the chosen sex.
			setResult(main.Ret_FanTui,iet);
			finish();
		}
		
		if (v == BtoFanTui) {	//反推时间
  	        strVal = EdtStart.getText().toString().trim();
  	        // Blank text becomes -1, which passes the check below; fantui re-reads the field and
  	        // rejects blank text itself. Non-numeric text becomes 0 and is rejected here.
  	        if (strVal.length()==0) t1 = -1;
  	        else try {
  	        	t1 = Integer.parseInt(strVal);
  	        } catch (NumberFormatException e) {
  	        	t1 = 0; //非数字输入按无效年份处理
  	        }
  	        if ((t1<-4713) || (t1>9999) || (t1==0)) {
    	        Toast.makeText(this,
    	        		"起始年必须在-4713到9999年之间，并且没有公元0年\n注意：公元前用负数，" +
    	        		"比如公元前120年，就输入-120",
    	        		Toast.LENGTH_LONG).show();
  	        }
  	        else {
  	        	// Kept off until a new search succeeds, so an older m_date can't be returned.
  	        	BtoPai.setEnabled(false);
  	        	int itian=0,idi=0;
  	        	for (int i=0;i<4;i++) {
	    			switch (i) {
	    			case 0:
	    				itian = (SpnTian0.getSelectedItemPosition()+1)%10;
	    				idi = (SpnDi0.getSelectedItemPosition()+1)%12;
	    				break;
	    			case 1:
	    				// The year stem (0 counts as 10) is folded to 1..5, and ((t-1)*2+3)%10
	    				// gives the stem at Di position 2, plus one per later position; year stem
	    				// 1 gives 3 at position 2 and 6 at position 5.
	    				t1 = gznum[0]%10;
	    				if (t1==0) t1 = 10;
	    				if (t1>5) t1 -= 5;
	    				t1 = ((t1-1)*2+3) % 10;
	    				itian = ((SpnDi1.getSelectedItemPosition()-2+12) % 12) + t1;
	    				itian %= 10;
	    				idi = (SpnDi1.getSelectedItemPosition()+1)%12;
	    				break;
	    			case 2:
	    				itian = (SpnTian2.getSelectedItemPosition()+1)%10;
	    				idi = (SpnDi2.getSelectedItemPosition()+1)%12;
	    				break;
	    			case 3:
	    				// Same idea from the day stem with base ((t-1)*2+1)%10 at Di position 0;
	    				// day stem 6 folds to 1, so position 4 gives stem 5.
	    				t1 = gznum[2]%10;
	    				if (t1==0) t1 = 10;
	    				if (t1>5) t1 -= 5;
	    				t1 = ((t1-1)*2+1) % 10;
	    				itian = (SpnDi3.getSelectedItemPosition() + t1) % 10;
	    				idi = (SpnDi3.getSelectedItemPosition()+1)%12;
	    				break;
	    			}
	    			// A pair exists only when both numbers share parity, so stem 1 with branch 2
	    			// is rejected before gzxushu.
	    			if (itian%2 != idi%2) {
	    		        str1 = String.format("不存在这个%s柱！",stmp[i]);
	                	Toast.makeText(this,str1,Toast.LENGTH_LONG).show();
	    		        return;
	    			}
	    			int fun = gzxushu((short)itian, (short)idi);
	    			gznum[i] = fun;

	                // 判断月柱、时柱的天干是否与年干、日干相配
	                boolean flag = false;
	    			// Re-checks the month stem against the year stem by a second route: stems 1..5
	    			// are shifted to 6..10 and 5 becomes 10, so year stem 1 gives base 3, and year
	    			// stems 5 and 0 both give base 1.
	    			if (i==1) {
	                    t1 = (gznum[1]%12-3);
		                if (t1< 0) t1 += 12;
	                    int t2 = gznum[0]%10;
	                    if (t2 < 6) t2 += 5;
	                    if (t2 == 5) t2 = 10;
	                    t2 = ((t2-6)*2+3)%10;
	                	if (gznum[1]%10 != (t2 + t1) % 10) flag = true;
	            	}
	                else if (i == 3) {
	                    // The offset counts from Di number 1, so Di number 0 wraps to 11.
	                    t1 = (gznum[3]%12-1);
	                    if (t1< 0) t1 += 12;
	                    int t2 = gznum[2]%10;
	                    if (t2 < 6) t2 += 5;
	                    if (t2 == 5) t2 = 10;
	                    t2 = ((t2-6)*2+1)%10;
	                	if (gznum[3]%10 != (t2 + t1) % 10) flag = true;
	            	}
	                if (flag) {
	    		        str1 = String.format("不存在这个%s柱！",stmp[i]);
	                	Toast.makeText(this,str1, Toast.LENGTH_LONG).show();
	    		        return;
	                }
  	        	}
  	        	fantui();
  	        }
  	    }
	}
	
	/**
	 * Walks years with the target year pillar from the start year until 9999. For each year it
	 * bounds the month by the GetJieQiDate days of month mm and the next month, finds the first
	 * day inside that span with the target day pillar, adds the hour offset and accepts the first
	 * moment in [dSta, dEnd).
	 */
	private void fantui() {
	    int  t1,t2;
	    long ySta;
	    double dSta,dEnd,dtmp1,dtmp2;
	    short []nTemp = new short[5];
	    String stmp;
	    short mm,yy,iLen;
	    
	    stmp = EdtStart.getText().toString().trim();
	    if (stmp.length()==0) ySta = -9000;
	    else ySta = Integer.parseInt(stmp);
		if ((ySta < -4713) || (ySta > 9999) || (ySta == 0)) {
	        Toast.makeText(this,"起始年必须在-4713到 9999年之间，并且没有公元0年\n注意：公元前用负数，" +
    	        		"比如公元前120年，就输入-120",Toast.LENGTH_LONG).show();
	        return;
	    }
	    // Shifts years before 1 up by one so the count has no gap; -120 becomes -119.
	    if (ySta < 0) ySta += 1;
		// For 1950, (1950+6897)%60=27; a target year number of 1 gives num=-26+60=34, so the
		// search starts at 1984.
		long jnum = (ySta + 6000 + 897) % 60;
	    short num = (short) (gznum[0]-jnum);
	    if (num < 0) num += 60;
	    ySta = (ySta + num);

	    stmp = "";
    	BtoPai.setEnabled(false);
	    do {
	        yy = (short)ySta;
	        // Di number 3 gives month 2, Di 1 wraps to 12, and Di 2 gives 1, whose days lie in the
	        // next yy.
	        mm = (short) ((gznum[1]%12-1));
	        if (mm<1) mm += 12;
	        if (mm==1) yy += 1;
	        yiConn.GetJieQiDate(yy, mm, true, nTemp);
	        dSta = yiConn.Cal2Julian(nTemp);
	        // Moving the time to 12:30 on both days makes their floored difference a whole day
	        // count.
	        nTemp[3] = 12;
	        nTemp[4] = 30;
	        dtmp1 = yiConn.Cal2Julian(nTemp);

	        // Month 12 wraps to month 1 of the next year for the end bound.
	        mm++;
	        if (mm > 12) {
	        	mm = 1;
	        	yy++;
	        }
		    yiConn.GetJieQiDate(yy, mm, true, nTemp);
		    dEnd = yiConn.Cal2Julian(nTemp);
		    nTemp[3] = 12;
		    nTemp[4] = 30;
		    dtmp2 = yiConn.Cal2Julian(nTemp);
		    iLen = (short) Math.floor(dtmp2-dtmp1);

	    	yiConn.Julian2Cal(dtmp1, nTemp);
	    	t1 = yiConn.GetRiZhu(nTemp);
	    	// Days from the start day to the target day pillar, taken mod 60; start pillar 55 with
	    	// target 3 gives 8, which must not exceed iLen.
	    	t2 = gznum[2]-t1;
	        if (t2<0) t2 += 60;
	        if ((t2>=0) && (t2<=iLen)) {
	            //判断时柱是否符合
	            //根据日期的序数，判断时干，推出此天的子时日期值
	            t1 = (gznum[3]%12-1);
	            if (t1<0) t1 += 12;
	            // 0.5208333 equals 12.5/24 and removes the 12:30 set above, so the value is 00:00
	            // of day t2 plus two hours per hour step.
	            dtmp2 = dtmp1 - 0.5208333333333334 + t2 + t1*2/24.0;
	            //判断此时间是否在本月节气范围内，不在就是不符合
	            if ((dtmp2 >= dSta) && (dtmp2 < dEnd)) {
		            //这里找到符合条件的日期
		            yiConn.Julian2Cal(dtmp2,m_date);
		            m_date[4] = 0;
		        	t1 = m_date[0];
		        	// Years 0 and below print one lower, so -119 shows as -120, as it was typed.
		        	if (t1 <= 0) t1 -= 1;
		        	stmp = String.format("%d年 %d月 %d日 %d时 %d分",t1,m_date[1],
		        			m_date[2],m_date[3],m_date[4]);
		        	break;
	            }
	        }
	        
	    	// No match in this year, so jump to the next year with the same year pillar.
	    	ySta += 60;
	    } while (ySta < 9999);

		if (stmp.length()==0) {
	    	stmp = "没有符合的八字，改变起始年反推，或许可以找到";
	    	TxtOut.setText(stmp);
	    }
	    else {
	    	stmp = "符合命例\n" + stmp + "\n";
	    	TxtOut.setText(stmp);
	    	BtoPai.setEnabled(true);
	    }
	}
	
    /**
     * The default "uisize" of 5 leaves every view at its layout size and m_iTextSize at 0; any
     * other value is applied to the labels, buttons, field, radio buttons and output text.
     */
    private void UiSetTextSize()  {
        SharedPreferences set = getSharedPreferences(Global.PreName,Context.MODE_PRIVATE);
        int size;
    
       	m_iTextSize = 0;
        size = set.getInt("uisize", 5);
        if (size == 5) return;
          
        m_iTextSize = size;
        TextView tY = (TextView)findViewById(R.id.TextViewY);
        TextView tM = (TextView)findViewById(R.id.TextViewM);
        TextView tD = (TextView)findViewById(R.id.TextViewD);
        TextView tH = (TextView)findViewById(R.id.TextViewH);
        TextView tYear = (TextView)findViewById(R.id.TextViewStartYear);
        
        tY.setTextSize(size);
        tM.setTextSize(size);
        tD.setTextSize(size);
        tH.setTextSize(size);
        tYear.setTextSize(size);
        BtoFanTui.setTextSize(size);
        BtoPai.setTextSize(size);
        BtoClose.setTextSize(size);
        EdtStart.setTextSize(size);
        RdoNan.setTextSize(size);
        RdoNv.setTextSize(size);

        TxtOut.setTextSize(size);
    }
	
}
