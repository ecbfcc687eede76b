/*
 * What every screen offers its presenter: localization keys and texts, and a loading indicator.
 */
package com.brilatix.core.modules.view;

import java.util.List;
import java.util.Map;

public interface BaseView {

    List<String> getLocalizationKeys();

    void setLocalization(Map<String, String> texts);

    void showLoading();

    void hideLoading();
}
