/*
 * Checks a registration code against this device. Create reads the code from a file, and ChkNumA,
 * ChkNumB and ChkNumC each compare one five-digit slice of it with digits taken from a SHA-256
 * hash of the upper-cased Android ID joined to Global.G_Key.
 */
package My.MelteNex.BaZiYi;

import android.app.Activity;
import android.provider.Settings;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.MessageDigest;

/**
 * 注册检查：注册码是 15 位数字，由本机系列号（Android ID）以 Global.G_Key 为密钥算出，
 * ChkNumA、ChkNumB、ChkNumC 各核对其中五位。注册码存在 reg.dat。
 */
public class CSoftReg {
	public String Fsoftsn = ""; // 本机系列号，取不到时为空
	public String Fregcode = "";
	private String m_path = "";

	public CSoftReg(Activity activity) {
		String id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (id != null) Fsoftsn = id.toUpperCase();
	}

	// 读出保存的注册码
	public void Create(String path) {
		m_path = path;
		try {
			FileInputStream in = new FileInputStream(path);
			byte[] b = new byte[15];
			int n = in.read(b);
			in.close();
			// read returns -1 on an empty file, and Math.max turns that into an empty code, which
			// ChkPart rejects.
			Fregcode = new String(b, 0, Math.max(n, 0));
		} catch (Exception e) {
			Fregcode = "";
		}
	}

	public boolean ChkNumA() {
		return ChkPart(0);
	}

	public boolean ChkNumB() {
		return ChkPart(1);
	}

	public boolean ChkNumC() {
		return ChkPart(2);
	}

	public void WriteRegCode(String code) {
		try {
			// Writes to the path that Create stored, so Create must run first.
			FileOutputStream out = new FileOutputStream(m_path);
			out.write(code.getBytes());
			out.close();
		} catch (Exception e) {
		}
	}

	private boolean ChkPart(int i) {
		if (Fsoftsn.length() == 0 || Fregcode == null || Fregcode.length() != 15) return false;
		try {
			byte[] b = MessageDigest.getInstance("SHA-256").digest((Fsoftsn + Global.G_Key).getBytes("UTF-8"));
			for (int j = i * 5; j < i * 5 + 5; j++) {
				// Code digit j must equal unsigned hash byte j mod 10; a byte of 0xF3 is 243,
				// which gives the digit '3'.
				if (Fregcode.charAt(j) != '0' + (b[j] & 0xff) % 10) return false;
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
