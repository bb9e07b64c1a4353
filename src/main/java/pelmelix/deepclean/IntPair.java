package pelmelix.deepclean;

/**
 * Two required ints at tags 0 and 1. readFrom and writeTo must keep the same tags, or stored data
 * no longer matches.
 */
public final class IntPair extends JceStruct
{
  public int key = 0;
  public int value = 0;

  @Override
  public JceStruct newInit()
  {
    return new IntPair();
  }

  @Override
  public void readFrom(JceInputStream paramJceInputStream)
  {
    this.key = paramJceInputStream.read(this.key, 0, true);
    this.value = paramJceInputStream.read(this.value, 1, true);
  }

  @Override
  public void writeTo(JceOutputStream paramJceOutputStream)
  {
    paramJceOutputStream.write(this.key, 0);
    paramJceOutputStream.write(this.value, 1);
  }
}
