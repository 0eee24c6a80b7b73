package My.MelteNex.BaZiYi;

class eph0 {
	static double XL0_calc(int xt, int zn, double t, int n) { return 0; }
	static double XL1_calc(int zn, double t, int n) { return 0; }
	static double gxc_sunLon(double t) { return 0; }
	static double gxc_moonLon(double t) { return 0; }
	static double nutationLon2(double t) { return 0; }
}
