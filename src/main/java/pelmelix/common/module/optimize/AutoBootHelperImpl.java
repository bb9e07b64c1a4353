package pelmelix.common.module.optimize;

import android.content.Context;

final class AutoBootHelperImpl implements IAutoBootHelper {
	private final Context mContext;

	AutoBootHelperImpl(Context context) {
		mContext = context;
	}
}
