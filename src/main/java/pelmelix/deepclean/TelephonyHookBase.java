package pelmelix.deepclean;

/**
 * Base for hooks on the ITelephony binder interface. Subclasses set only the transaction and
 * flags.
 */
public abstract class TelephonyHookBase extends HookBase4
{
  public TelephonyHookBase()
  {
    this.interfaceName = "com.android.internal.telephony.ITelephony";
  }
}
