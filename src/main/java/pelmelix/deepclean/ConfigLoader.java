package pelmelix.deepclean;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Loads a rule file that ships in the app's assets into a RuleContainer. The file is text: one
 * RuleEntry a line, its fields in tag order (type, flag, path, name, extra) split by tabs, an empty
 * field for an absent one; lines that start with '#' are comments.
 */
public class ConfigLoader {

	/**
	 * Returns the template with its entries, or null when the file can't be read.
	 */
	public static JceStruct load(Context context, String fileName, String version, JceStruct template, String charset) {
		ArrayList entries = new ArrayList();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), charset));
			try {
				for (String line = reader.readLine(); line != null; line = reader.readLine()) {
					if (line.length() == 0 || line.startsWith("#")) {
						continue;
					}
					String[] fields = line.split("\t", 5);
					RuleEntry entry = new RuleEntry();
					entry.type = field(fields, 0);
					entry.flag = field(fields, 1);
					entry.path = field(fields, 2);
					entry.name = field(fields, 3);
					entry.extra = field(fields, 4);
					entries.add(entry);
				}
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			Log.e("ConfigLoader", "no rule file " + fileName + " (" + version + ")");
			return null;
		}
		((RuleContainer) template).entries = entries;
		return template;
	}

	private static String field(String[] fields, int index) {
		return index < fields.length && fields[index].length() > 0 ? fields[index] : null;
	}
}
