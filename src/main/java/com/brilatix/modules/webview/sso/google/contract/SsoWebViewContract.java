/*
 * Declares the view, presenter and router roles for the web-view sign-in screen on top of the
 * shared web-view contracts. The view loads URLs with an optional purchase intent, handles
 * redirect URLs that may be null, and reports whether a reload is allowed. The presenter may
 * return a null WebViewClient. The router only inherits BaseRouter.
 */
package com.brilatix.modules.webview.sso.google.contract;

import android.webkit.WebViewClient;

import com.brilatix.core.modules.router.BaseRouter;
import com.brilatix.core.modules.webview.contract.BaseWebViewContract;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SsoWebViewContract {

    interface View extends BaseWebViewContract.View {

        void loadWebPage(@NotNull String url, @Nullable String purchaseIntent);

        void handleRedirectUrl(@Nullable String url);

        boolean canReloadPage();

    }

    interface Presenter extends BaseWebViewContract.Presenter {

        @Nullable
        WebViewClient getWebViewClient(@NotNull String moduleId, @Nullable String purchaseIntent);

    }

    interface Router extends BaseRouter {
    }

}
