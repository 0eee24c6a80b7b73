package My.MelteNex.BaZiYi;

import android.app.Activity;

class obb_class {
	public obb_class(Activity a) { }
	public String getNH(int y) { return ""; }
}
