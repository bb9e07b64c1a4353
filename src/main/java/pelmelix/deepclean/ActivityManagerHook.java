package pelmelix.deepclean;

/**
 * Base for IActivityManager hooks. Subclasses set the transaction and flags.
 */
public abstract class ActivityManagerHook extends FuncItem
{
  public ActivityManagerHook()
  {
    this.interfaceName = "android.app.IActivityManager";
  }
}
