/*
 * Loads one article by the uuid in the launching intent, and loads it again each time the RSVP
 * sheet posts its result. load resolves the default building and remembers its uuid for the
 * sheets. It then zips the content stream, after its loading emissions, with the building's
 * sanitized tags. show fills in the views, strips the tagged elements from the body before
 * rendering it as HTML, and rebuilds the offer rows. Until content arrives, the title shows the
 * intent's article name, or its uuid. Any failure shows the error text, and onDestroy clears the
 * subscriptions.
 */
package com.brilatix.modules.articleview

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import com.brilatix.R
import com.brilatix.app.HqoApplication
import com.brilatix.app.data.homecontent.entities.UniversalContentRequest
import com.brilatix.core.data.repository.Resource
import com.brilatix.core.data.repository.Status
import com.brilatix.core.utils.extensions.setVisible
import com.brilatix.entities.homecontent.CategoryInfoEntity
import com.brilatix.entities.homecontent.EventEntity
import com.brilatix.entities.homecontent.UniversalContentEntity
import com.brilatix.entities.richtext.SanitizedTagEntity
import com.brilatix.modules.contentrsvp.view.ContentRsvpBottomSheet
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * An article of the building's content, opened from Home, Discover, Spotlight or a deep link, which name it by uuid: its
 * universal content in the default building (cached), without the elements of the building's sanitized tags. An event
 * shows its time, the user's answer and the RSVP screen's entry; each offer its claim, or the claim's cancelling.
 */
class ArticleViewActivity : AppCompatActivity() {

    private val disposables = CompositeDisposable()
    private var buildingUuid = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_article_view)
        // The extra may be absent; then the title is cleared and load returns at once.
        val article = intent.getSerializableExtra(ARTICLE) as CategoryInfoEntity?
        findViewById<TextView>(R.id.article_title).text = article?.articleName ?: article?.uuid
        // Registered with this activity as lifecycle owner. Any result under that key reloads the
        // article, so a changed answer or claim shows up.
        supportFragmentManager.setFragmentResultListener(ContentRsvpBottomSheet.RESULT, this) { _, _ -> load(article?.uuid) }
        load(article?.uuid)
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    private fun load(contentUuid: String?) {
        contentUuid ?: return
        val component = (application as HqoApplication).component
        val repository = component.universalContentRepository()
        disposables.add(component.buildingsPublicRepository().defaultBuilding.flatMapObservable { building ->
            buildingUuid = building.uuid.orEmpty()
            Observable.zip(
                repository.loadContent(UniversalContentRequest(buildingUuid, contentUuid)).skipWhile { it.status == Status.LOADING },
                repository.getSanitizedTagsForBuilding(buildingUuid).toObservable(),
                BiFunction { content: Resource<UniversalContentEntity>, tags: List<SanitizedTagEntity> -> content to tags })
        }.observeOn(AndroidSchedulers.mainThread()).subscribe({ (content, tags) -> show(content.data, tags) }, { show(null, emptyList()) }))
    }

    private fun show(content: UniversalContentEntity?, tags: List<SanitizedTagEntity>) {
        // The error line is visible only when there is no content; otherwise setText hides it.
        setText(R.id.article_error, getString(R.string.Article_error).takeIf { content == null })
        content ?: return
        setText(R.id.article_title, content.title)
        // The tagged elements are removed from the raw HTML before it is parsed, and trim removes
        // leading and trailing whitespace from the rendered text.
        setText(R.id.article_body, content.body?.let { HtmlCompat.fromHtml(sanitize(it, tags), HtmlCompat.FROM_HTML_MODE_COMPACT).trim() })
        val event = content.event
        setText(R.id.article_event_time, event?.let(::time))
        setText(R.id.article_rsvp_state, event?.let { getString(if (it.isAttending) R.string.Rsvp_going else R.string.Rsvp_not_going) })
        findViewById<Button>(R.id.article_rsvp).apply {
            setVisible(event != null)
            // The sheet gets the building uuid that load captured and the event's current answer.
            setOnClickListener { event?.let { open(ContentRsvpBottomSheet.forEvent(buildingUuid, it.uuid, it.isAttending)) } }
        }
        val offers = findViewById<LinearLayout>(R.id.article_offers)
        // The rows are cleared first because show runs again after every reload.
        offers.removeAllViews()
        content.offers?.forEach { offer ->
            offers.addView(TextView(this).apply {
                // A missing title or description is left out. For example, a claimed offer with
                // only a title shows two lines: the title and the claimed text.
                text = listOfNotNull(offer.title, offer.description, getString(R.string.Offer_claimed).takeIf { offer.isClaimed }).joinToString("\n")
            })
            offers.addView(Button(this).apply {
                text = getString(if (offer.isClaimed) R.string.Offer_cancel_claim else R.string.Offer_claim)
                setOnClickListener { open(ContentRsvpBottomSheet.forOffer(buildingUuid, offer.uuid, offer.isClaimed)) }
            })
        }
    }

    private fun open(sheet: DialogFragment) = sheet.show(supportFragmentManager, ContentRsvpBottomSheet.TAG)

    /**
     * Every text view set through this is hidden when its text is null, so absent fields do not
     * show.
     */
    private fun setText(id: Int, text: CharSequence?) = findViewById<TextView>(id).let {
        it.text = text
        it.setVisible(text != null)
    }

    /** The body without the elements (or lone tags) of the sanitized tags. */
    private fun sanitize(body: String, tags: List<SanitizedTagEntity>) = tags.fold(body) { text, tag ->
        val name = Regex.escape(tag.tag)
        // The first alternative removes a whole element with its contents, non-greedy so it stops
        // at the nearest closing tag; the second removes an opening tag that has no close. With
        // the tag script, '<script src=x>a</script>b' becomes 'b'. The \b after the name keeps the
        // tag b from matching <br>.
        text.replace(Regex("<$name\\b[^>]*>.*?</$name\\s*>|<$name\\b[^>]*>", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL)), "")
    }

    /** The event's span, from the building's local times the backend gives (yyyy-MM-dd'T'HH:mm). */
    private fun time(event: EventEntity): String? {
        // No time zone is set on the format, so the times are read in the device's default zone.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.US)
        // Without a start time, the time line is hidden. A missing end gives a zero-length range
        // at the start.
        val start = event.startTime?.let(format::parse)?.time ?: return null
        val end = event.endTime?.let(format::parse)?.time ?: start
        // The flags add the weekday, the date and the time; a start and end on the same day show
        // one date with both times.
        return DateUtils.formatDateRange(this, start, end,
            DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME)
    }

    companion object {
        const val ARTICLE = "article"

        /** The article's views named in sharedElements move over into the article screen. */
        fun navigate(activity: Activity?, article: CategoryInfoEntity, sharedElements: Map<View, String>) {
            activity ?: return
            // Each view is paired with its transition name for the scene transition.
            val pairs = sharedElements.map { (view, name) -> androidx.core.util.Pair(view, name) }.toTypedArray()
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, *pairs)
            // The article travels as a Serializable extra under ARTICLE, which onCreate reads
            // back.
            activity.startActivity(Intent(activity, ArticleViewActivity::class.java).putExtra(ARTICLE, article), options.toBundle())
        }
    }
}
