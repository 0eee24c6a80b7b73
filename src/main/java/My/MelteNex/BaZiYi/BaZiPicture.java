/*
 * A custom Android view that draws a five-button menu bar across the top, a centred emblem with a
 * slogan, and then either a chart page from m_baZi or a calendar page from main.m_wnl, chosen by
 * the static m_iImgStyle. onDraw scales sizes to the screen once, measures fonts once, then paints
 * and stores the page-switch rectangles. onTouchEvent hit-tests each event against those
 * rectangles and against rectangles held by main.m_baZi. It changes shared state in main, starts
 * activities, and steps the page index m_iPic. Touches rely on m_wid and the switch rectangles, so
 * they assume onDraw has already run.
 */
package My.MelteNex.BaZiYi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

public class BaZiPicture extends View {
	public CBaZiEx m_baZi = null;

	/**
	 * Static, so it is shared by every instance; while true, the next onDraw recomputes the scaled
	 * sizes, then clears it.
	 */
	public static boolean m_calSize = true;

	public int m_menuId = -1;
	private float m_x, m_y;
	private Context m_context;

	private int m_wid, m_hei;
	private int m_iFont, m_iFontBk;
	private boolean m_bFont;
	private Rect m_yRect, m_mRect, m_yunShiRect;

	private Bitmap m_bkBmp;
	private Rect m_bkRect = new Rect();
	private Rect m_rect = new Rect(), m_rectTwo = new Rect();
	private boolean m_bBack;
	/**
	 * Chart page index, kept in 0..6 by the switch areas in onTouchEvent and passed to
	 * Draw_Pan_Shi.
	 */
	private int m_iPic = 0;
	private Rect m_picRect = new Rect();
	/**
	 * 0 selects the chart pages and 1 selects the calendar; both onDraw and onTouchEvent branch on
	 * it.
	 */
	public static int m_iImgStyle = 0;
	public TMlInfo m_mlin;
	/**
	 * Calendar date as year, month and day in entries 0..2; all five entries are copied into
	 * main.m_mlin.date when a chart is requested.
	 */
	public static short[] m_inDate = new short[5];

	private static final String[] MyMenuName = { "分析", "新建", "评语", "命例", "菜单" };

	public BaZiPicture(Context context) {
		super(context);
		m_context = context;
		m_bFont = false;
		m_iFont = 18;
		BitmapDrawable bmpDraw = (BitmapDrawable) context.getResources()
				.getDrawable(R.drawable.yi);
		m_bkBmp = bmpDraw.getBitmap();

		m_bkRect.left = 1;
		m_bkRect.right = m_bkBmp.getWidth();
		m_bkRect.top = 1;
		m_bkRect.bottom = m_bkBmp.getHeight();

		m_bBack = true;
		setFocusable(true);
		setFocusableInTouchMode(true);

	}

	/**
	 * Raises the size from 1 until the sample no longer fits one fifth of the width, or the menu
	 * height minus 6, then steps back one. For example, if size 23 is the first that fails,
	 * m_iFont ends at 22. The background size is not stepped back and stays at the first size
	 * whose width reaches m_wid.
	 */
	private void GetMyMenuFont(Canvas canvas, Paint paint) {
		String stmp;
		Rect rc = new Rect();

		// 获取字号
		stmp = "中国家";
		int wid = m_wid / 5;
		m_iFont = 1;
		while (true) {
			paint.setTextSize(m_iFont);
			paint.getTextBounds(stmp, 0, stmp.length(), rc);
			if (rc.width() < wid && rc.height() + 6 < Global.MyMenuHei)
				m_iFont++;
			else
				break;
		}
		m_iFont--;

		// 背景字号
		stmp = "国家探索人生命运　弘扬易学文化国家";
		wid = m_wid;
		m_iFontBk = 1;
		while (true) {
			paint.setTextSize(m_iFontBk);
			paint.getTextBounds(stmp, 0, stmp.length(), rc);
			if (rc.width() < wid)
				m_iFontBk++;
			else
				break;
		}
		// Marks the fonts as measured, so onDraw does not call this again even if the view size
		// changes.
		m_bFont = true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int t1, t2;
		Paint paint = new Paint();
		Rect rc = new Rect();
		RectF rcF = new RectF();

		m_wid = getWidth();
		m_hei = getHeight();
		// Publishes the current view size to main.m_baZi before any chart drawing uses it.
		main.m_baZi.m_scrWid = m_wid;
		main.m_baZi.m_scrHei = m_hei;
		if (m_calSize) {
			SharedPreferences set = m_context.getSharedPreferences(Global.PreName,
					Context.MODE_PRIVATE);
			// Scale factors against a 480 by 725 layout; a view 960 wide gives fWid 2 and a
			// default font of 40. A saved "menuHei" preference overrides the scaled menu height.
			float fWid = (float) (m_wid * 1.0 / 480);
			float fHei = (float) (m_hei * 1.0 / 725);
			Global.G_DefFontSize = (int) (20 * fWid);
			Global.G_DefMenuHei = (int) (50 * fHei);
			Global.MyMenuHei = set.getInt("menuHei", Global.G_DefMenuHei);
			Global.BkColor = Color.rgb(192, 192, 192);
			m_calSize = false;
		}

		paint.setAntiAlias(true);
		// 整体背景
		paint.setColor(Global.BkColor);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(new Rect(0, 0, this.getWidth(), this.getHeight()),
				paint);

		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.rgb(128, 128, 128));
		canvas.drawRect(0, 0, m_wid, Global.MyMenuHei, paint);

		Typeface font = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
		paint.setStyle(Paint.Style.FILL);
		paint.setTypeface(font);
		paint.setColor(Color.WHITE);
		// 获取字号
		if (!m_bFont)
			GetMyMenuFont(canvas, paint);

		String stmp;
		paint.setTextSize(m_iFont);
		// 绘制按钮
		for (int i = 0; i < 5; i++) {
			// Button i starts at (m_wid/5)*i with integer division, so with m_wid 482 each button
			// is 96 wide and the last 2 pixels are not covered.
			int x1 = m_wid / 5 * i;
			int y1 = 0;
			int y2 = Global.MyMenuHei;
			rcF.left = x1;
			rcF.top = y1;
			rcF.right = m_wid / 5 + x1;
			rcF.bottom = y2;
			paint.setColor(Color.BLACK);
			paint.setStyle(Paint.Style.STROKE);
			t1 = m_wid / 5 / 6;
			canvas.drawRoundRect(rcF, t1, t1, paint);

			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.WHITE);
			stmp = MyMenuName[i];
			paint.getTextBounds(stmp, 0, stmp.length(), rc);
			x1 = (m_wid / 5 - rc.width()) / 2 + m_wid / 5 * i;
			// The baseline sits half the spare height below the top plus the text height, which
			// roughly centres the label vertically.
			y1 = (Global.MyMenuHei - rc.height()) / 2 + rc.height();
			canvas.drawText(MyMenuName[i], x1, y1, paint);
		}

		// 绘制切换标志
		int hei;
		// The right switch area is a sixth of the width and an eighth of the height, centred
		// vertically on the right edge. m_rectTwo mirrors it on the left, and onTouchEvent uses
		// both to change pages.
		hei = m_hei / 8;
		m_rect.bottom = m_hei / 2 + hei / 2;
		m_rect.top = m_rect.bottom - hei;
		m_rect.right = m_wid;
		m_rect.left = m_rect.right - m_wid / 6;
		m_rectTwo.bottom = m_rect.bottom;
		m_rectTwo.top = m_rect.top;
		m_rectTwo.left = 1;
		m_rectTwo.right = m_rectTwo.left + m_wid / 6;

		if (m_bBack) {
			Rect rcTmp = new Rect();
			paint.setTextSize(m_iFontBk);
			paint.setColor(Color.RED);
			font = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
			paint.setTypeface(font);
			stmp = "探索人生命运　弘扬易学文化";
			paint.getTextBounds(stmp, 0, stmp.length(), rc);

			// The emblem is a square a quarter of the width wide, centred in the view, with the
			// slogan drawn 10 pixels below it.
			int t3 = m_wid / 4;
			rcTmp.left = (m_wid - t3) / 2;
			rcTmp.right = rcTmp.left + t3;

			rcTmp.top = (m_hei - t3) / 2;
			rcTmp.bottom = rcTmp.top + t3;
			canvas.drawBitmap(m_bkBmp, m_bkRect, rcTmp, paint);

			int x1 = (m_wid - rc.width()) / 2;
			int y1 = rcTmp.bottom + 10;
			canvas.drawText(stmp, x1, y1 + rc.height(), paint);
		}

		if (m_iImgStyle == 0 && m_baZi != null) {
			// After the chart is drawn the emblem is switched off, and invalidate asks for another
			// frame while the chart stays shown.
			if (main.m_panFlag) {
				m_baZi.Draw_Pan_Shi(canvas, paint, m_wid, m_hei, m_iPic);
				m_bBack = false;
				invalidate();
			}
		}

		if (m_iImgStyle == 1) {
			main.m_wnl.DrawWnl12(canvas, paint, m_wid, m_hei, m_inDate);
		}

		if (m_iImgStyle == 0) {
			t1 = m_rect.width();
			t2 = m_rect.height();
			rc.right = m_rect.right;
			// A blue marker at the right edge of m_rect; with a height of 90, t2/8 is 11, so it
			// starts 34 below the top and is 22 high.
			rc.left = (int) (rc.right - t1 * 0.1);
			rc.top = m_rect.top + t2 / 2 - t2 / 8;
			rc.bottom = rc.top + t2 / 8 * 2;
			paint.setColor(Color.BLUE);
			paint.setStyle(Paint.Style.FILL);
			canvas.drawRect(rc, paint);
		}
		paint.setStyle(Paint.Style.FILL);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Rect rc = new Rect();
		float fWid;
		float ft1, fX = 0, fY = 0;
		float x = event.getX();
		float y = event.getY();

		m_x = x;
		m_y = y;
		// On page 4, y is first moved into chart coordinates by removing the menu height. A tap
		// within 1.5 half-widths of the year or month rectangle's centre steps that field, forward
		// when right of centre.
		if (m_iPic == 4 && main.m_panFlag && m_iImgStyle == 0) {
			fY = m_y - Global.MyMenuHei;
			m_yRect = main.m_baZi.m_yRect;
			m_mRect = main.m_baZi.m_mRect;
			if (fY > m_yRect.top && fY < m_yRect.bottom) {
				if (m_x < m_wid / 2) {
					fWid = (float) (m_yRect.width() / 2.0 * 1.5);
					ft1 = Math.abs(m_x - (m_yRect.left + m_yRect.width() / 2));
					if (ft1 <= fWid) {
						if (m_x > m_yRect.left + m_yRect.width() / 2)
							main.m_baZi.m_liuDate.year++;
						else
							main.m_baZi.m_liuDate.year--;
					}
				} else {
					fWid = (float) (m_mRect.width() / 2.0 * 1.5);
					ft1 = Math.abs(m_x - (m_mRect.left + m_mRect.width() / 2));
					if (ft1 <= fWid) {
						if (m_x > m_mRect.left + m_mRect.width() / 2)
							main.m_baZi.m_liuDate.month++;
						else
							main.m_baZi.m_liuDate.month--;
					}
				}
				// Month overflow carries into the year: month 12 plus one becomes month 1 of the
				// next year.
				if (main.m_baZi.m_liuDate.month > 12) {
					main.m_baZi.m_liuDate.month = 1;
					main.m_baZi.m_liuDate.year++;
				}
				if (main.m_baZi.m_liuDate.month < 1) {
					main.m_baZi.m_liuDate.month = 12;
					main.m_baZi.m_liuDate.year--;
				}

				// The year is clamped to -4713..9999 and then copied into main.m_cal.
				if (main.m_baZi.m_liuDate.year < -4713)
					main.m_baZi.m_liuDate.year = -4713;
				if (main.m_baZi.m_liuDate.year > 9999)
					main.m_baZi.m_liuDate.year = 9999;
				main.m_cal.g_Year = main.m_baZi.m_liuDate.year;
				main.m_cal.g_Month = main.m_baZi.m_liuDate.month;
			}
		}

		if (m_iPic == 5 && main.m_panFlag && m_iImgStyle == 0) {
			fY = m_y - Global.MyMenuHei;
			rc = main.m_baZi.m_12Gong.g_rcPan;
			fX = m_x - rc.left;
			// On page 5, the left half of the chart rectangle lowers the age by one and the right
			// half raises it. OnClickPan then gets the tap whatever it hit.
			if (fY > rc.top && fY < rc.bottom && fX >= 0 && fX < rc.width()) {
				if (fX < rc.width() / 2)
					main.m_baZi.Change_12Gong_Age(-1);
				else
					main.m_baZi.Change_12Gong_Age(1);
			}
			// 12宫盘
			main.m_baZi.m_12Gong.OnClickPan((int) m_x, (int) fY);

			// 切换图象,仅盘、盘侧
			rc = main.m_baZi.m_12Gong.g_rcPanShi;
			fX = m_x - rc.left;
			if (fY > rc.top && fY < rc.bottom && fX >= 0 && fX < rc.width()) {
				// Tapping the picture rectangle toggles g_iPic between 0 and 1.
				main.m_baZi.m_12Gong.g_iPic++;
				main.m_baZi.m_12Gong.g_iPic %= 2;
			}

		}

		if (m_iPic == 6 && main.m_panFlag && m_iImgStyle == 0) {
			fY = m_y - Global.MyMenuHei;
			m_yunShiRect = main.m_baZi.m_yunShiRect;
			if (fY > m_yunShiRect.top && fY < m_yunShiRect.bottom) {
				// The test compares the raw x with half the rectangle's width, not with an offset
				// from its left edge.
				if (m_x < m_yunShiRect.width() / 2)
					main.m_baZi.Change_YunShi_Step(-1);
				else
					main.m_baZi.Change_YunShi_Step(1);
			}
		}

		// 第 1、2 页点图：五行十神图、运势曲线
		if ((m_iPic == 1 || m_iPic == 2) && main.m_panFlag && m_iImgStyle == 0 && y > Global.MyMenuHei
				&& x > m_rectTwo.right && x < m_rect.left) {
			// Pages 1 and 2 open a dialog for a tap below the menu and strictly between the two
			// switch areas.
			m_context.startActivity(new Intent(m_context, m_iPic == 1 ? BaZiTuDlg.class : YunQiDlg.class));
		}

		// 参数是触摸点的坐标
		if (main.m_panFlag && m_iPic == 0 && m_iImgStyle == 0) {
			// Page 0 passes raw, unshifted coordinates to ClickDaYun when the method is 1.
			// Otherwise the lower half of the colour band advances m_iColor and the upper half
			// moves it back, modulo 6, so 0 going back becomes 5.
			if (main.m_baZi.GetBaZiPaiFa() == 1) {
				main.m_baZi.ClickDaYun(x, y);
				this.invalidate();
			} else {
				fY = m_y - Global.MyMenuHei;
				rc = main.m_baZi.m_rColor;
				fX = m_x - rc.left;
				if (fY > rc.top && fY < rc.bottom && fX >= 0 && fX < rc.width()) {
					if (fY - rc.top > rc.height() / 2)
						main.m_baZi.m_iColor = (main.m_baZi.m_iColor + 1) % 6;
					else
						main.m_baZi.m_iColor = (main.m_baZi.m_iColor - 1 + 6) % 6;
				}
			}
		}

		if (m_iImgStyle == 1) {
			// Returns -1 when no date control was hit, otherwise a control code from 0 to 5.
			int t2 = main.m_wnl.Click_RcDate(x, y);
			if (t2 == -1) {
				// 选择日期
				int t1 = main.m_wnl.ClickSelDay((int) x, (int) y);
				if (t1 > 0) {
					// In October 1582 a tapped day of 5 or more gains 10, skipping the Gregorian
					// reform gap, so cell 5 gives day 15.
					if (m_inDate[0] == 1582 && m_inDate[1] == 10 && t1 >= 5)
						t1 += 10;
					m_inDate[2] = (short) t1;
					this.invalidate();
				}
			} else {
				switch (t2) {
				case 0:
					// 输入年
					Intent iet = new Intent(m_context, InYearDlg.class);
					((Activity) m_context).startActivityForResult(iet, main.Ret_InYear);
					break;
				case 1:
					// 减年
					DecDate(1);
					break;
				case 2:
					// 增年
					IncDate(2);
					break;
				case 3:
					// 减月
					DecDate(3);
					break;
				case 4:
					// 增月
					IncDate(4);
					break;
				case 5:
					main.m_mlin.nlorgl = false;
					main.m_mlin.nlrun = false;
					for (int i = 0; i < 5; i++)
						main.m_mlin.date[i] = m_inDate[i];
					iet = new Intent(m_context, InputDlg.class);
					Bundle bud = new Bundle();
					bud.putInt("className", main.m_iClass);
					iet.putExtras(bud);
					((Activity) m_context).startActivityForResult(iet, main.Ret_Pai);
					break;
				}
			}
		}

		// Any y from 0 through the menu height selects a button; with m_wid 480, x 250 gives 2.6
		// and so button 2. This runs on every event the view gets, with no check of the action.
		if (y < 0 || y > Global.MyMenuHei)
			m_menuId = -1;
		else
			m_menuId = (int) (x / (m_wid / 5.0));
		switch (m_menuId) {
		case 0:
			((Activity) m_context).setContentView(main.layoutMain);
			break;
		case 1:
			// 输入标签
			Intent iet = new Intent(m_context, InputDlg.class);
			Bundle bud = new Bundle();
			bud.putInt("className", main.m_iClass);
			iet.putExtras(bud);
			((Activity) m_context).startActivityForResult(iet, main.Ret_Pai);
			break;
		case 2:
			if (main.m_panFlag) {
				iet = new Intent(m_context, PingYu.class);
				iet.putExtra("mingId", main.m_selMingId);
				m_context.startActivity(iet);
			} else
				Toast.makeText(m_context, "请先排一个正确的八字盘！",
						Toast.LENGTH_SHORT).show();
			break;
		case 3:
			iet = new Intent(m_context, DataRecordDlg.class);
			((Activity) m_context).startActivityForResult(iet, main.Ret_PaiData);
			break;
		case 4:
			((Activity) m_context).openOptionsMenu();
			break;
		default:
			break;
		}

		// The switch areas use strict bounds and wrap modulo 7, so going back from page 0 gives
		// page 6.
		if (m_iImgStyle == 0) {
			if (x > m_rect.left && x < m_rect.right && y > m_rect.top
					&& y < m_rect.bottom) {
				m_iPic++;
				m_iPic %= 7;
			}
			if (x > m_rectTwo.left && x < m_rectTwo.right && y > m_rectTwo.top
					&& y < m_rectTwo.bottom) {
				m_iPic = (m_iPic - 1 + 7) % 7;
			}
		}
		this.invalidate();
		return super.onTouchEvent(event);
	}

	/**
	 * Code 2 raises the year, capped at 9999. Code 4 raises the month and carries into the year
	 * after 12. Each refreshes the solar terms when the year changes and resets the day to 15.
	 */
	private void IncDate(int iSel) {
		if (iSel == 2) {
			m_inDate[0]++;
			if (m_inDate[0] > 9999)
				m_inDate[0] = 9999;
			main.m_wnl.UpdateYearJieQi(m_inDate[0]);
			m_inDate[2] = 15;
		}
		if (iSel == 4) {
			m_inDate[1]++;
			if (m_inDate[1] > 12) {
				m_inDate[1] = 1;
				m_inDate[0]++;
				if (m_inDate[0] > 9999)
					m_inDate[0] = 9999;
				main.m_wnl.UpdateYearJieQi(m_inDate[0]);
			}
			m_inDate[2] = 15;
		}
	}

	/**
	 * Mirrors IncDate downward with a floor of -4712. Code 1 lowers the year, and code 3 lowers
	 * the month, borrowing from the year below 1.
	 */
	private void DecDate(int iSel) {
		if (iSel == 1) {
			m_inDate[0]--;
			if (m_inDate[0] < -4712)
				m_inDate[0] = -4712;
			main.m_wnl.UpdateYearJieQi(m_inDate[0]);
			m_inDate[2] = 15;
		}
		if (iSel == 3) {
			m_inDate[1]--;
			if (m_inDate[1] < 1) {
				m_inDate[1] = 12;
				m_inDate[0]--;
				if (m_inDate[0] < -4712)
					m_inDate[0] = -4712;
				main.m_wnl.UpdateYearJieQi(m_inDate[0]);
			}
			m_inDate[2] = 15;
		}
	}
}
