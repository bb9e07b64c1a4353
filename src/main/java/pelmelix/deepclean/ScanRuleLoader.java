/*
 * Turns the downloaded sdcard scan-rule config into a list of CleanRule objects. loadRules reads a
 * RuleContainer through ConfigLoader and skips entries whose type or flag is missing or whose flag
 * is not a number. It fills each remaining rule from the entry: the flag sets carefulDelete, path
 * and name fill the include and exclude lists, and extra gives the size bounds. The result is null
 * when the config can't be loaded or has no entries, and an empty list when every entry is
 * skipped.
 */
package pelmelix.deepclean;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import pelmelix.common.PELMELIXContext;
import pelmelix.common.module.update.UpdateConfig;

public class ScanRuleLoader {

	public static List loadScanRules(Context context)
	{
		// The context argument is not used for loading; loadRules reads through the application
		// context.
		return loadRules(context);
	}
	
	/**
	 * Splits on '$'. Each token's first character picks the list: '0' goes to excludedPaths, '1'
	 * to includedPaths, anything else is dropped. For example, "0foo$1bar" gives excludedPaths
	 * ["foo"] and includedPaths ["bar"]. The lists stay null when no token selects them.
	 */
	private static void parsePlainNames(CleanRule rule, String path)
	{
		if(rule != null && path != null)
		{
	    	String[] names = path.split("\\$");
	    	if(names != null)
	    	{
	    		for(String name : names)
	    		{
	    			// A token of one character or fewer has no name after its selector and is
	    			// skipped.
	    			if(name == null || name.length() <= 1)
	    			{
	    				continue;
	    			}
	    			String n = null;
	    			if(name.startsWith("0"))
	    			{
	    				if(rule.excludedPaths == null)
	    				{
	    					rule.excludedPaths = new ArrayList();
	    				}
	    				n = name.substring(1);
	    				rule.excludedPaths.add(n);
	    			}
	    			else if(name.startsWith("1"))
	    			{
	    				if(rule.includedPaths == null)
	    				{
	    					rule.includedPaths = new ArrayList();
	    				}
	    				n = name.substring(1);
	    				rule.includedPaths.add(n);
	    			}
	    		}
	    	}
		}
	}
	
	/**
	 * Takes the same '$' token format as parsePlainNames but fills excludedNames and includedNames
	 * and lower-cases each name, so "1Cache" adds "cache" to includedNames.
	 */
	private static void parseLowerCaseNames(CleanRule rule, String names)
	{
		if(rule != null && names != null)
		{
			String[] name = names.split("\\$");
			if(name != null)
			{
				for(String n : name)
				{
	    			if(n == null || n.length() <= 1)
	    			{
	    				continue;
	    			}
	    			String ln = null;
	    			if(n.startsWith("0"))
	    			{
	    				if(rule.excludedNames == null)
	    				{
	    					rule.excludedNames = new ArrayList();
	    				}
	    				ln = n.substring(1).toLowerCase();
	    				rule.excludedNames.add(ln);
	    			}
	    			else if(n.startsWith("1"))
	    			{
	    				if(rule.includedNames == null)
	    				{
	    					rule.includedNames = new ArrayList();
	    				}
	    				ln = n.substring(1).toLowerCase();
	    				rule.includedNames.add(ln);
	    			} 
				}
			}
		}
	}
	
	private static void parseSizeRange(CleanRule rule, String extra)
	{
		if(rule != null)
		{
			// -1024 marks a bound as unset; it remains when extra is null, has no operator, or
			// fails to parse.
			rule.minSize = -1024;
			rule.maxSize = -1024;
			if(extra != null)
			{
				int low = extra.indexOf("<");
				int high = extra.indexOf(">");
				// positions of the operators themselves, before skipping a following '='
				int lowOp = low;
				int highOp = high;
				try
				{
					// An operator at the end of the string makes charAt throw, which is caught
					// below and leaves both bounds unset.
					if(low != -1)
					{
						if(extra.charAt(low+1) == '=')
						{
							low++;
						}
					}
					if(high != -1)
					{
						if(extra.charAt(high+1) == '=')
						{
							high ++;
						}
					}
					// One operator alone sets one bound: ">=10" skips the '=' and gives minSize
					// 10, while "<500" gives maxSize 500.
					if(low == -1 && high != -1)
					{
						rule.minSize = Long.valueOf(extra.substring(high + 1));
					}
					if(high == -1 && low != -1)
					{
						rule.maxSize = Long.valueOf(extra.substring(low + 1));
					}
					if(high != -1 && low != -1)
					{
						if(high < low)
						{
							// The first number ends one character before the second operator,
							// which expects a one-character separator: ">10&<100" gives minSize 10
							// and maxSize 100.
							rule.minSize = Long.valueOf(extra.substring(high + 1, lowOp - 1));
							rule.maxSize = Long.valueOf(extra.substring(low + 1));
						}
						else
						{
							rule.maxSize = Long.valueOf(extra.substring(low + 1, highOp - 1));
							rule.minSize = Long.valueOf(extra.substring(high + 1));
						}
					}
				}
				catch(IndexOutOfBoundsException e){
					Log.e("xx","error");
				}
				catch(NumberFormatException e){
					Log.e("xx","error");
				}
			}
		}
	}
	
	@SuppressWarnings("unchecked")
	private static List loadRules(Context context)
	{
		// target values
		List<CleanRule> rules = null;
		CleanRule rule = null;
		
		RuleContainer container =  (RuleContainer)ConfigLoader.load(PELMELIXContext.getApplicaionContext(), UpdateConfig.DEEPCLEAN_SDCARD_SCAN_RULE_NAME, UpdateConfig.intToString(40004), new RuleContainer(), "UTF-8");
		if(container != null && container.entries != null)
		{
			rules = new ArrayList();
			for(RuleEntry info5 : (ArrayList<RuleEntry>) container.entries)
			{
				if(info5.type == null || info5.flag == null)
				{
					Log.e("wwj_test", "info5 null");
					continue;
				}
				rule = new CleanRule();
				try
				{
					// Flag 1 sets carefulDelete false and flags 2 and 3 set it true. Other numbers keep the
					// default. A non-numeric flag skips the entry.
					switch(Integer.valueOf(info5.flag))
					{
					case 1:
						rule.carefulDelete = false;
						break;
					case 3:
					case 2:
						rule.carefulDelete = true;
						break;
					default:
						break;
					}
				}
				catch(Exception e)
				{
					Log.e("wwj_test", "info5 wrong");
					continue;
				}
				rule.type = info5.type;
				
				// set name
				parsePlainNames(rule, info5.path);
				parseLowerCaseNames(rule, info5.name);
				parseSizeRange(rule, info5.extra);
				
				rules.add(rule);
				Log.e("wwj_test", "type is " + rule.type + " iscareful " + rule.carefulDelete);					
			}
		}
		
		return rules;
	}
}
