package pelmelix.deepclean;

public class ManifestAttribute
{
  private final String name;
  private final String value;

  public ManifestAttribute(String paramString1, String paramString2)
  {
    this.name = paramString1;
    this.value = paramString2;
  }

  public String getName()
  {
    return this.name;
  }

  public String getValue()
  {
    return this.value;
  }
}
