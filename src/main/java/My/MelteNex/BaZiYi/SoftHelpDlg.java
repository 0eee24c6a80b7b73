/*
 * Shows the help text from the raw resource R.raw.help in a TextView, with one button that closes
 * the activity. When the stored uisize preference is not 5, it resizes the labels, the button and
 * the help text.
 */
package My.MelteNex.BaZiYi;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.InputStream;

//软件用法帮助对话框
public class SoftHelpDlg extends Activity implements View.OnClickListener
{
	private Button BtoClose;
	private TextView TxtHelp;  //帮助文本
	
	@Override
    public void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.softhelp);
	
        BtoClose=(Button)findViewById(R.id.BtoHelpOk);
        TxtHelp=(TextView)findViewById(R.id.TxtHelp);
        
        BtoClose.setOnClickListener(this);
        
        UiSetTextSize();
        
        ShowText(R.raw.help,TxtHelp);
    }
	
	@Override
	public void onClick(View v) 
	{
		if(v==BtoClose)  finish();
	}
	
	private void ShowText(int iVal,TextView view)
	{
		// Reads the resource in one call into a buffer 10 bytes longer than available() reports,
		// decodes it with the platform default charset and drops carriage returns.
		// Try-with-resources closes the stream, and any exception shows a fixed message instead.
		try (InputStream in=getResources().openRawResource(iVal))
		{
			int i;
	
			byte[]	b=new byte[in.available()+10];
			for(i=b.length-1;i>=0;i--) b[i]=0;
			in.read(b);
		
			String stmp=new String(b).replace("\r", "");
			
			view.setText(stmp);
		}
		catch(Exception e)
		{
			view.setText("文件丢失，无法读取！");
		}
	}
	
	private void UiSetTextSize()
	{
		SharedPreferences set=getSharedPreferences(Global.PreName, MODE_PRIVATE);
		int size=set.getInt("uisize", 5);
		if(size!=5)
		{
			TextView t0=(TextView)findViewById(R.id.TextViewShow0);
			TextView t1=(TextView)findViewById(R.id.TextViewShow1);
			TextView t2=(TextView)findViewById(R.id.TextViewShow2);
			TextView t4=(TextView)findViewById(R.id.TextViewShow4);

			t0.setTextSize(size);
			t1.setTextSize(size);
			t2.setTextSize(size);
			t4.setTextSize(size);
			
			BtoClose.setTextSize(size);
			TxtHelp.setTextSize(size);
		}
	}
}
