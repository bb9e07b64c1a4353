/* Stand-in for the vendor SDK's boot receiver (pelmelix.common.TMSBootReceiver): hands each broadcast
 * to doOnRecv, which on boot starts the service given to PELMELIXContext.init. */
package pelmelix.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TMSBootReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        doOnRecv(context, intent);
    }

    public void doOnRecv(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            PELMELIXContext.startService(context);
        }
    }
}
