/*
 * Holds one captured object that is either an ApiClient for get or an ApiClientRetryWorker for
 * accept. accept passes the second argument on uncast, unlike Lambda11, which casts it to
 * SessionMessage.
 */
package io.embrace.android.embracesdk;

import io.embrace.android.embracesdk.utils.exceptions.function.CheckedSupplier;

import java9.util.function.BiConsumer;

public final /* synthetic */ class ApiClient$$ExternalSyntheticLambda6 implements CheckedSupplier, BiConsumer {
    /**
     * Its runtime type decides which method works; calling the other one throws
     * ClassCastException.
     */
    public final /* synthetic */ Object f$0;

    public /* synthetic */ ApiClient$$ExternalSyntheticLambda6(ApiClient apiClient) {
        this.f$0 = apiClient;
    }

    public /* synthetic */ ApiClient$$ExternalSyntheticLambda6(ApiClientRetryWorker apiClientRetryWorker) {
        this.f$0 = apiClientRetryWorker;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        ((ApiClientRetryWorker) this.f$0).addFailedCall((ApiRequest) obj, obj2);
    }

    @Override
    public final Object get() {
        return ApiClient.$r8$lambda$yJf96eAHqUKpMMm2FbrCypnroMk((ApiClient) this.f$0);
    }
}
