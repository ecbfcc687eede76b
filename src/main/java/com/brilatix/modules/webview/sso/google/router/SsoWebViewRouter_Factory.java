/*
 * Supplies SsoWebViewRouter instances, each built around the SsoWebViewFragment obtained from a
 * single provider. get resolves the fragment and forwards it to newInstance, and create wraps a
 * provider in a new factory. Each get call creates a new router.
 */
package com.brilatix.modules.webview.sso.google.router;

import com.brilatix.modules.webview.sso.google.view.SsoWebViewFragment;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings("nullness:initialization.field.uninitialized")
public final class SsoWebViewRouter_Factory implements Factory<SsoWebViewRouter> {
  /**
   * Read on each get call rather than at construction.
   */
  public final Provider<SsoWebViewFragment> fragmentProvider;

  public SsoWebViewRouter_Factory(Provider<SsoWebViewFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public SsoWebViewRouter get() {
    return newInstance(fragmentProvider.get());
  }

  public static SsoWebViewRouter_Factory create(
      Provider<SsoWebViewFragment> fragmentProvider) {
    return new SsoWebViewRouter_Factory(fragmentProvider);
  }

  public static SsoWebViewRouter newInstance(SsoWebViewFragment fragment) {
    return new SsoWebViewRouter(fragment);
  }
}
