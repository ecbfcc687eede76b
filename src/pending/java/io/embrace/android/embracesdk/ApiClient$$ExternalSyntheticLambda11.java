/*
 * One object serves as either a BiConsumer or a JsonIterator array callback, depending on which
 * constructor filled f$0. accept forwards a request and session message to an
 * ApiClientRetryWorker; handle forwards the list and iterator to a LocalConfig method.
 */
package io.embrace.android.embracesdk;

import com.jsoniter.JsonIterator;

import java.util.List;

import java9.util.function.BiConsumer;

public final /* synthetic */ class ApiClient$$ExternalSyntheticLambda11 implements BiConsumer, JsonIterator.ReadArrayCallback {
    /**
     * Only accept is valid after the worker constructor, and only handle after the List
     * constructor; the wrong pairing throws ClassCastException.
     */
    public final /* synthetic */ Object f$0;

    public /* synthetic */ ApiClient$$ExternalSyntheticLambda11(ApiClientRetryWorker apiClientRetryWorker) {
        this.f$0 = apiClientRetryWorker;
    }

    public /* synthetic */ ApiClient$$ExternalSyntheticLambda11(List list) {
        this.f$0 = list;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        ((ApiClientRetryWorker) this.f$0).addFailedCall((ApiRequest) obj, (SessionMessage) obj2);
    }

    @Override
    public final boolean handle(JsonIterator jsonIterator, Object obj) {
        return LocalConfig.$r8$lambda$7G2nyiNS3k9tQUhvr6eBCYMN_nc((List) this.f$0, jsonIterator, obj);
    }
}
