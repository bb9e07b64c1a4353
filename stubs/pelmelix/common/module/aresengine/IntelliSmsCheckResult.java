/* Stand-in for the vendor SDK's result of the SMS check: suggestion 1 pass, 2 block; content type 0 normal,
 * 1 charging (fee) message, 2 advertising (keyword) (pelmelix.common.module.aresengine). */
package pelmelix.common.module.aresengine;

public class IntelliSmsCheckResult {
    public int suggestion;
    private final int contentType;

    public IntelliSmsCheckResult(int suggestion, int contentType) {
        this.suggestion = suggestion;
        this.contentType = contentType;
    }

    public int contentType() {
        return contentType;
    }
}
