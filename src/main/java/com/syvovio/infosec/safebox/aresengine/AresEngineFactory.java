package com.syvovio.infosec.safebox.aresengine;

import android.content.Context;

import com.syvovio.infosec.safebox.antileak.PrivacyBoxManager;

import com.syvovio.infosec.safebox.aresengine.dao.BlackNumberDao;
import com.syvovio.infosec.safebox.aresengine.dao.CallLogDao;
import com.syvovio.infosec.safebox.aresengine.dao.PrivateCallLogDao;
import com.syvovio.infosec.safebox.aresengine.dao.KeywordDao;
import com.syvovio.infosec.safebox.aresengine.dao.LastCallLogDao;
import com.syvovio.infosec.safebox.aresengine.dao.LoggingSmsDao;
import com.syvovio.infosec.safebox.aresengine.dao.SmsDao;
import com.syvovio.infosec.safebox.aresengine.dao.WhiteNumberDao;

import pelmelix.bg.module.aresengine.AresEngineFactor;
import pelmelix.bg.module.aresengine.PhoneDeviceController;
import pelmelix.common.module.aresengine.AbsSysDao;
import pelmelix.common.module.aresengine.DefaultSysDao;
import pelmelix.common.module.aresengine.ICallLogDao;
import pelmelix.common.module.aresengine.IContactDao;
import pelmelix.common.module.aresengine.IEntityConverter;
import pelmelix.common.module.aresengine.IKeyWordDao;
import pelmelix.common.module.aresengine.ILastCallLogDao;
import pelmelix.common.module.aresengine.ISmsDao;

/**
 * Supplies the pelmelix aresengine with this package's data-access objects: the black and white
 * lists of the blocking screen, the privacy box's contacts, and in-memory stores for the rest.
 */
public final class AresEngineFactory extends AresEngineFactor
{
	/**
	 * Used by getSysDao and the black, white and private lists, which live in the app's databases.
	 */
	private Context context;

	public AresEngineFactory(Context context)
	{
		this.context = context;
	}

	@Override
	public IContactDao getBlackListDao()
	{
		return new BlackNumberDao(context);
	}

	@Override
	public ICallLogDao getCallLogDao()
	{
		return CallLogDao.getInstance();
	}

	@Override
	public IEntityConverter getEntityConverter()
	{
		// A new converter on every call; it holds no state.
		return new EntityConverter();
	}

	@Override
	public IKeyWordDao getKeyWordDao()
	{
		return KeywordDao.getInstance();
	}

	@Override
	public ILastCallLogDao getLastCallLogDao()
	{
		return LastCallLogDao.getInstance();
	}

	@Override
	public PhoneDeviceController getPhoneDeviceController()
	{
		// Kept as an explicit override so the base controller is used unchanged.
		return super.getPhoneDeviceController();
	}

	@Override
	public ICallLogDao getPrivateCallLogDao()
	{
		// Private call logs go to PrivateCallLogDao, separate from the ordinary CallLogDao store.
		return PrivateCallLogDao.getInstance();
	}

	@Override
	public IContactDao getPrivateListDao()
	{
		return new PrivacyBoxManager(context);
	}
	
	@Override
	public ISmsDao getPrivateSmsDao()
	{
		// Private SMS go to LoggingSmsDao, separate from the ordinary SmsDao store.
		return LoggingSmsDao.getInstance();
	}

	@Override
	public ISmsDao getSmsDao()
	{
		return SmsDao.getInstance();
	}

	@Override
	public AbsSysDao getSysDao()
	{
		// The only DAO here that needs a Context.
		return DefaultSysDao.getInstance(context);
	}

	@Override
	public IContactDao getWhiteListDao()
	{
		return new WhiteNumberDao(context);
	}
}
