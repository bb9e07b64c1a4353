package pelmelix.deepclean;

/**
 * The kind of wide-area network the phone is on.
 */
public enum NetworkState {
    DISCONNECTED, WIFI, MOBILE, MOBILE_PROXY
}
