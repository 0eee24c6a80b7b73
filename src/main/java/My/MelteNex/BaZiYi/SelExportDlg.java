package My.MelteNex.BaZiYi;

import android.app.Activity;

public class SelExportDlg extends Activity { }
