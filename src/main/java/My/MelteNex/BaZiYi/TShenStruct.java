/*
 * Holds two bytes, a flag and a message; ZeroData resets all four to zero, false and the empty
 * string.
 */
package My.MelteNex.BaZiYi;

class TShenStruct
{
	byte tian,di;
	boolean brukun;
  String strmsg;

  public void ZeroData()
  {
    tian = 0;
    di = 0;
    brukun = false;
    strmsg = "";
  }
};
