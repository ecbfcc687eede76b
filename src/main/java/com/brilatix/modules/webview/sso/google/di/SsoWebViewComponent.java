/*
 * Fragment-scoped Dagger component that injects SsoWebViewFragment, using bindings from
 * SsoWebViewModule and the provision methods of AppComponent.
 */
package com.brilatix.modules.webview.sso.google.di;

import com.brilatix.app.di.AppComponent;
import com.brilatix.core.di.FragmentScope;
import com.brilatix.modules.webview.sso.google.view.SsoWebViewFragment;

import dagger.BindsInstance;
import dagger.Component;

import org.jetbrains.annotations.NotNull;

@FragmentScope
@Component(
   modules = {SsoWebViewModule.class},
   dependencies = {AppComponent.class}
)
public interface SsoWebViewComponent {
   void inject(@NotNull SsoWebViewFragment fragment);

   @Component.Factory
   public interface Factory {
      @NotNull
      SsoWebViewComponent create(@NotNull AppComponent appComponent, @NotNull @BindsInstance SsoWebViewFragment fragment);
   }
}
