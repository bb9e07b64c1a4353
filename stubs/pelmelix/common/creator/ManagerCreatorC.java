/* Stand-in for the vendor SDK's manager factory (pelmelix.common.creator): one instance per manager
 * class and application context, created on first use and given that context. The bg and fg
 * factories hand on to it. */
package pelmelix.common.creator;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import pelmelix.common.PELMELIXContext;

public final class ManagerCreatorC {
    private static final Map<Class<?>, Object> managers = new HashMap<Class<?>, Object>();
    private static Context managersContext;

    private ManagerCreatorC() {
    }

    public static synchronized <T> T getManager(Class<T> type) {
        Context context = PELMELIXContext.getApplicaionContext();
        if (context != managersContext) {
            managers.clear();
            managersContext = context;
        }
        Object manager = managers.get(type);
        if (manager == null) {
            try {
                Constructor<T> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                manager = constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("no manager " + type.getName(), e);
            }
            if (manager instanceof BaseManagerC) {
                ((BaseManagerC) manager).onCreate(context);
            }
            managers.put(type, manager);
        }
        return type.cast(manager);
    }
}
