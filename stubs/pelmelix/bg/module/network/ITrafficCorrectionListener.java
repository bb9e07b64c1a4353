/* Stand-in for the vendor SDK's traffic correction callback (pelmelix.bg.module.network). */
package pelmelix.bg.module.network;

public interface ITrafficCorrectionListener {
    void onError(int simIndex, int errorCode);

    /** Send queryCode by SMS to queryPort; the carrier's reply goes to analysisSMS. */
    void onNeedSmsCorrection(int simIndex, String queryCode, String queryPort);

    /** type 257: valueKB is what is left this month, 258: what is used; totalKB is -1 when unknown. */
    void onTrafficInfoNotify(int simIndex, int type, int totalKB, int valueKB);
}
