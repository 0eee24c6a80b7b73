package My.MelteNex.BaZiYi;

/**
 * Plain value holder with package access. Every field starts at 0.0 until it is assigned.
 */
class TEarTwoPoint
{
	double x;  //日球中心x (角)
	double y;  //日球中心y
	double z;  //日球中心z
	double R1,R2; //HE1.R1，HE2.R1
	double W; //红径
	double D; //日半径
    double J; //月行差
};
