package com.brilatix.modules.main.presenter

import com.brilatix.core.data.repository.Resource
import com.brilatix.core.data.repository.Status
import com.brilatix.entities.theme.ThemeEntity
import org.json.JSONObject
import io.reactivex.functions.Consumer

/**
 * Expects each emission to be a Resource; any other item fails the cast in accept.
 */
internal class ThemeResourceConsumer(
    private val presenter: MainPresenter,
    private val enabled: Boolean,
    private val json: JSONObject
) : Consumer<Any> {

    override fun accept(t: Any) {
        val resource = t as Resource<*>
        // Theme images are loaded once the request has finished, even when it failed and carries no data.
        if (resource.status == Status.SUCCESS || resource.status == Status.ERROR) {
            // A null view skips the call, and non-theme data fails the cast.
            presenter.view?.loadThemeImages(resource.data as ThemeEntity?, enabled, json)
        }
    }
}
