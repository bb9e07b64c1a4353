/* Stand-in for the vendor SDK's phone controller (pelmelix.bg.module.aresengine): clears the
 * missed-call notification through the telecom service. */
package pelmelix.bg.module.aresengine;

import android.content.Context;
import android.telecom.TelecomManager;

import pelmelix.common.PELMELIXContext;

public class PhoneDeviceController {
    public void cancelMissCall() {
        Context context = PELMELIXContext.getApplicaionContext();
        ((TelecomManager) context.getSystemService(Context.TELECOM_SERVICE)).cancelMissedCallsNotification();
    }
}
