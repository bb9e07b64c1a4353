package pelmelix.deepclean;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads what JceOutputStream writes. A field that is absent gives the value passed in (null for
 * strings, records and lists), or an IllegalStateException when it is required.
 */
public class JceInputStream {
	private final ByteBuffer buffer;
	private int tag;

	public JceInputStream(byte[] data) {
		buffer = ByteBuffer.wrap(data);
	}

	/** Reads a head, keeps its tag and returns its type. */
	private int readHead() {
		int head = buffer.get() & 0xFF;
		tag = head >> 4;
		if (tag == 15) {
			tag = buffer.get() & 0xFF;
		}
		return head & 0x0F;
	}

	private void skip(int type) {
		switch (type) {
		case JceStruct.BYTE:
			buffer.get();
			break;
		case JceStruct.INT:
			buffer.getInt();
			break;
		case JceStruct.STRING:
			buffer.position(buffer.position() + buffer.getInt());
			break;
		case JceStruct.LIST:
			for (int n = buffer.getInt(); n > 0; n--) {
				skip(readHead());
			}
			break;
		case JceStruct.STRUCT_BEGIN:
			for (int t = readHead(); t != JceStruct.STRUCT_END; t = readHead()) {
				skip(t);
			}
			break;
		}
	}

	/** Moves to the value of the field with this tag in the current record. */
	private boolean skipTo(int wanted, boolean required) {
		while (buffer.hasRemaining()) {
			int start = buffer.position();
			int type = readHead();
			if (type == JceStruct.STRUCT_END || tag > wanted) {
				buffer.position(start);
				break;
			}
			if (tag == wanted) {
				return true;
			}
			skip(type);
		}
		if (required) {
			throw new IllegalStateException("no field " + wanted);
		}
		return false;
	}

	private JceStruct readStruct(JceStruct prototype) {
		JceStruct value = prototype.newInit();
		value.readFrom(this);
		skip(JceStruct.STRUCT_BEGIN);
		return value;
	}

	public byte read(byte value, int tag, boolean required) {
		return skipTo(tag, required) ? buffer.get() : value;
	}

	public int read(int value, int tag, boolean required) {
		return skipTo(tag, required) ? buffer.getInt() : value;
	}

	public String readString(int tag, boolean required) {
		if (!skipTo(tag, required)) {
			return null;
		}
		byte[] bytes = new byte[buffer.getInt()];
		buffer.get(bytes);
		return new String(bytes, StandardCharsets.UTF_8);
	}

	public JceStruct read(JceStruct prototype, int tag, boolean required) {
		return skipTo(tag, required) ? readStruct(prototype) : null;
	}

	/** A list of records like the one element of the prototype list. */
	public Object read(Object prototype, int tag, boolean required) {
		if (!skipTo(tag, required)) {
			return null;
		}
		JceStruct element = (JceStruct) ((List) prototype).get(0);
		ArrayList values = new ArrayList();
		for (int n = buffer.getInt(); n > 0; n--) {
			readHead();
			values.add(readStruct(element));
		}
		return values;
	}
}
