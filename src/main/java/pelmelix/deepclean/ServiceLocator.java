package pelmelix.deepclean;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import pelmelix.common.PELMELIXContext;

/**
 * Settings of the SDK's permission layer: the app's context, logging, hooking and root commands.
 */
public final class ServiceLocator
{
  private static final ServiceLocator instance = new ServiceLocator();
  private final RootHelper rootHelper = new RootHelper();

  private ServiceLocator()
  {
  }

  public static ServiceLocator getInstance()
  {
    return instance;
  }

  public Context getContext()
  {
    return PELMELIXContext.getApplicaionContext();
  }

  /** Debug output follows the app's debuggable flag. */
  public boolean isDebug()
  {
    return (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
  }

  public String getTag()
  {
    return "pelmelix";
  }

  public boolean isLogEnabled()
  {
    return isDebug();
  }

  /** No system hook service takes the SDK's hooks in this app, so none is installed. */
  public boolean isHookEnabled()
  {
    return false;
  }

  public boolean isSupported()
  {
    return isHookEnabled();
  }

  public RootHelper getRootHelper()
  {
    return rootHelper;
  }
}
