package My.MelteNex.BaZiYi;

class MYiDateEx {
	public double Cal2Julian(short[] d) { return 0; }
	public void Julian2Cal(double jd, short[] d) { }
	public boolean ChkDate(short[] d) { return false; }
	public int GetWeek(short[] d) { return 0; }
	public int GetRiZhu(short[] d) { return 0; }
	public short EncGanZhi(short gan, short zhi) { return 0; }
	public void GetJieQiDate(short y, short m, boolean jie, short[] d) { }
	public int GetYue_SanJieQi(short[] d, short[][] iqi) { return 0; }
	public int GetYueZhi(short[] d) { return 0; }
	public void OneYearJieQi(int y, short[][] t) { t[0][0] = -5000; }
	public boolean Gong_Nong(short[] g, short[] n) { return false; }
	public String NumToHz(int n) { return ""; }
}
