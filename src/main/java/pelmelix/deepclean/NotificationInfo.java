package pelmelix.deepclean;

import android.app.Notification;

public class NotificationInfo
{
  public String packageName;
  public String tag;
  public int id;
  public Notification notification;
}
