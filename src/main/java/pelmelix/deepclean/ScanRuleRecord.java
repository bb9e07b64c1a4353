/*
 * A JCE record holding a rule type, a flag and a ScanInfo, written and read under tags 0, 1 and 2,
 * all three required on read. defaultInfo is the template instance that the stream reads the
 * nested struct into.
 */
package pelmelix.deepclean;

public final class ScanRuleRecord extends JceStruct{
	public int ruleType = 0;
	public int ruleFlag = 0;
	public ScanInfo info = null;
	static ScanInfo defaultInfo = new ScanInfo();
	public JceStruct newInit()
	{
		return new ScanRuleRecord();
	}
	public void readFrom(JceInputStream jceInputStream) {
		ruleType = jceInputStream.read(ruleType,0,true);
		ruleFlag = jceInputStream.read(ruleFlag,1,true);
		info = (ScanInfo)jceInputStream.read(defaultInfo,2,true);
	}
	public void writeTo(JceOutputStream jceOutputStream){
		jceOutputStream.write(ruleType, 0);
		jceOutputStream.write(ruleFlag, 1);
		jceOutputStream.write(info, 2);
	}
}
