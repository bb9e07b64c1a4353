package pelmelix.deepclean;

import java.io.File;

import pelmelix.common.utils.ScriptHelper;

/**
 * Runs shell commands as root for the SDK, on the app's own data directory.
 */
public final class RootHelper
{
  public File getDataDirectory()
  {
    return new File(ServiceLocator.getInstance().getContext().getApplicationInfo().dataDir);
  }

  public RootHelper getCommandRunner()
  {
    return this;
  }

  /** The command's output, or null when root can't be had. */
  public String execute(String command)
  {
    return ScriptHelper.acquireRootAndRunScript(10000, null, command);
  }
}
