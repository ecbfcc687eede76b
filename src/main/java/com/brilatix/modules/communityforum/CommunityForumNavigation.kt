package com.brilatix.modules.communityforum

import androidx.fragment.app.Fragment
import com.brilatix.modules.communityforum.view.CommunityForumFragment
import com.brilatix.modules.email.router.showNext

/** The community forum takes this screen's place in its container (view all's COMMUNITY_FORUM route, the profile). */
fun Fragment.showCommunityForum() {
    if (isAdded) showNext(CommunityForumFragment.newInstance())
}
