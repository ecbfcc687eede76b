/*
 * Bundles two captured objects and a classId set by one of three constructors. get forwards them
 * to an ApiClient or EmbraceSessionService static method, and handle forwards them with the
 * iterator and element to a LocalConfig method.
 */
package io.embrace.android.embracesdk;

import com.jsoniter.JsonIterator;

import io.embrace.android.embracesdk.networking.EmbraceConnection;
import io.embrace.android.embracesdk.utils.exceptions.function.CheckedSupplier;

import java.util.List;

public final /* synthetic */ class ApiClient$$ExternalSyntheticLambda5 implements CheckedSupplier, JsonIterator.ReadArrayCallback {
    /**
     * get handles 0 and treats any other value as the session-service case, so it expects an
     * instance from the first or second constructor.
     */
    public final /* synthetic */ int classId;
    public final /* synthetic */ Object f$0;
    public final /* synthetic */ Object f$1;

    public /* synthetic */ ApiClient$$ExternalSyntheticLambda5(ApiClient apiClient, EmbraceConnection embraceConnection) {
        this.classId = 0;
        this.f$0 = apiClient;
        this.f$1 = embraceConnection;
    }

    public /* synthetic */ ApiClient$$ExternalSyntheticLambda5(EmbraceSessionService embraceSessionService, SessionMessage sessionMessage) {
        this.classId = 1;
        this.f$0 = embraceSessionService;
        this.f$1 = sessionMessage;
    }

    public /* synthetic */ ApiClient$$ExternalSyntheticLambda5(JsonIterator jsonIterator, List list) {
        this.classId = 2;
        this.f$0 = jsonIterator;
        this.f$1 = list;
    }

    @Override
    public final Object get() {
        switch (this.classId) {
            case 0:
                return ApiClient.$r8$lambda$xx6t1OMcqQs0wTcdF7WaG0YR8xg((ApiClient) this.f$0, (EmbraceConnection) this.f$1);
            default:
                return EmbraceSessionService.$r8$lambda$HmK4emhJ6MVCxWzfzhw2e7hvzvU((EmbraceSessionService) this.f$0, (SessionMessage) this.f$1);
        }
    }

    @Override
    public final boolean handle(JsonIterator jsonIterator, Object obj) {
        return LocalConfig.$r8$lambda$0hthkIE9ODASMt4M7Uj4lI8WEIA((JsonIterator) this.f$0, (List) this.f$1, jsonIterator, obj);
    }
}
