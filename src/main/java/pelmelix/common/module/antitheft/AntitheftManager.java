package pelmelix.common.module.antitheft;

import android.content.Context;
import android.content.SharedPreferences;

import pelmelix.common.PELMELIXContext;

/**
 * Keeps the anti-theft password and the helper number that remote commands are checked against.
 * Both are null until the setup has saved them.
 */
public final class AntitheftManager {
    private static final String PREFS_NAME = "antitheft_manager";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_HELPER_NUMBER = "helper_number";

    private AntitheftManager() {
    }

    private SharedPreferences prefs() {
        return PELMELIXContext.getApplicaionContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getPassword() {
        return prefs().getString(KEY_PASSWORD, null);
    }

    public void setPassword(String password) {
        prefs().edit().putString(KEY_PASSWORD, password).commit();
    }

    public String getHelperNumber() {
        return prefs().getString(KEY_HELPER_NUMBER, null);
    }

    public void setHelperNumber(String helperNumber) {
        prefs().edit().putString(KEY_HELPER_NUMBER, helperNumber).commit();
    }
}
