package pelmelix.deepclean;

import android.content.Context;
import android.os.Environment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import pelmelix.common.PELMELIXContext;
import pelmelix.common.module.update.UpdateConfig;

public class SoftScanRuleLoader {
	
	/**
	 * Both values are read once, when the class loads.
	 */
	private static String externalStorageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
	private static List storagePrefixes = PathUtils.getStoragePaths();
	
	// default to lower case
	private static String normalizePath(String path)
	{
		String p = null;
		if(path == null)
		{
			return null;
		}
		p = (externalStorageRoot + path).toLowerCase();
		if(p.length() > 1 && p.endsWith("/"))
		{
			p = p.substring(0, p.length() - 1);
		}
		return p;
	}
	
	public static ConfigData loadSoftRuleSet(Context context)
	{
		return buildSoftRuleSet(context);
	}
	
	
	/**
	 * A group's names and extras grow in step, so index i of one pairs with index i of the other.
	 * The result becomes the next lastPathGroup, and null clears it.
	 */
	private static SoftRulePathGroup addPathRule(ConfigData rules, RuleEntry info, SoftRulePathGroup lastPathGroup)
	{
		SoftRulePathGroup p = null;
		if(info.path == null || info.name == null || info.extra == null)
		{
			return null;
		}
		String path = normalizePath(info.path);
		// Consecutive entries for the same path reuse the previous group without a map lookup.
		if(lastPathGroup != null && lastPathGroup.path != null && path.equals(lastPathGroup.path))
		{
			p = lastPathGroup;
			if(p.names == null)
			{
				p.names = new ArrayList();
			}
			p.names.add(info.name);
			
			if(p.extras == null)
			{
				p.extras = new ArrayList();
			}
			p.extras.add(info.extra);
		}
		else
		{
			p = (SoftRulePathGroup) rules.groups.get(path);
			if(p == null)
			{
				p = new SoftRulePathGroup();
			}
			
			p.path = path;
			
			if(p.names == null)
			{
				p.names = new ArrayList();
			}
			p.names.add(info.name);
			
			if(p.extras == null)
			{
				p.extras = new ArrayList();
			}
			p.extras.add(info.extra);
			
			rules.groups.put(p.path, p);
			// Runs on every non-consecutive occurrence, so a path whose entries are split up
			// appears in paths more than once.
			rules.paths.add(p.path);
		}
		
		return p;
	}
	
	/**
	 * Adds one lower-cased entry per storage prefix. The set drops repeats.
	 */
	private static void addPrefixedNames(ConfigData config, RuleEntry info)
	{
		if(info.path != null)
		{
			for(Object obj : storagePrefixes)
			{
				String prefix = (String)obj;
				String prefixedName = (prefix + info.path).toLowerCase();
				config.prefixedNames.add(prefixedName);
			}
		}
	}
	
	@SuppressWarnings("unchecked")
	private static ConfigData buildSoftRuleSet(Context context)
	{
		SoftRulePathGroup lastPathGroup = null;
		
		RuleContainer container =  (RuleContainer)ConfigLoader.load(PELMELIXContext.getApplicaionContext(), UpdateConfig.DEEPCLEAN_SOFT_SCAN_RULE_NAME, UpdateConfig.intToString(40003), new RuleContainer(), "UTF-8");
		if(container == null || container.entries == null) 
		{
			return null;
		}
		ConfigData config = new ConfigData();
		
		config.groups = new HashMap();
		config.prefixedNames = new HashSet();
		config.paths = new ArrayList();
		for(RuleEntry info : (ArrayList<RuleEntry>) container.entries)
		{
			if(info.type == null)
			{
				continue;
			}
			try
			{
				// Types: 1 adds prefixed names, 2 adds a path group and 3 adds a size rule. A
				// type-3 entry right after a type-2 entry for the same path joins that group
				// directly. A non-numeric type skips the entry.
				switch(Integer.valueOf(info.type).intValue())
				{
				case 1:
					addPrefixedNames(config, info);
					break;
				case 2:
					lastPathGroup = addPathRule(config, info, lastPathGroup);
					break;
				case 3:
					addSizeRule(config, info, lastPathGroup);
					break;
				default:
					continue;
				}
			}
			catch(NumberFormatException e)
			{
				e.printStackTrace();
			}
			
		}
		
		return config;
	}
	
	/**
	 * path holds '#'-separated parts. name selects the group and flag must be numeric, or the rule
	 * is dropped.
	 */
	private static RuleItem addSizeRule(ConfigData rules, RuleEntry info, SoftRulePathGroup lastGroup)
	{
		RuleItem r = null;
		if(info.path == null || info.name == null || info.extra == null || info.flag == null)
		{
			return null;
		}
		
		r = new RuleItem();
		r.parts = new ArrayList();
		
		String[] names = info.path.split("#");
		if(names != null)
		{
			for(int i = 0; i < names.length; ++i)
			{
				r.parts.add(normalizePath(names[i]));
			}
		}
		r.path = normalizePath(info.name);
		
		r.extra = info.extra;
		try
		{
			r.type = Integer.valueOf(info.flag);
		}
		catch(NumberFormatException e)
		{
			e.printStackTrace();
			return null;
		}
		SoftRulePathGroup g = null;

		if(lastGroup != null && r.path.equals(lastGroup.path))
		{
			g = lastGroup;
		}
		else
		{
			g = (SoftRulePathGroup) rules.groups.get(r.path);
		}
		
		// A group created here has rules only and is not added to paths.
		if(g == null)
		{
			g = new SoftRulePathGroup();
			g.path = r.path;
			rules.groups.put(g.path, g);
		}
		
		if(g.rules == null)
		{
			g.rules = new ArrayList();
		}
		g.rules.add(r);
		
		return r;
	}
}
