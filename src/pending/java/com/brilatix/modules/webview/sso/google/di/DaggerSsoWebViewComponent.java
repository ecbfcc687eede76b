/*
 * Implements SsoWebViewComponent by filling a SsoWebViewFragment's base-fragment fields directly
 * from AppComponent provision methods. The nested Factory null-checks its arguments and builds the
 * component, keeping only the AppComponent. inject then creates a new SsoWebViewPresenter from the
 * app context and shared preferences, and hands it and eight app-wide dependencies to
 * BaseFragment_MembersInjector. Each provision result passes through checkNotNullFromComponent, so
 * a null from AppComponent throws instead of leaving a field empty.
 */
package com.brilatix.modules.webview.sso.google.di;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.brilatix.app.di.AppComponent;
import com.brilatix.core.modules.view.fragments.BaseFragment_MembersInjector;
import com.brilatix.modules.webview.sso.google.presenter.SsoWebViewPresenter;
import com.brilatix.modules.webview.sso.google.view.SsoWebViewFragment;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerSsoWebViewComponent implements SsoWebViewComponent {
  public final AppComponent appComponent;

  public DaggerSsoWebViewComponent(AppComponent appComponentParam,
      SsoWebViewFragment ssoWebViewFragmentParam) {
    this.appComponent = appComponentParam;
  }

  // Entry point for building the component: callers get a Factory and pass it the AppComponent and
  // the fragment.
  public static SsoWebViewComponent.Factory factory() {
    return new Factory();
  }

  @Override
  public void inject(SsoWebViewFragment fragment) {
    injectSsoWebViewFragment(fragment);
  }

  @CanIgnoreReturnValue
  private SsoWebViewFragment injectSsoWebViewFragment(SsoWebViewFragment instance) {
    // The presenter is constructed here rather than looked up, so each inject call gives the
    // fragment a fresh instance.
    BaseFragment_MembersInjector.injectPresenter(instance, new SsoWebViewPresenter(Preconditions.checkNotNullFromComponent(appComponent.context()), Preconditions.checkNotNullFromComponent(appComponent.sharedPreferences())));
    BaseFragment_MembersInjector.injectDarklyListener(instance, Preconditions.checkNotNullFromComponent(appComponent.forceDarklyListener()));
    BaseFragment_MembersInjector.injectAppboyListener(instance, Preconditions.checkNotNullFromComponent(appComponent.appboyListener()));
    BaseFragment_MembersInjector.injectPendoListener(instance, Preconditions.checkNotNullFromComponent(appComponent.pendoListener()));
    BaseFragment_MembersInjector.injectPrimaryColorProvider(instance, Preconditions.checkNotNullFromComponent(appComponent.primaryColorProvider()));
    BaseFragment_MembersInjector.injectSharedPreferences(instance, Preconditions.checkNotNullFromComponent(appComponent.sharedPreferences()));
    BaseFragment_MembersInjector.injectFontsProvider(instance, Preconditions.checkNotNullFromComponent(appComponent.fontsProvider()));
    BaseFragment_MembersInjector.injectColorsProvider(instance, Preconditions.checkNotNullFromComponent(appComponent.colorsProvider()));
    BaseFragment_MembersInjector.injectConnectionMonitor(instance, Preconditions.checkNotNullFromComponent(appComponent.connectionMonitor()));
    return instance;
  }

  public static final class Factory implements SsoWebViewComponent.Factory {
    @Override
    public SsoWebViewComponent create(AppComponent appComponent, SsoWebViewFragment fragment) {
      // Both arguments are checked before construction, so a null fails here with a
      // NullPointerException rather than later during inject.
      Preconditions.checkNotNull(appComponent);
      Preconditions.checkNotNull(fragment);
      return new DaggerSsoWebViewComponent(appComponent, fragment);
    }
  }
}
