package pelmelix.deepclean;

import com.tencent.permissionfw.permission.export.AbstractServiceCallback;

/**
 * Hands the hooks the listener that the permission manager registered.
 */
public interface ServiceCallback
{
  AbstractServiceCallback getCallback();
}
