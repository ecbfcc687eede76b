/*
 * Hosts the forum screen: a title, a preferences button, a horizontal chip list of categories and
 * a plain vertical list of posts built in code. The presenter delivers localized texts, categories
 * and posts. setCategories selects the first category and asks for its posts, and tapping a chip
 * asks for that category's posts; each answer replaces the whole post list. The localized texts
 * are kept so that post rows can label anonymous senders.
 */
package com.brilatix.modules.communityforum.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.brilatix.app.HqoApplication
import com.brilatix.core.modules.view.fragments.BaseFragment
import com.brilatix.core.utils.extensions.applyToViews
import com.brilatix.databinding.FragmentCommunityForumBinding
import com.brilatix.entities.communityforum.CommunityForumCategoryEntity
import com.brilatix.entities.communityforum.CommunityForumPostEntity
import com.brilatix.modules.communityforum.adapter.CommunityCategoryAdapter
import com.brilatix.modules.communityforum.contract.CommunityForumContract
import com.brilatix.modules.communityforum.di.DaggerCommunityForumComponent
import com.brilatix.modules.communityforum.presenter.CommunityForumPresenter

/**
 * The community forum: its categories as chips, one chosen at a time (the first, until another is tapped), over the
 * posts of the chosen one; a post opens its replies, the button the user's forum preferences.
 */
class CommunityForumFragment : BaseFragment<CommunityForumPresenter, CommunityForumContract.View, FragmentCommunityForumBinding>(),
    CommunityForumContract.View {

    /**
     * The last localized texts. They are empty until the presenter delivers them, so the anonymous
     * label is missing before then.
     */
    private var texts: Map<String, String> = emptyMap()

    /**
     * Built on first use, in onViewCreated; a tapped chip asks the presenter for that category's
     * posts.
     */
    private val categoryAdapter by lazy {
        CommunityCategoryAdapter({ presenter.loadPosts(it.uuid) }, primaryColor, fontsProvider)
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentCommunityForumBinding
        get() = FragmentCommunityForumBinding::inflate

    override val viewForBind: CommunityForumContract.View
        get() = this

    override fun injectDependencies() {
        // The component is built from the application's app component, which requires the
        // application to be HqoApplication.
        DaggerCommunityForumComponent.factory().create((requireActivity().application as HqoApplication).component, this).inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Categories scroll sideways, from left to right.
        binding.communityForumCategories.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.communityForumCategories.adapter = categoryAdapter
        binding.communityForumPreferences.setOnClickListener { presenter.handlePreferencesClick() }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun getLocalizationKeys(): List<String> =
        listOf(COMMUNITY_FORUM_TITLE, COMMUNITY_FORUM_PREFERENCES, COMMUNITY_FORUM_ANONYMOUS)

    /**
     * Only the title and button are relabelled here; post rows already drawn keep the sender line
     * they had.
     */
    override fun setLocalization(texts: Map<String, String>) {
        this.texts = texts
        binding.communityForumTitle.text = texts[COMMUNITY_FORUM_TITLE]
        binding.communityForumPreferences.text = texts[COMMUNITY_FORUM_PREFERENCES]
    }

    /**
     * With no categories nothing is selected and no posts are requested, so the post list stays as
     * it was. With three, for example, the first is marked selected and its posts are loaded.
     */
    override fun setCategories(categories: List<CommunityForumCategoryEntity>) {
        categoryAdapter.submitList(categories)
        categories.firstOrNull()?.let {
            categoryAdapter.setDefaultSelecting(it)
            presenter.loadPosts(it.uuid)
        }
    }

    override fun setPosts(posts: List<CommunityForumPostEntity>) {
        val list = binding.communityForumPosts
        // Each call rebuilds the list from scratch, so an empty list clears it.
        list.removeAllViews()
        posts.forEach { post ->
            list.addView(LinearLayout(requireContext()).apply {
                orientation = LinearLayout.VERTICAL
                // The padding is in pixels, above and below each row.
                setPadding(0, PADDING, 0, PADDING)
                // Each post gets two lines: its title, then its sender's name, or the anonymous
                // label when the post has no sender info.
                listOf(post.title, post.senderInfoEntity?.name ?: texts[COMMUNITY_FORUM_ANONYMOUS]).forEach { line ->
                    addView(TextView(context).apply {
                        text = line
                        fontsProvider.bodyFont.applyToViews(this)
                    })
                }
                // Tapping anywhere on the row, not just on one line, opens the post's replies.
                setOnClickListener { presenter.handlePostClick(post) }
            })
        }
    }

    override fun applyColors() = binding.communityForumTitle.setTextColor(colorsProvider.defaultTextColor)

    override fun applyFonts() = fontsProvider.headerFont.applyToViews(binding.communityForumTitle)

    override fun showLoading() = showActivityProgress(true)

    override fun hideLoading() = showActivityProgress(false)

    companion object {
        private const val COMMUNITY_FORUM_TITLE = "community_forum_title"
        private const val COMMUNITY_FORUM_PREFERENCES = "community_forum_preferences"
        private const val COMMUNITY_FORUM_ANONYMOUS = "community_forum_anonymous"
        private const val PADDING = 24

        fun newInstance() = CommunityForumFragment()
    }
}
