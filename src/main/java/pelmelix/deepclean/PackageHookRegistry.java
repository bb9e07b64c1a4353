package pelmelix.deepclean;

import java.util.ArrayList;
import java.util.List;

public class PackageHookRegistry extends FuncRegistryBase
{
  private static PackageHookRegistry instance;

  private PackageHookRegistry()
  {
  }

  /**
   * Lazy singleton. The second null check under the class lock stops two threads from each
   * creating an instance.
   */
  public static PackageHookRegistry getInstance()
  {
    if (instance != null)
      return instance;
    synchronized (PackageHookRegistry.class)
    {
      if (instance != null)
        return instance;
      instance = new PackageHookRegistry();
      return instance;
    }
  }

  @Override
  public List getFuncClasses()
  {
    ArrayList localArrayList = new ArrayList();
    localArrayList.add(ClearAppDataHook.class);
    localArrayList.add(DeletePackageHook.class);
    localArrayList.add(DeletePackageAsUserHook.class);
    localArrayList.add(InstallPackageHook.class);
    localArrayList.add(InstallPackageWithVerificationHook.class);
    localArrayList.add(ForceStopPackageHook.class);
    // The activity-start and service-start hooks are registered only when isSupported holds.
    if (ServiceLocator.getInstance().isSupported())
    {
      localArrayList.add(StartActivityHook.class);
      localArrayList.add(StartServiceHook.class);
    }
    return localArrayList;
  }
}
