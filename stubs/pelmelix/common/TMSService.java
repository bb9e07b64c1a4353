/* Stand-in for the vendor SDK's service base (pelmelix.common.TMSService): a plain started service
 * that the SDK's and the app's services extend. */
package pelmelix.common;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class TMSService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
