package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A named entry of a SaveStore: the name, and the bytes that follow it in the record.
 */
public final class SaveItem {
	public String name;
	public byte[] bytes;

	public SaveItem(String name, DataInputStream input) throws IOException {
		this.name = name;
		ByteArrayOutputStream rest = new ByteArrayOutputStream();
		int b;
		while((b = input.read()) != -1) {
			rest.write(b);
		}

		this.bytes = rest.toByteArray();
	}

	public final void writeTo(DataOutputStream output) throws IOException {
		output.write(this.bytes);
	}
}
