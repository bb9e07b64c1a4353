package pelmelix.deepclean;

import java.util.List;

/**
 * A kind of files in an app's folder: its path patterns, its name, its type (1 cache, 2 careful,
 * 3 user data, 4 kept) and the folder whose size it must exceed.
 */
public class RuleItem {
	public List paths;
	public String name;
	public int type;
	public String referencePath;
}
