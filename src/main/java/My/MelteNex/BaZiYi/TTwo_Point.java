package My.MelteNex.BaZiYi;

/**
 *
 *-----------------------------------------------------------------
 * TTwo_Point是二点式小圆离心率+轨道子午线
 */
class  TTwo_Point {
    /**
     * Nothing here ties n to the length of any list. All fields default to zero.
     */
    int n;                             /* number of points in second list     */
    double A;                                 /* coefficient A of two-point form     */
    double B;                                 /* coefficient B of two-point form     */
    double R1;                                /* ellipse of first point of 2 points  */
    double R2;                                /* ellipse of last point of 2 points   */
};
