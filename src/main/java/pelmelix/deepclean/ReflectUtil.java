/*
 * Reads static int fields by reflection, including private ones, from a single class held in a
 * shared static field. loadClass must succeed first, because getStaticInt resolves names against
 * targetClass directly. Each loadClass call replaces that class and leaves null after a failed
 * lookup. Results come back through out-parameters, with the boolean reporting success.
 */
package pelmelix.deepclean;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class ReflectUtil
{
  public static Class targetClass = null;
  
  public static final boolean loadClass(String paramString)
  {
    Class localClass = null;
    try
    {
      localClass = Class.forName(paramString);
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
      localClassNotFoundException.printStackTrace();
    }
    // Assigned even on failure, so a class that cannot be found clears any class loaded earlier.
    targetClass = localClass;
    return targetClass != null;
  }
  
  public static final boolean getStaticInt(String paramString, AtomicInteger paramAtomicInteger)
  {
    AtomicReference localAtomicReference = new AtomicReference();
    if (findDeclaredField(paramString, localAtomicReference)) {
      try
      {
        // getInt with a null receiver reads the field as static: a field holding 7 sets the
        // AtomicInteger to 7 and returns true.
        paramAtomicInteger.set(((Field)localAtomicReference.get()).getInt(null));
        return true;
      }
      catch (IllegalArgumentException localIllegalArgumentException)
      {
        localIllegalArgumentException.printStackTrace();
        return false;
      }
      catch (IllegalAccessException localIllegalAccessException)
      {
        localIllegalAccessException.printStackTrace();
      }
    }
    return false;
  }
  
  private static final boolean findDeclaredField(String paramString, AtomicReference paramAtomicReference)
  {
    try
    {
      // The AtomicReference serves as an out-parameter, and the field is also made accessible so
      // private fields can be read.
      paramAtomicReference.set(targetClass.getDeclaredField(paramString));
      ((Field)paramAtomicReference.get()).setAccessible(true);
      return true;
    }
    catch (SecurityException localSecurityException)
    {
      localSecurityException.printStackTrace();
      return false;
    }
    catch (NoSuchFieldException localNoSuchFieldException)
    {
      localNoSuchFieldException.printStackTrace();
      return false;
    }
  }
}
