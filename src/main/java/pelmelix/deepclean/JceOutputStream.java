package pelmelix.deepclean;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collection;

/**
 * Writes JceStruct fields. A head is one byte (tag << 4 | type), or 0xF0 | type and a tag byte
 * for tags from 15 on; ints, lengths and counts take four bytes, strings are UTF-8.
 */
public class JceOutputStream {
	private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

	public byte[] toByteArray() {
		return buffer.toByteArray();
	}

	private void head(int type, int tag) {
		if (tag < 15) {
			buffer.write(tag << 4 | type);
		} else {
			buffer.write(0xF0 | type);
			buffer.write(tag);
		}
	}

	private void writeInt(int value) {
		for (int shift = 24; shift >= 0; shift -= 8) {
			buffer.write(value >>> shift);
		}
	}

	public void write(byte value, int tag) {
		head(JceStruct.BYTE, tag);
		buffer.write(value);
	}

	public void write(int value, int tag) {
		head(JceStruct.INT, tag);
		writeInt(value);
	}

	public void write(String value, int tag) {
		byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
		head(JceStruct.STRING, tag);
		writeInt(bytes.length);
		buffer.write(bytes, 0, bytes.length);
	}

	/** A list of records, each written at tag 0. */
	public void write(Collection values, int tag) {
		head(JceStruct.LIST, tag);
		writeInt(values.size());
		for (Object value : values) {
			write((JceStruct) value, 0);
		}
	}

	public void write(JceStruct value, int tag) {
		head(JceStruct.STRUCT_BEGIN, tag);
		value.writeTo(this);
		head(JceStruct.STRUCT_END, 0);
	}
}
