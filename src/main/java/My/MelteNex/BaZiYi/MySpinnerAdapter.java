/*
 * Array adapter for string spinners. After the base class builds a view, it applies one optional
 * text size and colour to both the closed item and the dropdown rows.
 */
package My.MelteNex.BaZiYi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * 下拉框适配器：g_iTextSize 为字号（0 不改），g_iColor 为文字颜色（0 不改），列表项与下拉项都用。
 */
public class MySpinnerAdapter extends ArrayAdapter<String> {
	public int g_iTextSize = 0;
	public int g_iColor = 0;

	public MySpinnerAdapter(Context context, int textViewResourceId, String[] objects) {
		super(context, textViewResourceId, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return SetStyle(super.getView(position, convertView, parent));
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return SetStyle(super.getDropDownView(position, convertView, parent));
	}

	/**
	 * The row layout's root must be a TextView, or the cast fails. setTextSize(int) is taken in
	 * sp.
	 */
	private View SetStyle(View v) {
		TextView t = (TextView) v;
		if (g_iTextSize > 0) t.setTextSize(g_iTextSize);
		if (g_iColor != 0) t.setTextColor(g_iColor);
		return v;
	}
}
