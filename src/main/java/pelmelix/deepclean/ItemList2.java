package pelmelix.deepclean;

import java.util.ArrayList;

public final class ItemList2
  extends JceStruct
{
  public ArrayList items = null;
  /**
   * One-element prototype list; the Jce reader takes its element as the type of the items to
   * decode.
   */
  static ArrayList defaultItems = new ArrayList();
  
  static
  {
    DefaultItem localDefaultItem = new DefaultItem();
    defaultItems.add(localDefaultItem);
  }
  
  @Override
  public JceStruct newInit()
  {
    return new ItemList2();
  }
  
  @Override
  public void readFrom(JceInputStream paramJceInputStream)
  {
    // Tag 0, marked required.
    this.items = ((ArrayList)paramJceInputStream.read((Object)defaultItems, 0, true));
  }
  
  @Override
  public void writeTo(JceOutputStream paramJceOutputStream)
  {
    paramJceOutputStream.write(this.items, 0);
  }
}
