package pelmelix.deepclean;

import java.util.List;

/**
 * One rule of system rubbish (ScanRuleLoader): path keywords, file extensions, a size range
 * (-1024 leaves a side open) and the name the found files are shown under.
 */
public class CleanRule {
	public List includedPaths;
	public List excludedPaths;
	public List includedNames;
	public List excludedNames;
	public long minSize;
	public long maxSize;
	public boolean carefulDelete;
	public String type;
}
