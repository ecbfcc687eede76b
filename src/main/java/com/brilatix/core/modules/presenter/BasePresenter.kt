/*
 * A screen's presenter: bindView must be implemented; the lifecycle and localization hooks default
 * to doing nothing.
 */
package com.brilatix.core.modules.presenter

import com.brilatix.core.modules.view.BaseView

interface BasePresenter {

    fun <ViewType : BaseView> bindView(view: ViewType)

    fun unbindView() {}

    fun onViewCreated() {}

    fun onViewDestroyed() {}

    fun loadLocalization(keys: List<String>?) {}
}
