/*
 * Registration dialog driven by the boolean extra "reg", which says whether the software is
 * already registered. When it is, both fields show a fixed marker and OK just closes; otherwise
 * the serial field shows main.m_chkSoft.Fsoftsn and OK accepts a 15-digit code. Copy puts the
 * serial on the clipboard and Paste fills the code field from it. A code that passes is stored
 * through main.m_chkSoft, and the outcome goes back in the "reg" extra with result code 104; Close
 * returns 0.
 */
package My.MelteNex.BaZiYi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;

//软件注册对话框
public class SoftRegDlg extends Activity implements View.OnClickListener
{
	private Button BtoOk;
	private Button BtoClose;
	
	private Button BtoCopy;
	private Button BtoPaste;
	
	private EditText EdtSer;
	private EditText EdtReg;
	
	private TextView TxtSoftReg;
	/**
	 * Registered state: starts from the reg extra, becomes true once a code passes all three
	 * checks, and is returned to the caller.
	 */
	private boolean  m_bFlag; 
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.softreg);
			
		//获取传入的数据
		m_bFlag=getIntent().getBooleanExtra("reg", false);

		BtoOk=(Button)findViewById(R.id.BtoRegOk);
		BtoClose=(Button)findViewById(R.id.BtoRegClose);
		
		EdtSer=(EditText)findViewById(R.id.EdtSerNum);
		EdtReg=(EditText)findViewById(R.id.EdtRegNum);
		
		BtoCopy=(Button)findViewById(R.id.BtoSerCopy);
		BtoPaste=(Button)findViewById(R.id.BtoRegPaste);
		
		BtoOk.setOnClickListener(this);
		BtoClose.setOnClickListener(this);
		BtoCopy.setOnClickListener(this);
		BtoPaste.setOnClickListener(this);

		if(m_bFlag)
		{
			EdtSer.setText("已注册");
			EdtReg.setText("已注册");
		}
		else
		{
			EdtSer.setText(main.m_chkSoft.Fsoftsn);
			EdtReg.setText("");
		}
			
		TxtSoftReg=(TextView)findViewById(R.id.TxtSoftReg);
		ShowText(R.raw.softreg,TxtSoftReg);
		
		// Runs after TxtSoftReg is found because it resizes that view too.
		UiSetTextSize();
	}
	
	/**
	 * Loads text the same way as the help dialog: one read into a buffer 10 bytes past
	 * available(), default-charset decoding, carriage returns removed, and a fixed message on any
	 * exception.
	 */
	private void ShowText(int iVal,TextView view)
	{
		try
		{
			InputStream in=getResources().openRawResource(iVal);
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
	
	@Override
	public void onClick(View v)
	{
		if(v==BtoClose)
		{
			setResult(0);
			finish();
		}
		if(v==BtoCopy)
		{
			ClipboardManager cmb=(ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
			
			cmb.setText(EdtSer.getText().toString());
			Toast.makeText(this, "系列号复制完成！", Toast.LENGTH_LONG).show();
		}
		
		if(v==BtoPaste)
		{
			ClipboardManager cmb=(ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
			//剪贴板为空时不粘贴
			CharSequence text=cmb.getText();
			if(text!=null) EdtReg.setText(text.toString());
		}
		
		if(v==BtoOk)
		{
			if(m_bFlag)
			{
				setResult(0);
				finish();
			}
			else
			{
				String stmp=EdtReg.getText().toString().trim();
				// After trimming, the code must be exactly 15 characters, each an ASCII digit. A
				// wrong length and a non-digit get different toasts, and neither closes the
				// dialog.
				if(stmp.length()==15)
				{
					for(int i=0;i<15;i++)
					{
						if(stmp.charAt(i)<'0' || stmp.charAt(i)>'9')
						{
							Toast.makeText(this, "请输入数字。", Toast.LENGTH_LONG).show();
							return;
						}
					}
								
					main.m_chkSoft.Fregcode=stmp;
					// Fregcode is assigned just before this test. && stops at the first check that
					// fails, so later checks run only after earlier ones pass, and the code is
					// saved only when all three pass.
					if(main.m_chkSoft.ChkNumA()&&main.m_chkSoft.ChkNumB()&&main.m_chkSoft.ChkNumC())
					{
						main.m_chkSoft.WriteRegCode(stmp);//保存注册码
						m_bFlag=true;
					}
						
					//将结果传回主界面
					Intent iet=getIntent();
					// Reached whether or not the checks passed, so the caller learns the outcome
					// from the reg extra, which stays false on failure.
					iet.putExtra("reg", m_bFlag);
					setResult(104,iet);					
					finish();
				}
				else Toast.makeText(this, "请输入注册号。", Toast.LENGTH_LONG).show();			
			}				
		}
	}
	
	private void UiSetTextSize()
	{
		// Mode 0 is the value of MODE_PRIVATE; the file name is written literally here, while the
		// other dialogs use Global.PreName.
		SharedPreferences set=getSharedPreferences("xa_bazi", 0);
		int size=set.getInt("uisize", 5);
		if(size!=5)
		{
			TextView tXi=(TextView)findViewById(R.id.TextViewXiLieHao);
			TextView tZhu=(TextView)findViewById(R.id.TextViewZhuCeHao);
			
			tXi.setTextSize(size);
			tZhu.setTextSize(size);
			
			TxtSoftReg.setTextSize(size);
			
			BtoOk.setTextSize(size);
			BtoClose.setTextSize(size);
			
			EdtSer.setTextSize(size);
			EdtReg.setTextSize(size);
			
			BtoCopy.setTextSize(size);
			BtoPaste.setTextSize(size);
		}
	}
}
