/*
 * Plain record of three int fields: year, month and day.
 */
package My.MelteNex.BaZiYi;

class THuiLi_Date
{
    int Hyear;
    int Hmonth;
    int Hday;
};
