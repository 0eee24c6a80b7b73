/*
 * Solves inverse sun and moon problems: given a target longitude W, the *_t methods return the
 * time t by using a mean rate for a first guess and then taking Newton steps, with the term-count
 * argument to eph0 rising at each step. E_v and M_v supply the slopes for those steps. The
 * moonMinR, moonNode and earthMinR methods snap to the nearest cycle of a mean period, refine with
 * parabola or Newton steps, and write the time to re[0] and the value to re[1]. Time t is in units
 * where 36525 days equal 1, as the moonNode note shows (0.000552 × 36525 ≈ 20.16 days).
 */
package My.MelteNex.BaZiYi;

class XL_class {

  /**
   * Rounds toward negative infinity, so int2(-0.5) is -1, not the 0 that a plain cast would give.
   */
  public static int int2(double d) {
    int i = (int) Math.floor(d);
    return i;
  }

  public static double sqrt(double x) {
    return Math.sqrt(x);
  }

  public static double floor(double a) {
    return Math.floor(a);
  }

  public static double fabs(double a) {
    return Math.abs(a);
  }

  public static double  sin(double a) {
    return Math.sin(a);
  }
  public static double  cos(double a) {
    return Math.cos(a);

  }
  public static double  tan(double a) {
    return Math.tan(a);
  }
  public static double  asin(double a) {
        return Math.asin(a);
  }
  public static double  acos(double a) {
	return Math.acos(a);
  }
  public static double  atan(double a) {
        return Math.atan(a);
  }
  public static double  atan2(double a, double b) {
        return Math.atan2(a, b);
  }

  /**
   * The argument n goes to eph0 unchanged; callers raise it at each refinement step.
   */
  double E_Lon(double t, int n) {
    return eph0.XL0_calc(0, 0, t, n);
  }

  double M_Lon(double t, int n) {
    return eph0.XL1_calc(0, t, n);
  }

  /**
   * Slope of E_Lon, used as the Newton denominator; at t=0, f=0, so v ≈ 628.332 + 21·sin(1.527) +
   * 0.44·sin(1.48) ≈ 649.75.
   */
  double E_v(double t) {
    double f = 628.307585 * t;
    double v = 628.332
               + 21 * sin(1.527 + f)
               + 0.44 * sin(1.48 + 2 * f)
               + 0.129 * sin(5.82 + f) * t
               + 0.00055 * sin(4.21 + f) * t * t;
    return v;
  }

  /**
   * Slope of the moon's longitude: the mean 8399.71, less periodic terms, the first inline and the
   * rest in one block.
   */
  double M_v(double t) {
    double v = 8399.71 - 914 * sin(0.7848 + 8328.691425 * t + 0.0001523 * t * t);

    v -= 179 * sin(2.543 + 15542.7543 * t) +
        160 * sin(0.1874 + 7214.0629 * t)
        + 62 * sin(3.14 + 16657.3828 * t)
        + 34 * sin(4.827 + 16866.9323 * t)
        + 22 * sin(4.9 + 23871.4457 * t)
        + 12 * sin(2.59 + 14914.4523 * t)
        + 7 * sin(0.23 + 6585.7609 * t)
          + 5 * sin(0.9 + 25195.624 * t)
          + 5 * sin(2.32 - 7700.3895 * t)
          + 5 * sin(3.88 + 8956.9934 * t)
          + 5 * sin(0.49 + 7771.3771 * t);
    return v;
  }

  /**
   * Moon-minus-sun apparent longitude; adding pi turns the heliocentric Earth longitude into the
   * Sun's geocentric longitude.
   */
  double MS_aLon(double t, int Mn, int Sn) {
    double v = M_Lon(t, Mn) + eph0.gxc_moonLon(t) - (E_Lon(t, Sn) + eph0.gxc_sunLon(t) + 3.14159265);
    return v;
  }

  /**
   * Same as the Sun part of MS_aLon, but with eph0.nutationLon2 also added.
   */
  double S_aLon(double t, int n) { //Sun=S_aLon(t)+aLon
    return E_Lon(t, n) + eph0.nutationLon2(t) + eph0.gxc_sunLon(t) + 3.14159265;
  }

  /**
   * Inverts E_Lon with a linear first guess and then two Newton steps using E_v; for example,
   * W=1.75347 gives a first guess of t=0.
   */
  double E_Lon_t(double W) {
    double v = 628.3319653318;
    double t = (W - 1.75347) / v; //first  guess
    v = E_v(t);
    t += (W - E_Lon(t, 10)) / v; //second guess
    v = E_v(t);
    t += (W - E_Lon(t, -1)) / v; //iterative
    return t;
  }

  /**
   * Same scheme for the moon; the second correction still divides by the mean rate, because M_v is
   * computed only after it.
   */
  double M_Lon_t(double W) {
    double v = 8399.70911033384;
    double t = (W - 3.81034) / v; //first  guess
    t += (W - M_Lon(t, 3)) / v; //second guess
    v = M_v(t);
    t += (W - M_Lon(t, 20)) / v; //third  guess
    t += (W - M_Lon(t, -1)) / v; //iterative
    return t;
  }

  /**
   * Finds when moon-minus-sun longitude equals W (a new moon when W is a multiple of 2π); the
   * slope is M_v minus E_v, since the two rates subtract.
   */
  double MS_aLon_t(double W) {
    double v = 7771.37714500204;
    double t = (W + 1.08472) / v; //first guess
    t += (W - MS_aLon(t, 3, 3)) / v; //second guess
    v = M_v(t) - E_v(t) ;
    t += (W - MS_aLon(t, 20, 10)) / v; //third guess
    t += (W - MS_aLon(t, -1, 60)) / v; //iterative
    return t;
  }

  /**
   * Inverse of S_aLon; pi is subtracted in the first guess because S_aLon includes +pi.
   */
  double S_aLon_t(double W) {
    double v = 628.3319653318;
    double t = (W - 1.75347 - 3.14159265) / v; //first  guess
    v = E_v(t);
    t += (W - S_aLon(t, 10)) / v; //second guess
    v = E_v(t);
    t += (W - S_aLon(t, -1)) / v; //iterative
    return t;
  }

  /**
   * Faster MS_aLon_t: replaces the eph0 Sun series with an inline approximation and finishes with
   * a single correction.
   */
  double MS_aLon_t2(double W) { //W=w|(t)
    double v = 7771.37714500204;
    double t = (W + 1.08472) / v; //first guess
    double t2 = t * t;
    t -= (-0.00003309 * t2 + 0.10976 * cos(0.784758 + 8328.6914246 * t + 0.000152292 * t2)
          + 0.02224 * cos(0.1874 + 7214.0628654 * t - 0.00021848 * t2)
          - 0.03342 * cos(4.669257 + 628.307585 * t))/v; //second guess
    // L is the moon longitude minus this inline solar expression, so W-L is the remaining error.
    double L = M_Lon(t, 20) - (4.8950632 + 628.3319653318 * t + 0.000005297 * t * t
                               + 0.0334166 * cos(4.669257 + 628.307585 * t)
                               + 0.0002061 * cos(2.67823 + 628.307585 * t) * t
                               + 0.000349 * cos(4.6261 + 1256.61517 * t)
                               - 99.38680451388889E-6);
    v = 7771.38
        - 914 * sin(0.7848 + 8328.691425 * t + 0.0001523 * t * t)
        - 179 * sin(2.543 + 15542.7543 * t)
        - 160 * sin(0.1874 + 7214.0629 * t);
    return t + (W - L) / v; //(iterative)
  }

  /**
   * Fast inverse of S_aLon: an inline correction, then one full E_Lon step with an inline nutation
   * term.
   */
  double S_aLon_t2(double W) { //Sum=aLon(t)+pi+nutationLon
    double v = 628.3319653318;
    double t = (W - 1.75347 - 3.14159265) / v; //first  guess
    t -= (0.000005297 * t * t
          + 0.0334166 * cos(4.669257 + 628.307585 * t)
          + 0.0002061 * cos(2.67823 + 628.307585 * t) * t)/v; //second guess

    // 206264.80648278826: arc seconds per radian
    return t + (W - E_Lon(t, 8) - 3.14159265 + (20.5 + 17.2 * sin(2.1824 - 33.75705 * t)) / 206264.80648278826) / v; //(iterative)

  }

  /**
   * Illuminated fraction of the moon: v approximates the phase angle, and (1+cos v)/2 maps 0 to 1
   * (full) and pi to 0 (new).
   */
  double moonIll(double t) {
    double t2 = t * t,t3 = t2 * t,t4 = t3 * t;
    double dm = 0.017453292500000002; // degrees to radians
    double D = (297.8502042 + 445267.1115168 * t
                - 0.0016300 * t2
                + t3 / 545868 - t4 / 113065000) * dm;
    double M = (357.5291092 + 35999.0502909 * t
                - 0.0001536 * t2
                + t3 / 24490000) * dm;
    double m = (134.9634114 + 477198.8676313 * t
                + 0.0089970 * t2
                + t3 / 69699 - t4 / 14712000) * dm;
    double p = 0;
    p += -6.289 * sin(m) + 2.100 * sin(M) - 1.274 * sin(2 * D - m) -
        0.658 * sin(2 * D) - 0.214 * sin(2 * m) - 0.110 * sin(D);
    double v = 3.14159265 - D + p * dm;
    v = (1 + cos(v)) / 2;
    return v;
  }

  /**
   * Apparent radius: a constant over distance r, enlarged by sin(h)·6378.1366/r for height h,
   * where 6378.1366 is the Earth's equatorial radius in km.
   */
  double moonRad(double r, double h) { //return moon radius; input: distance, height
    double  re = 358508231.9609789;
    return re / (r)
        * (1. + sin(h) * 6378.1366 / r);
  }

  /**
   * A nonzero min picks the minimum-distance offset b, otherwise the maximum; d snaps to the
   * nearest cycle of period a, and three parabola fits with shrinking dt refine it.
   */
  void moonMinR(double t, int min, double[] re) {
    //Simple solution; low precision
    double a = 0.0007544024607802875;
    double b;
    if (min != 0) b = -0.00028282546201232033;
    else b = 9.437645448323066e-05;
    double d = b + a * int2((t - b) / a + 0.5);

    // parabola fit of the moon distance around the extremum
    double dt = 5.4757015742642024e-05; //start interval, 2 days
    double r1 = eph0.XL1_calc(2, d - dt, 10);
    double r2 = eph0.XL1_calc(2, d, 10);
    double r3 = eph0.XL1_calc(2, d + dt, 10);
    // Vertex offset of the parabola through three equally spaced samples; for r1=3, r2=1, r3=1 it
    // gives 2/2·dt/2 = dt/2.
    d += (r1 - r3) / (r1 + r3 - 2 * r2) * dt / 2; //center parabola

    dt = 1.3689253935660506e-05;
    r1 = eph0.XL1_calc(2, d - dt, 20);
    r2 = eph0.XL1_calc(2, d, 20);
    r3 = eph0.XL1_calc(2, d + dt, 20);
    d += (r1 - r3) / (r1 + r3 - 2 * r2) * dt / 2; //center parabola

    dt = 1.3689253935660508e-06; // 0.05 day
    r1 = eph0.XL1_calc(2, d - dt, -1);
    r2 = eph0.XL1_calc(2, d, -1);
    r3 = eph0.XL1_calc(2, d + dt, -1);
    d += (r1 - r3) / (r1 + r3 - 2 * r2) * dt / 2; //center parabola
    // Parabola value at the vertex, r2 - (r1-r3)²/(8·(r1+r3-2r2)); the same samples give 1 - 4/16
    // = 0.75.
    r2 += (r1 - r3) / (r1 + r3 - 2 * r2) * (r3 - r1) / 8; //function value
        re[0]=d;re[1]=r2;
  }

  /* Lunar node: the moon's latitude crosses zero on the ecliptic.
   */

  void moonNode(double t, int asc, double[] re) {
    // The period a × 36525 ≈ 27.21 days.
    double a = 0.0007450300019164955; //avg. value
    double b;
    // The argument of latitude is 93.27 degrees at J2000, so the moon reaches its ascending node
    // 20.16 days and its descending node 6.56 days after J2000.
    if (asc != 0)
      b = 0.0005520008098650695;
    else
      b = 0.00017948580894788945;
    // Rounding with int2(x+0.5) picks the node of the chosen kind nearest to t.
    double d = b + a * int2((t - b) / a + 0.5); // 'initial guess

    // 'Newton-method to find zero of the moon latitude;
    // 'compute derivative numerically;
    double dt;
    dt = 1.3689253935660506e-05;
    double w = eph0.XL1_calc(1, d, 10);
    double w2 = eph0.XL1_calc(1, d + dt, 10);
    // Forward-difference slope of the latitude; the Newton step uses it and is then repeated with
    // more terms.
    double v = (w2 - w) / dt;
    d -= w / v; //'est. zero
    dt = 1.3689253935660508e-06;
    w = eph0.XL1_calc(1, d, 40);
    v = (eph0.XL1_calc(1, d + dt, 40) - w) / dt; //'derivation
    d -= w / v; //'update zero point estimation
    re[0] = d - eph0.XL1_calc(1, d, -1) / v; //'Newton
    // Also returns the moon's longitude at the node time.
    re[1] = eph0.XL1_calc(0, re[0], -1);

  }

  /**
   * A nonzero min picks the minimum-distance offset b, otherwise the maximum; the period a × 36525
   * ≈ 365.26 days, refined by the same three parabola fits as moonMinR.
   */
  void earthMinR(double t, int min, double[] re) {
    // 'simple solution; medium precision;
    double a = 0.010000263815468856; //'avg. value
    double b;
    if (min != 0) b = 4.654346338124572e-05;
    else b = 0.005051334702258727;
    double d = b + a * int2((t - b) / a + 0.5); //'initial guess

    //'=== 1st step ===
    // parabola fit of the earth distance around the extremum
    double dt = 0.0002737850787132101; // 10 days
    double r1 = eph0.XL0_calc(0, 2, d - dt, 10);
    double r2 = eph0.XL0_calc(0, 2, d, 10);
    double r3 = eph0.XL0_calc(0, 2, d + dt, 10);
    d += (r1 - r3) / (r1 + r3 - 2 * r2) * dt / 2;

    //'=== 2nd step ===
    dt = 5.475701574264203e-06;
    r1 = eph0.XL0_calc(0, 2, d - dt, 80);
    r2 = eph0.XL0_calc(0, 2, d, 80);
    r3 = eph0.XL0_calc(0, 2, d + dt, 80);
    d += (r1 - r3) / (r1 + r3 - 2 * r2) * dt / 2;

    //'=== 3th step ===
    dt = 2.737850787132101e-07;
    r1 = eph0.XL0_calc(0, 2, d - dt, -1);
    r2 = eph0.XL0_calc(0, 2, d, -1);
    r3 = eph0.XL0_calc(0, 2, d + dt, -1);
    d += (r1 - r3) / (r1 + r3 - 2 * r2) * dt / 2;
    r2 += (r1 - r3) / (r1 + r3 - 2 * r2) * (r3 - r1) / 8;
    re[0] = d;
    re[1] = r2;

  }
}
