/*
 * Static path tests applied to rule lists: looking up a file extension, matching slash-separated
 * patterns with '*' segments, and checking for dot-prefixed entries directly inside a directory.
 */
package pelmelix.deepclean;

import java.io.File;
import java.util.List;

public class PathMatcher {

	public static String getExtension(String path)
	{
		if(path == null) return null;
		int len = path.lastIndexOf(".");
		// A path with no dot gives null, as does one whose last dot is its final character;
		// "a.txt" gives "txt".
		if(len >= 0 && len < path.length() - 1)
		{
			return path.substring(len + 1);
		}
		return null;
	}
	
	private static boolean matchesPattern(String abpath, String pattern)
	{
		boolean result = false;
		if (abpath == null || pattern == null) return false;
		
		while(abpath.startsWith("/"))
		{
			abpath = abpath.substring(1);
		}
		
		while(pattern.startsWith("/"))
		{
			pattern = pattern.substring(1);
		}
		
		// Without a '*', the pattern must equal the path exactly, once leading slashes are
		// stripped from both.
		if(pattern.indexOf("*") == -1)
		{
			result = abpath.equals(pattern);
		}
		else
		{
			String[] f1 = abpath.split("/");
			String[] f2 = pattern.split("/");
			if(f1 == null)
			{
				if(f2 == null) result = true;
			}
			else
			{
				if(f1.length == f2.length)
				{
					result = true;
					for(int i = 0; i < f1.length; ++i)
					{
						if(!f2[i].equals("*") && !f2[i].equals(f1[i]))
						{
							result = false;
							break;
						}
					}
				}
			}
		}
		
		return result;
	}
	
	public static boolean matchesAnyPattern(String abpath, List patterns)
	{
		if(abpath == null || patterns == null)
		{
				return false;
		}
		
		for(Object pattern : patterns)
		{
			String spattern = (String)pattern;
			if(spattern != null && matchesPattern(abpath, spattern))
			{
				return true;
			}
		}
		
		return false;
	}
	
	public static boolean isInAnyDir(List dirs, File file)
	{
		if(dirs == null || file == null) return false;
		
		
		for(Object dir : dirs ){
			String sdir = (String)dir;
			// True only for a name starting with '.' directly under the directory: with dir
			// "/sdcard/a", "/sdcard/a/.nomedia" matches but "/sdcard/a/b/.x" does not.
			if(file.getAbsolutePath().startsWith(sdir + File.separator  + ".")){
					return true;
			}
		}
		
		return false;
	}
	
}
