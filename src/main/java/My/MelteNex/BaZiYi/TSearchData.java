/*
 * Holds search criteria (name, class-name and event char buffers, sex, province, a year range y1
 * to y2 and several flag fields) behind getters and setters; implementing Serializable lets an
 * instance be written with Java object serialization.
 */
package My.MelteNex.BaZiYi;

import java.io.Serializable;

class TSearchData implements Serializable
{
  char name[]=new char[6];
  char cname[]=new char[7]; // 院校名称
  char event[]=new char[21];    //命宫分类名称
  boolean Bsex;
  byte Iname;
  byte Icname;
  byte Ievent;
  boolean sex;            	// true 为男;false 为女
  short  sheng;            // 省
  short y1,y2;
  boolean Bdate;
  /**
   * Clears all three char buffers to '\0' in one loop bounded by the event length of 21, then
   * restores the defaults: male, years 1950 to 2010, province 0, the three byte fields 0 and both
   * flags false.
   */
  public void ZeroData()
  {
    int i;
    for(i=0;i<21;i++)
    {
      event[i] = '\0';
      if(i<7)
        cname[i] = '\0';
      if(i<6)
        name[i] = '\0';
    }
    sex  = true;
    y1 = 1950;
    y2 = 2010;
    sheng = 0;
    Iname = 0;
    Icname = 0;
    Ievent = 0;
    Bsex = Bdate = false;
  }
  /**
   * Stores the caller's array itself rather than a copy, so later edits to buf show through here,
   * and ZeroData would then clear the caller's array as well.
   */
  public void setName(char buf[])
  {
   this.name = buf;
  }
  public char[] getName() {
    return name;
  }
  /**
   * Keeps a reference to buf, just as setName does; the same holds for setEvent.
   */
  public void setCName(char buf[])
  {
   this.cname = buf;
  }
  public char[] getCName() {
    return cname;
  }
  public void setEvent(char buf[])
  {
   this.event = buf;
  }
  public char[] getEvent() {
    return event;
  }
  public void setSex(boolean sex)
  {
   this.sex = sex;
  }
  public boolean getSex() {
    return sex;
  }
  public void setY1(short i) {
    this.y1 = i;
  }
  public short getY1() {
    return y1;
  }
  public void setY2(short i) {
    this.y2 = i;
  }
  public short getY2() {
    return y2;
  }
  public void setSheng(short i) {
    this.sheng = i;
  }
  public short getSheng() {
    return sheng;
  }
  public void setIname(byte i) {
    this.Iname = i;
  }
  public byte getIname() {
    return Iname;
  }
  public void setIcname(byte i) {
    this.Icname = i;
  }
  public byte getIcname() {
    return Icname;
  }
  public void setIevent(byte i) {
    this.Ievent= i;
  }
  public byte getIevent() {
    return Ievent;
  }
  public void setBsex(boolean exparent) {
    this.Bsex= exparent;
  }
  public boolean getBsex() {
    return Bsex;
  }
  public void setBdate(boolean bdate) {
    this.Bdate= bdate;
  }
  public boolean getBdate() {
    return Bdate;
  }
}
