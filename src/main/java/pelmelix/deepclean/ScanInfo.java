package pelmelix.deepclean;

/**
 * The info part of a ScanRuleRecord; it carries no fields.
 */
public final class ScanInfo extends JceStruct {
	@Override
	public JceStruct newInit() {
		return new ScanInfo();
	}

	@Override
	public void readFrom(JceInputStream in) {
	}

	@Override
	public void writeTo(JceOutputStream out) {
	}
}
