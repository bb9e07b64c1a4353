/* Stand-in for the vendor SDK's call and SMS filter engine (pelmelix.bg.module.aresengine): holds the
 * app's factor and the interceptors, and checks SMS locally (no cloud). */
package pelmelix.bg.module.aresengine;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import pelmelix.bg.creator.BaseManagerB;
import pelmelix.common.PELMELIXContext;

public final class AresEngineManager extends BaseManagerB {
    private AresEngineFactor factor;
    private final Map<String, DataInterceptorBuilder> interceptors = new HashMap<String, DataInterceptorBuilder>();
    private final IntelligentSmsChecker smsChecker = new IntelligentSmsChecker(this);

    @Override
    public void onCreate(Context context) {
        registerImpl(this);
    }

    public void setAresEngineFactor(AresEngineFactor factor) {
        this.factor = factor;
    }

    public AresEngineFactor getAresEngineFactor() {
        return factor;
    }

    /** Starts the interceptor; one of the same name that runs already is stopped. */
    public void addInterceptor(DataInterceptorBuilder builder) {
        DataInterceptorBuilder old = interceptors.put(builder.name, builder);
        if (old != null) {
            old.stop();
        }
        builder.start(this, PELMELIXContext.getApplicaionContext());
    }

    public DataInterceptorBuilder findInterceptor(String name) {
        return interceptors.get(name);
    }

    public IntelligentSmsChecker getIntelligentSmsChecker() {
        return smsChecker;
    }
}
