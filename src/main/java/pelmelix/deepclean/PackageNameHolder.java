package pelmelix.deepclean;

public class PackageNameHolder
{
  public String packageName;
}
