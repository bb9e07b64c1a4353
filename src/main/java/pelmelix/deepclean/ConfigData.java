package pelmelix.deepclean;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The software rules (SoftScanRuleLoader): the groups by their lower-case folder, and the folders
 * in load order.
 */
public class ConfigData {
	public Map softwareGroups;
	public Set prefixedNames;
	public List rootPaths;
}
