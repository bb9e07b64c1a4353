package pelmelix.deepclean;

/**
 * A namespace of a binary xml file: its prefix and uri.
 */
public class ChunkEntry
{
  public static final ChunkEntry EMPTY = new ChunkEntry(null, null);

  public final String prefix;
  public final String uri;

  public ChunkEntry(String paramString1, String paramString2)
  {
    this.prefix = paramString1;
    this.uri = paramString2;
  }
}
