/*
 * User-set chart values, Serializable so that SetYongDlg can receive and return them through
 * intent extras.
 */
package My.MelteNex.BaZiYi;

import java.io.Serializable;

class TCustomBaZiInfo implements Serializable
{
	 short[]    Ssheng=new short[10];//自定义十神值
	 short[]    wushen=new short[5]; //五神(0~4:用喜忌仇闲)
	 byte       riyuan;    //自定义日元
	 short      rigan;     //传入的日干
	 
	 //将值复制到另外一个数据中
	 public void CopyData(TCustomBaZiInfo dest)
	 {
		 // Copies element by element into dest's existing arrays, so dest needs at least ten
		 // Ssheng and five wushen slots, and the two objects share no array afterwards.
		 for(int i=0;i<10;i++)
		 {
			 dest.Ssheng[i]=Ssheng[i];
			 
			 if(i<5)
			 {
				 dest.wushen[i]=wushen[i];
			 }
		 }
		 dest.riyuan=riyuan;
		 dest.rigan=rigan;
	 }
	 
	 public void setSsheng(short[] val)
	 {
		 // Keeps the caller's array itself, so later changes to it show up here; the getters
		 // likewise hand out the internal arrays.
		 Ssheng=val;
	 }
	 
	 public short[] getSsheng()
	 {
		 return Ssheng;
	 }
	 
	 public void setWushen(short[] val)
	 {
		 wushen=val;
	 }
	 
	 public short[] getWushen()
	 {
		 return wushen;
	 }
	 
	 public void setRiyuan(byte val)
	 {
		 riyuan=val;
	 }
	 
	 public byte getRiyuan()
	 {
		 return riyuan;
	 }
	 
	 public void setRigan(short val)
	 {
		 rigan=val;
	 }
	 
	 public short getRigan()
	 {
		 return rigan;
	 }
}
