/*
 * After the view is created, this presenter asks the repository for a photo with a random id and
 * then shows a fixed background on the bound view. bindView sets the nullable view field and
 * unbindView clears it, so a response that arrives later changes nothing.
 */
package com.renviren.presenter

import android.annotation.SuppressLint
import com.brilatix.core.modules.view.BaseView
import java.util.Random
import javax.inject.Inject
import timber.log.Timber

class GenericaPresenter @Inject constructor(private val genericaRepository: com.renviren.services.GenericaRepository): com.renviren.contract.GenericaContract.Presenter {

    companion object

    private var view: com.renviren.contract.GenericaContract.View? = null

    override fun <ViewType : BaseView> bindView(view: ViewType) {
        // This throws ClassCastException if the view does not implement GenericaContract.View.
        this.view = view as com.renviren.contract.GenericaContract.View
    }

    override fun onViewDestroyed() {
    }

    override fun unbindView() {
        view = null
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated() {
        // Random().nextInt(1000) gives an id from 0 to 999. The emitted photo is not read. Success
        // only triggers displayBackground, and errors are logged.
        genericaRepository.getPhoto(Random().nextInt(1000))
            .subscribe(
                {
                  // The ?. skips the update when unbindView has already run.
                  view?.displayBackground("https://picsum.photos/200/300")
                },
                {
                    Timber.e(it)
                }
            )
    }

    override fun loadLocalization(languageList: List<String>?) {
    }

}
