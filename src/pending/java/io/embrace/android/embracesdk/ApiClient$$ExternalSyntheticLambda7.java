/*
 * A Callable built by one of four constructors, each storing its own pair of objects and a classId
 * from 0 to 3. call then casts the pair back and forwards it to the matching static method on
 * ApiClient, EmbraceConfigService or EmbraceSessionService.
 */
package io.embrace.android.embracesdk;

import io.embrace.android.embracesdk.networking.EmbraceConnection;
import io.embrace.android.embracesdk.utils.optional.Optional;

import java.util.concurrent.Callable;

public final /* synthetic */ class ApiClient$$ExternalSyntheticLambda7 implements Callable {
    public final /* synthetic */ int classId;
    public final /* synthetic */ Object f$0;
    public final /* synthetic */ Object f$1;

    public /* synthetic */ ApiClient$$ExternalSyntheticLambda7(ApiClient apiClient, EmbraceConnection embraceConnection) {
        this.classId = 0;
        this.f$0 = apiClient;
        this.f$1 = embraceConnection;
    }

    public /* synthetic */ ApiClient$$ExternalSyntheticLambda7(EmbraceConfigService embraceConfigService, Config config) {
        this.classId = 1;
        this.f$0 = embraceConfigService;
        this.f$1 = config;
    }

    public /* synthetic */ ApiClient$$ExternalSyntheticLambda7(EmbraceSessionService embraceSessionService, Optional optional) {
        this.classId = 2;
        this.f$0 = embraceSessionService;
        this.f$1 = optional;
    }

    public /* synthetic */ ApiClient$$ExternalSyntheticLambda7(EmbraceSessionService embraceSessionService, Session.SessionLifeEventType sessionLifeEventType) {
        this.classId = 3;
        this.f$0 = embraceSessionService;
        this.f$1 = sessionLifeEventType;
    }

    @Override
    public final Object call() {
        // Each case casts f$0 and f$1 to exactly the types its constructor stored; the default
        // branch serves classId 3.
        switch (this.classId) {
            case 0:
                return ApiClient.$r8$lambda$EtNGzuJ8njMLIThJd0j_NigX10o((ApiClient) this.f$0, (EmbraceConnection) this.f$1);
            case 1:
                return EmbraceConfigService.$r8$lambda$2rOg8a7dSq7OFBuJNqVgXrVg4KU((EmbraceConfigService) this.f$0, (Config) this.f$1);
            case 2:
                return EmbraceSessionService.$r8$lambda$FNLPWpA61q_v6W1EcKVuAexFWd8((EmbraceSessionService) this.f$0, (Optional) this.f$1);
            default:
                return EmbraceSessionService.$r8$lambda$8QLwun5Lkt2uJIKbprEEii_TMhU((EmbraceSessionService) this.f$0, (Session.SessionLifeEventType) this.f$1);
        }
    }
}
