/*
 * Lets the user pick calculation and display options for the charts, save them to shared
 * preferences, and hand a success result back to the caller. onCreate fills each Spinner from a
 * fixed list of labels and selects the positions saved earlier. onClick writes the current choices
 * back under the same keys, but commits them only when the navigation bar height is a valid
 * number. UiSetTextSize applies the saved interface font size to the labels, checkboxes, buttons
 * and height field.
 */
package My.MelteNex.BaZiYi;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Settings screen. Every option is read from and written back to the Global.PreName preferences
 * file, which onCreate, onClick and UiSetTextSize must all use under the same name and keys.
 */
public class SetDlg extends Activity implements View.OnClickListener {
	 
	/**
	 * Each Spinner's selected position is stored as a plain int, so the order of its labels in
	 * onCreate is the meaning of the saved value; reordering or inserting labels silently changes
	 * what existing saved settings select.
	 */
	private Spinner SpnDate;
	private Spinner SpnMingGong;
	private Spinner SpnZhong;
	private Spinner SpnLi;
	private Spinner SpnStore;
	private Spinner SpnFontSize; 
	private Spinner SpnZiShi; //子时
	private Spinner SpnShenGua; //终身卦
	private Spinner SpnUiFontSize; 
	private Spinner SpnYangRen; //羊刃
	private Spinner SpnYunNum; //大运步数
	private Spinner SpnBaZiPai; //八字派别
	private Spinner SpnCaiName; //八字才财
	private Spinner SpnCangGan; //藏干计算
	private Spinner SpnYiZhangJing; //分月方式
	/**
	 * The checkboxes are saved as booleans under "biange" and "congGe", defaulting to true and
	 * false respectively when no value is saved yet.
	 */
	private CheckBox ChkBianGe;  //变卦
	private CheckBox ChkCongGe;  //从格
	
	private Button BtoSet;
	private Button BtoCancel;
	
	/**
	 * Holds the navigation bar height as free text; it is validated only when Set is pressed, not
	 * while typing.
	 */
	private EditText  EdtMenuHei;
	private TextView  TxtMenuHei;
			
	/**
	 * Inflates the layout and looks up the views, gives each Spinner its labels, then restores
	 * every saved selection; the adapters must be attached before setSelection is called on them.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		setContentView(R.layout.set);
		
		SpnDate = (Spinner) findViewById(R.id.SpnDate);			 
		SpnMingGong = (Spinner) findViewById(R.id.SpnMingGong);
		
		SpnZhong = (Spinner) findViewById(R.id.SpnZhong);
		SpnLi = (Spinner) findViewById(R.id.SpnLi);
		SpnStore = (Spinner) findViewById(R.id.SpnStore);
		SpnShenGua = (Spinner) findViewById(R.id.SpnShenGua);
		SpnYangRen = (Spinner) findViewById(R.id.SpnYangRen);
		SpnYunNum = (Spinner) findViewById(R.id.SpnYunNum); //大运步数
		SpnBaZiPai = (Spinner) findViewById(R.id.SpnBaZiPai); //八字派别	
		SpnCaiName = (Spinner) findViewById(R.id.SpnCaiName); //八字才财	
		SpnCangGan = (Spinner) findViewById(R.id.SpnCangGan); //八字藏干计算	
		SpnYiZhangJing = (Spinner) findViewById(R.id.SpnYiZhangJing); //分月方式
		SpnZiShi = (Spinner) findViewById(R.id.SpnZiShi); //子时
		ChkBianGe = (CheckBox) findViewById(R.id.ChkBianGe); //变卦
		ChkCongGe = (CheckBox) findViewById(R.id.ChkCongGe); //从格
		
		
		BtoSet = (Button) findViewById(R.id.BtoSet);
		BtoCancel = (Button) findViewById(R.id.BtoCancel);
		// Both buttons share onClick, which tells them apart by comparing the clicked view with
		// these fields.
		BtoSet.setOnClickListener(this);
		BtoCancel.setOnClickListener(this);
		
		// Position 0 to 3 of this list is what gets stored under "zishi"; a missing key selects
		// position 0.
		ArrayAdapter<String> aZiShi = new ArrayAdapter<String>(this, 
				android.R.layout.simple_spinner_item);
		aZiShi.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		aZiShi.add("明日明时");
		aZiShi.add("明日今时");
		aZiShi.add("今日明时");
		aZiShi.add("今日今时");
		SpnZiShi.setAdapter(aZiShi);
		
		ArrayAdapter<String> aDate = new ArrayAdapter<String>(this, 
				android.R.layout.simple_spinner_item);
		aDate.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		aDate.add("使用北京时间");
		aDate.add("使用真太阳时"); 
		aDate.add("使用地方时");
		SpnDate.setAdapter(aDate);
		
		ArrayAdapter<String> aDateM = new ArrayAdapter<String>(this, 
				android.R.layout.simple_spinner_item);
		aDateM.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		aDateM.add("按节入起");
		aDateM.add("按中气起");  
		SpnMingGong.setAdapter(aDateM);
		
		ArrayAdapter<String> aDateZ = new ArrayAdapter<String>(this, 
				android.R.layout.simple_spinner_item);
		aDateZ.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		aDateZ.add("节气定月");
		aDateZ.add("农历定月"); 
		SpnZhong.setAdapter(aDateZ);
        
		
		ArrayAdapter<String> aDateL = new ArrayAdapter<String>(this, 
				android.R.layout.simple_spinner_item);
		aDateL.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		// Six labels, so values 0 to 5 are meaningful for the "yunli" key.
		aDateL.add("公历精算");
		aDateL.add("农历精算");
		aDateL.add("公历简算");
		aDateL.add("农历简算");	
		aDateL.add("公历节气");
		aDateL.add("农历节气");
		SpnLi.setAdapter(aDateL);
		
		ArrayAdapter<String> aShen = new ArrayAdapter<String>(this, 
				android.R.layout.simple_spinner_item);
		aShen.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		aShen.add("年干起终身卦");  
		aShen.add("年支起终身卦");
		SpnShenGua.setAdapter(aShen);
			
		ArrayAdapter<String> adStore = new ArrayAdapter<String>(this, 
				android.R.layout.simple_spinner_item);
		adStore.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		adStore.add("储存卡");
		adStore.add("手机内");
		SpnStore.setAdapter(adStore);
		
		ArrayAdapter<String> aYunNum = new ArrayAdapter<String>(this, 
				android.R.layout.simple_spinner_item);
		aYunNum.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		// Stored position 0, 1 or 2 stands for 8, 9 or 10 steps; the step count is position + 8 by
		// this order, not the stored int itself.
		aYunNum.add("8步运"); 
		aYunNum.add("9步运");
		aYunNum.add("10步运");
		SpnYunNum.setAdapter(aYunNum);
		
		ArrayAdapter<String> aBaZiPai = new ArrayAdapter<String>(this, 
				android.R.layout.simple_spinner_item);
		aBaZiPai.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		 
			aBaZiPai.add("第一种");  
		
			aBaZiPai.add("第二种");   
			SpnBaZiPai.setAdapter(aBaZiPai);
			
			ArrayAdapter<String> aCaiName = new ArrayAdapter<String>(this, 
					android.R.layout.simple_spinner_item);
			aCaiName.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			
				aCaiName.add("才-财");
				aCaiName.add("财-才");
				SpnCaiName.setAdapter(aCaiName);
				
				ArrayAdapter<String> aCangGan = new ArrayAdapter<String>(this, 
						android.R.layout.simple_spinner_item);
				aCangGan.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					
				aCangGan.add("按口诀法");
				aCangGan.add("余中本气");
				aCangGan.add("本中余气");
				SpnCangGan.setAdapter(aCangGan);
				
				ArrayAdapter<String> adYangRen = new ArrayAdapter<String>(this, 
						android.R.layout.simple_spinner_item);
				adYangRen.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					
				adYangRen.add("都取帝旺地");
				adYangRen.add("阴干取库地");
				SpnYangRen.setAdapter(adYangRen);
				
				ArrayAdapter<String> adYiZhang = new ArrayAdapter<String>(this, 
						android.R.layout.simple_spinner_item);	
				adYiZhang.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				 
				adYiZhang.add("农历分月");  
				adYiZhang.add("节气分月");
				SpnYiZhangJing.setAdapter(adYiZhang);
							 
		    	 
		 SpnFontSize = (Spinner)findViewById(R.id.SpnFontSize);
		
		 ArrayAdapter<String> adFontSize = new ArrayAdapter<String>(this, 
					android.R.layout.simple_spinner_item);	
			adFontSize.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			
			// Builds 145 entries for sizes 6 to 150, so position = size - 6; for example "12号"
			// sits at position 6.
			for(int i=6; i<=150; ++i)
				adFontSize.add(String.format("%d号", i) );
		
		 SpnFontSize.setAdapter(adFontSize);
	
		 SpnUiFontSize = (Spinner)findViewById(R.id.SpnUiFontSize);
		  
		 ArrayAdapter<String> adUiSize = new ArrayAdapter<String>(this, 
					android.R.layout.simple_spinner_item);   adUiSize.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					// Position 0 is the "默认" (default) entry, which shifts sizes by one: "6号" is
					// at position 1 and "12号" at position 7.
					adUiSize.add("默认");
					for(int i=6; i<=150; ++i)
						adUiSize.add(String.format("%d号", i) );
			
		 SpnUiFontSize.setAdapter(adUiSize);
		 
		SharedPreferences set = getSharedPreferences(Global.PreName,//文件名
					Context.MODE_PRIVATE);//操作模式
					 
		  // Converts the saved point size back to a position by subtracting 6, e.g. a saved 12
		  // selects position 6; the default comes from Global.G_DefFontSize.
		  SpnFontSize.setSelection(set.getInt("fontsize", 
						 Global.G_DefFontSize ) - 6 );
		  // Uses 5 as the stored value for "默认", so a missing key gives 5 - 5 = 0 and selects the
		  // default entry; a saved 12 selects position 7, i.e. "12号".
		  SpnUiFontSize.setSelection(set.getInt("uisize", 5) - 5 );
		 
		  SpnZiShi.setSelection(set.getInt("zishi", 0) );
		  SpnDate.setSelection(set.getInt("idate", 0) ); 
		  SpnMingGong.setSelection(set.getInt("mgong", 0) ); 
		  SpnZhong.setSelection(set.getInt("zhong", 0) ); 
		  SpnLi.setSelection(set.getInt("yunli", 0) );
		  SpnShenGua.setSelection(set.getInt("selgua", 0) );
		  SpnStore.setSelection(set.getInt("istore", 0) );
		  
		  SpnYangRen.setSelection(set.getInt("yangren", 0) );
		  ChkBianGe.setChecked(set.getBoolean("biange", true)); //变卦
		  ChkCongGe.setChecked(set.getBoolean("congGe", false));//从格
		  SpnYunNum.setSelection(set.getInt("yunNum", 0) );
		  SpnBaZiPai.setSelection(set.getInt("baZiPai", 0) );
		  SpnCaiName.setSelection(set.getInt("iCaiName", 0) );
		  SpnCangGan.setSelection(set.getInt("iCangGan", 0) );
		  SpnYiZhangJing.setSelection(set.getInt("iYiZhang", 0) );
		  
		 // 导航栏高度
		  EdtMenuHei =  (EditText)findViewById(R.id.EdtMenuHei);
		  TxtMenuHei =  (TextView)findViewById(R.id.TextViewMenuHei);
		  // Shows the saved height, or Global.G_DefMenuHei when none has been saved yet.
		  EdtMenuHei .setText( String.format("%d", set.getInt("menuHei", Global.G_DefMenuHei)) );
		  // Called last because it needs the button, checkbox and height-field references assigned
		  // above.
		  UiSetTextSize();
	}

	/**
	 * Cancel closes the screen without touching preferences; Set gathers every choice into one
	 * editor and commits only after the height check passes.
	 */
	public void onClick(View v) { 
 
		if(v == BtoCancel)
			finish();
		
		if(v == BtoSet ) {
			 
		   SharedPreferences set = 
				   getSharedPreferences(Global.PreName,//文件名
				       Context.MODE_PRIVATE);//操作模式

		   // Changes queued on this editor are written only by the commit further down; on the
		   // error paths the editor is dropped, so none of the other choices are saved either and
		   // the screen stays open.
		   SharedPreferences.Editor editor = set.edit();
		      
		   // Reverses the mapping used in onCreate: position 6 is saved as 12.
		   editor.putInt("fontsize", SpnFontSize.getSelectedItemPosition() + 6 );
			   
		   // Position 0 ("默认") is saved as 5 and position 7 as 12, matching the subtraction in
		   // onCreate and the check in UiSetTextSize.
		   editor.putInt("uisize", SpnUiFontSize.getSelectedItemPosition() + 5 );
		   
		   editor.putInt("zishi", SpnZiShi.getSelectedItemPosition());
		   
		   editor.putInt("idate", SpnDate.getSelectedItemPosition());
		   
		   editor.putInt("mgong", SpnMingGong.getSelectedItemPosition());
		   
		   editor.putInt("zhong", SpnZhong.getSelectedItemPosition());
		   
		   editor.putInt("yunli", SpnLi.getSelectedItemPosition());
		   
		   editor.putInt("selgua", SpnShenGua.getSelectedItemPosition());
		   
		   editor.putInt("istore", SpnStore.getSelectedItemPosition());
		   
		   editor.putInt("yangren", SpnYangRen.getSelectedItemPosition());
		   
		   editor.putBoolean("biange", ChkBianGe.isChecked());
		   editor.putBoolean("congGe", ChkCongGe.isChecked());//从格
		   
		   editor.putInt("yunNum", SpnYunNum.getSelectedItemPosition());
		   
		   editor.putInt("baZiPai", SpnBaZiPai.getSelectedItemPosition());
		   
		   editor.putInt("iCaiName", SpnCaiName.getSelectedItemPosition());
		   
		   editor.putInt("iCangGan", SpnCangGan.getSelectedItemPosition());
		   
		   editor.putInt("iYiZhang", SpnYiZhangJing.getSelectedItemPosition());
		   
		   String strIn = EdtMenuHei.getText().toString().trim();
			 
			// An empty field shows the 30–400 hint and saves nothing.
			if(strIn.length() < 1) {
				Toast.makeText(this, "导航栏高度，数字在 30-400之间！！",
						Toast.LENGTH_LONG).show();
			}
			else {
				int n;
				try {
					// Accepts signs, so "-50" parses to -50 and is then rejected by the range
					// check below.
					n = Integer.parseInt(strIn);
				} catch (NumberFormatException e) {
					// Values that do not fit in an int, or text that is not a number, become 0 so
					// they fall into the same out-of-range message as other bad input.
					n = 0; //超出整数范围，按范围外提示
				}
				
				// Inclusive range: 30 and 400 are accepted, 29 and 401 are rejected.
				if( n < 30 || n >400 ){
					
					Toast.makeText(SetDlg.this, "导航栏高度，数字在 30-400之间！！", Toast.LENGTH_LONG).show();				
				}
				else {
					editor.putInt("menuHei", n);	
					// The in-memory copy in Global is updated alongside the saved value, so code
					// reading Global.MyMenuHei sees the new height without reloading preferences.
					Global.MyMenuHei = n; //同时更新全局变量
					// commit writes synchronously, so the saved values are in the preferences file
					// before the result is set and the screen closes.
					editor.commit();
					
					// Result code Ret_Set_Ok with the launching intent tells the caller that
					// settings were saved. Cancel finishes with no result set.
					setResult(main.Ret_Set_Ok, this.getIntent());
					finish();
				}
			} 
			 
		}
	}
	
	/**
	 * Reads the saved "uisize" rather than the Spinner, so a size picked in this session takes
	 * effect only the next time this screen is opened.
	 */
	private void UiSetTextSize() {
		 
		SharedPreferences set = getSharedPreferences(Global.PreName,//文件名
			    Context.MODE_PRIVATE);//操作模式
		
		int x = set.getInt("uisize", 
				 5);
		// A value of 5 is the "默认" entry, so the layout's own text sizes are left unchanged; any
		// other value, such as 12, is passed to setTextSize in the platform's default scaled-pixel
		// unit.
		if(x != 5) { //==5就无需设置，使用默认大小
			TextView TxtZhong=  (TextView)findViewById(R.id.TextViewZhong);
			TextView TxtPanFont=  (TextView)findViewById(R.id.TextViewPanFont);		
			TextView TxtUiFont=  (TextView)findViewById(R.id.TextViewUiFont);
			TextView TxtLi=  (TextView)findViewById(R.id.TextViewLi);
			TextView TxtSave =  (TextView)findViewById(R.id.TextViewSave);
			TextView TxtGong =  (TextView)findViewById(R.id.TextViewGong);
			TextView TxtYangRen =  (TextView)findViewById(R.id.TextViewYangRen);
			TextView TxtYunNum =  (TextView)findViewById(R.id.TextViewYunNum); 
			TextView TxtBaZiPai =  (TextView)findViewById(R.id.TextViewBaZiPai); 
			TextView TxtCaiName =  (TextView)findViewById(R.id.TextViewCaiName); 
			TextView TxtCangGan =  (TextView)findViewById(R.id.TextViewCangGan); 
			TextView TxtZiShi =  (TextView)findViewById(R.id.TextViewZiShi); //子时
			TextView TxtYiZhang =  (TextView)findViewById(R.id.TextViewYiZhangJing); 
			
			// The Spinners themselves are not resized here; only the labels, checkboxes, buttons
			// and height controls follow the chosen size.
			ChkBianGe.setTextSize(x);
			ChkCongGe.setTextSize(x);
			TxtZhong.setTextSize(x);
			TxtPanFont.setTextSize(x);
			TxtUiFont.setTextSize(x);		 
			TxtLi.setTextSize(x);
			TxtSave.setTextSize(x);
			TxtGong.setTextSize(x);
			TxtYangRen.setTextSize(x);
			TxtYunNum.setTextSize(x); //大运步数
			TxtBaZiPai.setTextSize(x);
			TxtCaiName.setTextSize(x);
			TxtCangGan.setTextSize(x);
			TxtZiShi.setTextSize(x); //子时
			TxtYiZhang.setTextSize(x);
			
			BtoSet.setTextSize(x);
			 BtoCancel.setTextSize(x);
			 
			 EdtMenuHei.setTextSize(x);
			  TxtMenuHei.setTextSize(x);
			 
		}
	}
}
