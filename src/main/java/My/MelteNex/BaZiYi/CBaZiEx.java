package My.MelteNex.BaZiYi;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class CBaZiEx {
	public static final String[] Riyuan = { "从弱", "身弱", "偏弱", "中和", "偏强", "身强", "从强" };
	public static final String[] Jianping_3 = { "一", "二", "三", "四", "五", "六", "七", "八" };
	public String m_decStr = "";
	public String m_errMsg = "";
	public int m_scrWid, m_scrHei;
	public Bitmap m_scBitmap;
	public float m_lineWid = 2;
	public TLiuRiDate m_liuDate = new TLiuRiDate();
	public Rect m_yRect = new Rect(), m_mRect = new Rect(), m_yunShiRect = new Rect(), m_rColor = new Rect();
	public int m_iColor;
	public Gong12 m_12Gong;
	public CBaZiEx(Activity a) { m_12Gong = new Gong12(a); }
	public boolean BzRun(TMlInfo in) { m_errMsg = "未实现"; return false; }
	public void LetGanZhi(short[] gz) { }
	public int Get_Now_Age() { return 1; }
	public String GetSiZhu() { return ""; }
	public void GetLiuRiParam(TLiuRiInput p) { }
	public void InitLiuRi() { }
	public void GetYong(TCustomBaZiInfo c) { }
	public void SetYong(TCustomBaZiInfo c) { }
	public TBaZiInfo GetBaZiInfo() { return new TBaZiInfo(); }
	public TYunQiInfo GetYunQiInfo() { return new TYunQiInfo(); }
	public TMlInfo GetMingLi() { return new TMlInfo(); }
	public String GetRiYuanState() { return ""; }
	public int GetFontSize() { return Global.G_DefFontSize; }
	public int GetBaZiPaiFa() { return 0; }
	public void Draw_Pan_Shi(Canvas c, Paint p, int w, int h, int page) { }
	public void ClickDaYun(float x, float y) { }
	public void Change_12Gong_Age(int d) { }
	public void Change_YunShi_Step(int d) { }
	public String GetExportString() { return ""; }
	public String P3_YunQi_Age(int age) { return ""; }
	public String P3_YunQi(int i) { return ""; }
	public String Get_0_YunLiuShenSha() { return ""; }
	public String P_MingJu() { return ""; }
	public String Get_2_SanMing() { return ""; }
	public String P_BaoJian() { return ""; }
	public String P_ShiShen() { return ""; }
	public String P_BzZhong() { return ""; }
	public String P_MingGong() { return ""; }
	public String P2_XingGe() { return ""; }
	public String P2_ZhiCai() { return ""; }
	public String P2_GongGuan() { return ""; }
	public String P2_HunYun() { return ""; }
	public String P2_ZuYe() { return ""; }
	public String P2_JiaTing() { return ""; }
	public String P2_TiZhi() { return ""; }
	public String P2_XuanZe() { return ""; }
	public String P_ZaDuan() { return ""; }
	public String DateDuanMing() { return ""; }
	public String Duan_GuanSha() { return ""; }
	public String Cal_LiHongCheng() { return ""; }
	public String Cal_Other() { return ""; }
	public String YiZhuDuan() { return ""; }
	public String ChuanGongYaYun() { return ""; }
}
