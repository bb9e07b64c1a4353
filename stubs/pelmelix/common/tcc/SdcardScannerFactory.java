/* Stand-in for the vendor SDK's factory of its native storage walker (pelmelix.common.tcc). */
package pelmelix.common.tcc;

public final class SdcardScannerFactory {
    private SdcardScannerFactory() {
    }

    public static DeepCleanScanner getDeepCleanScanner() {
        return new DeepCleanScanner();
    }
}
