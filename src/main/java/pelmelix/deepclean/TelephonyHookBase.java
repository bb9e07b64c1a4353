package pelmelix.deepclean;

/**
 * Base for hooks on the ITelephony binder interface. Subclasses set only the transaction and
 * flags.
 */
public abstract class TelephonyHookBase extends FuncItem
{
  public TelephonyHookBase()
  {
    this.interfaceName = "com.android.internal.telephony.ITelephony";
  }
}
