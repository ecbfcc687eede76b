package sdk.pendo.io.callbacks

import android.view.View
import com.brilatix.modules.signup.password.view.CreatePasswordFragment

/**
 * Click listener that forwards to the handler selected by [classId].
 */
class LambdaDispatcherClickListener(
    @JvmField val classId: Int
) : View.OnClickListener {

    companion object {
        @JvmField
        val CREATE_PASSWORD_INSTANCE = LambdaDispatcherClickListener(1)

        @JvmField
        val INSTANCE = LambdaDispatcherClickListener(0)
    }

    override fun onClick(view: View) {
        // Only id 0 reaches DrawOverlay; CREATE_PASSWORD_INSTANCE and any other id fall through to
        // the else branch.
        when (classId) {
            0 -> DrawOverlay.handleClick(view)
            else -> {
                // The create-password handler does nothing beyond loading the companion object.
                CreatePasswordFragment.Companion
            }
        }
    }
}
