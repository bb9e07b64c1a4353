package pelmelix.deepclean;

/**
 * One line of a rule file: five optional strings at tags 0 to 4.
 */
public final class RuleEntry extends JceStruct {
	public String type;
	public String flag;
	public String path;
	public String name;
	public String extra;

	@Override
	public JceStruct newInit() {
		return new RuleEntry();
	}

	@Override
	public void readFrom(JceInputStream in) {
		type = in.readString(0, false);
		flag = in.readString(1, false);
		path = in.readString(2, false);
		name = in.readString(3, false);
		extra = in.readString(4, false);
	}

	@Override
	public void writeTo(JceOutputStream out) {
		String[] fields = {type, flag, path, name, extra};
		for (int tag = 0; tag < fields.length; tag++) {
			if (fields[tag] != null) {
				out.write(fields[tag], tag);
			}
		}
	}
}
