/*
 * Stores one person's chart details (name fields, place text, date, calendar flags, hour, province
 * and coordinates), and CopyData copies them field by field from another instance.
 */
package My.MelteNex.BaZiYi;

/**
 * <p>Title: 命理信息</p>
 */

class TMlInfo
{
	char className[]=new char[7]; // 院校名称
	char name[]=new char[6];
        char diname[]=new char[31]; // 天地分野
	short date[]=new short[5];
	boolean	sex;            	// true 为男;false 为女
	boolean	nlorgl;         // 阳历false，阴历true
	boolean nlrun;          // true 阴历润月 未用
	short  shi;
	short  sheng;
	float  jingdu,weidu;          // 经纬度
	public TMlInfo() {
        }
        /**
         * The single loop runs to 31, the diname length, and guards each shorter array by its own
         * size (7, 6, 5), so no index runs past its end; pIn's arrays must be at least that long.
         */
        public void CopyData(TMlInfo pIn)
        {
	        int i;
		for(i=0;i<31;i++)
                {
                   diname[i] = pIn.diname[i];
                   if(i<7)
                      className[i] =pIn.className[i];
                   if(i<6)
                      name[i] = pIn.name[i];
                   if(i<5)
                      date[i] = pIn.date[i];
                }

                // The scalar fields are copied after the loop; shi and sheng are shorts, and the
                // coordinates are floats.
                nlorgl =  pIn.nlorgl;
                nlrun  =  pIn.nlrun;
                sex    =  pIn.sex;
                sheng  =  pIn.sheng;
                shi    =  pIn.shi;
                jingdu =  pIn.jingdu;     // 经纬度
  	        weidu  =  pIn.weidu;   // 经纬度
       }
};
