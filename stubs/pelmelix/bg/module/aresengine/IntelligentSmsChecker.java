/* Stand-in for the vendor SDK's cloud SMS check (pelmelix.bg.module.aresengine): decides locally from
 * the sender, the text and the factor's keywords. */
package pelmelix.bg.module.aresengine;

import pelmelix.common.module.aresengine.IntelliSmsCheckResult;
import pelmelix.common.module.aresengine.SmsEntity;

public class IntelligentSmsChecker {
    /** Words of a message that tells of a charge: deduction, tariff, information fee, charge, order, yuan. */
    private static final String[] FEE_WORDS = {"扣费", "资费", "信息费", "收费", "订购", "元", "fee", "charge"};
    private final AresEngineManager engine;

    IntelligentSmsChecker(AresEngineManager engine) {
        this.engine = engine;
    }

    /** Blocks (2) a text that holds one of the factor's keywords, passes (1) the rest. */
    public IntelliSmsCheckResult check(SmsEntity sms) {
        AresEngineFactor factor = engine.getAresEngineFactor();
        if (factor != null && sms.body != null && factor.getKeyWordDao().contains(sms.body)) {
            return new IntelliSmsCheckResult(2, 2);
        }
        return new IntelliSmsCheckResult(1, isChargingSms(sms) ? 1 : 0);
    }

    /** A charging message comes from a service number (10..., e.g. 10086 or a provider's 106...) and tells of a fee. */
    public boolean isChargingSms(SmsEntity sms) {
        String from = sms.phonenum == null ? "" : sms.phonenum.replace("+86", "");
        if (!from.startsWith("10") || sms.body == null) {
            return false;
        }
        String text = sms.body.toLowerCase();
        for (String word : FEE_WORDS) {
            if (text.contains(word)) {
                return true;
            }
        }
        return false;
    }
}
