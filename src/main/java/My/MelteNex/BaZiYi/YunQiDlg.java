/*
 * Shows a full-screen chart of fortune scores by age. The activity puts a single custom view on
 * screen and offers one menu item that closes it. The view reads its score arrays and birth data
 * once, from main.m_baZi, when it is built, and reads the font size from shared preferences. On
 * each draw it plots up to four colored series against a 0–100 scale, first for the years before
 * daYunAge and then for eighty years from daYunAge on, with a label every ten years.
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

public class YunQiDlg extends Activity {

	private DrawYunQi m_draw ;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		m_draw = new DrawYunQi(this);
	    setContentView(m_draw);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {//创建菜单
	    //如果返回true那么menu中存在一项或多项才能显示
	    menu.add(0, 1, 1, "返回");//添加一个菜单项
	    return super.onCreateOptionsMenu(menu);
	  }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item){//菜单项选中响应代码
	    super.onOptionsItemSelected(item);
	    switch(item.getItemId()) {
	    case 1:
	    	finish();
	      break;
	    default:
	      break;
	    }
	    return true;
	  }
	
	/**
	 * The chart view; every point is placed from the view's current size and the measured size of
	 * one glyph, so it rescales on each redraw.
	 */
	public class DrawYunQi extends View {
		private TYunQiInfo m_yunQi = new TYunQiInfo();
		private TBaZiInfo m_info = new TBaZiInfo();
		private int m_fontSize;
		private int m_wid;
		private int m_hei ;
		private Context m_context;
		public DrawYunQi(Context context) {
			super(context);
			m_context = context;
			// These replace the objects created at the field declarations; main.m_baZi must
			// already hold computed data when the chart opens.
			m_yunQi = main.m_baZi.GetYunQiInfo();
			m_info = main.m_baZi.GetBaZiInfo();
             SharedPreferences set = getSharedPreferences(Global.PreName,MODE_PRIVATE);
			 m_fontSize = set.getInt("fontsize", Global.G_DefFontSize);
			
			setFocusable(true);
			setFocusableInTouchMode(true); 
		 }
		 @Override
		 protected void onDraw(Canvas canvas) {
			Paint paint = new Paint();
			int[] Dcolor = {Color.BLUE,Color.GREEN,Color.rgb(0, 0xD4, 0xFF),Color.RED};
			String[] chname = {"大运","流年","小运","实际运势"};
			Rect drect = new Rect();
			Rect rc = new Rect();
			m_wid = getWidth();
			m_hei = getHeight();
			int wordwid;
			int wordhei;
			int offset;
			
			paint.setColor(Color.WHITE);
			paint.setStyle(Paint.Style.FILL);
			
			Rect rect = new Rect(0, 0, getWidth(),getHeight());
			canvas.drawRect(rect, paint);
			Typeface font = Typeface.create(Typeface.DEFAULT,Typeface.BOLD);  
			paint.setTypeface(font);
            paint.setTextSize(m_fontSize);
            
            int imgwid = m_wid;
		    int imghei = m_hei;
            
            //画外框
            paint.getTextBounds("字", 0, 1, rc);
            wordwid = rc.width();
            wordhei = rc.height();
			// The frame leaves two glyph widths on the left for the scale labels and eight glyph
			// heights below for the ten-year captions.
			drect.left = wordwid*2;
			drect.top = wordhei*2;
			drect.right = imgwid;
			drect.bottom = imghei - wordhei*8;
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(Color.BLACK);
			canvas.drawRect(drect, paint);
			
			//画头列表
			paint.setStyle(Paint.Style.FILL);
			int x = drect.left;
			int y;
			paint.setStrokeWidth(3);
			// Legend: for each series, a 10 px color swatch, then its name, then 20 px of space
			// before the next entry.
			for(int i=0 ; i<4 ; i++)
			{
				paint.setColor(Dcolor[i]);
				y = wordhei/2 + 5;
				canvas.drawLine(x, y, x+10, y, paint);
				x += 12;
				y = 18;
				String name = String.format("%s",chname[i]);
				canvas.drawText(name,x, y, paint);
				paint.getTextBounds(name, 0, name.length(), rc);
				x += rc.width()+20;
			}
			
			//写字
			font = Typeface.create(Typeface.DEFAULT,Typeface.BOLD);  
			paint.setTypeface(font);
            paint.setTextSize(m_fontSize-2);
            paint.getTextBounds("字", 0, 1, rc);
            wordwid = rc.width();
            wordhei = rc.height();
			//--------------------------------------------
            //画横坐标值                                                   
			//--------------------------------------------
            paint.setStrokeWidth(1);
            y = drect.height()/2 + drect.top;
            paint.setColor(Color.BLACK);
            canvas.drawLine(drect.left, y, drect.right, y, paint);
            // Pixels per ten points of score, so score s sits at bottom - s*height/100; for
            // example 90 lands one tenth of the height below the top.
            float values = (float)(drect.height()/10.0);
            x = drect.left;
            for(int i=90 ; i>=10 ; i-=10){
            	y = (int)(drect.top + ((100-i)/10.0)*values);
            	canvas.drawLine(x-3, y, x+3, y, paint);
            	String value = String.format("%d", i);
            	paint.getTextBounds(value, 0, value.length(),rc);
            	int x1 = x-3-rc.width();
            	// Equals y + wordhei/2, which drops the baseline so the label lines up with its
            	// tick.
            	int y1 = y-wordhei/2+wordhei;
            	canvas.drawText(value,x1, y1, paint);
            }
			//--------------------------------------------
            //画起运前的曲线
			//--------------------------------------------
            int[][] fg =  new int[3][1];
            int[][] sg =  new int[3][1];
            float values1 = (float)(drect.height()/100.0);
            // Years before daYunAge get a fixed 50 px strip on the left. For example, daYunAge 6
            // gives 10 px per year, with ages 1 to 5 at left+0 … left+40.
            if(m_info.daYunAge > 1)
			{
				offset = 50;
				values = (float)(50.0/(m_info.daYunAge-1));
				x = drect.left;
				int axisY = drect.top + drect.height()/2;
				for(int i=1 ; i<m_info.daYunAge ; i++){
					x = drect.left+(int)((i-1)*values);
					//绘制每岁的刻度
					paint.setColor(Color.BLACK);
					canvas.drawLine(x, axisY-2, x, axisY+2, paint);
					//画小运线
                	y = drect.bottom - (int)(m_yunQi.Xxian[i-1]*values1);
                	// A series has no point before age 1, so the first age only stores its point.
                	// When daYunAge is 2 there is a single age, and its start is set to itself, so
                	// it draws as a dot.
                	if(i > 1 || m_info.daYunAge == 2)
                	{
                		paint.setColor(Dcolor[2]);//蓝色
                		if(m_info.daYunAge == 2){
                			fg[0][0] = x;
                			sg[0][0] = y;
                		}
                		canvas.drawLine(fg[0][0],sg[0][0],x,y,paint);
                	}
                	fg[0][0] = x;
                	sg[0][0] = y;
                	
                	//流年画线
                	y = drect.bottom - (int)(m_yunQi.Lnian[i-1]*values1);
                	if(i > 1 || m_info.daYunAge == 2)
                	{
                		paint.setColor(Dcolor[1]);
                		if(m_info.daYunAge == 2){
                			fg[1][0] = x;
                			sg[1][0] = y;
                		}
                		canvas.drawLine(fg[1][0],sg[1][0],x,y,paint);
                	}
                	fg[1][0] = x;
                	sg[1][0] = y;
                	
                	//实际运势画线
                	y = drect.bottom - (int)(m_yunQi.Zscore[i-1]*values1);
                	if( (i > 1) || (m_info.daYunAge == 2)){
                		paint.setColor(Dcolor[3]);
                		if(m_info.daYunAge == 2){
                			fg[2][0] = x;
                			sg[2][0] = y;
                		}
                		canvas.drawLine(fg[2][0],sg[2][0],x,y,paint);
                		canvas.drawCircle(fg[2][0], sg[2][0], 2,paint);
                	}
                	fg[2][0] = x;
                	sg[2][0] = y;
				}
			}
			else
				offset = 0;
			//--------------------------------------------
		    //画运势
			//--------------------------------------------
            //画10年一格子
			x = drect.left+offset;
			int axisY = drect.top + drect.height()/2;
			// The remaining width is split into 80 equal yearly steps, starting just after the
			// pre-strip.
			values = (float)((drect.width()-offset)/80.0);
			for(int i=m_info.daYunAge ; i<m_info.daYunAge+80 ; i++){
				x = drect.left+offset+(int)((i-m_info.daYunAge)*values);
				//绘制每岁的刻度
				paint.setColor(Color.BLACK);
				if((i-m_info.daYunAge)%10 == 0){
					//画10年的线
					canvas.drawLine(x, axisY-5, x, axisY+5, paint);
					//计算字体X位置
					int y1 = drect.bottom+10;
					// Starts the caption one and a half glyph widths left of the tick, so short
					// captions sit roughly centered under it.
					int X1 = x-wordwid*3/2;
					//小运
					paint.setColor(Color.RED);
					canvas.drawLine(x, y1-20, x, y1-3, paint);
					// The caption index advances once per ten years, 0 to 7 over the 80 years.
					String name = String.format("%s运",CBaZiEx.Jianping_3[ (i-m_info.daYunAge)/10 ]);
					canvas.drawText(name, X1, y1+10, paint);
					//小运起运年
					y1 = y1 + wordhei + 10;
					int curY = m_info.YunYear+	(i-1);
					// A computed year of 0 or below is lowered by one, so 0 is never printed.
					if(curY <= 0)--curY;
					name = String.format("%d",curY);
					canvas.drawText(name, X1, y1, paint);
					//岁数[尽量的不要各种颜色]
					y1 = y1 + wordhei;
					name = String.format("%d",i);
					canvas.drawText(name, X1, y1, paint);
				}
				else
					//画百岁的线
					canvas.drawLine(x, axisY-2, x, axisY+2, paint);
                //画大运线
            	y = drect.bottom - (int)(m_yunQi.Dyun[(i-m_info.daYunAge)/5]*values1);
            	if((m_info.daYunAge==1 && (i-m_info.daYunAge)>0) || m_info.daYunAge>1)
            	{
            		// Row 0 still holds the last minor-luck point, so the first major-luck point
            		// is joined to it in the minor-luck color to bridge the two parts of the
            		// chart.
            		if(m_info.daYunAge > 1 && (i-m_info.daYunAge) == 0){
            			paint.setColor(Dcolor[2]);
            			canvas.drawLine(fg[0][0],sg[0][0],x,y,paint);
            		}else{
            			paint.setColor(Dcolor[0]);
            			canvas.drawLine(fg[0][0],sg[0][0],x,y,paint);
            		}
            	}
            	fg[0][0] = x;
            	sg[0][0] = y;
            	
            	//流年画线
            	y = drect.bottom - (int)(m_yunQi.Lnian[i-1]*values1);
            	// With daYunAge 1 there is no earlier point, so the first year only stores its
            	// point.
            	if((m_info.daYunAge==1 && (i-m_info.daYunAge)>0) || m_info.daYunAge>1)
            	{
            		paint.setColor(Dcolor[1]);
            		canvas.drawLine(fg[1][0],sg[1][0],x,y,paint);
            	}
            	fg[1][0] = x;
            	sg[1][0] = y;
            	
            	//实际运势画线
            	y = drect.bottom - (int)(m_yunQi.Zscore[i-1]*values1);
            	if( (m_info.daYunAge==1 && (i-m_info.daYunAge)>0) || m_info.daYunAge>1){
            		paint.setColor(Dcolor[3]);
            		canvas.drawLine(fg[2][0],sg[2][0],x,y,paint);
            		canvas.drawCircle(fg[2][0], sg[2][0], 2, paint);
            	}
            	fg[2][0] = x;
            	sg[2][0] = y;
			}
		 }
	}
}
