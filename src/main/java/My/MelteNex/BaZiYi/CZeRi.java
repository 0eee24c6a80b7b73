/*
 * Draws a month calendar onto an Android Canvas and maps later taps back onto it. UpdateYearJieQi
 * fills the year's solar-term table and era-name text. DrawWnl12 then validates the date, computes
 * the four sexagenary pillars in GetGz, and paints a header, a seven-column day grid with lunar
 * dates and a six-button bar. The drawing leaves behind width, m_satDate, m_endDate and g_rcDate.
 * Click_RcDate and ClickSelDay read these, so they are only meaningful after a draw.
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

public class CZeRi {
	// 年月日时干支

	private Activity m_activi;
	/**
	 * Calendar engine behind every Julian-day, solar-term, day-pillar, week and lunar conversion
	 * used here.
	 */
	public MYiDateEx m_yiConn = new MYiDateEx();
	/**
	 * Index 0 is the year, 1 the month, 2 the day and 3 the hour (GetGz reads the hour).
	 */
	private short gregorianDate[] = new short[6];
	/**
	 * Written by Gong_Nong for each drawn day: index 1 is the lunar month and index 2 the lunar
	 * day.
	 */
	private short lunarDate[] = new short[6];
	/**
	 * Year, month, day and hour pillars as encoded indices; % 10 selects the Tiangan entry and %
	 * 12 the Dizhi entry.
	 */
	private short ganZhi[] = new short[4];
	/**
	 * Up to 30 solar terms per year. A row whose column 0 is -5000 ends the list; columns 1 to 4
	 * print as month-day hour:minute and column 6 indexes JieQiName.
	 */
	private short jieQiTable[][] = new short[30][7];
	private obb_class  eraNameProvider=null;
	public String g_strMsg;
	public String g_nianHao;
	public Rect g_rcDate=new Rect();
	private int m_fontSize;
 
	private int width,height;

	/**
	 * Grid column of day 1 and number of day cells, both set by DrawWnl12 and reused by
	 * ClickSelDay.
	 */
	private short m_satDate, m_endDate;

	public CZeRi(Activity activity) {
		m_activi = activity;
		eraNameProvider = new obb_class(activity);
	}
	/**
	 * Must run before DrawWnl12, which reads the term table and calls length() on g_nianHao.
	 */
	public void UpdateYearJieQi(int y){
		m_yiConn.OneYearJieQi(y, jieQiTable);
		g_nianHao=eraNameProvider.getNH(y);
	}

	/**
	 * Returns the month's length when the day fits in it, else 0.
	 */
	private short ChkDate(short dates[]) {
		short gldMonth = 0, iDay = 0;
		short tmpgl[] = new short[5];

		// Days 5 to 14 of October 1582 are rejected outright.
		if (dates[0] == 1582 && dates[1] == 10 && dates[2] >= 5
				&& dates[2] <= 14) {
			return (0);
		}
		iDay = dates[2];
		// Later October 1582 days are shifted down by 10 so they compare against that month's
		// shortened count.
		if (dates[0] == 1582 && dates[1] == 10 && dates[2] >= 5) {
			iDay -= 10;
		}
		tmpgl[0] = dates[0];
		tmpgl[1] = dates[1];
		tmpgl[2] = 1;
		tmpgl[3] = 12;
		tmpgl[4] = 1;
		double dt1 = m_yiConn.Cal2Julian(tmpgl);

		// December rolls over to January of the next year before the second Julian-day lookup.
		tmpgl[1]++;
		if (tmpgl[1] > 12) {
			tmpgl[1] = 1;
			tmpgl[0]++;
		}
		double dt2 = m_yiConn.Cal2Julian(tmpgl);
		// The length is the floor of the Julian-day gap between the two firsts, both taken at
		// 12:01.
		gldMonth = (short) Math.floor(dt2 - dt1);
		if (iDay > gldMonth) {
			return (0);
		} else {
			return (gldMonth);
		}
	}

	private void GetGz() {
		short tmpgl[] = new short[5];
		short iqi[][] = new short[3][5];
		int t1,t2;
		double dtmps, dtmpe;

		// 取年干支
		dtmps = m_yiConn.Cal2Julian(gregorianDate);
		// Term index 2 from GetJieQiDate is the year boundary: a moment before it belongs to the
		// previous year.
		m_yiConn.GetJieQiDate(gregorianDate[0], (short) 2, true, tmpgl); // 取立春时间
		dtmpe = m_yiConn.Cal2Julian(tmpgl);
		t1 = tmpgl[0];
		if (dtmps < dtmpe)
			t1--;
		// Adding 6000 keeps the remainder non-negative for negative years; for example, year 2024
		// gives (2024+6897)%60 = 41.
		ganZhi[0] = (short) ((t1+897 + 6000) % 60);
		// 取月干支
		t2 = m_yiConn.GetYue_SanJieQi(gregorianDate, iqi);
		// The year stem is folded into 1..5 (0 counts as 10) to pick the month stem's starting
		// value.
		t1 = ganZhi[0] % 10;
		if (t1 == 0)
			t1 = 10;
		if (t1 > 5)
			t1 -= 5;
		// Example: year pillar 41 gives stem 1, so the start value is 3; a month count t2 of 3
		// becomes 0 after the shift, giving stem 3 and branch 3.
		t1 = (t1 * 2 + 1) % 10; // 求月干起数
		t2 -= 3;
		if (t2 < 0)
			t2 += 12; // 求月支起数
		t1 = (t1 + t2) % 10;
		t2 = (t2 + 3) % 12;
		ganZhi[1] = m_yiConn.EncGanZhi((short) t1, (short) t2);

		// 取日干支
		ganZhi[2] = (short) m_yiConn.GetRiZhu(gregorianDate);
		// From hour 23 on, the day pillar already counts as the next day.
		if (gregorianDate[3] == 23)
			ganZhi[2] = (short) (++ganZhi[2] % 60); // 处理子初换日问题

		// 取时干支
		t1 = ganZhi[2] % 10;
		// Odd hours are rounded up to the next even hour, so 23 and 0 both map to branch 1 and
		// hours 1 and 2 map to branch 2.
		t2 = gregorianDate[3];
		if (t1 == 0)
			t1 = 5;
		if (t2 % 2 == 1) {
			t2++;
			t2 %= 24;
		}
		// Example: day stem 1 at hour 13, rounded to 14, gives stem (2-1+7)%10 = 8 and branch
		// (7+1)%12 = 8.
		t1 = (t1 * 2 - 1 + t2 / 2) % 10;
		t2 = (t2 / 2 + 1) % 12;
		ganZhi[3] = m_yiConn.EncGanZhi((short) t1, (short) t2);
	}

	/**
	 * Delegates to the engine's own check, not to the private ChkDate above.
	 */
	public boolean Isgldate(short[] gldate){
		return m_yiConn.ChkDate(gldate);
	}
 
	private void ReadSet(){
		SharedPreferences set= m_activi.getSharedPreferences(Global.PreName, Context.MODE_PRIVATE); 
		m_fontSize= set.getInt("fontsize", Global.G_DefFontSize);
	}
	/**
	 * Holds the lunar month of the last day drawn, so it reflects the end of the month after a
	 * draw.
	 */
	public int GetNongMonth(){
		return lunarDate[1];
	}
	// 绘制月历
	public boolean DrawWnl12(Canvas can, Paint paint, int wid, int hei,short[] inDate) {
		int i, j, t1, t2, t3, t5, t6, t7, t8;
		int x1, x2, y1, y2, wHei, wFontHei,wWid;
		String str1, str2, str11;
		short tmpgl[] = new short[5];
		short[][] FjqDa = new short[3][7];		
		String sjie[]=new String[3];
		sjie[0]="";sjie[1]="";sjie[2]="";
		Rect rc=new Rect();	
		Rect rcTemp=new Rect();
		// Reloads the font size on every draw so a changed preference takes effect at once.
		ReadSet();
		for (i = 0; i < 5; i++) {
			gregorianDate[i] = inDate[i];
		}
		// A zero return means an invalid day; nothing except the copied date changes before
		// returning false.
		m_endDate = ChkDate(gregorianDate);
		if (m_endDate == 0) {
			// 1582-10-5-1582-10-14 不存在
			return false;
		}
 
		paint.setAntiAlias(true);
		// Only the area below the menu strip is cleared.
		rcTemp.left=0;rcTemp.right=wid;rcTemp.top=Global.MyMenuHei;rcTemp.bottom=hei;
		paint.setColor(Global.BkColor); 
		paint.setStyle(Paint.Style.FILL);
		can.drawRect(rcTemp,paint);
		GetGz();
		width = wid;
		height = hei;
		Typeface font = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
        paint.setTypeface(font);
		paint.setTextSize(m_fontSize + 4);
		paint.getTextBounds("国", 0, 1, rc);
		wWid = rc.width();
		wHei = rc.height();
		wFontHei = wHei;

		// Both grid sides use the canvas width, so the grid is square, with 7 rows of cells: one
		// header row and six week rows.
		int pwid = width, phei = width, iTop = Global.MyMenuHei;
		int gewid = pwid / 7, gehei = phei / 7;
		paint.setColor(Color.BLACK);
		// Myweek[1..6] fill columns 0 to 5, and Myweek[0] is drawn later in the last column, in
		// red.
		for (i = 1; i <= 6; i++) {
			can.drawLine(0, i * gehei + iTop, pwid, i * gehei + iTop, paint);
			can.drawLine(i * gewid, iTop+0, i * gewid, phei
					+ iTop - 4, paint);
			str1 = Global.Myweek[i];
			x1 = wWid * 1;
			x1 = (i - 1) * gewid + (gewid - x1) / 2;
			y1 = wHei;
			y1 = (gehei - y1) / 2 + iTop;
			if (i == 6)
				paint.setColor(Color.RED);
			can.drawText(str1, x1, y1 + wHei, paint);
		}

		paint.setColor(Color.BLACK);
		can.drawLine(0, i * gehei + iTop, pwid, i * gehei + iTop, paint);
		str11 = Global.Myweek[0];
		x1 = wWid * 1;
		x1 = 6 * gewid + (gewid - x1) / 2;
		y1 = wHei;
		y1 = (gehei - y1) / 2 + iTop;
		paint.setColor(Color.RED);
		can.drawText(str11, x1, y1 + wHei, paint);

		// 取当月节气数据
		int jInd = 0;
		// Up to three terms falling in the shown month are copied; unused slots get day -100 so no
		// day cell matches them.
		for (i = 0; i < 30; i++) {
			if (jieQiTable[i][0] == -5000)
				break;
			if (jieQiTable[i][1] == gregorianDate[1]) {
				for (j = 0; j < 7; j++) {
					FjqDa[jInd][j] = jieQiTable[i][j];
				}
				sjie[jInd] = Global.JieQiName[FjqDa[jInd][6]];
				jInd++;
			}
		}
		for (; jInd < 3; jInd++) {
			FjqDa[jInd][2] = -100;
		}
		// 绘节气时间及年月日与干支
		t1 = gregorianDate[0];
		// Non-positive years are shifted down by one, so internal year 0 prints as -1.
		if (t1 <= 0)
			t1--;
		str11 = String.format(
				"%d-%d-%d　%s%s年 %s%s月 %s%s日 %s%s时",
				t1,
				gregorianDate[1],
				gregorianDate[2],
				Global.Tiangan[ganZhi[0] % 10],Global.Dizhi[ganZhi[0] % 12],
				Global.Tiangan[ganZhi[1] % 10],Global.Dizhi[ganZhi[1] % 12],
				Global.Tiangan[ganZhi[2] % 10],Global.Dizhi[ganZhi[2] % 12],
				Global.Tiangan[ganZhi[3] % 10],Global.Dizhi[ganZhi[3] % 12]
				);

		x1 = 1;
		y1 = 1 + phei + iTop;
		paint.setColor(Color.RED);
		can.drawText(str11, x1, y1 + wHei, paint);

		// 绘节气时、日、分――第一个
		str11 = String.format("%s:%02d-%02d %02d:%02d",
				sjie[0], FjqDa[0][1], FjqDa[0][2],
				FjqDa[0][3], FjqDa[0][4]);
		if (FjqDa[1][2] != -100) {
			str2 = String.format("  %s:%02d-%02d %02d:%02d",
					sjie[1], FjqDa[1][1], FjqDa[1][2],
					FjqDa[1][3], FjqDa[1][4]);
		} else {
			str2 = "";
		}
		str11+=str2;
			y1 += wFontHei + 3;
			paint.setColor(Color.BLUE);
			can.drawText(str11, x1, y1 + wHei, paint);		

		// 绘节气时、日、分――第二个
		if (FjqDa[2][2] != -100) {
			str11 = String.format("%s:%02d-%02d %02d:%02d",
					sjie[2], FjqDa[2][1],
							FjqDa[2][2], FjqDa[2][3],
							FjqDa[2][4]);
			y1 += wFontHei + 3;
			paint.setColor(Color.BLUE);
			can.drawText(str11, x1, y1 + wHei, paint);			
		}

		// 绘年号
		if (g_nianHao.length()>1) {
			str11 = g_nianHao;
			paint.setColor(Color.BLACK);
			// Each '*'-terminated segment gets its own line; the loop stops at the first '*' not
			// after index 0.
			do {
				t1 = str11.indexOf("*");
				if (t1 >= 1) {
					y1 += wFontHei + 3;
					str2 = str11.substring(0, t1);
					can.drawText(str2, x1, y1 + wHei, paint);	
					str11 = str11.substring(t1 + 1, str11.length());
				}
			} while (t1 >= 1);
		}
		//***开始绘月历
		g_rcDate.top=(int)(y1+1.5*wHei);g_rcDate.bottom=g_rcDate.top+2*wHei;
		// The button bar sits 1.5 text heights below the last text line and is two text heights
		// tall.
		g_rcDate.left=0;g_rcDate.right=wid;

		tmpgl[0] = gregorianDate[0];
		tmpgl[1] = gregorianDate[1];
		tmpgl[2] = 1;
		tmpgl[3] = 12;
		tmpgl[4] = 1;
		// Shifting by six puts the day labelled Myweek[0] in column 6; for example, a GetWeek of 3
		// puts day 1 in column 2.
		m_satDate = (short) ((m_yiConn.GetWeek(tmpgl) + 6) % 7);
		t7 = m_satDate * gewid;
		t8 = gehei + iTop;
		tmpgl[3] = gregorianDate[3];
		tmpgl[4] = gregorianDate[4];
		for (i = 1; i <= m_endDate; i++) {
			int iDay=i;
			// In October 1582 the cell for position 5 is labelled 15, so the labels jump from 4 to
			// 15.
			if (gregorianDate[0] == 1582 && gregorianDate[1] == 10 && i>=5){
				iDay=i+10;
			}
			if (iDay == 1) {
				str1 = String.format("%d月", gregorianDate[1]);

			} else {
				str1 = String.format("%d", iDay);
			}
			// A term day shows the term name in red instead of its number; day 1 shows "N月" and is
			// centred as two characters wide.
			if (iDay == FjqDa[0][2]
					|| iDay == FjqDa[1][2] || iDay == FjqDa[2][2]) {
				paint.setColor(Color.RED);
				t5 = 2;
				if (iDay == FjqDa[0][2]) {
					str1 = sjie[0];
				} else if (iDay == FjqDa[1][2]) {
					str1 = sjie[1];
				} else if (iDay == FjqDa[2][2]) {
					str1 = sjie[2];
				}
			} else {
				paint.setColor(Color.BLUE);
				t5 = 1;
				if (iDay == 1)
					t5 = 2;
			}
			x1 = t5 * wWid;
			x1 = t7 + (gewid - x1) / 2;
			y1 = wFontHei;
			y1 = t8 + (gehei / 2 - y1) / 2;
			can.drawText(str1, x1, y1 + wFontHei, paint);
			// 显示农历日期
			tmpgl[0]=gregorianDate[0];
			tmpgl[1]=gregorianDate[1];
			tmpgl[2]=(short)iDay;
			boolean rrun=m_yiConn.Gong_Nong(tmpgl,lunarDate);
			str1="";
			if(rrun) str1="闰";
			if (lunarDate[1] > 1) {// 不是正月
				str2 = m_yiConn.NumToHz(lunarDate[1]);
				if(lunarDate[1]<=10 && !rrun) str2=str2+"月";				
				str1=str1+str2;
			}
			else{
				str2="正月";
				str1=str1+str2;
			}
			// After a lunar first day only the day number is kept, so the month name appears only
			// on lunar day 1, drawn in green.
			str2 = m_yiConn.NumToHz(lunarDate[2]);
			if (lunarDate[2] > 1) {
				str1 = str2;
				if(lunarDate[2]<=10) str1="初"+str1;
			} else { // 初一
				paint.setColor(Color.rgb(0, 128, 0));
			}
			// Centring assumes every character is as wide as the measured "国".
			t5 = str1.length();
			x1 = t5 * wWid;
			x1 = t7 + (gewid - x1) / 2;
			y1 = wFontHei;
			y1 = t8 + gehei / 2 + (gehei / 2 - y1) / 2;
			can.drawText(str1, x1, y1 + wFontHei, paint);
			// The selected day gets a thick red box, then the previous stroke width is restored.
			if (iDay == gregorianDate[2]) {// 现在的日期
				float ft1=paint.getStrokeWidth();
				paint.setStrokeWidth(3.5f);
				paint.setColor(Color.RED);
				can.drawLine(t7, t8, t7 + gewid, t8, paint);
				can.drawLine(t7, t8 + gehei, t7 + gewid, t8 + gehei,
						paint);
				can.drawLine(t7, t8, t7, t8 + gehei, paint);
				can.drawLine(t7 + gewid, t8, t7 + gewid, t8 + gehei,
						paint);
				paint.setStrokeWidth(ft1);
			}
			t7 += gewid;
			// Wraps to a new row once the next column would pass the grid's right edge.
			if (t7 > pwid - gewid) {
				t7 = 0;
				t8 += gehei;
			}
		}
		//绘制底部按钮
		String cdate[]={"年","上一年","下一年","上一月","下一月","排"};
		// The bar is split into five units: two half-unit round buttons at the ends and four
		// full-unit buttons between them.
		gewid=g_rcDate.width()/5;
		t6=g_rcDate.height();
		x1=g_rcDate.left; y1=g_rcDate.top; y2=g_rcDate.bottom;
		paint.setColor(Color.rgb(128, 128, 128));
		paint.setStyle(Paint.Style.FILL);
		can.drawRect(g_rcDate,paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.WHITE);
		for(i=0;i<6;i++){			
			if(i==0 || i==5) {
				x2=(int)(x1+gewid/2.0);
				t1=(int)(x1+(x2-x1)/2.0);
				t2=(int)(y1+(y2-y1)/2.0);
				t3=(int)(wFontHei*0.8);
				paint.setStyle(Paint.Style.STROKE);				
				can.drawCircle(t1, t2, t3,paint);
				paint.setStyle(Paint.Style.FILL);
			}
			else{
				x2=x1+gewid;
			}
			
			can.drawLine(x2,y1,x2,y2,paint);
			
			str1=cdate[i];
			paint.getTextBounds(str1, 0, str1.length(), rc);
			t1=(int)(x1+(x2-x1-rc.width())/2.0);
			t2=(int)(y1+(y2-y1-wFontHei)/2.0);
			can.drawText(str1, t1, t2+wFontHei, paint);
			x1=x2;
		}		
		return true;
		}
	//根据选择的日期选择按哪个按钮-1:点在日历显示外
	public int Click_RcDate(float X,float Y){
		int iRet=-1,i;
		do{
			if(X<g_rcDate.left || X>g_rcDate.right) break;
			if(Y<g_rcDate.top || Y>g_rcDate.bottom) break;
			// Mirrors the bar layout: for example, with a width of 500 the unit is 100, so X = 260
			// gives (260-50)/100 = 2 and returns 3.
			i=g_rcDate.width()/5; 
			if(X<i/2){
				iRet=0;
			}
			else if(X>=i/2 && X<4.5*i)
			{
				iRet=(int)((X-i/2)/i)%4+1;
			}
			else{
				iRet=5;
			}
		}while(false);
		return iRet;
	}
	//单击日期选择某天
	public int ClickSelDay(int X, int Y) {
		int t1;
		int pwid, phei, gewid, gehei,iTop;
		// Relies on width from the last DrawWnl12; a zero width would make the divisions fail.
		iTop=Y-Global.MyMenuHei;
		pwid = width;
		phei = width;
		gewid = pwid / 7;
		gehei = phei / 7;
		// 找出点在哪天上
		t1 = (iTop / gehei) * 7 - 7 + X / gewid;

		// The header row makes t1 negative, so it returns 0. For example, with width 700, menu 50,
		// X 250, Y 260 and m_satDate 3, t1 = 9, which returns position 7.
		if (t1 >= m_satDate && t1 < m_endDate + m_satDate)
			t1 = t1 - m_satDate + 1;
		else
			t1 = 0;
		return t1;
	}
}
