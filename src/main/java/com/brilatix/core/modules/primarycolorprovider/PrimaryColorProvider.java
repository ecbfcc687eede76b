/*
 * Declares how callers obtain a primary and a secondary color as int values, each derived from a
 * white-label SharedPreferences store and an Android Context.
 */
package com.brilatix.core.modules.primarycolorprovider;

import android.content.Context;
import android.content.SharedPreferences;

import org.jetbrains.annotations.NotNull;

public interface PrimaryColorProvider {

    int getPrimaryColor(@NotNull SharedPreferences whitelabelSharedPreferences, @NotNull Context context);

    int getSecondaryColor(@NotNull SharedPreferences whitelabelSharedPreferences, @NotNull Context context);
}
