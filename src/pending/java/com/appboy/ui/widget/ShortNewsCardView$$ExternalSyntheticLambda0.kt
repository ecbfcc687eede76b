/*
 * A single View.OnClickListener type that serves many screens. It holds two objects and an integer
 * tag, and all three are set once by whichever constructor built it. onClick switches on the tag,
 * casts the two objects back to the types that constructor took, and forwards the click to a card
 * view, adapter, fragment or presenter method. Each constructor sets its own tag, from 0 to 23, so
 * an instance always routes to the same handler. The order of the two arguments differs between
 * constructors, so the casts in each branch must match their constructor exactly.
 */
package com.appboy.ui.widget

import android.content.Intent
import android.net.Uri
import android.view.View

import com.appboy.models.cards.BannerImageCard
import com.appboy.models.cards.CaptionedImageCard
import com.appboy.models.cards.ShortNewsCard
import com.appboy.models.cards.TextAnnouncementCard
import com.brilatix.core.modules.adapter.BaseViewHolder
import com.brilatix.entities.communityforum.CommunityForumPostEntity
import com.brilatix.entities.homecontent.CategoryDataEntity
import com.brilatix.entities.homecontent.EventPostEntity
import com.brilatix.entities.officecapacity.OfficeRequestEntity
import com.brilatix.entities.payment.PaymentCardEntity
import com.brilatix.entities.shuttle.StopEntity
import com.brilatix.entities.signup.SignUpEntity
import com.brilatix.entities.updateblocker.UpdateBlockerWhitelabelEntity
import com.brilatix.macmanager.entities.CardEntity
import com.brilatix.macmanager.entities.CardState
import com.brilatix.miniappsdk.entities.PaymentEntity
import com.brilatix.miniappsdk.modules.payment.adapter.PaymentMethodAdapter
import com.brilatix.mobileaccess.entities.mobileaccess.PermissionEntity
import com.brilatix.mobileaccess.modules.card.adapter.CardListAdapter
import com.brilatix.mobileaccess.modules.kastle.card.adapter.PermissionsAdapter
import com.brilatix.mobileaccess.utils.extentions.openAppSettings
import com.brilatix.modules.articleview.typed.presenter.ArticleViewPresenter
import com.brilatix.modules.articleview.typed.view.ArticleViewFragment
import com.brilatix.modules.communityforumpost.comments.adapter.CommunityForumPostCommentsAdapter
import com.brilatix.modules.communityforumpost.comments.adapter.CommunityPostReplyViewHolder
import com.brilatix.modules.communityforumpost.details.presenter.CommunityForumPostPresenter
import com.brilatix.modules.communityforumpost.details.view.CommunityForumPostFragment
import com.brilatix.modules.discover.adapter.FilterItemViewHolder
import com.brilatix.modules.farms.list.FarmListAdapter
import com.brilatix.modules.farms.list.FarmListViewHolder
import com.brilatix.modules.nopermissions.view.MissingCredentialsDialogFragment
import com.brilatix.modules.officecapacitynative.adapter.OfficeRequestAdapter
import com.brilatix.modules.payment.adapter.PaymentsAdapter
import com.brilatix.modules.shuttle.stop.view.StopFragment
import com.brilatix.modules.signup.account.view.CreateAccountFragment
import com.brilatix.modules.signup.password.view.CreatePasswordFragment
import com.brilatix.modules.signup.policies.presenter.PoliciesPresenter
import com.brilatix.modules.signup.policies.view.PoliciesFragment
import com.brilatix.modules.updateblocker.presenter.UpdateBlockerPresenter
import com.brilatix.modules.updateblocker.view.UpdateBlockerFragment
import com.brilatix.orderahead.entities.company.CompanyEntity
import com.brilatix.orderahead.entities.menuitem.MenuItemEntity
import com.brilatix.orderahead.modules.common.companies.adapter.CompanyAdapter
import com.brilatix.orderahead.modules.common.inpersoncompanies.adapter.InPersonCompanyAdapter
import com.brilatix.orderahead.modules.menu.adapter.MenuItemAdapter

// Shared click listener; kind selects which of the bundled handlers runs.
class `ShortNewsCardView$$ExternalSyntheticLambda0` : View.OnClickListener {

    /**
     * Typed as Any? because each constructor stores different types here; onClick casts them back.
     * The casts only hold if the tag and these values came from the same constructor.
     */
    private val first: Any?
    private val second: Any?

    private val kind: Int

    /**
     * Each constructor pins the tag to the branch in onClick that reads its arguments. Changing a
     * number here means changing the matching branch too.
     */
    constructor(view: BannerImageCardView, card: BannerImageCard) {
        kind = 1
        first = view
        second = card
    }

    constructor(view: CaptionedImageCardView, card: CaptionedImageCard) {
        kind = 2
        first = view
        second = card
    }

    /**
     * Tag 0 belongs to ShortNewsCardView, even though the card view types also take tags 1 to 3.
     */
    constructor(view: ShortNewsCardView, card: ShortNewsCard) {
        kind = 0
        first = view
        second = card
    }

    constructor(view: TextAnnouncementCardView, card: TextAnnouncementCard) {
        kind = 3
        first = view
        second = card
    }

    constructor(adapter: PaymentMethodAdapter, payment: PaymentEntity) {
        kind = 4
        first = adapter
        second = payment
    }

    /**
     * The entity comes first and the adapter second, the reverse of most constructors; branch 5
     * casts them in that order.
     */
    constructor(card: CardEntity, adapter: CardListAdapter) {
        kind = 5
        first = card
        second = adapter
    }

    /**
     * The permission is stored in the first slot, but branch 6 reads only the adapter in the
     * second slot.
     */
    constructor(permission: PermissionEntity, adapter: PermissionsAdapter) {
        kind = 6
        first = permission
        second = adapter
    }

    /**
     * Tags 7 and 13 both store a String as the second value and pass it to launchIntentForEmail on
     * their fragment.
     */
    constructor(fragment: ArticleViewFragment, email: String) {
        kind = 7
        first = fragment
        second = email
    }

    constructor(fragment: ArticleViewFragment, event: EventPostEntity) {
        kind = 8
        first = fragment
        second = event
    }

    constructor(adapter: CommunityForumPostCommentsAdapter, view: CommunityPostReplyViewHolder) {
        kind = 9
        first = adapter
        second = view
    }

    constructor(fragment: CommunityForumPostFragment, post: CommunityForumPostEntity) {
        kind = 10
        first = fragment
        second = post
    }

    constructor(viewHolder: FilterItemViewHolder, category: CategoryDataEntity) {
        kind = 11
        first = viewHolder
        second = category
    }

    constructor(adapter: FarmListAdapter, viewHolder: BaseViewHolder) {
        kind = 12
        first = adapter
        second = viewHolder
    }

    constructor(fragment: MissingCredentialsDialogFragment, email: String) {
        kind = 13
        first = fragment
        second = email
    }

    constructor(adapter: OfficeRequestAdapter, officeRequest: OfficeRequestEntity) {
        kind = 14
        first = adapter
        second = officeRequest
    }

    constructor(adapter: PaymentsAdapter, card: PaymentCardEntity) {
        kind = 15
        first = adapter
        second = card
    }

    /**
     * The stop may be null. Branch 16 then still builds the map URI from null coordinates.
     */
    constructor(fragment: StopFragment, stop: StopEntity?) {
        kind = 16
        first = fragment
        second = stop
    }

    constructor(fragment: CreateAccountFragment, signUpEntity: SignUpEntity?) {
        kind = 17
        first = fragment
        second = signUpEntity
    }

    constructor(fragment: CreatePasswordFragment, signUpEntity: SignUpEntity?) {
        kind = 18
        first = fragment
        second = signUpEntity
    }

    /**
     * The sign-up entity comes first and the fragment second. Branch 19 reads them in this order
     * and skips the call when the entity is null.
     */
    constructor(signUpEntity: SignUpEntity?, fragment: PoliciesFragment) {
        kind = 19
        first = signUpEntity
        second = fragment
    }

    constructor(fragment: UpdateBlockerFragment, app: UpdateBlockerWhitelabelEntity?) {
        kind = 20
        first = fragment
        second = app
    }

    constructor(adapter: CompanyAdapter, company: CompanyEntity) {
        kind = 21
        first = adapter
        second = company
    }

    constructor(adapter: InPersonCompanyAdapter, company: CompanyEntity) {
        kind = 22
        first = adapter
        second = company
    }

    constructor(adapter: MenuItemAdapter, menuItem: MenuItemEntity) {
        kind = 23
        first = adapter
        second = menuItem
    }

    /**
     * Runs the branch chosen by the tag. The clicked View is forwarded only to the four card view
     * handlers; the other branches ignore it.
     */
    override fun onClick(view: View) {
        when (kind) {
            // Tags 0 to 3 call a static helper on the card view class, passing the view, its card
            // and the clicked View.
            0 -> ShortNewsCardView.`$r8$lambda$pRstDs87RktFEz5xuha_O4_i1ik`(first as ShortNewsCardView, second as ShortNewsCard, view)
            1 -> BannerImageCardView.`$r8$lambda$pJVr8EWrONIer9_S1GQbxsJpTBA`(first as BannerImageCardView, second as BannerImageCard, view)
            2 -> CaptionedImageCardView.`$r8$lambda$6jAcZMyFuxvKFkAG9_eDNdpmsWo`(first as CaptionedImageCardView, second as CaptionedImageCard, view)
            3 -> TextAnnouncementCardView.`$r8$lambda$cnmZX21f3Ua9SDlWS6y6Yf3nFVo`(first as TextAnnouncementCardView, second as TextAnnouncementCard, view)
            4 -> (first as PaymentMethodAdapter).onClick(second as PaymentEntity)
            5 -> {
                val cardEntity = first as CardEntity
                val adapter = second as CardListAdapter
                // A small state step. READY becomes ACTIVE and reports the click. DONE falls back
                // to READY without reporting. GECINA reports the click but keeps its state. Any
                // other state does nothing.
                when (cardEntity.state) {
                    CardState.READY -> {
                        cardEntity.state = CardState.ACTIVE
                        adapter.onCardClick(cardEntity.id, cardEntity.cardNumber)
                    }
                    CardState.DONE -> cardEntity.state = CardState.READY
                    CardState.GECINA -> adapter.onCardClick(cardEntity.id, cardEntity.cardNumber)
                    else -> {
                    }
                }
                // Rebinds the whole list so the changed state is redrawn. This runs in every
                // state, including the ones that changed nothing.
                adapter.notifyDataSetChanged()
            }
            6 -> {
                // Takes both the context and the fragment from the adapter to open the app
                // settings screen.
                val adapter = second as PermissionsAdapter

                // Every permission, activity recognition too, is given in the app settings screen.
                openAppSettings(adapter.context, adapter.fragment)

                adapter.notifyDataSetChanged()
            }
            // Forwards the stored address to the fragment, which builds the email intent.
            7 -> (first as ArticleViewFragment).launchIntentForEmail(second as String)
            8 -> {
                val fragment = first as ArticleViewFragment
                (fragment.presenter as ArticleViewPresenter).openRsvpFragment((second as EventPostEntity), fragment.primaryColor)
            }
            9 -> {
                val adapter = first as CommunityForumPostCommentsAdapter
                // Reads layoutPosition when the click happens, not when the listener was built.
                // The item deleted is the one shown at that row now, even if rows above it were
                // removed.
                adapter.onDeleteClick(adapter.getItem((second as CommunityPostReplyViewHolder).layoutPosition))
            }
            10 -> {
                val fragment = first as CommunityForumPostFragment
                (fragment.presenter as CommunityForumPostPresenter).handleCommentsClick(second as CommunityForumPostEntity)
            }
            11 -> {
                val holder = first as FilterItemViewHolder
                holder.onClick(second as CategoryDataEntity)
            }
            12 -> {
                val adapter = first as FarmListAdapter
                val viewHolder = (second as FarmListViewHolder)

                // Redraws the old selected row before the index is overwritten; otherwise it would
                // keep its selected look. For example, with row 2 selected and row 5 clicked: row
                // 2 is redrawn, the index becomes 5, onClick(5) runs, then row 5 is redrawn.
                adapter.notifyItemChanged(adapter.selectedPosition)
                adapter.selectedPosition = viewHolder.layoutPosition
                // The listener gets the new index only after it has been stored on the adapter.
                adapter.onClick(adapter.selectedPosition)
                adapter.notifyItemChanged(adapter.selectedPosition)
            }
            // Same email path as tag 7, on the dialog fragment.
            13 -> (first as MissingCredentialsDialogFragment).launchIntentForEmail(second as String)
            14 -> {
                val adapter = first as OfficeRequestAdapter
                // Passes the request entity given at construction straight through to the adapter.
                adapter.onClick(second as OfficeRequestEntity)
            }
            15 -> {
                val adapter = first as PaymentsAdapter
                // Deletion is handled entirely by the adapter; this branch triggers no redraw of
                // its own.
                adapter.onDelete(second as PaymentCardEntity)
            }
            16 -> {
                val fragment = first as StopFragment
                // Nullable because the StopFragment constructor accepts a null stop.
                val stop = second as StopEntity?

                fragment.activity?.packageManager?.let { packageManager ->
                    val lat = stop?.latitude
                    // The coordinates stay nullable and go into the string template as they are.
                    val lng = stop?.longitude

                    // Builds a geo URI of the form latitude,longitude. For a stop at 48.8 and 2.3
                    // this gives geo:48.8,2.3.
                    val gmmIntentUri = Uri.parse("geo:$lat,$lng")
                    val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                    // Restricts the intent to the Google Maps app, so no chooser with other map
                    // apps is shown.
                    mapIntent.setPackage("com.google.android.apps.maps")

                    // resolveActivity returns null when nothing can handle the intent. In that
                    // case the click does nothing instead of failing in startActivity.
                    if (mapIntent.resolveActivity(packageManager) != null) {
                        fragment.startActivity(mapIntent)
                    }
                }
            }
            17 -> {
                val fragment = first as CreateAccountFragment
                // Passes the possibly null sign-up entity on; the fragment handles the null case.
                fragment.handleNextButtonClick(second as SignUpEntity?)
            }
            18 -> {
                val fragment = first as CreatePasswordFragment
                // Same next-button path as tag 17, for the password step.
                fragment.handleNextButtonClick(second as SignUpEntity?)
            }
            19 -> {
                val fragment = second as PoliciesFragment
                // A null sign-up entity makes this click do nothing; the presenter is called only
                // with a non-null entity.
                val signUpEntity = first as SignUpEntity?
                if (signUpEntity != null) {
                    (fragment.presenter as PoliciesPresenter).handleNextClick(signUpEntity)
                }
            }
            20 -> {
                // When the app entity is null, the safe call passes a null link to
                // handleMarketLink.
                val fragment = first as UpdateBlockerFragment
                (fragment.presenter as UpdateBlockerPresenter).handleMarketLink((second as UpdateBlockerWhitelabelEntity?)?.androidUrl)
            }
            // Tags 21 and 22 take the same CompanyEntity type but route to different adapters.
            21 -> (first as CompanyAdapter).onClick((second as CompanyEntity))
            // After this line, the else branch catches any other tag. Since the constructors set
            // tags only up to 23, that can only be tag 23, so it casts to MenuItemAdapter and
            // MenuItemEntity.
            22 -> (first as InPersonCompanyAdapter).onClick((second as CompanyEntity))
            else -> (first as MenuItemAdapter).onClick((second as MenuItemEntity))
        }
    }
}
