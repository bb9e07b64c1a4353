package com.syvovio.infosec.safebox.antitrace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.Button;

import com.mediatek.common.mom.PermissionRecord;
import com.syvovio.infosec.safebox.R;
import com.syvovio.infosec.safebox.service.DaemonController;
import com.syvovio.infosec.safebox.service.DaemonTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AntiTraceActivityTest extends DaemonTestBase {

    private Button open() {
        return Robolectric.buildActivity(AntiTraceActivity.class, new Intent(app, AntiTraceActivity.class))
                .setup().get().findViewById(R.id.button);
    }

    @Test
    public void turningOnDeniesLocationAndTurningOffRestoresIt() throws Exception {
        startService();
        DaemonController.setPermission(new PermissionRecord("com.maps", "sub-permission.ACCESS_LOCATION", 2), app);
        Button button = open();
        assertEquals("Turn on anti-trace", button.getText().toString());
        button.performClick();
        await(() -> Integer.valueOf(1).equals(daemon.statuses.get("com.maps/sub-permission.ACCESS_LOCATION")));
        assertEquals(1, status("com.maps", "sub-permission.ACCESS_LOCATION"));
        assertEquals("Turn off anti-trace", button.getText().toString());

        button = open();
        assertEquals("Turn off anti-trace", button.getText().toString());
        button.performClick();
        await(() -> Integer.valueOf(2).equals(daemon.statuses.get("com.maps/sub-permission.ACCESS_LOCATION")));
        assertEquals(2, status("com.maps", "sub-permission.ACCESS_LOCATION"));
        assertFalse(daemon.switches.getBoolean("antiTrace"));
    }

    @Test
    public void withNoAppHoldingLocationItTurnsOnAndOff() throws Exception {
        DaemonController.init(app);
        Button button = open();
        button.performClick();
        button.performClick();
        assertEquals("Turn on anti-trace", button.getText().toString());
    }
}
