/*
 * Turns Rx callbacks into Timber log lines. Each preset in the companion wraps a fixed id, and
 * accept picks the message by that id. Callers pass a preset to subscribe in place of a lambda.
 */
package com.renviren.presenter

import timber.log.Timber

// Shared Rx consumer; the behaviour is chosen by the id passed at construction.
public class GenericaPresenterLambda0
    /**
     * The id is the only state, so one preset can serve any number of subscriptions at once.
     */
    constructor(private val classId: kotlin.Int) : io.reactivex.functions.Consumer<kotlin.Any> {
    // Every branch except 5 casts value to Throwable. Any other value for those ids throws a
    // ClassCastException.
    override fun accept(value: kotlin.Any?) {
        // Ids 0 and 1 log the throwable with no text. Ids 2, 3, 4 and 6 add a fixed message. Any
        // id outside 0–6, such as 7, falls to else.
        when (classId) {
            0 -> {
                val e = value as kotlin.Throwable
                Timber.e(e)
            }

            1 -> {
                (value as kotlin.Throwable).let { Timber.e(it) }
            }

            2 -> {
                val e = value as kotlin.Throwable
                Timber.e(e, "Unable to track helix event v1")
            }

            3 -> {
                val e = value as kotlin.Throwable
                Timber.e(e, "Unable to get active credentials")
            }

            4 -> {
                val error = value as kotlin.Throwable
                Timber.e(error, "Can't load categories")
            }

            // The cast throws unless the value is a BuildingEntity. Only the fixed text "OK" is
            // logged at info level, with no field of the entity.
            5 -> {
                val it = value as com.brilatix.core.entities.building.BuildingEntity
                Timber.i("OK")
            }

            6 -> {
                val e = value as kotlin.Throwable
                Timber.e(e, "Unable to load default building")
            }

            else -> {
                (value as kotlin.Throwable).let { Timber.e(it, "Unable to schedule in UI thread") }
            }
        }
    }

    // These are eight presets with ids 0 to 7. INSTANCE_7 is the one that reaches the else branch.
    public companion object {
        public val INSTANCE: io.reactivex.functions.Consumer<kotlin.Any> = GenericaPresenterLambda0(0)

        public val INSTANCE_1: io.reactivex.functions.Consumer<kotlin.Any> = GenericaPresenterLambda0(1)

        public val INSTANCE_2: io.reactivex.functions.Consumer<kotlin.Any> = GenericaPresenterLambda0(2)

        public val INSTANCE_3: io.reactivex.functions.Consumer<kotlin.Any> = GenericaPresenterLambda0(3)

        public val INSTANCE_4: io.reactivex.functions.Consumer<kotlin.Any> = GenericaPresenterLambda0(4)

        public val INSTANCE_5: io.reactivex.functions.Consumer<kotlin.Any> = GenericaPresenterLambda0(5)

        public val INSTANCE_6: io.reactivex.functions.Consumer<kotlin.Any> = GenericaPresenterLambda0(6)

        public val INSTANCE_7: io.reactivex.functions.Consumer<kotlin.Any> = GenericaPresenterLambda0(7)
    }
}
