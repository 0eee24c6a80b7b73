package My.MelteNex.BaZiYi;

import android.app.Activity;

public class CSoftReg {
	public String Fsoftsn = "";
	public String Fregcode = "";
	public CSoftReg(Activity a) { }
	public void Create(String path) { }
	public boolean ChkNumA() { return false; }
	public boolean ChkNumB() { return false; }
	public boolean ChkNumC() { return false; }
	public void WriteRegCode(String s) { }
}
