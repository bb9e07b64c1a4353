package pelmelix.deepclean;

import java.util.List;

/**
 * The folder of an app on the storage (id, lower case), the packages and app names that own it,
 * and the rule items of its subfolders.
 */
public class SoftRulePathGroup {
	public String id;
	public List packageNames;
	public List appNames;
	public List ruleItems;
}
