/*
 * A CheckedSupplier that stores an ApiClient, a String and a selector, and on get passes the first
 * two to one of two static ApiClient methods.
 */
package io.embrace.android.embracesdk;

import io.embrace.android.embracesdk.utils.exceptions.function.CheckedSupplier;

public final /* synthetic */ class ApiClient$$ExternalSyntheticLambda0 implements CheckedSupplier {
    public final /* synthetic */ int classId;
    public final /* synthetic */ ApiClient f$0;
    public final /* synthetic */ String f$1;

    public /* synthetic */ ApiClient$$ExternalSyntheticLambda0(ApiClient apiClient, String str, int i) {
        this.classId = i;
        this.f$0 = apiClient;
        this.f$1 = str;
    }

    @Override
    public final Object get() {
        // 0 picks the first method; any other value picks the second.
        switch (this.classId) {
            case 0:
                return ApiClient.$r8$lambda$imZTyIXbQGHVgdqrJRbGoRnrtug(this.f$0, this.f$1);
            default:
                return ApiClient.$r8$lambda$j3pZft0bRH_hATYRZaDRm1hZK64(this.f$0, this.f$1);
        }
    }
}
