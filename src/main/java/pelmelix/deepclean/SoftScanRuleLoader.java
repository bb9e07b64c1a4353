/*
 * Builds the software-cleanup rule set from the downloaded soft-scan config, taking entries in
 * order. A type 1 entry adds its path, lower-cased, to prefixedNames once for each default storage
 * prefix. A type 2 entry opens or extends a path group, keyed by the normalized path, with a
 * package name and an app name. A type 3 entry attaches a RuleItem to the group named by its
 * reference path, checking the most recent type 2 group first. Entries with no type, an unknown
 * type or a non-numeric type are skipped.
 */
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
	
	private static String externalStorageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
	private static List storagePrefixes = PathUtils.getDefaultPaths();
	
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
	
	
	private static SoftRulePathGroup addPathRule(ConfigData rules, RuleEntry info, SoftRulePathGroup lastPathGroup)
	{
		SoftRulePathGroup p = null;
		if(info.path == null || info.name == null || info.extra == null)
		{
			return null;
		}
		String path = normalizePath(info.path);
		// Consecutive entries for the same path extend the last group without a map lookup and
		// without another rootPaths entry.
		if(lastPathGroup != null && lastPathGroup.id != null && path.equals(lastPathGroup.id))
		{
			p = lastPathGroup;
			if(p.packageNames == null)
			{
				p.packageNames = new ArrayList();
			}
			p.packageNames.add(info.name);
			
			if(p.appNames == null)
			{
				p.appNames = new ArrayList();
			}
			p.appNames.add(info.extra);
		}
		else
		{
			p = (SoftRulePathGroup) rules.softwareGroups.get(path);
			if(p == null)
			{
				p = new SoftRulePathGroup();
			}
			
			p.id = path;
			
			if(p.packageNames == null)
			{
				p.packageNames = new ArrayList();
			}
			p.packageNames.add(info.name);
			
			if(p.appNames == null)
			{
				p.appNames = new ArrayList();
			}
			p.appNames.add(info.extra);
			
			rules.softwareGroups.put(p.id, p);
			// rootPaths gains the id every time this branch runs, even for a group already in the
			// map.
			rules.rootPaths.add(p.id);
		}
		
		return p;
	}
	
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
		
		config.softwareGroups = new HashMap();
		config.prefixedNames = new HashSet();
		config.rootPaths = new ArrayList();
		for(RuleEntry info : (ArrayList<RuleEntry>) container.entries)
		{
			if(info.type == null)
			{
				continue;
			}
			try
			{
				switch(Integer.valueOf(info.type).intValue())
				{
				case 1:
					addPrefixedNames(config, info);
					break;
				case 2:
					// A type 2 entry with a missing field returns null here, so the type 3 entries
					// after it fall back to the map lookup.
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
	
	private static RuleItem addSizeRule(ConfigData rules, RuleEntry info, SoftRulePathGroup lastGroup)
	{
		RuleItem r = null;
		if(info.path == null || info.name == null || info.extra == null || info.flag == null)
		{
			return null;
		}
		
		r = new RuleItem();
		r.paths = new ArrayList();
		
		// Several paths can share one rule, separated by '#', and each is normalized like the
		// reference path.
		String[] names = info.path.split("#");
		if(names != null)
		{
			for(int i = 0; i < names.length; ++i)
			{
				r.paths.add(normalizePath(names[i]));
			}
		}
		r.referencePath = normalizePath(info.name);
		
		r.name = info.extra;
		try
		{
			r.type = Integer.valueOf(info.flag);
		}
		catch(NumberFormatException e)
		{
			e.printStackTrace();
			// A non-numeric flag drops the item before it is attached to any group.
			return null;
		}
		SoftRulePathGroup g = null;

		if(lastGroup != null && r.referencePath.equals(lastGroup.id))
		{
			g = lastGroup;
		}
		else
		{
			g = (SoftRulePathGroup) rules.softwareGroups.get(r.referencePath);
		}
		
		if(g == null)
		{
			// A group created here has ruleItems but no package names, and it is not added to
			// rootPaths.
			g = new SoftRulePathGroup();
			g.id = r.referencePath;
			rules.softwareGroups.put(g.id, g);
		}
		
		if(g.ruleItems == null)
		{
			g.ruleItems = new ArrayList();
		}
		g.ruleItems.add(r);
		
		return r;
	}
}
