/*
 * Subcomponent that injects SsoGeckoWebViewFragment. Its factory takes the fragment and binds it
 * into the graph, and the other bindings come from SsoGeckoWebViewModule and the parent component.
 */
package com.brilatix.sso.gecko.di;

import com.brilatix.sso.gecko.view.SsoGeckoWebViewFragment;

import dagger.BindsInstance;
import dagger.Subcomponent;

import org.jetbrains.annotations.NotNull;

@Subcomponent(
        modules = {SsoGeckoWebViewModule.class}
)
public interface SsoGeckoWebViewComponent {

    void inject(@NotNull SsoGeckoWebViewFragment view);

    @Subcomponent.Factory
    public interface Factory {

        @NotNull
        SsoGeckoWebViewComponent create(@NotNull @BindsInstance SsoGeckoWebViewFragment fragment);

    }

}
