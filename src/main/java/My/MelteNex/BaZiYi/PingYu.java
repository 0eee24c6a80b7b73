/*
 * Edits a free-text comment on the current chart. It loads the comment from the private file
 * Global.PingPath, writes it back on save (at most 500 characters), and, when started with a
 * "mingId" record number, also copies it into that record's tagText through main.m_openData.
 */
package My.MelteNex.BaZiYi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/*
 * 对当前命局的评语进行编辑，保存到文本文件 ...
 */
public class PingYu extends Activity implements View.OnClickListener 
{
	private Button BtoSave;
	private Button BtoRet;
	private EditText EdtYu;
	
	private int m_selId; // 对应的历史记录编号，-1 表示没有对应的历史记录
	
	public void onCreate( Bundle savedInstanceState ) 
    {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pingyu);
		
		// 从前一个Activity传进来的参数：历史记录编号
		Intent intent = getIntent();
		// -1 means no history record, so saving writes only the file.
		m_selId = intent.getIntExtra("mingId", -1);
		
		BtoSave = (Button) findViewById( R.id.BtoSave );
		BtoRet = (Button) findViewById( R.id.BtoRet );
		BtoSave.setOnClickListener(this);
		BtoRet.setOnClickListener(this);
		
		EdtYu = (EditText) findViewById( R.id.EdtPingYu );
		
		// 读入到UI
		try 
		{
			 FileInputStream fis = openFileInput(Global.PingPath);
			 // One read call takes at most 1510 bytes. Unfilled bytes stay 0, and trim removes
			 // them because it strips characters up to and including space.
			 byte[] buf = new byte[1510]; // 读取缓冲区
			 fis.read(buf);
			 fis.close();
			 
			 // 转换一下，去掉末尾的空字节，再显示
			 String s = new String(buf);
			 EdtYu.setText( s.trim() );
        }
        catch (FileNotFoundException e) 
        {
              e.printStackTrace();
        } 
        catch (IOException e) 
        {
            e.printStackTrace();
        }
		
		UiSetTextSize();
		
		// 标题显示八字四柱
		this.setTitle( main.m_baZi.GetSiZhu() );
    }

    @Override
	public void onClick(View v) 
	{
		TDataStruct data = new TDataStruct();
		String stmp = "";
		
		if( v == BtoRet ) finish(); // 关闭当前的对话框
		if( v == BtoSave )
		{
			try 
			{
				stmp = EdtYu.getText().toString().trim();
				// 先检查字数，避免打开文件时清空已保存的评语
				if( stmp.length() > 500 )
				{
					Toast.makeText(this, "评语字数过多，最多只允许有500个字", Toast.LENGTH_LONG).show();
					return;
				}
				// Opening with MODE_PRIVATE truncates the file at once, which is why the length
				// check comes first.
				FileOutputStream fos = openFileOutput(Global.PingPath, MODE_PRIVATE);
				fos.write( stmp.getBytes() );
				fos.flush();
				fos.close();
			} 
			catch (FileNotFoundException e) 
			{
				e.printStackTrace();
				Toast.makeText(this, "评语保存失败！", Toast.LENGTH_LONG).show();
				return;
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
				Toast.makeText(this, "评语保存失败！", Toast.LENGTH_LONG).show();
				return;
			}
			
			// A failed write has returned above, so the record is updated only after it.
			if( m_selId == -1 )
			{
				Toast.makeText(this, "保存编辑完成！", Toast.LENGTH_SHORT).show();
				return;
			}
			
			// 从数据文件中读取一条数据，对tagText字段改写
			if( main.m_openData.ReadData(this.m_selId, data) == true )
			{
				// Clearing all slots stops a shorter new comment from keeping the tail of an
				// older, longer one.
				for( int i=0; i<501; i++ ) data.tagText[i] = 0;
				stmp.getChars(0, stmp.length(), data.tagText, 0);
				main.m_openData.EditData(this.m_selId, data);
				Toast.makeText(this, "历史记录评语 保存完成！", Toast.LENGTH_SHORT).show();
			}
			else
			{
				Toast.makeText(this, "这个命例记录已经被删除，无法保存！", Toast.LENGTH_LONG).show();
			}
		}
	}

	// 字号的调节 ...
    private void UiSetTextSize()
    { 
		// 先读配置项，获得字号
		SharedPreferences set = getSharedPreferences(Global.PreName, MODE_PRIVATE);
		// 读设定的值 ... 然后调用TextView的方法，进行设置
		int size = set.getInt("uisize", 5);
		if( size != 5 )
		{
			BtoSave.setTextSize(size);
			BtoRet.setTextSize(size);
			EdtYu.setTextSize(size);
		}
    }
}
