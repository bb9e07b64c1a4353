/*
 * JCE structure holding one list of RuleEntry items at tag 0, which is required when reading. The
 * static one-element list is passed to read as the sample value for that tag.
 */
package pelmelix.deepclean;

import java.util.ArrayList;

public final class RuleContainer
  extends JceStruct
{
  public ArrayList entries = null;
  static ArrayList defaultItems = new ArrayList();
  
  static
  {
    RuleEntry localDefaultItem = new RuleEntry();
    defaultItems.add(localDefaultItem);
  }
  
  @Override
  public JceStruct newInit()
  {
    return new RuleContainer();
  }
  
  @Override
  public void readFrom(JceInputStream paramJceInputStream)
  {
    this.entries = ((ArrayList)paramJceInputStream.read((Object)defaultItems, 0, true));
  }
  
  @Override
  public void writeTo(JceOutputStream paramJceOutputStream)
  {
    paramJceOutputStream.write(this.entries, 0);
  }
}
