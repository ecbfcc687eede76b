package com.brilatix.core.services;

import android.graphics.Typeface;

/**
 * The typefaces of the current building's theme; null where the theme names none, so views keep
 * their own.
 */
public interface FontsProvider {

    /** Loads the fonts of the current building's theme. */
    void handleCustomFonts();

    Typeface getHeaderFont();

    Typeface getTitleFont();

    Typeface getBodyFont();

    Typeface getBodyBoldFont();

    Typeface getBodyRegularFont();
}
