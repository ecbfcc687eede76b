/*
 * Feeds a repository UUID request into a Single: the response goes to a vcard-download consumer,
 * errors to a consumer holding the emitter, and a listener holding the emitter is attached for
 * downloaded vcards.
 */
package com.ixtarex.stidcontroller

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class StidControllerSingleSubscriber(private val controller: StidController, private val firstValue: String?, private val secondValue: String?, private val thirdValue: String?, private val fourthValue: String?) : SingleOnSubscribe<Any> {
    override fun subscribe(emitter: SingleEmitter<Any>) {
        controller.stidRepository.getUUIDV3(firstValue, secondValue, thirdValue, fourthValue)
            .subscribe(StidControllerVcardConsumer(controller), StidControllerConsumer(emitter))
        // The onboarding flag is set as soon as the request is subscribed, without waiting for its
        // result.
        controller.sharedPreferences.edit().putBoolean("isStidOnboardingCompleted", true).apply()
        controller.arcBlue.setOnVcardDownloadedListener(StidControllerActiveCredentialsListener(controller, emitter))
    }
}
