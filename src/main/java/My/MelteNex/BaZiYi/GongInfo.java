/*
 * Holds up to five ji and xiong codes with their counts and a branch; ZeroData resets the counts,
 * not the array slots.
 */
package My.MelteNex.BaZiYi;

 class GongInfo {  //十神的干 的角色类分类
	public static final int MAX_SHEN=5;
	byte[] ji =new byte[MAX_SHEN];		//用神 
	byte[] xiong =new byte[MAX_SHEN];		//忌神
	
	byte jCount;
	byte xCount;
	byte zhi; 	//地支

	public void  ZeroData(){
		jCount = 0;
		xCount = 0;
		zhi=0;
	}
}
