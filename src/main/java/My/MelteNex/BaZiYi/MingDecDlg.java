/*
 * Shows interpretation text for the chart held in main.m_baZi, chosen through three spinners whose
 * position 0 is a header item. Choosing a non-zero item in one spinner resets the other two to
 * their headers and regenerates the text through ShowDecText, which maps the chosen position to
 * one m_baZi method. The choice travels between screens as one int, "decSel", with one byte per
 * spinner: low byte for SpnYuCe, next for SpnYunQi, third for SpnOther. It is decoded in onCreate
 * and packed again on close, when it is returned with result code main.Ret_AutoDec. The saved text
 * size is read before the adapters are built, because each adapter copies m_iTextSize.
 */
package My.MelteNex.BaZiYi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

/*
 * 命例解读
 */
public class MingDecDlg extends Activity implements View.OnClickListener 
{
	private Button BtoClose;
	private Button BtoCe;
	private Button BtoCopy;
	private Spinner SpnYuCe;
	private Spinner SpnYunQi;
	private Spinner SpnOther;
	private TextView EdtText;
	
	private int m_iTextSize = 0;
	private int m_decSel;
	
	// BtoCe - 测一下 - 生成八字解析
	// BtoCopy - 复制解析结果
	
	@Override
	    public void onCreate(Bundle savedInstanceState) 
	    {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.mingdec);
			
			// 从前一个Activity传进来的参数，三个下拉框的选择各占一个字节
			Intent intent = getIntent();
			// With the default 2, only the low byte is set, so SpnYuCe opens on position 2 and the
			// other two stay on their headers.
			this.m_decSel = intent.getIntExtra("decSel", 2);
			
			BtoClose = (Button) findViewById(R.id.BtoDecClose);
			BtoCe =  (Button) findViewById(R.id.BtoViewCe);
			BtoCopy = (Button) findViewById(R.id.BtoCopyDecText);
			SpnYuCe = (Spinner) findViewById(R.id.SpnYuCe);
			SpnYunQi = (Spinner) findViewById(R.id.SpnCeYunQi);
			SpnOther = (Spinner) findViewById(R.id.SpnCeOther);
			EdtText = (TextView) findViewById(R.id.EdtDecText);
			
			BtoClose.setOnClickListener(this);
			BtoCe.setOnClickListener(this);
			BtoCopy.setOnClickListener(this);
			
			EdtText.setText("");
			
			// Must run after the findViewById calls, because it resizes the buttons and EdtText,
			// and before the adapters are built, because it sets m_iTextSize.
			UiSetTextSize();
			
			// Position 0 is the header; ShowDecText subtracts 1, so position 2 ("命局生克制化") becomes
			// case 1 and calls P_MingJu.
			String[] sCe = { "【分类预测】", //0
					"八字基本盘", //1
					"命局生克制化", //2
					"三命通会论断", //3
					"调侯用神", //4
					"十神定位论断", //5
					
					"八字重量", //6
					"命宫寓意", //7
					"性格特征", //8
					"职业财运", //9
					"功名官运", //10
					"婚姻择偶", //11
					"祖业遗产", //12
					
					"家庭子女", //13
					"体质健康", //14
					"有利选择", //15
					"金口直断", //16
			};
			MySpinnerAdapter adCe = new MySpinnerAdapter(this, android.R.layout.simple_spinner_item, sCe);
			adCe.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			adCe.g_iTextSize = m_iTextSize;
			adCe.g_iColor = Color.RED;
			SpnYuCe.setAdapter(adCe);
			
			// ShowDecText uses these positions unchanged: 1 opens RiYunDlg, and 2 to 12 become
			// P3_YunQi arguments 0 to 10.
			String[] sYun = { 
					"【运气解说】", //0
					"每日运势：", //1
					"未交大运前运势", //2
					"第一步大运", //3
					"第二步大运", //4
					"第三步大运", //5
					"第四步大运", //6
					
					"第五步大运", //7
					"第六步大运", //8
					"第七步大运", //9
					"第八步大运", //10
					"第九步大运", //11
					"第十步大运", //12
			};
			MySpinnerAdapter adYun = new MySpinnerAdapter(this, android.R.layout.simple_spinner_item, sYun);
			adYun.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			adYun.g_iTextSize = m_iTextSize;
			adYun.g_iColor = Color.RED;
			SpnYunQi.setAdapter(adYun);
			
			String[] sOther = {
					"【其他分析】", //0
					"年月日时断", //1
					"小儿关煞", //2
					"李氏四柱量化", //3
					"其他四柱量化",//4
					"一柱论命", //5
					"盲派串宫压运", //6
			};
			MySpinnerAdapter adOther = new MySpinnerAdapter(this, android.R.layout.simple_spinner_item, sOther);
			adOther.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			adOther.g_iTextSize = m_iTextSize;
			adOther.g_iColor = Color.RED;
			SpnOther.setAdapter(adOther);
			
			// 恢复传进来的选择
			int pos = m_decSel & 0xFF;
			if( pos > 0 ) SpnYuCe.setSelection(pos);
			pos = (m_decSel >> 8) & 0xFF;
			if( pos > 0 ) SpnYunQi.setSelection(pos);
			pos = (m_decSel >> 16) & 0xFF;
			if( pos > 0 ) SpnOther.setSelection(pos);
			
			// 显示当前选择的解析
			ShowDecText();
			this.setTitle( main.m_baZi.GetSiZhu() );
		    
			// 选项改变，则取消其他两个的选择
			SpnYuCe.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
			{
				public void onItemSelected( AdapterView<?> parent, View view, int position, long id )
				{
					if( position > 0 )
					{
						SpnYunQi.setSelection(0);
						SpnOther.setSelection(0);
						ShowDecText();
					}
				}
				public void onNothingSelected( AdapterView<?> parent ) {}
			});
			SpnYunQi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
			{
				public void onItemSelected( AdapterView<?> parent, View view, int position, long id )
				{
					if( position > 0 )
					{
						SpnYuCe.setSelection(0);
						SpnOther.setSelection(0);
						ShowDecText();
					}
				}
				public void onNothingSelected( AdapterView<?> parent ) {}
			});
			SpnOther.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
			{
				public void onItemSelected( AdapterView<?> parent, View view, int position, long id )
				{
					if( position > 0 )
					{
						SpnYunQi.setSelection(0);
						SpnYuCe.setSelection(0);
						ShowDecText();
					}
				}
				public void onNothingSelected( AdapterView<?> parent ) {}
			});
	    }
	
	    @Override
	    public void onClick(View v ) 
	    {
	        if( v == BtoClose )
	        {
	        	// 当前选择保存给前一级
	        	m_decSel = SpnYuCe.getSelectedItemPosition() | 
	        			(SpnYunQi.getSelectedItemPosition() << 8) | 
	        			(SpnOther.getSelectedItemPosition() << 16);
	                
	            // 从这个Activity准备转回前一个
	            Intent intent = getIntent();
	            intent.putExtra("decSel", this.m_decSel);
	                 
	            // 结束这个对话框Activity
	            setResult(main.Ret_AutoDec, getIntent());
	            finish();
	        }
	        // 查看解析
	        if( v == BtoCe )
	        {
	        	ShowDecText();
	        }
	   
	        // 复制当前文本内容
	        if( v == BtoCopy )
	        {
	        	 // Uses the older android.text.ClipboardManager, whose setText places the whole
	        	 // displayed text on the clipboard as plain text.
	        	 ClipboardManager cmb = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE); 
	             cmb.setText(EdtText.getText().toString()); 
	             Toast.makeText(MingDecDlg.this, "复制完成！", Toast.LENGTH_LONG).show();    
	        }
	    }
	    
	    private void ShowDecText()
	    {
	    	int idx;
	    	String strInfo = "";
	    	// The later checks overwrite the earlier ones, so if several spinners are non-zero,
	    	// SpnOther wins over SpnYunQi, and SpnYunQi wins over SpnYuCe.
	    	int sel = -1; // 当前选择的是哪一个下拉框
	    	{
	    		if( SpnYuCe.getSelectedItemPosition() > 0 ) sel = 0;
	    		if( SpnYunQi.getSelectedItemPosition() > 0 ) sel = 1;
	    		if( SpnOther.getSelectedItemPosition() > 0 ) sel = 2;
	    	}
	    	if( sel < 0 )
	    	{
	    		Toast.makeText(this, "请先选择一项！", Toast.LENGTH_SHORT).show();
	    	}
	    	else
	    	{
	    		if( sel == 0 ) // 生成预测
		    	{
		    		// Positions 1 to 16 become cases 0 to 15.
		    		idx = SpnYuCe.getSelectedItemPosition() - 1; // 减1 是因为要跳过标题
		    		
		    		switch( idx )
		    		{
		    		case 0: strInfo = main.m_baZi.Get_0_YunLiuShenSha(); break;
		    		case 1: strInfo = main.m_baZi.P_MingJu(); break;
		    		case 2: strInfo = main.m_baZi.Get_2_SanMing(); break;
		    		case 3: strInfo = main.m_baZi.P_BaoJian(); break;
		    		case 4: strInfo = main.m_baZi.P_ShiShen(); break;
		    		case 5: strInfo = main.m_baZi.P_BzZhong(); break;
		    		
		    		case 6: strInfo = main.m_baZi.P_MingGong(); break;
		    		case 7: strInfo = main.m_baZi.P2_XingGe(); break;
		    		case 8: strInfo = main.m_baZi.P2_ZhiCai(); break;
		    		case 9: strInfo = main.m_baZi.P2_GongGuan(); break;
		    		case 10: strInfo = main.m_baZi.P2_HunYun(); break;
		    		case 11: strInfo = main.m_baZi.P2_ZuYe(); break;
		    		
		    		case 12: strInfo = main.m_baZi.P2_JiaTing(); break;
		    		case 13: strInfo = main.m_baZi.P2_TiZhi(); break;
		    		case 14: strInfo = main.m_baZi.P2_XuanZe(); break;
		    		case 15: strInfo = main.m_baZi.P_ZaDuan(); break;
		    		
		    		}
		    	}
	    		if( sel == 1 ) // 生成运势
	    		{
	    			// Unlike the other two spinners, no 1 is subtracted here, so the cases match
	    			// the positions in sYun.
	    			idx = SpnYunQi.getSelectedItemPosition();
	    			
	    			switch( idx )
		    		{
	    			// Opens the daily fortune screen and leaves strInfo empty, so the text box is
	    			// cleared at the end.
	    			case 1: 
	    			{
	    				Intent intent = new Intent(this, RiYunDlg.class);
	    				startActivity(intent);
	    				break;
	    			}
	    			case 2: case 3: case 4: case 5: case 6: case 7:
	    			case 8: case 9: case 10: case 11: case 12:
	    				// Position 2 (before the first luck period) gives argument 0, and "第n步大运"
	    				// gives argument n.
	    				strInfo = main.m_baZi.P3_YunQi( idx - 2 ); 
	    			}
				}
	    		if( sel == 2 )
				{
					idx = SpnOther.getSelectedItemPosition() - 1; // 减1 是因为要跳过标题
					switch( idx )
		    		{
					case 0: strInfo = main.m_baZi.DateDuanMing(); break;
		    		case 1: strInfo = main.m_baZi.Duan_GuanSha(); break;
		    		case 2: strInfo = main.m_baZi.Cal_LiHongCheng(); break;
		    		case 3: strInfo = main.m_baZi.Cal_Other(); break;
		    		case 4: strInfo = main.m_baZi.YiZhuDuan(); break;
		    		case 5: strInfo = main.m_baZi.ChuanGongYaYun(); break;
		    		}
					
				}
	    		// Runs for any chosen spinner. A case with no text, such as the daily fortune
	    		// item, shows an empty box.
	    		EdtText.setText(strInfo);
	    	}
	    }
	    
	    /**
	     * A stored size of 5 counts as the default: nothing is resized and m_iTextSize stays 0,
	     * which is the value the adapters then receive. The two label views are always blanked.
	     */
	    private void UiSetTextSize()
	    { 
			// 先读配置项，获得字号
			SharedPreferences set = getSharedPreferences(Global.PreName, MODE_PRIVATE);
			// 读设定的值 ... 然后调用TextView的方法，进行设置
			
			TextView tYunQi = (TextView) findViewById(R.id.TxtYunQi);
			TextView tOther = (TextView) findViewById(R.id.TxtOther);
			tYunQi.setText("");
			tOther.setText("");
			
			m_iTextSize = 0;
			// If the "uisize" key is missing, 5 is used, so the layout's own sizes are kept.
			int size = set.getInt("uisize", 5);
			if( size != 5 )
			{
				m_iTextSize = size;
				
				tYunQi.setTextSize(size);
				tOther.setTextSize(size);
				
				BtoCe.setTextSize(size);
				BtoClose.setTextSize(size);
				BtoCopy.setTextSize(size);
				
				EdtText.setTextSize(size);
			}
	    }
}
