/* Stand-in for the vendor SDK's application-config callback (pelmelix.common): the app returns its
 * settings for the ones the SDK passes in. */
package pelmelix.common;

import java.util.HashMap;
import java.util.Map;

public interface ITMSApplicaionConfig {
    HashMap config(Map parameters);
}
