package com.syvovio.infosec.safebox.antileak;

import static com.syvovio.infosec.safebox.antileak.LeakTests.click;
import static com.syvovio.infosec.safebox.antileak.LeakTests.draw;
import static com.syvovio.infosec.safebox.antileak.LeakTests.nextStarted;
import static com.syvovio.infosec.safebox.antileak.LeakTests.serviceStarted;
import static com.syvovio.infosec.safebox.antileak.LeakTests.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.syvovio.infosec.safebox.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowLooper;

/** Privacy box part 1: entry, login by password or pattern, security question, login settings, hub. */
@RunWith(RobolectricTestRunner.class)
public class AntiLeakLoginTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("antileak", Context.MODE_PRIVATE);

    private <T extends Activity> T open(Class<T> cls, int type) {
        return Robolectric.buildActivity(cls, new Intent(app, cls).putExtra("activity_type", type)).setup().get();
    }

    private <T extends Activity> T follow(Class<T> cls) {
        Intent intent = nextStarted();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private void enter() {
        // MoreFuncActivity.AntiLeakOnClick sends a plain intent
        Robolectric.buildActivity(AntiLeakLoginActivity.class, new Intent(app, AntiLeakLoginActivity.class)).setup();
    }

    @Test
    public void firstSetupWithPasswordThenLogin() {
        enter();
        AntiLeakLoginSettingActivity setting = follow(AntiLeakLoginSettingActivity.class);
        EditText password = setting.findViewById(R.id.edittext_password);
        EditText confirm = setting.findViewById(R.id.edittext_confirm);
        password.setText("12345");
        confirm.setText("12345");
        setting.findViewById(R.id.button_sure).performClick();
        assertEquals(app.getString(R.string.password_invalid), toast());
        password.setText("secret1");
        confirm.setText("secret2");
        setting.findViewById(R.id.button_sure).performClick();
        assertEquals(app.getString(R.string.password_confirm_error), toast());
        assertEquals("", password.getText().toString());
        password.setText("secret1");
        confirm.setText("secret1");
        setting.findViewById(R.id.button_sure).performClick();
        assertEquals(app.getString(R.string.password_success), toast());
        assertFalse(prefs.getString("password", "secret1").contains("secret1"));
        assertTrue(prefs.getBoolean("password_login", false));
        follow(AntiLeakActivity.class);

        enter();
        AntiLeakPasswordLoginActivity login = follow(AntiLeakPasswordLoginActivity.class);
        EditText input = login.findViewById(R.id.password_enter);
        input.setText("secret9");
        login.findViewById(R.id.sure).performClick();
        assertEquals(app.getString(R.string.password_error), toast());
        assertEquals("", input.getText().toString());
        assertFalse(login.isFinishing());
        input.setText("secret1");
        login.findViewById(R.id.sure).performClick();
        follow(AntiLeakActivity.class);
    }

    @Test
    public void patternSetupThenLogin() {
        AntiLeakLoginSettingActivity setting = open(AntiLeakLoginSettingActivity.class, 1); // the home check's way
        click(setting, R.string.leak_pattern);
        SudokuView sudoku = setting.findViewById(R.id.sudoko);
        TextView title = setting.findViewById(R.id.textview);
        draw(sudoku, "01258");
        assertEquals(app.getString(R.string.pattern_confirm), title.getText().toString());
        draw(sudoku, "0125");
        assertEquals(app.getString(R.string.pattern_error), toast());
        draw(sudoku, "01258");
        draw(sudoku, "01258");
        assertNotEquals("01258", prefs.getString("pattern", "01258"));
        assertTrue(prefs.getBoolean("pattern_login", false));
        assertFalse(prefs.getBoolean("password_login", true));
        follow(AntiLeakActivity.class);

        enter();
        AntiLeakPatternLoginActivity login = follow(AntiLeakPatternLoginActivity.class);
        draw(login.sudokuView, "036");
        assertEquals(app.getString(R.string.pattern_error), toast());
        assertFalse(login.isFinishing());
        ShadowLooper.idleMainLooper(1200, TimeUnit.MILLISECONDS); // the error state clears
        draw(login.sudokuView, "01258");
        assertTrue(login.isFinishing());
        follow(AntiLeakActivity.class);
    }

    @Test
    public void securityQuestionSetThenAnsweredToResetLogin() {
        prefs.edit().putString("password", "secret1").putBoolean("password_login", true).commit();
        AntiLeakPasswordLoginActivity login = open(AntiLeakPasswordLoginActivity.class, 1);
        click(login, R.string.question_forgot);
        assertEquals(app.getString(R.string.question_null), toast());

        AntiLeakSettingActivity settings = open(AntiLeakSettingActivity.class, 0);
        click(settings, R.string.question_confirm);
        AntiLeakQuestionActivity set = follow(AntiLeakQuestionActivity.class);
        set.findViewById(R.id.sure).performClick();
        assertEquals(app.getString(R.string.answer_null), toast());
        ((Spinner) set.findViewById(R.id.Spinner_question)).setSelection(2);
        ((EditText) set.findViewById(R.id.edittext_answer)).setText("Elm Street");
        set.findViewById(R.id.sure).performClick();
        assertEquals(app.getString(R.string.question_setting_success), toast());
        assertEquals(app.getString(R.string.question_setting_list_3), prefs.getString("question", null));

        login = open(AntiLeakPasswordLoginActivity.class, 1);
        click(login, R.string.question_forgot);
        AntiLeakQuestionActivity answer = follow(AntiLeakQuestionActivity.class);
        assertEquals(app.getString(R.string.question_setting_list_3),
                ((TextView) answer.findViewById(R.id.textview_question_hint)).getText().toString());
        EditText input = answer.findViewById(R.id.edittext_answer);
        input.setText("Oak Street");
        answer.findViewById(R.id.sure).performClick();
        assertEquals(app.getString(R.string.answer_error), toast());
        input.setText("Elm Street");
        answer.findViewById(R.id.sure).performClick();
        assertEquals(1, follow(AntiLeakLoginSettingActivity.class).getActivityType());
    }

    @Test
    public void hubOpensEachPartAndSettingsChangeThePassword() {
        AntiLeakActivity hub = open(AntiLeakActivity.class, 0);
        click(hub, R.string.app_lock);
        assertEquals(AppLockActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(hub, R.string.file_encryption);
        assertEquals(FileEncryptionActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(hub, R.string.privacy_communication);
        assertEquals(PrivacyCommunicationActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(serviceStarted(PrivacySmsService.class));
        click(hub, R.string.setting);
        AntiLeakSettingActivity settings = follow(AntiLeakSettingActivity.class);

        prefs.edit().putString("password", "secret1").putBoolean("password_login", true).commit();
        click(settings, R.string.password_mod);
        AntiLeakPasswordLoginActivity old = follow(AntiLeakPasswordLoginActivity.class);
        ((EditText) old.findViewById(R.id.password_enter)).setText("secret1");
        old.findViewById(R.id.sure).performClick();
        AntiLeakLoginSettingActivity change = follow(AntiLeakLoginSettingActivity.class);
        ((EditText) change.findViewById(R.id.edittext_password)).setText("newpass1");
        ((EditText) change.findViewById(R.id.edittext_confirm)).setText("newpass1");
        change.findViewById(R.id.button_sure).performClick();
        assertEquals(app.getString(R.string.password_mod_success), toast());
        assertTrue(change.isFinishing());
        assertFalse(prefs.getString("password", "newpass1").contains("newpass1"));

        prefs.edit().putBoolean("password_login", false).putBoolean("pattern_login", true).commit();
        click(open(AntiLeakSettingActivity.class, 0), R.string.password_mod);
        assertEquals(2, follow(AntiLeakPatternLoginActivity.class).activityType);
    }
}
