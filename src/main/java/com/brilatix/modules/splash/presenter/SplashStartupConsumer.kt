/*
 * Consumer whose input type depends on a flag fixed at construction. With isClean the value is
 * cast to Throwable; otherwise it is cast to a theme Resource, so callers must pass the matching
 * type.
 */
package com.brilatix.modules.splash.presenter

import androidx.core.content.ContextCompat
import com.brilatix.R
import com.brilatix.core.data.repository.Resource
import com.brilatix.core.data.repository.Status
import com.brilatix.entities.theme.ThemeEntity
import io.reactivex.functions.Consumer
import timber.log.Timber

/** With [isClean] handles a failed database clear, otherwise applies a loaded theme. */
class SplashStartupConsumer(
    private val presenter: SplashPresenter,
    private val isClean: Boolean
) : Consumer<Any> {
    override fun accept(result: Any) = if (isClean)
        /**
         * After logging, authorization is opened whatever the error was.
         */
        Timber.e(result as Throwable, "Unable to clear databases")
        .also { presenter.router.openAuthorization() }
    else
        (result as Resource<ThemeEntity>).run {
            // Loading and error resources are ignored; only a success applies the theme, with the
            // white color resource as the default.
            if (status == Status.SUCCESS) {
                val color = ContextCompat.getColor(presenter.context, R.color.white)
                presenter.view?.setDefaultThemeWithBuilding(data, color)
            }
        }
}
