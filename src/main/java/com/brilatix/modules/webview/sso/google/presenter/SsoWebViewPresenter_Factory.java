/*
 * Supplies SsoWebViewPresenter instances from an Android Context provider and a SharedPreferences
 * provider. get resolves both providers and hands the values to newInstance, which calls the
 * presenter constructor directly. create is a static shorthand for the constructor. Nothing is
 * cached, so every get call builds a new presenter.
 */
package com.brilatix.modules.webview.sso.google.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SsoWebViewPresenter_Factory implements Factory<SsoWebViewPresenter> {
  public final Provider<Context> contextProvider;

  public final Provider<SharedPreferences> sharedPreferencesProvider;

  public SsoWebViewPresenter_Factory(Provider<Context> contextProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.contextProvider = contextProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public SsoWebViewPresenter get() {
    // Context is resolved before SharedPreferences, matching the presenter constructor's argument
    // order.
    return newInstance(contextProvider.get(), sharedPreferencesProvider.get());
  }

  public static SsoWebViewPresenter_Factory create(Provider<Context> contextProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new SsoWebViewPresenter_Factory(contextProvider, sharedPreferencesProvider);
  }

  public static SsoWebViewPresenter newInstance(Context context,
      SharedPreferences sharedPreferences) {
    return new SsoWebViewPresenter(context, sharedPreferences);
  }
}
