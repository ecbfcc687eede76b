/*
 * Declares storing, reading and clearing a token, and deriving an auth value.
 */
package com.brilatix.utils.tokenprovider;

public interface TokenProvider {

    String getToken();

    void setToken(String token);

    void clearToken();

    String provideAuthToken();
}
