/* Stand-in for the vendor SDK's SMS keyword list (pelmelix.common.module.aresengine). */
package pelmelix.common.module.aresengine;

import java.util.ArrayList;
import java.util.List;

public interface IKeyWordDao {
    boolean contains(String text);

    ArrayList getAll();

    void setAll(List keywords);
}
