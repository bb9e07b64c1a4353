/* Stand-in for the vendor SDK's code/name pair of a carrier profile entry (pelmelix.bg.module.network). */
package pelmelix.bg.module.network;

public class CodeName {
    public String mCode;
    public String mName;

    public CodeName(String code, String name) {
        mCode = code;
        mName = name;
    }
}
