package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Stores high-score entries as comma-delimited records, e.g.
 * "name,score,duration,name2,score2,..."
 */
public final class ScoreTable {

	/** Max number of top entries preserved. */
	public int count;

	public String data = null;
	// 排行表
	public String[][] rows = null;

	/**
	 * There is one row more than countVal. buildRecord puts the new candidate in that spare last
	 * row before sorting.
	 */
	public ScoreTable(String storeName, String key, int countVal) {
		rows = new String[countVal + 1][3];
		this.count = countVal;

		data = findValue(storeName, key);
		if (data == null) {
			return;
		}
		for (int i = 0; i < countVal && splitField(data, 2 * i) != null; i++) {

			// Each row takes three fields in a row: name, score, third value. For example, row 1
			// reads fields 3, 4 and 5.
			rows[i][0] = splitField(data, 3 * i);
			rows[i][1] = splitField(data, 3 * i + 1);
			rows[i][2] = splitField(data, 3 * i + 2);
		}
	}

	/**
	 * 保存数据
	 * 
	 * @param storeName
	 *            记录名
	 * @param key
	 *            键
	 * @param value
	 *            值
	 */
	private void storeEntry(String storeName, String key, String value) {
		SaveStore tempStore = new SaveStore(storeName, 4);
		ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
		DataOutputStream dataOutputStream = new DataOutputStream(byteOutputStream);

		try {
			// writeUTF adds a two-byte length that findValue reads back with readUTF. Text that
			// encodes to more than 65535 bytes throws, and the exception below catches it, so
			// nothing is stored.
			dataOutputStream.writeUTF(value);
			byte array[] = byteOutputStream.toByteArray();
			ByteArrayInputStream byteInputStream = new ByteArrayInputStream(array);
			DataInputStream inputStream = new DataInputStream(byteInputStream);
			SaveItem appStoreItem = new SaveItem(key, inputStream);
			String recordValue = findValue(storeName, key);
			// An existing key is replaced in place. Any other key is added as a new entry.
			if (recordValue != null) {
				for (int j = 0; j < tempStore.count; j++) {
					if (tempStore.nameAt(j).equals(key)) {
						tempStore.replace(j, appStoreItem);
						break;
					}
				}

			} else {
				tempStore.add(appStoreItem);
			}
			dataOutputStream.close();
			byteOutputStream.close();
		} catch (IOException ioexception) {
			ioexception.printStackTrace();
		}
	}

	/**
	 * 根据记录名与键找出对应值
	 * 
	 * @param storeName
	 *            记录名
	 * @param key
	 *            键值
	 * @return 如果找到，返回键值对应的值，否则为null
	 */
	private static String findValue(String storeName, String key) {
		String value = null;
		SaveItem appStoreItem = null;
		SaveStore tempStore = new SaveStore(storeName, 4);

		if (tempStore.count > 0) {
			// The scan goes on after a match, so if a key appears more than once the last one
			// wins. The result is null when the store is empty, the key is missing or readUTF
			// fails.
			for (int j = 0; j < tempStore.count; j++) {
				appStoreItem = tempStore.get(j);
				if (tempStore.nameAt(j).equals(key)) {
					ByteArrayInputStream byteInputStream = new ByteArrayInputStream(appStoreItem.bytes);
					DataInputStream inputStream = new DataInputStream(byteInputStream);
					try {
						value = inputStream.readUTF();
					} catch (IOException exception) {
						exception.printStackTrace();
					}
				}
			}
		}

		return value;

	}

	/**
	 * 分解字符串，取出第i个逗号分隔的字段
	 */
	private static String splitField(String record, int i) {
		// Returns the 0-based field i. A trailing comma is dropped first, and a record with no
		// comma left returns null. For "a,1,2": i=2 gives "2" and i=3 gives null.
		int j = record.indexOf(',');
		int k = 0;
		int l = 0;
		int len = record.length();
		if (record.charAt(len - 1) == ',') {
			record = record.substring(0, len - 1);
			if (record.indexOf(',') == -1) {
				return null;
			}
		}
		if (i > 0 && record.indexOf(',') != -1) {
			for (int step = 0; step < i; step++) {
				k = record.indexOf(',');
				record = record.substring(k + 1);
				j = record.indexOf(',');
				if (j == -1) {
					l++;
				}
			}

		}

		if (j != -1) {
			record = record.substring(0, j);
		} else if (l > 1) {
			return null;
		}
		return record;
	}

	/**
	 * 构建新排行纪录
	 * 
	 * @param records
	 *            旧纪录
	 * @param newRecord
	 *            新纪录
	 * @return 新排行纪录
	 */
	private String buildRecord(String records, String newRecord) {
		// Rows with no score sort below every score. parseInt throws on a score that is not a
		// number.
		int l = rows.length;
		String score = null;
		String name = null;
		String adChance = null;
		int scores[] = new int[l];

		if (newRecord != null) {

			score = splitField(newRecord, 1);

			name = splitField(newRecord, 0);

			adChance = splitField(newRecord, 2);

			rows[l - 1][0] = name;
			rows[l - 1][1] = score;
			rows[l - 1][2] = adChance;

		}

		for (int i = 0; i < l; i++) {
			if (rows[i][1] != null) {
				scores[i] = Integer.parseInt(rows[i][1]);
			} else {
				scores[i] = Integer.MIN_VALUE;
			}
		}

		StringBuffer buffer = new StringBuffer("");
		int j = scores.length - 1;

		// With nothing stored yet, only the new entry is written, and without a trailing comma. It
		// becomes the first row, so a later addScore on this table keeps it.
		if (records == null) {
			buffer.append(name).append(",").append(score).append(",").append(adChance);
			rows[0] = rows[l - 1];
			rows[l - 1] = new String[3];
			return buffer.toString();
		}

		// Bubble sort, highest score first. j shrinks because each pass settles the lowest
		// remaining score at the end.
		for (int k = 0; k < scores.length; k++) {
			for (int i = 0; i < j; i++) {
				if (scores[i] < scores[i + 1]) {

					int t = scores[i + 1];
					scores[i + 1] = scores[i];
					scores[i] = t;

					String s = rows[i + 1][0];
					rows[i + 1][0] = rows[i][0];
					rows[i][0] = s;

					s = rows[i + 1][1];
					rows[i + 1][1] = rows[i][1];
					rows[i][1] = s;

					s = rows[i + 1][2];
					rows[i + 1][2] = rows[i][2];
					rows[i][2] = s;
				}
			}

			j--;
		}

		// At most count rows are written, each ending in a comma. Output stops at the first row
		// with a null field.
		for (int i = 0; i < count; i++) {
			if ((rows[i][0] == null) || (rows[i][1] == null) || (rows[i][2] == null)) {
				break;
			}
			buffer.append(rows[i][0]).append(",").append(rows[i][1]).append(",").append(rows[i][2]).append(",");
		}

		return buffer.toString();
	}

	public final boolean addScore(String storeName, String key, String name, int score, int adChance) {
		// When the table is full, a score not above the last kept score is rejected: the sort
		// keeps the earlier entry of an equal score ahead, so the new one would not be written.
		if (rows[count - 1][1] != null && score <= Integer.parseInt(rows[count - 1][1])) {
			return false;
		}

		StringBuffer sb = new StringBuffer(name);
		sb.append(",").append(score).append(",").append(adChance);

		String value = buildRecord(data, sb.toString());
		storeEntry(storeName, key, value);
		data = value;

		return true;
	}

	public final boolean containsName(String name) {
		for (int i = 0; i < count; i++) {
			// An exact, case-sensitive match.
			if (rows[i][0] != null && name.equals(rows[i][0])) {
				return true;
			}
		}

		return false;
	}

}
