/*
 * Edits a TCustomBaZiInfo passed in the intent extra "TCustomBaZiInfo". It holds ten numeric
 * values, five choices from one shared list of five labels, and one choice from seven riyuan
 * entries. onCreate finds the views, applies the saved text size, builds every label from the day
 * stem in m_cus.rigan and loads the current values into the widgets. On Set, GetInput checks the
 * ten boxes and writes them and the spinner positions back into the same object, which goes back
 * in the launching intent with result main.Ret_SetYong; Cancel returns RESULT_CANCELED.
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

//设置用神对话框
public class SetYongDlg extends Activity implements View.OnClickListener
{
	private Button BtoSet;
	private Button BtoRet;
	private TextView txt0,txt1,txt2,txt3,txt4,txt5,txt6,txt7,txt8,txt9;
	private EditText edt0,edt1,edt2,edt3,edt4,edt5,edt6,edt7,edt8,edt9;
	private Spinner SpnYong,SpnXi,SpnJi,SpnChou,SpnXian,SpnRi;
	
	/**
	 * Replaced in onCreate by the object from the intent extra, so that extra must be present
	 * because rigan is read from it at once. GetInput writes into this same object before it is
	 * sent back.
	 */
	private TCustomBaZiInfo m_cus=new TCustomBaZiInfo();
	private short F_rigan;
	/**
	 * Text size handed to both spinner adapters; UiSetTextSize sets it from the uisize preference
	 * and leaves 0 when the preference is at its default of 5.
	 */
	private int m_iTextSize=0; //0=default
	
	@Override
    public void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setyong);
        //获取传入的数据
        m_cus=(TCustomBaZiInfo)getIntent().getSerializableExtra("TCustomBaZiInfo");
	
        BtoSet=(Button)findViewById(R.id.BtoSetYong);
        BtoRet=(Button)findViewById(R.id.BtoSetCancel);
        
        BtoSet.setOnClickListener(this);
        BtoRet.setOnClickListener(this);
        
        txt0=(TextView)findViewById(R.id.TextView0);
        txt1=(TextView)findViewById(R.id.TextView1);
        txt2=(TextView)findViewById(R.id.TextView2);
        txt3=(TextView)findViewById(R.id.TextView3);
        txt4=(TextView)findViewById(R.id.TextView4);
        txt5=(TextView)findViewById(R.id.TextView5);
        txt6=(TextView)findViewById(R.id.TextView6);
        txt7=(TextView)findViewById(R.id.TextView7);
        txt8=(TextView)findViewById(R.id.TextView8);
        txt9=(TextView)findViewById(R.id.TextView9);
        edt0=(EditText)findViewById(R.id.EditText0);
        edt1=(EditText)findViewById(R.id.EditText1);
        edt2=(EditText)findViewById(R.id.EditText2);
        edt3=(EditText)findViewById(R.id.EditText3);
        edt4=(EditText)findViewById(R.id.EditText4);
        edt5=(EditText)findViewById(R.id.EditText5);
        edt6=(EditText)findViewById(R.id.EditText6);
        edt7=(EditText)findViewById(R.id.EditText7);
        edt8=(EditText)findViewById(R.id.EditText8);
        edt9=(EditText)findViewById(R.id.EditText9);
        SpnYong=(Spinner)findViewById(R.id.SpnYong);
        SpnXi=(Spinner)findViewById(R.id.SpnXi);
        SpnJi=(Spinner)findViewById(R.id.SpnJi);
        SpnChou=(Spinner)findViewById(R.id.SpnChou);
        SpnXian=(Spinner)findViewById(R.id.SpnXian);
        SpnRi=(Spinner)findViewById(R.id.SpnRiYuan);
        
        // Must follow the findViewById calls, since it resizes those widgets, and must come before
        // the adapters are built, since it sets m_iTextSize for them.
        UiSetTextSize();
        
        String[] sShen;
    	short t1,t2;
    	String str;
    			
        F_rigan=m_cus.rigan;
    	t1=Global.Tianganwx[F_rigan]; 
    	// Halving the day stem's Tianganwx value gives an index into the five-entry WuxingJ table,
    	// e.g. a value of 7 gives 3.
    	t2=(short)(t1/2);
    	
    	sShen=new String[5];
    	for(int i=0;i<5;i++)	
    	{
    		// Rotates the five element names so entry 0 is the day stem's own element: with t2=3
    		// the labels use elements 3, 4, 0, 1, 2.
    		str=String.format("%s-%s", Global.ShishengJ[i],Global.WuxingJ[(t2+i)%5]);
    		sShen[i]=str;
    	}
    	
    	// One adapter serves all five spinners, so each selection is a position 0 to 4 in the same
    	// list, and wushen values are restored and saved as such positions.
    	MySpinnerAdapter adShen=new MySpinnerAdapter(this,android.R.layout.simple_spinner_item,sShen);
    	adShen.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	adShen.g_iTextSize=m_iTextSize;
    	SpnYong.setAdapter(adShen);
    	SpnXi.setAdapter(adShen);
    	SpnJi.setAdapter(adShen);
    	SpnChou.setAdapter(adShen);
    	SpnXian.setAdapter(adShen);    	
      	SpnYong.setSelection(m_cus.wushen[0]);
    	SpnXi.setSelection(m_cus.wushen[1]);
    	SpnJi.setSelection(m_cus.wushen[2]);
    	SpnChou.setSelection(m_cus.wushen[3]);
    	SpnXian.setSelection(m_cus.wushen[4]);

    	String[] sRi;
    	sRi=new String[7];
    	for(int i=0;i<7;i++)	
    	{
    		// Only the first seven Riyuan entries are offered; riyuan stores the chosen position.
    		sRi[i]=CBaZiEx.Riyuan[i];
    	}
  	
    	MySpinnerAdapter adRi=new MySpinnerAdapter(this,android.R.layout.simple_spinner_item,sRi);
    	adRi.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	adRi.g_iTextSize=m_iTextSize;
    	SpnRi.setAdapter(adRi);
    	SpnRi.setSelection(m_cus.riyuan);
    	
    	for(int i=0;i<10;i++)
    	{
    		// Each of the ten row labels joins the Shisheng2 name, the stem that Ssheng_Tgan
    		// derives for that index and the stem's element. The edit box beside it shows the
    		// stored Ssheng value for the same index.
    		t1=Ssheng_Tgan(F_rigan,(short)i); 
    		t2=(short)(Global.Tianganwx[t1]/2);
    		str=String.format("%s%s%s",Global.Shisheng2[i],Global.Tiangan[t1],Global.WuxingJ[t2]);
    		
    		switch(i)
    		{
    		case 0:
    			txt0.setText(str);
    			edt0.setText(String.valueOf(m_cus.Ssheng[i]));
    			break;
    		case 1:
    			txt1.setText(str);
    			edt1.setText(String.valueOf(m_cus.Ssheng[i]));
    			break;
    		case 2:
    			txt2.setText(str);
    			edt2.setText(String.valueOf(m_cus.Ssheng[i]));
    			break;
    		case 3:
    			txt3.setText(str);
    			edt3.setText(String.valueOf(m_cus.Ssheng[i]));
    			break;
    		case 4:
    			txt4.setText(str);
    			edt4.setText(String.valueOf(m_cus.Ssheng[i]));
    			break;
    		case 5:
    			txt5.setText(str);
    			edt5.setText(String.valueOf(m_cus.Ssheng[i]));
    			break;
    		case 6:
    			txt6.setText(str);
    			edt6.setText(String.valueOf(m_cus.Ssheng[i]));
    			break;
    		case 7:
    			txt7.setText(str);
    			edt7.setText(String.valueOf(m_cus.Ssheng[i]));
    			break;
    		case 8:
    			txt8.setText(str);
    			edt8.setText(String.valueOf(m_cus.Ssheng[i]));
    			break;
    		case 9:
    			txt9.setText(str);
    			edt9.setText(String.valueOf(m_cus.Ssheng[i]));
    			break;
    		}
    	}
    	
        // The title comes from the chart held in main.m_baZi, not from m_cus.
        setTitle(main.m_baZi.GetSiZhu());
    }
	
	/**
	 * Maps a day stem index and a ten-god index to a stem index by adding them modulo 10, then
	 * stepping back two places, wrapping below 0, for an even stem with an odd index. Example:
	 * agan=8, ssheng=3 gives 1, then -1, then 9; agan=3, ssheng=4 gives 7 unchanged.
	 */
	private short Ssheng_Tgan(short agan,short ssheng)
	{//由日干和十神求对应的天干
		short t1;
		
		//得出方阵列号
		t1=(short)((agan%10+ssheng)%10);
		//阳干遇奇数十神时调整
		if(agan%2==0 && ssheng%2==1)
		{
			t1-=2;
			if(t1<0)  t1+=10;
		}
	 	
		return t1;
	}
	
	/**
	 * Cancel returns RESULT_CANCELED with no data; Set returns Ret_SetYong only when GetInput
	 * accepts every field.
	 */
	@Override
	public void onClick(View v) 
	{
		if(v==BtoRet)
		{
			setResult(RESULT_CANCELED);
			finish();
		}
		if(v==BtoSet)
		{
			boolean bsuc=GetInput();
			if(bsuc)
			{
				// The launching intent is reused to carry the edited object back to the caller.
				Intent iet=getIntent();
				Bundle bud=new Bundle();
				bud.putSerializable("TCustomBaZiInfo", m_cus);
				iet.putExtras(bud);
				
				setResult(main.Ret_SetYong,iet);
				finish();
			}			
		}
	}
	
	/**
	 * Reads the ten boxes in order; the first empty, non-numeric or negative entry shows a toast
	 * and returns false, with the Ssheng entries read before it already overwritten in m_cus.
	 * Spinner positions and riyuan are stored only when every box is accepted and the total
	 * passes.
	 */
	private boolean GetInput()
	{
		boolean bsuc=false;
		EditText edtTmp=null;
		short tol=0,t1;
		String	stmp;
			
		for(short i=0;i<10;i++)
		{
			switch(i)
			{
			case 0: edtTmp=edt0;break;
			case 1: edtTmp=edt1;break;
			case 2: edtTmp=edt2;break;
			case 3: edtTmp=edt3;break;
			case 4: edtTmp=edt4;break;
			case 5: edtTmp=edt5;break;
			case 6: edtTmp=edt6;break;
			case 7: edtTmp=edt7;break;
			case 8: edtTmp=edt8;break;
			case 9: edtTmp=edt9;break;
			}
			
			stmp=edtTmp.getText().toString().trim(); 
			if(stmp.length()==0) t1=-1;
			else {
				try {
					// The parsed value is narrowed to short, so 40000 becomes -25536 and is then
					// refused by the negative check.
					t1=(short)Integer.parseInt(stmp);
				} catch (NumberFormatException e) {
					t1=-1; //超出整数范围，同负数一样不收
				}
			}

			if(t1>-1)
			{
				m_cus.Ssheng[i]=t1;
				tol+=t1;				
			}
			else
			{
				Toast.makeText(this, "请输入0至999之间的数", Toast.LENGTH_LONG).show();
				return bsuc; 
			}
		}
		
		// The ten values must add up to at least 36: ten 4s (40) pass, and ten 3s (30) are refused
		// with a toast.
		if(tol>=36)
		{
			m_cus.wushen[0]=(short)SpnYong.getSelectedItemPosition();
			m_cus.wushen[1]=(short)SpnXi.getSelectedItemPosition();
			m_cus.wushen[2]=(short)SpnJi.getSelectedItemPosition();
			m_cus.wushen[3]=(short)SpnChou.getSelectedItemPosition();
			m_cus.wushen[4]=(short)SpnXian.getSelectedItemPosition();
			m_cus.riyuan=(byte)SpnRi.getSelectedItemPosition();
			bsuc=true;
		}
		else Toast.makeText(this, "十神之和不能小于36", Toast.LENGTH_LONG).show();
				
		return bsuc;
	}
	
	/**
	 * Reads uisize from the Global.PreName preferences with a default of 5. A value of 5 keeps the
	 * layout's sizes; any other value is applied to the labels, fields and buttons and kept in
	 * m_iTextSize for the spinner adapters.
	 */
	private void UiSetTextSize()
	{
		SharedPreferences set=getSharedPreferences(Global.PreName, MODE_PRIVATE);
		m_iTextSize=0;
		int size=set.getInt("uisize", 5);
		if(size!=5)
		{
			m_iTextSize=size;
			
			TextView tXi=(TextView) findViewById(R.id.TextViewXiShen);
			TextView tYong=(TextView) findViewById(R.id.TextViewYongShen);
			TextView tJi=(TextView) findViewById(R.id.TextViewJiShen);
			TextView tChou=(TextView) findViewById(R.id.TextViewChouShen);
			TextView tXian=(TextView) findViewById(R.id.TextViewXianShen);
			TextView tRi=(TextView) findViewById(R.id.TextViewRiYuan);
			TextView tCanShu=(TextView) findViewById(R.id.TextViewCanShu);
			
			tXi.setTextSize(size);
			tYong.setTextSize(size);
			tJi.setTextSize(size);
			tChou.setTextSize(size);
			tXian.setTextSize(size);
			tRi.setTextSize(size);
			tCanShu.setTextSize(size);

			txt0.setTextSize(size);
			txt1.setTextSize(size);
			txt2.setTextSize(size);
			txt3.setTextSize(size);
			txt4.setTextSize(size);			
			txt5.setTextSize(size);
			txt6.setTextSize(size);
			txt7.setTextSize(size);
			txt8.setTextSize(size);
			txt9.setTextSize(size);
			
			edt0.setTextSize(size);
			edt1.setTextSize(size);
			edt2.setTextSize(size);
			edt3.setTextSize(size);
			edt4.setTextSize(size);
			edt5.setTextSize(size);
			edt6.setTextSize(size);
			edt7.setTextSize(size);
			edt8.setTextSize(size);
			edt9.setTextSize(size);
			
			BtoSet.setTextSize(size);
			BtoRet.setTextSize(size);			
		}
	}
}
