/*
 * Plain settings record of byte options, four booleans and an int position.
 */
package My.MelteNex.BaZiYi;

class TSetBaZi
{
 byte iCaiName,mGong;
 byte iYangRen;
 byte iCangGan;
 byte zhong,pai,baZiPai;
 byte iDate;
 byte zishi;
 byte yunLi,yunNum;
 byte selGua;
 boolean congGe;
 boolean bianGe;
 boolean save,endinfo;
 int leftpos;
};
