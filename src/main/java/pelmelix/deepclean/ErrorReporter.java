package pelmelix.deepclean;

import android.util.Log;

public final class ErrorReporter {
    private ErrorReporter() {
    }

    /**
     * Logs an error the SDK caught and went on from.
     */
    public static void report(Throwable e) {
        Log.w("ErrorReporter", e);
    }
}
