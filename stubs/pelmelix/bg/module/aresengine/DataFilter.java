/* Stand-in for the vendor SDK's filter of an interceptor (pelmelix.bg.module.aresengine): decides a
 * number from the factor's lists, the contacts and the recent calls. */
package pelmelix.bg.module.aresengine;

import pelmelix.common.module.aresengine.FilterConfig;

public class DataFilter {
    private FilterConfig config = new FilterConfig();

    public void setConfig(FilterConfig config) {
        this.config = config;
    }

    /**
     * The first check that is on and holds, in the order of FilterConfig's bits, with the state the
     * config gives it: {filterBit, state}. A number no list holds is a stranger (32).
     */
    public int[] decide(AresEngineFactor factor, String phonenum) {
        for (int bit = 1; bit < 32; bit <<= 1) {
            if (config.get(bit) != 3 && holds(factor, bit, phonenum)) {
                return new int[]{bit, config.get(bit)};
            }
        }
        return new int[]{32, config.get(32)};
    }

    private boolean holds(AresEngineFactor factor, int bit, String phonenum) {
        switch (bit) {
            case 1:
                return factor.getPrivateListDao().contains(phonenum, 0);
            case 2:
                return factor.getWhiteListDao().contains(phonenum, 0);
            case 4:
                return factor.getBlackListDao().contains(phonenum, 0);
            case 8:
                return factor.getSysDao().contains(phonenum);
            default:
                return factor.getLastCallLogDao().contains(phonenum);
        }
    }
}
