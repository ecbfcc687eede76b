/*
 * Maps the sign-in web view's contract interfaces to their implementations, so requests for
 * SsoWebViewContract.Presenter or Router are met by SsoWebViewPresenter or SsoWebViewRouter. Both
 * bindings are @FragmentScope, so one instance of each is shared within a component instance.
 */
package com.brilatix.modules.webview.sso.google.di;

import com.brilatix.core.di.FragmentScope;
import com.brilatix.modules.webview.sso.google.contract.SsoWebViewContract;
import com.brilatix.modules.webview.sso.google.presenter.SsoWebViewPresenter;
import com.brilatix.modules.webview.sso.google.router.SsoWebViewRouter;

import dagger.Binds;
import dagger.Module;

import org.jetbrains.annotations.NotNull;

@Module
public abstract class SsoWebViewModule {
   @FragmentScope
   @Binds
   @NotNull
   public abstract SsoWebViewContract.Presenter bindPresenter(@NotNull SsoWebViewPresenter presenter);

   @FragmentScope
   @Binds
   @NotNull
   public abstract SsoWebViewContract.Router bindRouter(@NotNull SsoWebViewRouter router);
}
