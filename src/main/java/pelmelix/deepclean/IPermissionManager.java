/*
 * Declares a permission manager built on BaseManager. It is given a Context, takes an
 * AbstractServiceCallback, reports enabled and running state, and keeps a PermissionTable whose
 * items can be read as a Map and added, updated or removed one at a time.
 */
package pelmelix.deepclean;

import android.content.Context;

import com.tencent.permissionfw.permission.export.AbstractServiceCallback;
import com.tencent.permissionfw.permission.export.PermissionTable;
import com.tencent.permissionfw.permission.export.PermissionTableItem;

import java.util.Map;

public abstract interface IPermissionManager
  extends BaseManager
{
  public abstract void init(Context paramContext);
  
  public abstract void registerListener(AbstractServiceCallback paramAbstractServiceCallback);
  
  public abstract boolean isEnabled();
  
  public abstract void setMode(int paramInt1, int paramInt2, int paramInt3);
  
  public abstract void setTable(PermissionTable paramPermissionTable);
  
  public abstract Map getItems();
  
  public abstract void updateItem(PermissionTableItem paramPermissionTableItem);
  
  public abstract void addItem(PermissionTableItem paramPermissionTableItem);
  
  public abstract void removeItem(PermissionTableItem paramPermissionTableItem);
  
  public abstract PermissionTable getTable();
  
  public abstract boolean isRunning();
  
  public abstract void start2();
}
