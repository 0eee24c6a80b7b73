/*
 * Draws a full-screen statistics chart for the chart held in main.m_baZi. onCreate makes a
 * DrawBaZi view, whose constructor reads the chart data and the saved font size once into fields.
 * onDraw then paints five parts in order: a header line, two vertical bar charts across the top
 * half (wuXingJ on the left, shiShenJ on the right), and two split horizontal bars across the
 * bottom half. The menu has a single item that closes the activity.
 */
package My.MelteNex.BaZiYi;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

//八字五行,十神統計圖
public class BaZiTuDlg extends Activity {
	private DrawBaZi m_draw;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view's constructor reads main.m_baZi, so that data must be ready before this
		// activity starts.
		m_draw = new DrawBaZi(this);
		setContentView(m_draw);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Uses id Menu.FIRST, which onOptionsItemSelected matches to finish the activity.
		menu.add(Menu.NONE, Menu.FIRST, 1, "返回");
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
		case Menu.FIRST:
			this.finish();
			break;
		}
		// Returns true for every item, marking it handled even when it is not Menu.FIRST.
		return true;
	}
	
	public class DrawBaZi extends View {
		private Context m_context;
		/**
		 * These initial objects are replaced by the values the constructor fetches.
		 */
		private TYunQiInfo m_yunQi = new TYunQiInfo();
		private TBaZiInfo  m_info = new TBaZiInfo();
		private TMlInfo    m_input = new TMlInfo();
		private String     m_riYuan;
		private int        m_wid;
		private int        m_hei;
		private int        m_fontSize;
		public DrawBaZi(Context c) {
			super(c);
			m_context = c;
			// Read once here; later draws use these fields and do not see changes made afterward.
			m_yunQi = main.m_baZi.GetYunQiInfo();
			m_info  = main.m_baZi.GetBaZiInfo();
			m_input = main.m_baZi.GetMingLi();
			m_riYuan= main.m_baZi.GetRiYuanState();
			SharedPreferences prefs = BaZiTuDlg.this.getSharedPreferences(Global.PreName, Context.MODE_PRIVATE);
			// The font size comes from the Global.PreName preferences, with Global.G_DefFontSize
			// when unset.
			m_fontSize = prefs.getInt("fontsize", Global.G_DefFontSize);
			this.setFocusable(true);
			this.setFocusableInTouchMode(true);
		}
		@Override
		protected void onDraw(Canvas canvas) {
			Paint paint = new Paint();
			
			//五行,五色
			int[] wuColor;
			// Index i selects both this colour and the Global.WuxingJ label drawn with it, so the
			// two orders must match.
			wuColor = new int[5];
			wuColor[0] = Color.rgb(0,0,0);
			wuColor[1] = Color.rgb(0,255,0);
			wuColor[2] = Color.rgb(255,0,0);
			wuColor[3] = Color.rgb(255,255,0);
			wuColor[4] = Color.rgb(255,255,255);
			
			//定義字體行長及行高
			int    w=0, h=0;
			Rect   bounds = new Rect();
			// Read on every draw, so the layout follows the view's current size.
			m_wid = this.getWidth();
			m_hei = this.getHeight();
			//背景
			int BackColor = Color.rgb(198,207,214);
			paint.setColor(BackColor);
		    paint.setStyle(Paint.Style.FILL);
		    Rect r = new Rect(0,0,this.getWidth(),this.getHeight());
		    canvas.drawRect(r, paint);
			//字體
			Typeface font = Typeface.create("宋体", Typeface.BOLD);
			paint.setTypeface(font);
			paint.setTextSize(m_fontSize);
			String inputStr = "字";
			String x;
		    // The height h of one measured character is the unit for line spacing and label
		    // offsets below.
		    paint.getTextBounds(inputStr, 0, inputStr.length(), bounds);
		    w=bounds.width();
		    h=bounds.height();
		    
		    //畫八字
		    int x1,y1;
		    x1 = 1;
		    y1 = 2;
		    int wid,hei;
		    wid = m_wid;
		    hei = m_hei;
			// Each Gz value gives a stem index Gz%10 and a branch index Gz%12; for example, Gz=13
			// gives stem 3 and branch 1.
			x = ""+ Global.Tiangan[m_info.Gz[0]%10] + Global.Dizhi[m_info.Gz[0] %12];
			x += (" " + Global.Tiangan[m_info.Gz[1]%10]+Global.Dizhi[m_info.Gz[1] %12]);
			x += (" " + Global.Tiangan[m_info.Gz[2]%10]+Global.Dizhi[m_info.Gz[2] %12]);
			x += (" " + Global.Tiangan[m_info.Gz[3]%10]+Global.Dizhi[m_info.Gz[3] %12]);
			if( m_input.sex ) {
				x = "乾造:" + x;
			}
			else {
				x = "坤造:" + x;
			}
			x += String.format(" ※%s", m_riYuan);
			paint.setColor(Color.RED);
			canvas.drawText( x, x1, y1+h, paint);
			
			y1+=(h+6);
			paint.setColor(Color.BLUE);
			canvas.drawText( "五行分配图", x1, y1+h, paint);
			
			//畫出圖形
			int  max, total=0;
			// max scales the tallest bar and total gives the percentages; if every value is 0, the
			// double division gives NaN, so the bar heights become 0 and the labels print NaN.
			max = m_info.wuXingJ[0];
			int  i;
			for ( i = 0; i < 5; i++) {
				total += m_info.wuXingJ[i];
				if ( m_info.wuXingJ[i] > max  )
					max = m_info.wuXingJ[i];
			}
			// The left half holds this chart; for example, with wid=1000, wid_j=500 and
			// wid_j1=(490-1-4)/5=97, and each bar advances x1 by 99.
			int wid_j = (wid / 2 );
			int wid_j1 = (int)((wid_j*0.98 - x1 - 4.0) / 5.00);
			int hei_j = hei / 2;
				
			//畫五行軸
			paint.setColor(Color.BLACK);
			// The shared baseline sits 2h above y1+hei_j, leaving room for the labels drawn below
			// it.
			canvas.drawLine(x1, y1+hei_j-h*2, (float)(x1+wid_j*0.8),y1+hei_j-h*2, paint);
			for (i = 0; i < 5; i++) {
				// The bar height is the value's share of max times 60% of hei_j; for example,
				// value 3, max 6 and hei_j 400 give 120.
				int s = (int)(m_info.wuXingJ[i] * 1.0 / max * hei_j * 0.6);
				double d1 = m_info.wuXingJ[i];
				double d2 = total;
				String bl;
			    bl = String.format("%2.1f", d1/d2 * 100.0);
				paint.setColor(Color.BLACK);
				canvas.drawText( bl, x1, y1+hei_j-h*2-s-2, paint);
				paint.setColor(wuColor[i]);
				canvas.drawText( Global.WuxingJ[i], x1+3, y1+hei_j-h*2+2+h, paint);
				canvas.drawRect( x1, y1+hei_j-h*2-s, x1+wid_j1, y1+hei_j-h*2,   paint);
				x1 += (wid_j1+2);
			}
			//畫六親軸
			x1 =1 + wid / 2;
			paint.setColor(Color.BLUE);
			canvas.drawText( "六亲形势图", x1, y1+h, paint);
			
			canvas.drawLine(x1, y1+hei_j-h*2,x1+(wid_j)*2,y1+hei_j-h*2, paint);
			max = m_info.shiShenJ[0];
			total = m_info.shiShenJ[0];
			for (i = 1; i < 5; i++) {
				if ( m_info.shiShenJ[i] > max ) {
					max = m_info.shiShenJ[i];
				}
				total += m_info.shiShenJ[i]; 
			}
			paint.setColor(Color.BLACK);
			// STROKE makes these bars outlines, and the text in this chart is stroked too.
			paint.setStyle(Paint.Style.STROKE);
			// Uses a fixed 8-pixel margin instead of x1; for example, wid_j=500 gives
			// (490-8)/5=96.
			wid_j1 = (int)(((wid_j )*0.98 - 8.00) / 5.00);
			for (i = 0; i < 5; i++) {
				int s = (int)(m_info.shiShenJ[i] * 1.0 / max * hei_j * 0.6);
				double d1 = m_info.shiShenJ[i];
				double d2 = total;
				inputStr = Global.ShishengJ[i];
				canvas.drawText( inputStr, x1-2, y1+hei_j-h*2+2+h, paint);
				canvas.drawRect( x1, y1+hei_j-h*2-s, x1+wid_j1,  y1+hei_j-h*2, paint);
				String bl;
			    bl = String.format("%2.1f", d1/d2 * 100.0);
				canvas.drawText( bl, x1, y1+hei_j-h*2-s, paint);
				x1 += (wid_j1 + 2);
			}
			//畫生克圖
			paint.setStyle(Paint.Style.FILL);
			x1 = 1;
			// The bottom panels start at hei_j+2h, set apart from the y1 used by the top charts.
			y1 = hei_j+h*2;
			paint.setColor(Color.BLUE);
			canvas.drawText( "生克分配图", x1, y1+h, paint);
			int h2 = h;
			// Indices 0 and 4 form the first segment and indices 1 to 3 the second; both share
			// barLen (80% of wid_j), so s1=2, s2=6 and barLen=400 give lengths 100 and 300.
			int s1 = m_info.shiShenJ[0] + m_info.shiShenJ[4];
			int s2 = m_info.shiShenJ[1] + m_info.shiShenJ[2];
			s2 += m_info.shiShenJ[3];
			total = s1+s2;
			String bl;
				
			x1 += (h*1);
			y1 += h2*2;
			paint.setColor(Color.rgb(255, 86, 210));
			int barLen = (int)(wid_j * 0.8);
			int len = (int)(s1 * 1.0 / total * barLen);
			//畫方形
			canvas.drawRect(x1, y1, x1+len, y1+h2*3, paint);
			// The second segment starts where the first ends, so the two lengths add up to at most
			// barLen.
			x1 += len;
			len = (int)(s2 * 1.0 / total * barLen);
			paint.setColor(Color.rgb(153, 0, 0));
			//畫方形
			canvas.drawRect(x1, y1, x1+len, y1+h2*3, paint);
			x1 = 3;
			y1 = y1+h2*3+6;
			paint.setColor(Color.rgb(255, 86, 210));
			double d1 = s1;
			double d2 = total;
			bl = String.format("生助%2.1f％", (d1/d2 * 100.0));
			canvas.drawText( bl , x1,  y1+h2, paint );
			d1 = s2;
			d2 = total;
			bl = String.format("克泄%2.1f％", (d1/d2 * 100.0));
			y1 = y1+h2+3;
			paint.setColor(Color.rgb(153, 0, 0));
			canvas.drawText( bl , x1,  y1+h2, paint );
				
			// The last panel mirrors the previous one in the right half, at the same height.
			x1 = 1 + (wid / 2);
			y1 = hei_j+h*2;
			paint.setColor(Color.BLUE);
			canvas.drawText( "阴阳分配图", x1, y1+h2, paint);
			h2 = h;
			// yyScore[0] is drawn first in black and yyScore[1] after it in white, each as its
			// share of 80% of wid_j.
			s1 = m_info.yyScore[0];		//阴
			s2 = m_info.yyScore[1];
			total = s1+s2;
			x1 +=(h2*1);
			y1 +=(h2*2);
			paint.setColor(Color.BLACK);
			//畫陰
			len = (int)(wid_j * 0.8);
			int lenT = (int)(s1 * 1.0 / total * len);
			canvas.drawRect(x1, y1, x1+lenT, y1+h2*3, paint);
			//畫陽
			x1 +=(lenT);
			lenT = (int)(s2 * 1.0 / total * len);
			paint.setColor(Color.rgb(255, 255, 255));
			canvas.drawRect(x1, y1, x1+lenT, y1+h2*3, paint);
			x1 = 1+(wid / 2);
			paint.setColor(Color.rgb(0, 0, 0));
			d1 = s1;
			d2 = total;
			bl = String.format("阴气%2.1f％", (d1/d2 * 100.0));
			y1 = y1+h2*3+6;
			canvas.drawText( bl, x1, y1+h2, paint);
				
			d1 = s2;
			d2 = total;
			bl = String.format("阳气%2.1f％", (d1/d2 * 100.0));
			y1 = y1+h2+3;
			paint.setColor(Color.rgb(255, 255, 255));
			canvas.drawText( bl, x1, y1+h2, paint);
			
		}
	}
}
