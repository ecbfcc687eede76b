/*
 * Shows one forum post, passed in its arguments, with its replies beneath it as rows built in code
 * and loaded a page at a time by offset. The presenter delivers localized texts, reply pages and
 * deletions. The fragment counts the rows shown, and that count is the offset of the next page: a
 * reload from the start resets it, and a removed row lowers it. Sending goes through the
 * presenter, and the view's terms dialog can come first. The reply itself is posted by the
 * fragment through the repository, after which the list reloads from offset 0.
 */
package com.brilatix.modules.communityforumpost.comments.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.view.children
import com.brilatix.app.HqoApplication
import com.brilatix.core.modules.view.fragments.BaseFragment
import com.brilatix.core.utils.extensions.applyToViews
import com.brilatix.core.utils.extensions.getSerializableExtra
import com.brilatix.core.utils.extensions.setVisible
import com.brilatix.core.utils.extensions.withDefaultProgressObserver
import com.brilatix.databinding.FragmentCommunityForumPostCommentsBinding
import com.brilatix.entities.communityforum.CommunityForumCreatePostReplyBodyEntity
import com.brilatix.entities.communityforum.CommunityForumPostEntity
import com.brilatix.entities.communityforum.CommunityForumPostReplyEntity
import com.brilatix.modules.communityforumpost.comments.contract.CommunityForumPostCommentsContract
import com.brilatix.modules.communityforumpost.comments.di.DaggerCommunityForumPostCommentsComponent
import com.brilatix.modules.communityforumpost.comments.presenter.CommunityForumPostCommentsPresenter
import com.brilatix.services.CommunityForumRepository
import javax.inject.Inject

/**
 * A post with its replies, a page at a time: the user's own replies can be deleted, a sender's name opens their forum
 * profile. A reply is sent once the forum's terms of use are accepted, which the post's sender needn't be asked.
 */
class CommunityForumPostCommentsFragment :
    BaseFragment<CommunityForumPostCommentsPresenter, CommunityForumPostCommentsContract.View, FragmentCommunityForumPostCommentsBinding>(),
    CommunityForumPostCommentsContract.View {

    /**
     * Used directly by goWithCreate to post the reply.
     */
    @Inject
    lateinit var communityForumRepository: CommunityForumRepository

    /**
     * Kept for the dialog, the delete buttons and the anonymous label in reply rows; empty until
     * localization arrives.
     */
    private var texts: Map<String, String> = emptyMap()
    /**
     * The rows currently shown, used as the offset of the next page. After two pages of 10 it is
     * 20, and one deletion makes it 19.
     */
    private var shownReplies = 0

    /**
     * Read from the arguments on each access; null if the fragment was made without them.
     */
    val postEntity: CommunityForumPostEntity?
        get() = arguments?.getSerializableExtra(CommunityForumPostEntity::class.java, POST)

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentCommunityForumPostCommentsBinding
        get() = FragmentCommunityForumPostCommentsBinding::inflate

    override val viewForBind: CommunityForumPostCommentsContract.View
        get() = this

    override fun injectDependencies() {
        DaggerCommunityForumPostCommentsComponent.factory().create((requireActivity().application as HqoApplication).component, this)
            .inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.postTitle.text = postEntity?.title
        binding.postText.text = postEntity?.text
        binding.createReplyButton.setOnClickListener { sendReply() }
        // More replies continue from the current count.
        binding.moreReplies.setOnClickListener { loadReplies(shownReplies) }
        binding.termsOfUse.setOnClickListener { presenter.handleTermsOfUseClick(texts[TERMS_TEXT]) }
        super.onViewCreated(view, savedInstanceState)
        // The first page is requested after the base class's setup, starting from an empty list.
        loadReplies(0)
    }

    /** A blank reply sends nothing, nor one to a post without uuid; the reply goes as typed. */
    private fun sendReply() {
        val replyText = binding.createReplyInput.text?.toString()
        if (replyText?.trim().isNullOrEmpty()) return
        val uuid = postEntity?.uuid ?: return
        // The post's sender info goes into the reply body along with the text.
        presenter.handleCreateReplyClick(CommunityForumCreatePostReplyBodyEntity(replyText, postEntity?.senderInfoEntity), uuid)
    }

    private fun loadReplies(offset: Int) {
        // Offset 0 means a fresh start: the old rows and the count are cleared so the new first
        // page isn't appended to them.
        if (offset == 0) {
            binding.replies.removeAllViews()
            shownReplies = 0
        }
        // Without a post uuid nothing is requested.
        postEntity?.uuid?.let { presenter.loadData(it, offset) }
    }

    /**
     * "Cancel" is itself a key here, for the terms dialog's cancel button.
     */
    override fun getLocalizationKeys(): List<String> =
        listOf(REPLY, REPLY_HINT, MORE_REPLIES, DELETE_REPLY, TERMS_OF_USE, TERMS_TEXT, ACCEPT_TERMS, ANONYMOUS, "Cancel")

    override fun setLocalization(texts: Map<String, String>) {
        this.texts = texts
        binding.createReplyButton.text = texts[REPLY]
        binding.createReplyInput.hint = texts[REPLY_HINT]
        binding.moreReplies.text = texts[MORE_REPLIES]
        binding.termsOfUse.text = texts[TERMS_OF_USE]
        // Rows drawn before the texts arrived are rewritten. Each row's first child is the text
        // view whose tag holds its reply, so its line is rebuilt now that the anonymous label is
        // known.
        binding.replies.children.forEach { row ->
            ((row as? ViewGroup)?.getChildAt(0) as? TextView)?.let { textView ->
                (textView.tag as? CommunityForumPostReplyEntity)?.let { textView.text = replyText(it) }
            }
        }
    }

    /**
     * A sender named A writing "hi" gives "A: hi". With no sender info it uses the anonymous
     * label, or nothing before the texts arrive, giving ": hi".
     */
    private fun replyText(reply: CommunityForumPostReplyEntity) =
        "${reply.senderInfoEntity?.name ?: texts[ANONYMOUS].orEmpty()}: ${reply.text.orEmpty()}"

    /** Adds the page to the replies shown; an empty page hides the button that asks for more. */
    override fun drawData(replies: List<CommunityForumPostReplyEntity>) {
        replies.forEach { binding.replies.addView(replyRow(it)) }
        // A page that isn't empty keeps the button shown, so the end is found only when one more
        // request returns nothing.
        shownReplies += replies.size
        binding.moreReplies.setVisible(replies.isNotEmpty())
    }

    private fun replyRow(reply: CommunityForumPostReplyEntity) = LinearLayout(requireContext()).apply {
        // The row's tag is the reply uuid, which setReplyDeleted looks up; the text view's tag is
        // the reply itself, which setLocalization reads.
        tag = reply.uuid
        // The text view is given width 0 and weight 1, so it takes whatever width the delete
        // button leaves.
        addView(TextView(context).apply {
            tag = reply
            text = replyText(reply)
            fontsProvider.bodyFont.applyToViews(this)
            setOnClickListener { presenter.handleProfileClick(reply.senderInfoEntity, emptyMap(), null) }
        }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        // Only the user's own replies get a delete button.
        if (reply.isMine) addView(Button(context).apply {
            text = texts[DELETE_REPLY]
            setOnClickListener { presenter.handleDeleteReplyClick(reply.uuid) }
        })
    }

    /**
     * Accepting passes a null acceptance text along with the reply and the post uuid; cancelling
     * just closes the dialog and leaves the typed text in place.
     */
    override fun showCommunityForumTermsOfUse(item: CommunityForumCreatePostReplyBodyEntity, postUuid: String) {
        AlertDialog.Builder(requireContext())
            .setTitle(texts[TERMS_OF_USE])
            .setMessage(texts[TERMS_TEXT])
            .setPositiveButton(texts[ACCEPT_TERMS]) { _, _ -> presenter.updateCommunityForumAcceptances(null, item, postUuid) }
            .setNegativeButton(texts["Cancel"], null)
            .show()
    }

    /** The terms are accepted: the reply is sent, and the replies shown again from the first page. */
    override fun goWithCreate(item: CommunityForumCreatePostReplyBodyEntity, postUuid: String) {
        // A failed send goes to the presenter's events listener and leaves the input as typed.
        communityForumRepository.createPostReply(postUuid, item)
            .withDefaultProgressObserver(this)
            .subscribe({
                // The send can finish after the view is gone, in which case the input and the list
                // are left alone.
                if (view == null) return@subscribe
                binding.createReplyInput.text = null
                // Clears the input and reloads from the first page, so the list is rebuilt
                // including what the server now returns.
                loadReplies(0)
            }, presenter.embraceEventsListener::trackLatestEvent)
    }

    override fun setReplyDeleted(replyUuid: String?) {
        // An unknown uuid finds no row, and the count is left unchanged.
        binding.replies.findViewWithTag<View>(replyUuid)?.let {
            binding.replies.removeView(it)
            shownReplies--
        }
    }

    override fun applyColors() = binding.postTitle.setTextColor(colorsProvider.defaultTextColor)

    override fun applyFonts() = fontsProvider.headerFont.applyToViews(binding.postTitle)

    override fun showLoading() = showActivityProgress(true)

    override fun hideLoading() = showActivityProgress(false)

    companion object {
        private const val POST = "post"
        private const val REPLY = "community_forum_reply"
        private const val REPLY_HINT = "community_forum_reply_hint"
        private const val MORE_REPLIES = "community_forum_more_replies"
        private const val DELETE_REPLY = "community_forum_delete_reply"
        private const val TERMS_OF_USE = "community_forum_terms_of_use"
        private const val TERMS_TEXT = "community_forum_terms_of_use_text"
        private const val ACCEPT_TERMS = "community_forum_accept_terms"
        private const val ANONYMOUS = "community_forum_anonymous"

        // The post travels in the arguments and is read back through postEntity.
        fun newInstance(post: CommunityForumPostEntity) = CommunityForumPostCommentsFragment().apply { arguments = bundleOf(POST to post) }
    }
}
