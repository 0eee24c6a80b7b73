package My.MelteNex.BaZiYi;

public class MDataBase {
	public void Create(String folder, byte b) { }
	public void AddData(TDataStruct d) { }
	public boolean ReadData(int id, TDataStruct d) { return false; }
	public void EditData(int id, TDataStruct d) { }
}
