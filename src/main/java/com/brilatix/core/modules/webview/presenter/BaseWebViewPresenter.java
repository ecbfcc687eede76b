package com.brilatix.core.modules.webview.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.brilatix.core.modules.view.BaseView;
import com.brilatix.core.modules.webview.contract.BaseWebViewContract;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Keeps the pages a web view went through, so back steps through them. Java, because its view is
 * read both as view and as getView().
 */
public abstract class BaseWebViewPresenter implements BaseWebViewContract.Presenter {

    @NotNull
    protected final Context context;

    @NotNull
    protected final SharedPreferences sharedPreferences;

    @Nullable
    private BaseWebViewContract.View view;

    private boolean backPressed;

    private boolean reload;

    @NotNull
    private final List<String> history = new ArrayList<>();

    public BaseWebViewPresenter(@NotNull Context context, @NotNull SharedPreferences sharedPreferences) {
        this.context = context;
        this.sharedPreferences = sharedPreferences;
    }

    @Nullable
    public BaseWebViewContract.View getView() {
        return view;
    }

    public void setView(@Nullable BaseWebViewContract.View view) {
        this.view = view;
    }

    @Override
    public <ViewType extends BaseView> void bindView(ViewType view) {
        setView(view instanceof BaseWebViewContract.View ? (BaseWebViewContract.View) view : null);
    }

    @Override
    public void unbindView() {
        setView(null);
    }

    @Override
    public void onViewCreated() {
    }

    @Override
    public void onViewDestroyed() {
    }

    @Override
    public void loadLocalization(@Nullable List<String> keys) {
    }

    /** Runs when a page fails; the default shows the web view's own error. */
    public void onReceivedErrorAction(@Nullable WebView view, @NotNull String url, @NotNull Function0<Unit> defaultImplementation) {
        defaultImplementation.invoke();
    }

    /** A page goes into history once, and not while it is the last one there. */
    public boolean isValidForHistory(@NotNull String url) {
        return history.isEmpty() || !history.get(history.size() - 1).equals(url);
    }

    public boolean isBackPressed() {
        return backPressed;
    }

    public void setBackPressed(boolean backPressed) {
        this.backPressed = backPressed;
    }

    public boolean isReload() {
        return reload;
    }

    public void setReload(boolean reload) {
        this.reload = reload;
    }

    @NotNull
    public List<String> getHistory() {
        return history;
    }

    @Override
    public boolean canGoBack() {
        return history.size() > 1;
    }

    /** The page that starts next is the previous one, which stays in history. */
    @Override
    public void handleBackPressed() {
        backPressed = true;
        history.remove(history.size() - 1);
        if (view != null) {
            view.getWebView().goBack();
        }
    }

    @Nullable
    @Override
    public WebChromeClient getWebChromeClient() {
        return null;
    }
}
