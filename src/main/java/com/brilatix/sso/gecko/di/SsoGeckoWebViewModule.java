/*
 * Binding module for the Gecko sign-in subcomponent; it declares no bindings and includes no other
 * modules.
 */
package com.brilatix.sso.gecko.di;

import dagger.Module;

@Module(
        includes = {
        }
)
public abstract class SsoGeckoWebViewModule {

}
