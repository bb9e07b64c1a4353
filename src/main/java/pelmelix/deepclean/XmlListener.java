package pelmelix.deepclean;

/**
 * Told of each start tag: the path of its parents ("//" for the root), its name and attributes.
 */
public interface XmlListener
{
  void onElement(String paramString1, String paramString2, ManifestAttribute... paramVarArgs);
}
