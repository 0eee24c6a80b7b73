package My.MelteNex.BaZiYi;

import com.nlf.calendar.util.ShouXingUtil;

/**
 * 日月黄经级数。t 为 J2000 起算的儒略世纪数，n 为计算项数（-1 为全部）。
 * 交给 cn.6tail:lunar 的 ShouXingUtil 计算。该库只提供黄经级数：距离与黄纬（zn 为 1、2）只有
 * XL_class 的近地点、交点函数用到，没有哪项功能调用它们，这里不提供。
 */
class eph0 {
	static double XL0_calc(int xt, int zn, double t, int n) {
		if (xt != 0 || zn != 0) throw new UnsupportedOperationException("只提供地球黄经");
		return ShouXingUtil.eLon(t, n);
	}

	static double XL1_calc(int zn, double t, int n) {
		if (zn != 0) throw new UnsupportedOperationException("只提供月球黄经");
		return ShouXingUtil.mLon(t, n);
	}

	static double gxc_sunLon(double t) {
		return ShouXingUtil.gxcSunLon(t);
	}

	// 月球光行差，取常数
	static double gxc_moonLon(double t) {
		return -3.4e-6;
	}

	static double nutationLon2(double t) {
		return ShouXingUtil.nutationLon2(t);
	}
}
