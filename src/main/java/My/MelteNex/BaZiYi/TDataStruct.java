/*
 * Fixed-size record of one saved entry: name and class text, gender and calendar flags, five date
 * values, place and coordinates, and tag and event buffers held as char arrays.
 */
package My.MelteNex.BaZiYi;

class TDataStruct
{
	char[]  name=new char[6];
	char[]  className=new char[7];
	boolean sex;
	boolean nlorgl;//1=农历;0=公历
	boolean nlrun; //1=润月;0=正常
	short[] date=new short[5];
	byte    del;
	short   sheng;//省
	short   shi;  //市
	short   shiqu;//时区
	float   jingdu;//经度
	float   weidu; //纬度
	char[]  diname=new char[31];
	int     tagL1;
	int     tagL2;
	char[]  tagText = new char[501];
	char[]  event=new char[21];
	int     ind;
	char[]  tagCh1=new char[10];
	char[]  tagCh2=new char[10];
}
