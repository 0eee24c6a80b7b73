/*
 * Plain holder of float results in paired 1 and 2 fields plus an integer tiaoVal; TBaZiInfo keeps
 * one instance in its other field.
 */
package My.MelteNex.BaZiYi;

class TBaZiOtherInfo 
{
	float[] wuXing1=new float[5];
    float[] wuXing2=new float[5];
    float   yiLei1;
    float   yiLei2;
    float   tongLei1;
    float   tongLei2;
    float   yyVal;
    float   total1;  //总权重
    float   total2;  //总权重
    float   ave1;    //平均分
    float   ave2;    //平均分
    short   tiaoVal; //调候值
}
