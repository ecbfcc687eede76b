package com.brilatix;

/**
 * The build's constants, as the product's build generates them. Its Zendesk keys are not part of this checkout: they
 * are empty here, and the support chat opens with what it is given.
 */
public final class BuildConfig {
  public static final String ZENDESK_CLIENT_ID = "";
  public static final String ZENDESK_CLIENT_SECRET = "";
}
