package pelmelix.common.utils;

import android.os.Process;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Timer;
import java.util.TimerTask;

import pelmelix.deepclean.ScriptProvider;

/**
 * Runs shell commands for the SDK, as this app or, on a rooted phone, through su.
 */
public final class ScriptHelper {
    /** Where a rooted phone keeps su. */
    private static final String[] SU_PATHS = {
            "/system/xbin/su", "/system/bin/su", "/sbin/su", "/su/bin/su"
    };

    private ScriptHelper() {
    }

    /**
     * Returns 0 when su gives a root shell, -1 otherwise.
     */
    public static int acquireRoot() {
        String output = acquireRootAndRunScript(-1, null, "id");
        return output != null && output.contains("uid=0") ? 0 : -1;
    }

    public static boolean isSystemUid() {
        return Process.myUid() == Process.SYSTEM_UID;
    }

    /**
     * Runs the commands in one shell and returns their output, or null when no shell ran. A
     * timeout in ms above 0 ends the shell after that time.
     */
    public static String runScript(int timeout, String... commands) {
        return run("sh", timeout, commands);
    }

    /**
     * As runScript, in a root shell; null when the phone has no su.
     */
    public static String acquireRootAndRunScript(int timeout, Object unused, String... commands) {
        for (String su : SU_PATHS) {
            if (new File(su).exists()) return run(su, timeout, commands);
        }
        return null;
    }

    /**
     * The privileged helper that stops packages; this build has none, so the callers go on to
     * the shell.
     */
    public static ScriptProvider provider() {
        return null;
    }

    private static String run(String shell, int timeout, String... commands) {
        Timer timer = null;
        java.lang.Process started = null;
        try {
            final java.lang.Process process = new ProcessBuilder(shell).redirectErrorStream(true).start();
            started = process;
            if (timeout > 0) {
                timer = new Timer(true);
                timer.schedule(new TimerTask() {
                    public void run() {
                        process.destroy();
                    }
                }, timeout);
            }
            OutputStream in = process.getOutputStream();
            for (String command : commands) in.write((command + "\n").getBytes());
            in.write("exit\n".getBytes());
            in.close();
            InputStream out = process.getInputStream();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n = out.read(buffer); n > 0; n = out.read(buffer)) output.write(buffer, 0, n);
            process.waitFor();
            return output.toString();
        } catch (IOException e) {
            return null;
        } catch (InterruptedException e) {
            return null;
        } finally {
            if (timer != null) timer.cancel();
            if (started != null) started.destroy();
        }
    }
}
