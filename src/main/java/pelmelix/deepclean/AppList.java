package pelmelix.deepclean;

import java.util.ArrayList;

/**
 * A list of apps that ships with the SDK, such as the kill blacklist or the not-kill list.
 */
public class AppList {
    public ArrayList entries = new ArrayList();
}
