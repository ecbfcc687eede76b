/*
 * Defines a predicate interface with default combinators and a static equality factory. `and`,
 * `or` and `negate` wrap the receiver in the shared lambda classes. Those classes call back
 * through the companion's static bridges into the private helpers, which do the actual evaluation.
 */
@file:Suppress("UNCHECKED_CAST")

package java9.util.function

import java9.util.Objects
import sdk.pendo.io.h6.`d$$ExternalSyntheticLambda2`

interface Predicate<T> {
    fun test(t: T): Boolean

    /**
     * Rejects a null argument immediately instead of at first test. The result short-circuits, so
     * the other predicate runs only if this one returns true.
     */
    fun and(predicate: Predicate<in T>): Predicate<T> {
        Objects.requireNonNull(predicate)
        return `Predicate$$ExternalSyntheticLambda0`(this, predicate, 1) as Predicate<T>
    }

    fun negate(): Predicate<T> = `Predicate$$ExternalSyntheticLambda2`(this) as Predicate<T>

    /**
     * Same null rule as `and`. The other predicate runs only if this one returns false.
     */
    fun or(predicate: Predicate<in T>): Predicate<T> {
        Objects.requireNonNull(predicate)
        return `Predicate$$ExternalSyntheticLambda0`(this, predicate, 0) as Predicate<T>
    }

    private fun `_lambda$and$13`(predicate: Predicate<*>, o: Any?): Boolean =
        test(o as T) && (predicate as Predicate<Any?>).test(o)

    private fun `_lambda$negate$14`(o: Any?): Boolean = !test(o as T)

    private fun `_lambda$or$15`(predicate: Predicate<*>, o: Any?): Boolean =
        test(o as T) || (predicate as Predicate<Any?>).test(o)

    companion object {
        /**
         * Returns a predicate checking equality with [o], or a null check when [o] is null.
         */
        @JvmStatic
        fun <T> isEqual(o: Any?): Predicate<T> =
            if (o == null) {
                // A null target reuses the shared id 0 instance, which tests for null.
                `Predicate$$ExternalSyntheticLambda1`.INSTANCE as Predicate<T>
            } else {
                `d$$ExternalSyntheticLambda2`(o) as Predicate<T>
            }

        // Called only with the non-null target, so `equals` runs on the target, not on the tested
        // value.
        private fun `_lambda$isEqual$16`(o: Any, o1: Any?): Boolean = o.equals(o1)

        // These bridges are the entry points that the lambda classes call to reach the private
        // helpers above.
        @JvmStatic
        fun `$r8$lambda$3tgEBlMy11_19wCJpdYErrHTSaE`(predicate: Predicate<*>, o: Any?): Boolean =
            predicate.`_lambda$negate$14`(o)

        @JvmStatic
        fun `$r8$lambda$6jVFVr2NQLdDujp7ZIjZIMf10Ks`(predicate: Predicate<*>, predicate1: Predicate<*>, o: Any?): Boolean =
            predicate.`_lambda$and$13`(predicate1, o)

        @JvmStatic
        fun `$r8$lambda$e_9DhvK_N_01Z2srVnRcDxYnfYY`(predicate: Predicate<*>, predicate1: Predicate<*>, o: Any?): Boolean =
            predicate.`_lambda$or$15`(predicate1, o)

        @JvmStatic
        fun `$r8$lambda$vmX1Van4hy3N_V0RYVNKPTX0Guc`(o: Any, o1: Any?): Boolean = `_lambda$isEqual$16`(o, o1)
    }
}
