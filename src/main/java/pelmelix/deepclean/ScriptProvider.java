package pelmelix.deepclean;

/**
 * A privileged helper that stops packages for the SDK, where the phone has one.
 */
public interface ScriptProvider {
    boolean forceStopPackage(String packageName);
}
