/*
 * Shows a screen where the user picks a year and month, then displays the text that the shared
 * calculator from main builds for that month. The year list starts at Gda[0] of the input that
 * main.m_baZi fills. The text size saved in preferences is applied to the buttons, the output view
 * and both spinner adapters.
 */
package My.MelteNex.BaZiYi;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Date;

public class RiYunDlg extends Activity implements View.OnClickListener
{
    private TLiuRiInput m_liuRi = new TLiuRiInput();
    private MCalLiuRi m_cal ;
    private Spinner SpnMonth ;
    private Spinner SpnYear ;
    private Button BtoCal ;
    private Button BtoClose ;
    private TextView TxtOut ;
    private int m_iTextSize = 0 ;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.riyun);
        m_cal = main.m_cal ;
        SpnYear = (Spinner)findViewById(R.id.SpnRiYear) ;
        SpnMonth = (Spinner)findViewById(R.id.SpnRiMonth) ;
        BtoCal = (Button)findViewById(R.id.BtoMonthYun) ;
        BtoClose = (Button)findViewById(R.id.BtoRiClose) ;
        TxtOut = (TextView)findViewById(R.id.TxtRiOut) ;
        BtoCal.setOnClickListener(this);
        BtoClose.setOnClickListener(this);
        // Must run before the adapters are built, because they copy m_iTextSize when they are
        // created.
        UiSetTextSize();

        int i ;
        main.m_baZi.GetLiuRiParam(m_liuRi); //流日的起算值
        Date dt = new Date();
        //建立月份
        String[] sM = new String[12] ;
        for (i = 1; i<=12; i++){
            String s = String.format("%d月",i);
            sM[i-1] = s ;
        }
        MySpinnerAdapter adM = new MySpinnerAdapter(this, android.R.layout.simple_spinner_item, sM);
        adM.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adM.g_iTextSize = m_iTextSize ;
        SpnMonth.setAdapter(adM);
        //建立年份
        String[] sY = new String[100] ;
        for (i = 0; i<100; i++){
            int t1 = m_liuRi.Gda[0] + i;
            // Skips year zero in the labels: 0 is shown as -1 and -5 as -6.
            if( t1<=0 ) t1 = t1-1 ;
            String s = String.format("%d",t1);
            sY[i] = s ;
        }
        MySpinnerAdapter adY = new MySpinnerAdapter(this, android.R.layout.simple_spinner_item, sY);
        adY.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adY.g_iTextSize = m_iTextSize ;
        SpnYear.setAdapter(adY);
        // Preselects the twentieth entry, which is Gda[0] + 19.
        SpnYear.setSelection(19);
        // Date.getMonth is zero-based, so it lines up with spinner positions 0 to 11 for labels 1月
        // to 12月.
        SpnMonth.setSelection(dt.getMonth());
        TxtOut.setText("");
    }

    @Override
    public void onClick(View v)
    {
        if( v == BtoClose ){
          finish() ;
        }else if( v == BtoCal ){
            int irow1 = SpnYear.getSelectedItemPosition() ;
            int irow2 = SpnMonth.getSelectedItemPosition() ;
            // The year is the offset from Gda[0]. For example, position 3 with Gda[0] = 1990 gives
            // 1993. Month position 0 gives m = 1.
            int y = irow1 + m_liuRi.Gda[0];
            int m = irow2 + 1 ;
            // A false result shows a toast asking for a date after birth and an age within 150
            // years. Only a true result puts m_strLink into the output view.
            if( !m_cal.GetOutText(y,m) ){
                Toast.makeText(RiYunDlg.this, "流日时间应当在出生日之后，并且岁数在150岁以内。", Toast.LENGTH_SHORT).show();
            }else{
                TxtOut.setText(m_cal.m_strLink);
            }
        }
    }

    //设置文本大小
    private void UiSetTextSize()
    {
        SharedPreferences pre = getSharedPreferences(Global.PreName,MODE_PRIVATE);
        m_iTextSize = 0 ;
        // The default 5 means no override, so m_iTextSize stays 0 and the widget sizes are left
        // unchanged.
        int ins = pre.getInt("uisize",5);
        if( ins != 5 ){
            m_iTextSize = ins ;
            BtoCal.setTextSize(ins);
            BtoClose.setTextSize(ins);
            TxtOut.setTextSize(ins);
        }
    }
}
