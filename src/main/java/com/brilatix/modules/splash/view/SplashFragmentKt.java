/*
 * Constant file names for the default background, the secondary background and the logo images,
 * exposed as public static final Strings.
 */
package com.brilatix.modules.splash.view;

import org.jetbrains.annotations.NotNull;

public final class SplashFragmentKt {
   @NotNull
   public static final String BACKGROUND_IMAGE_FILE_NAME = "default_app_background.png";
   @NotNull
   public static final String SECONDARY_BACKGROUND_IMAGE_FILE_NAME = "secondary_app_background.png";
   @NotNull
   public static final String LOGO_IMAGE_FILE_NAME = "default_app_logo.png";
}
