package pelmelix.deepclean;

/**
 * A record that JceInputStream and JceOutputStream read and write: each field is a head (its tag
 * and one of the types below), then its value. Fields go in rising tag order.
 */
public abstract class JceStruct {
	static final int BYTE = 0, INT = 1, STRING = 2, LIST = 3, STRUCT_BEGIN = 4, STRUCT_END = 5;

	public abstract JceStruct newInit();

	public abstract void readFrom(JceInputStream in);

	public abstract void writeTo(JceOutputStream out);
}
