/*
 * Supplies the text colour that screens tint their toolbar navigation icons with.
 */
package com.brilatix.core.services;

public interface ColorsProvider {

    int getDefaultTextColor();
}
