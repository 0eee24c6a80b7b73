package My.MelteNex.BaZiYi;

import android.app.Activity;

public class DataRecordDlg extends Activity { }
