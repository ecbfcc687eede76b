package com.brilatix.orderahead.modules.menuitem.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import com.brilatix.orderahead.modules.menuitem.view.MenuItemActivity

/** The menu item screen with its arguments; it answers with the item added ("menu_item", ...), null when it was left. */
class MenuItemActivityResultContract : ActivityResultContract<Bundle, Bundle?>() {

    override fun createIntent(context: Context, input: Bundle): Intent =
        Intent(context, MenuItemActivity::class.java).putExtras(input)

    override fun parseResult(resultCode: Int, intent: Intent?): Bundle? =
        intent?.extras.takeIf { resultCode == Activity.RESULT_OK }
}
