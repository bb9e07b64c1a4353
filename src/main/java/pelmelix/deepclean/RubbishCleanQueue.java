/*
 * Singleton holding lists of SoftwareCacheDetailModel items, all created empty in the private
 * constructor. Both verify methods walk their list and stop early at the first careful item whose
 * mStatus is 1, or at the first non-careful item whose mStatus is 0. Either way they return
 * nothing.
 */
package pelmelix.deepclean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pelmelix.fg.module.deepclean.rubbish.SoftwareCacheDetailModel;

public class RubbishCleanQueue {
	private static volatile RubbishCleanQueue instance;
	private List normalItems;
	private List deletedItems;
	private List failedItems;
	private List carefulItems;

	private RubbishCleanQueue() {
		normalItems = new ArrayList();
		deletedItems = new ArrayList();
		failedItems = new ArrayList();
		carefulItems = new ArrayList();
	}

	/*
	双重检查锁定单例
	 */
	public static RubbishCleanQueue getInstance() {
		if (instance == null) {
			synchronized (RubbishCleanQueue.class) {
				if (instance == null) {
					instance = new RubbishCleanQueue();
				}
			}
		}

		return instance;
	}

	public void verifyCarefulItems()
	{
		if (carefulItems != null)
		{
			Iterator iterator = carefulItems.iterator();

			SoftwareCacheDetailModel model;
			// Example: buildDetailModel gives careful items mStatus 0 and others mStatus 1, so
			// freshly built items keep the walk going. A careful item later set to 1 stops it.
			do
			{
				if (!iterator.hasNext())
				{
					return;
				}

				model = (SoftwareCacheDetailModel) iterator.next();
			}
			while (model.isCarefulDelete ? model.mStatus != 1 : model.mStatus != 0);
		}
	}

	public void verifyNormalItems()
	{
		if (normalItems != null)
		{
			Iterator iterator = normalItems.iterator();

			SoftwareCacheDetailModel model;
			do
			{
				if (!iterator.hasNext())
				{
					return;
				}

				model = (SoftwareCacheDetailModel) iterator.next();
			}
			while (model.isCarefulDelete ? model.mStatus != 1 : model.mStatus != 0);
		}
	}


}
