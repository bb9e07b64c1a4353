package pelmelix.deepclean;

import android.os.IInterface;

/**
 * The callback that the permission service calls back on.
 */
public interface PermissionCallback extends IInterface
{
}
