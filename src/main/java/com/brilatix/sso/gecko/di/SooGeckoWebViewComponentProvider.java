/*
 * Contract for an object that builds a SsoGeckoWebViewComponent for a given fragment, so the
 * fragment can obtain its injector.
 */
package com.brilatix.sso.gecko.di;

import com.brilatix.sso.gecko.view.SsoGeckoWebViewFragment;

import org.jetbrains.annotations.NotNull;

public interface SooGeckoWebViewComponentProvider {

    @NotNull SsoGeckoWebViewComponent provideSsoGeckoWebViewComponent(@NotNull SsoGeckoWebViewFragment view);

}
