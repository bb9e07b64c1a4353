/* Stand-in for the vendor SDK's filter-engine factor (pelmelix.bg.module.aresengine): the app hands
 * the engine its lists and stores through it. */
package pelmelix.bg.module.aresengine;

import pelmelix.common.module.aresengine.AbsSysDao;
import pelmelix.common.module.aresengine.ICallLogDao;
import pelmelix.common.module.aresengine.IContactDao;
import pelmelix.common.module.aresengine.IEntityConverter;
import pelmelix.common.module.aresengine.IKeyWordDao;
import pelmelix.common.module.aresengine.ILastCallLogDao;
import pelmelix.common.module.aresengine.ISmsDao;

public abstract class AresEngineFactor {
    public abstract IContactDao getBlackListDao();

    public abstract ICallLogDao getCallLogDao();

    public abstract IEntityConverter getEntityConverter();

    public abstract IKeyWordDao getKeyWordDao();

    public abstract ILastCallLogDao getLastCallLogDao();

    public PhoneDeviceController getPhoneDeviceController() {
        return new PhoneDeviceController();
    }

    public abstract ICallLogDao getPrivateCallLogDao();

    public abstract IContactDao getPrivateListDao();

    public abstract ISmsDao getPrivateSmsDao();

    public abstract ISmsDao getSmsDao();

    public abstract AbsSysDao getSysDao();

    public abstract IContactDao getWhiteListDao();
}
