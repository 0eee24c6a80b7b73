/*
 * Scores each day of one month in three ways and shows the result as text or as a chart.
 * GetOutText and DrawLine share one path: take the day count from the birth date in the copied
 * input to the first of the month, turn it into three sine cycles, and take the 流日 score from Cal.
 * Create must run first, because both read the birth date Gda and wsYong from m_input. DrawLine
 * also needs g_Year and g_Month set beforehand. Both store the month length in m_mCount before Cal
 * reads it.
 */
package My.MelteNex.BaZiYi;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

public class MCalLiuRi {
	public int g_Year,g_Month;
	public String m_strLink;
	
	private float m_lineWid;
	
	/**
	 * Point grid indexed by series (0 体力, 1 情绪, 2 智力, 3 流日) and day. DrawLine fills it in its day
	 * loop and then joins each row with segments.
	 */
	private MPoint m_pos[][] = new MPoint[4][31];
	private MYiDateEx m_yiConn = new MYiDateEx();

	private TLiuRiInput m_input = new TLiuRiInput();
	/**
	 * Allocates every MPoint once, so DrawLine only overwrites coordinates.
	 */
	public MCalLiuRi()
	{
		for(int i=0;i<31;i++)
		{
			m_pos[0][i] = new MPoint();
			m_pos[1][i] = new MPoint();
			m_pos[2][i] = new MPoint();
			m_pos[3][i] = new MPoint();
		}
	}
	/**
	 * Day count of the month in hand. GetOutText and DrawLine set it through Month_Day before
	 * calling Cal, so Cal called on its own would reuse an earlier month's count.
	 */
	private int m_mCount;
	public void Create(TLiuRiInput input)
	{
		m_input.CopyData(input);
	}

	/**
	 * Builds a stem-branch code for the month that contains the date. The year index comes from
	 * yy, the starting stem from that year's stem, and the branch from GetYueZhi. Example: a year
	 * stem of 3 gives ty=7; branch 5 gives offset 2, so ty=9 and ys=5.
	 */
	private int GetGz1(int y,int m,int d)
	{

		short []nTemp=new short[5];
	    double dtmpsat,dtmp1;

		nTemp[0] = (short) y;
		nTemp[1] = (short) m;
	    nTemp[2] = (short) d;
		nTemp[3] = 12;
		nTemp[4] = 1;
	    dtmpsat = m_yiConn.Cal2Julian(nTemp);
	    // GetJieQiDate writes its result into nTemp, so nTemp must be refilled before GetYueZhi is
	    // called.
	    m_yiConn.GetJieQiDate((short)y, (short)2, true, nTemp);
	    dtmp1 = m_yiConn.Cal2Julian(nTemp);
		
	    int yy = nTemp[0];

	    // A date before the date returned for index 2 counts under the previous year.
	    if(dtmpsat<dtmp1) yy--;

	    short []nGZ=new short[2];
	    //这一段是古方流日的简单算法
	    nGZ[0] = (short) ((yy+897+6000)%60);
		
		nTemp[0] = (short) y;
		nTemp[1] = (short) m;
	    nTemp[2] = (short) d;
		nTemp[3] = 12;
		nTemp[4] = 1;
	    nGZ[1] =(short) m_yiConn.GetYueZhi(nTemp);
		
	    int yb = nGZ[0]%10;
	    // Stem 0 is treated as 10, and 6..10 fold onto 1..5, so stems five apart get the same
	    // starting stem.
	    int ty = 1; if(yb==0) yb=10;
	    if(yb>5) yb-=5;
	    ty=(yb*2+1)%10;

	    // Branch 3 becomes offset 0, with wrap-around below it. Adding 3 back returns ys to the
	    // original branch.
	    int ys = nGZ[1]-3; if(ys<0) ys+=12;
	    ty=(ty+ys)%10;
	    ys=(ys+3)%12;

		return m_yiConn.EncGanZhi((short) ty, (short)ys);
	}

	/**
	 * Maps a stem to its element through Tianganwx/2 and returns that element's position in
	 * wsYong[0]. With no match it returns 0, the same as the first slot.
	 */
	private int Gan_5Shen(int agan)
	{
		int wx = Global.Tianganwx[agan]/2;
		for(int k=0;k<5;k++)
		{
			if(m_input.wsYong[0][k] == wx) 
			{
				return k;
			}
		}
		return 0;
	}
	/**
	 * Month length is the Julian difference between the first of this month and the first of the
	 * next, with December rolling over. For example, 2023-12 is compared with 2024-01-01.
	 */
	private int Month_Day(int y,int m)
	{
		short []nTemp=new short[5];
	    double dt1,dt2;
	    nTemp[0] = (short) y;
		nTemp[1] = (short) m;
	    nTemp[2] = 1;
		nTemp[3] = 12;
		nTemp[4] = 1;
	    dt1 = m_yiConn.Cal2Julian(nTemp);
	    m++;
	    if(m>12) { m=1; y++; }

	    nTemp[0] = (short) y;
		nTemp[1] = (short) m;
	    nTemp[2] = 1;
		nTemp[3] = 12;
		nTemp[4] = 1;

	    dt2 = m_yiConn.Cal2Julian(nTemp);
	    return (short) Math.floor(dt2-dt1);
	}
	/**
	 * For each day, the score is the average of two parts. Each part is (0.35·fnum of the stem +
	 * 0.65·fnum of its Dibengan stem)·50 + 50, which keeps it within 3..97. The first part uses
	 * GetGz1 of the day; the second uses riZhu, starting at the first of the month.
	 */
	private void Cal(int y,int m,byte[] score)
	{
		int riZhu,dayGz;
		int mIdx,bIdx;
		float ft1,ft2,ft3;
		// Indexed by the wsYong position from Gan_5Shen: position 0 weighs +0.95 and position 4 is
		// neutral.
		float []fnum={0.95f,0.50f,-0.95f,-0.50f,0.0f};
		byte []mScore = new byte[31];
		byte []dScore = new byte[31];

		short []nTemp=new short[5];
	    nTemp[0] = (short) y;
		nTemp[1] = (short) m;
	    nTemp[2] = 1;
		nTemp[3] = 12;
		nTemp[4] = 1;
    	riZhu = m_yiConn.GetRiZhu(nTemp);
		for(int i=1;i<=m_mCount;i++)
		{
			dayGz = GetGz1(y,m,i);
			
			ft1 = 0.35f;
			ft2 = 0.65f;

			mIdx = Gan_5Shen(dayGz%10);
			bIdx = Gan_5Shen(Global.Dibengan[dayGz%12]);
			
			// Example: mIdx=0 and bIdx=2 give (0.3325−0.6175)·50 = −14.25, which truncates to −14
			// and becomes 36.
			ft3 = (fnum[mIdx]*ft1+fnum[bIdx]*ft2)*50;
			mScore[i-1] = (byte) ((int)(ft3)+50);
			
			mIdx = Gan_5Shen(riZhu%10);
			bIdx = Gan_5Shen(Global.Dibengan[riZhu%12]);
			ft3 = (fnum[mIdx]*ft1+fnum[bIdx]*ft2)*50;
			dScore[i-1] = (byte) ((int)(ft3)+50);
			
			score[i-1] = (byte) ((mScore[i-1]+dScore[i-1])/2);
			// riZhu moves one cycle step per day and wraps at 60.
			riZhu=(riZhu+1)%60;
		}
	}
	/**
	 * Rebuilds m_strLink for the month. It returns false and leaves m_strLink alone when the month
	 * starts before the birth date or more than 54790 days after it.
	 */
	boolean GetOutText(int y,int m)
	{
		int i;
		byte []score = new byte[31]; 
		byte []ti = new byte[31]; 
		byte []qing = new byte[31]; 
		byte []zhi = new byte[31];
		double dtmp1,dtmp2;
		int dayOffset;

		short []nTemp=new short[5];
	    nTemp[0] = m_input.Gda[0];
		nTemp[1] = m_input.Gda[1];
	    nTemp[2] = m_input.Gda[2];
		nTemp[3] = 12;
		nTemp[4] = 1;
	    dtmp1 = m_yiConn.Cal2Julian(nTemp);
	    nTemp[0] = (short) y;
		nTemp[1] = (short) m;
	    nTemp[2] = 1;
		nTemp[3] = 12;
		nTemp[4] = 1;
	    dtmp2 = m_yiConn.Cal2Julian(nTemp);
	    // Whole days from the birth date to the first of the month; the cast truncates.
	    dayOffset = (int)(dtmp2-dtmp1);
		if((dayOffset>=0)&&(dayOffset<=54790))
		{
			m_mCount = Month_Day(y,m);
			for(i=1;i<=m_mCount;i++)
			{
				// Cycles of 23, 28 and 33 days, each centred on 50 with amplitude 50, so the
				// values stay within 0..100 and fit a byte. At an offset of 0, all three are 50.
				ti[i-1] = (byte) (50.0+Math.sin(dayOffset/23.0*2*Math.PI)*50.0);
				qing[i-1] = (byte) (50.0+Math.sin(dayOffset/28.0*2*Math.PI)*50.0);
				zhi[i-1] = (byte) (50.0+Math.sin(dayOffset/33.0*2*Math.PI)*50.0);
				dayOffset++;
			}
			Cal(y,m,score);
			// Age is the year minus the birth year, plus 1. Years at or below 0 are shown one
			// lower.
			if(y>0) m_strLink = String.format("%d年%d月(%d岁)每日曲线(100为满分) \n\n ",y,m,y-m_input.Gda[0]+1);
			else m_strLink = String.format("%d年%d月(%d岁)每日曲线(100为满分) \n\n ", y - 1, m, y - m_input.Gda[0] + 1);
			for(i=1;i<=m_mCount;i++)
			{
				int x=i;
				// In October 1582, days after the 4th are shown 10 higher (day 5 prints as 15),
				// following the Gregorian skip.
				if((y==1582)&&(m==10)&&(i>4)) x=i+10;
				
				String stmp1 = String.format("%02d日：体力=%02d  情绪=%02d  智力=%02d  流日=%02d\n",
					x,ti[i-1],qing[i-1],zhi[i-1],score[i-1]);

				m_strLink+=stmp1;
			}
			return true;
		}

		return false;
	}
	/**
	 * Runs the same computation for g_Year/g_Month and draws the frame, legend, value axis, day
	 * ticks and four curves. Out of range, it draws a red message and returns false.
	 */
	public boolean DrawLine(Canvas can, Paint paint, int wid, int hei)
	{
		int dayOffset;
		int year,month;
		int i;

		int []color=new int[4];
		color[0]=Color.BLUE;
		color[1]=Color.rgb(0, 128, 0);
		color[2]=Color.rgb(255, 255, 96);
		color[3]=Color.RED;
		
		String[] cname = { "体力", "情绪", "智力", "流日" };

	    byte [] score = new byte[31]; 
	    byte [] ti = new byte[31]; 
	    byte [] qing = new byte[31]; 
	    byte [] zhi = new byte[31];
	    double dtmp1,dtmp2;
	    short []nTemp=new short[5];

		Rect rc=new Rect();
		Rect rect=new Rect();
		
		
		rc.left=0;rc.right=wid;
		rc.top=0;rc.bottom=hei;
		
		paint.setColor(Global.BkColor);
		paint.setStyle(Paint.Style.FILL);
		can.drawRect(rc, paint);
		
		paint.setAntiAlias(true);
		Typeface font = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
		paint.setTypeface(font);
		paint.setTextSize(main.m_baZi.GetFontSize());
		
		String stmp="国";
		// The size of one wide character sets the margins, legend spacing and label offsets.
		paint.getTextBounds(stmp, 0, 1, rc);
		int wWid=rc.width();
		int wHei=rc.height();

		m_lineWid=main.m_baZi.m_lineWid;
		
		rect.left=wWid*2;
		rect.top=wHei*2;
		rect.right=wid;
		// The bottom uses the smaller of width and height, so a wide canvas still gets a chart of
		// limited height.
		rect.bottom=Math.min(wid, hei)-wHei*2;
		
	    year = g_Year;
	    month = g_Month;
	    
	    nTemp[0] = m_input.Gda[0];
		nTemp[1] = m_input.Gda[1];
	    nTemp[2] = m_input.Gda[2];
		nTemp[3] = 12;
		nTemp[4] = 1;
	    dtmp1 = m_yiConn.Cal2Julian(nTemp);
	    nTemp[0] = (short) year;
		nTemp[1] = (short) month;
	    nTemp[2] = 1;
		nTemp[3] = 12;
		nTemp[4] = 1;
	   
	    dtmp2 = m_yiConn.Cal2Julian(nTemp);
	    dayOffset = (int) (dtmp2-dtmp1);
		if((dayOffset>=0)&&(dayOffset<=54790))
		{
			m_mCount = Month_Day(year,month);
			for(i=1;i<=m_mCount;i++)
			{
				ti[i-1] = (byte) (50.0+Math.sin(dayOffset/23.0*2*Math.PI)*50.0);
				qing[i-1] = (byte) (50.0+Math.sin(dayOffset/28.0*2*Math.PI)*50.0);
				zhi[i-1] = (byte) (50.0+Math.sin(dayOffset/33.0*2*Math.PI)*50.0);
				dayOffset++;
			}
			Cal(year,month,score);
			
			// Saved here and restored after the curves are drawn.
			float fWid = paint.getStrokeWidth();
			paint.setStrokeWidth(m_lineWid);						
			paint.setColor(Color.BLACK);
			paint.setStyle(Paint.Style.STROKE);
			can.drawRect(rect, paint);
			
			paint.setStyle(Paint.Style.FILL);
			float ft=5;
			int y1 = year;
			if (y1 <= 0) y1 -= 1;
			String stmp1 = String.format("%d年%d月(%d岁)", y1, month, year - m_input.Gda[0] + 1);
			paint.setColor(Color.BLACK);
			paint.getTextBounds(stmp1, 0, 1, rc);
			can.drawText(stmp1, ft+1, ft+wHei, paint);
			ft=rect.left+wWid*9;
			
			//draw color=-----
			for(i=0;i<4;i++)
			{
				paint.setColor(color[i]);
				can.drawLine(ft, wHei/2+5, ft+wWid, wHei/2+5, paint);
				ft=ft+wWid+5;
				
				stmp1=String.format("%s",cname[i]);
				can.drawText(stmp1,ft,5+wHei, paint);
				
				ft+=wWid*2+15;
				
			}
			
		    // The horizontal midline marks the value 50.
		    ft=rect.height()/2+rect.top;
		    paint.setColor(Color.BLACK);
		    can.drawLine(rect.left, ft, rect.right,ft, paint);
		    ft=(float) (rect.height()/10.0);	    

		    //坐标数字
		    for(i=90;i>=10;i-=10)
		    {
		    	float x=rect.left;
				// Value i sits (100−i)/10 tenths below the top. For example, 90 is one tenth down.
				float y=(float) (rect.top+(100-i)/10.0*ft);		
		    	can.drawLine(x-2, y, x+3,y, paint);
		    	stmp1=String.format("%d",i);
		    	x-=3+wWid;
		    	y-=wHei/2;
		    	can.drawText(stmp1,x, y+wHei, paint);
		    }
		    
			float x1=rect.left;
			
			// Pixels per score point, so 100 maps to the top and 0 to the bottom.
			ft = (float) (rect.height()/100.0);

			//画每天的线条
			for(i=1;i<=m_mCount;i++)
			{
				float y=rect.top+rect.height()/2;
				paint.setColor(Color.BLACK);
				if (i % 5 == 0)
				{
					paint.setColor(Color.RED);
					can.drawLine(x1, y - 5, x1, y + 5, paint);
					can.drawLine(x1, rect.bottom - 5, x1, rect.bottom + 5, paint);

					if ((year == 1582) && (month == 10) && (i > 4))
					{
						stmp = String.format("%d日", i + 10);
					}
					else stmp = String.format("%d日", i);

					paint.setColor(Color.BLACK);
					can.drawText(stmp, x1 - wWid*2/2, rect.bottom + 8 + wHei, paint);
				}
				else
				{
					can.drawLine(x1, y - 2, x1, y+2, paint);
					can.drawLine(x1, rect.bottom - 2, x1, rect.bottom + 2, paint);
				}


				m_pos[0][i-1].x=x1; m_pos[0][i-1].y=rect.bottom-ti[i-1]*ft;
				m_pos[1][i-1].x=x1; m_pos[1][i-1].y=rect.bottom-qing[i-1]*ft;
				m_pos[2][i-1].x=x1; m_pos[2][i-1].y=rect.bottom-zhi[i-1]*ft;
				m_pos[3][i-1].x=x1; m_pos[3][i-1].y=rect.bottom-score[i-1]*ft;
			    // Days step by width/35, so 31 days take about 31/35 of the width.
			    x1 = (float) (x1+rect.width()/35.0);
			    
			    float cx=m_pos[3][i-1].x;
			    float cy=m_pos[3][i-1].y;
			    paint.setColor(Color.RED);
			    // Only the 流日 series gets dot markers.
			    can.drawCircle(cx, cy, 2.0f, paint);
			}
			
			//画四条线			
			paint.setStrokeWidth(m_lineWid/2);
			for(i=0;i<4;i++)
			{
				paint.setColor(color[i]);
				ft=m_pos[i][0].x; float ft1=m_pos[i][0].y;
				// Joins consecutive days from j=1 onward, so a month of one day draws no segment.
				for(int j=1;j<m_mCount;j++)
				{
					float x=m_pos[i][j].x;
					float y=m_pos[i][j].y;
					
					can.drawLine(ft, ft1, x, y, paint);
					ft=x; ft1=y;
				}
			}
			
			paint.setStrokeWidth(fWid);
			
		}
		else 
		{
			paint.setColor(Color.RED);
			can.drawText("流日月份要在出生日后150年内！", rect.left, rect.top+rect.height()/2, paint);
			
			return false;
		}
		
		return true;
	}

}
