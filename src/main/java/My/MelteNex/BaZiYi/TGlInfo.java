package My.MelteNex.BaZiYi;

/**
 * The char buffers have fixed lengths: className 7, name 6, and lei and diname 21 characters each.
 */
class TGlInfo
{
	char className[]=new char[7]; // 院校名称
	char name[]=new char[6];
	char lei[]=new char[21];    //命宫分类名称
	/*************主宫定位*************/
	short  sheng;            // 省
	char strshi[]=new char[5];    //  时辰
	short date[]=new short[5];
	byte iStyle;
	boolean	sex;            // true 为男;false 为女
	boolean	nlorgl;         // 阳历false，阴历true
	boolean nlrun;          // true 阴历润月 未用
	short shi;           // shi shen  0-12 时辰
	byte yong;                   // 用法
	float  jingdu,weidu;          // 经纬度
	/*************主宫事件*************/
	char zg[]=new char[7]; //  宗馆
	char bg[]=new char[7]; //	本馆
	byte guaIndex;          // 主卦(主宫)
	char diname[]=new char[21]; // 天地分野
	short shengNian;
};
