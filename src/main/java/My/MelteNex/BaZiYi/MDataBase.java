/*
 * Stores birth-chart records as fixed-size binary records in one file, where a record's index is
 * its id. Create chooses the file and must run before any other method, since they all use m_file.
 * AddData appends at index GetCount. ReadData and EditData decode and encode the same field order
 * at offset id × REC_SIZE. DelData only flips the del flag through a read-then-write, so the other
 * ids keep their positions. Each call opens and closes its own RandomAccessFile, so no handle
 * stays open between calls.
 */
package My.MelteNex.BaZiYi;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 命例库：folder 下的 bazi0.dat，定长记录，编号就是记录的序号。删除一条只置 del，其他记录的编号不变。
 */
public class MDataBase {
	/**
	 * The bytes EditData writes must add up to exactly this count, or later record offsets and
	 * GetCount stop lining up; changing a char array's length means changing this value.
	 */
	static final int REC_SIZE = 1212; // TDataStruct 各字段写出后的字节数
	private File m_file;

	public void Create(String folder, byte iType) {
		m_file = new File(folder, String.format("bazi%d.dat", iType));
	}

	/**
	 * Integer division ignores a trailing partial record, and a missing file has length 0, so it
	 * counts as no records.
	 */
	public int GetCount() {
		return (int) (m_file.length() / REC_SIZE);
	}

	public boolean AddData(TDataStruct data) {
		data.del = 0;
		return EditData(GetCount(), data);
	}

	// 已删除或不存在的记录返回 false
	public boolean ReadData(int id, TDataStruct d) {
		if (id < 0 || id >= GetCount()) return false;
		try {
			byte[] b = new byte[REC_SIZE];
			RandomAccessFile f = new RandomAccessFile(m_file, "r");
			f.seek((long) id * REC_SIZE);
			f.readFully(b);
			f.close();
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
			ReadChars(in, d.name);
			ReadChars(in, d.className);
			d.sex = in.readBoolean();
			d.nlorgl = in.readBoolean();
			d.nlrun = in.readBoolean();
			for (int i = 0; i < 5; i++) d.date[i] = in.readShort();
			d.del = in.readByte();
			d.sheng = in.readShort();
			d.shi = in.readShort();
			d.shiqu = in.readShort();
			d.jingdu = in.readFloat();
			d.weidu = in.readFloat();
			ReadChars(in, d.diname);
			d.tagL1 = in.readInt();
			d.tagL2 = in.readInt();
			ReadChars(in, d.tagText);
			ReadChars(in, d.event);
			d.ind = in.readInt();
			ReadChars(in, d.tagCh1);
			ReadChars(in, d.tagCh2);
			// d is filled even for a deleted record; only the return value reports the deletion.
			return d.del == 0;
		} catch (IOException e) {
			return false;
		}
	}

	public boolean EditData(int id, TDataStruct d) {
		try {
			ByteArrayOutputStream b = new ByteArrayOutputStream(REC_SIZE);
			DataOutputStream out = new DataOutputStream(b);
			WriteChars(out, d.name);
			WriteChars(out, d.className);
			out.writeBoolean(d.sex);
			out.writeBoolean(d.nlorgl);
			out.writeBoolean(d.nlrun);
			for (int i = 0; i < 5; i++) out.writeShort(d.date[i]);
			out.writeByte(d.del);
			out.writeShort(d.sheng);
			out.writeShort(d.shi);
			out.writeShort(d.shiqu);
			out.writeFloat(d.jingdu);
			out.writeFloat(d.weidu);
			WriteChars(out, d.diname);
			out.writeInt(d.tagL1);
			out.writeInt(d.tagL2);
			WriteChars(out, d.tagText);
			WriteChars(out, d.event);
			out.writeInt(d.ind);
			WriteChars(out, d.tagCh1);
			WriteChars(out, d.tagCh2);
			// The "rw" mode creates the file when it is absent, which is how the first AddData on
			// a new folder works.
			RandomAccessFile f = new RandomAccessFile(m_file, "rw");
			f.seek((long) id * REC_SIZE);
			f.write(b.toByteArray());
			f.close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public boolean DelData(int id) {
		TDataStruct d = new TDataStruct();
		// ReadData already rejects deleted records, so deleting the same id twice returns false
		// the second time.
		if (!ReadData(id, d)) return false;
		d.del = 1;
		return EditData(id, d);
	}

	public boolean DelAllData() {
		// Removes the whole file, so GetCount drops to 0; a file that is already missing counts as
		// success.
		return !m_file.exists() || m_file.delete();
	}

	/**
	 * Each readChar takes two bytes, so the array's length fixes the field size; d's arrays must
	 * have the lengths that were used when writing.
	 */
	private static void ReadChars(DataInputStream in, char[] buf) throws IOException {
		for (int i = 0; i < buf.length; i++) buf[i] = in.readChar();
	}

	private static void WriteChars(DataOutputStream out, char[] buf) throws IOException {
		for (char c : buf) out.writeChar(c);
	}
}
