package pelmelix.deepclean;

import java.util.List;

/**
 * A set of hooks, given as the FuncItem classes to install.
 */
public abstract class FuncRegistryBase
{
  public abstract List getFuncClasses();
}
