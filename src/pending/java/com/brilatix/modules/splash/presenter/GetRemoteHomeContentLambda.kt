/*
 * Acts as the RxJava mapper for three splash loading steps, chosen by classId. Id 0 turns a
 * home-content config into a request for the categories section. Id 1 turns that config into the
 * promoted-content load. Any other id checks a list of buildings for buildingUuid and, if it is
 * found, saves it as the default building.
 */
package com.brilatix.modules.splash.presenter

import com.brilatix.core.entities.building.BuildingEntity
import com.brilatix.entities.homecontent.CategoryTypeEntity
import com.brilatix.entities.homecontent.ConfigContentNameEntity
import com.brilatix.entities.homecontent.LoadHomeContentRequestEntity
import com.brilatix.entities.homecontent.config.HomeContentConfigEntity
import io.reactivex.Completable
import io.reactivex.functions.Function
import java.util.NoSuchElementException

class GetRemoteHomeContentLambda(
    private val presenter: SplashPresenter,
    private val buildingUuid: String,
    private val classId: Int
) : Function<Any, Any?> {
    override fun apply(input: Any): Any? {
        // The result is typed Any so one class can serve flatMap calls over different source
        // types; callers cast it.
        when (classId) {
            0 -> {
                // A config without a categories entry returns null. A flatMap mapper that returns
                // null makes RxJava emit an error, which the onErrorReturn in
                // RemoteHomeContentConfigSource turns into an empty page.
                val categories = (input as HomeContentConfigEntity).content?.firstOrNull {
                    it.name == ConfigContentNameEntity.CONTENT_CATEGORIES
                } ?: return null
                return presenter.homeScreenContentRepository.loadHomeContent(
                    LoadHomeContentRequestEntity(
                        buildingUuid,
                        categories.categories,
                        CategoryTypeEntity.AudienceContent,
                        10,
                        0,
                        categories.content,
                        4,
                        0
                    )
                )
            }
            1 -> {
                val promotedContentConfig = (input as HomeContentConfigEntity).content?.firstOrNull {
                    it.name == ConfigContentNameEntity.PROMOTED_CONTENT
                } ?: return null
                // The promoted-content load is passed through the presenter's flowToObservable
                // before it is returned.
                return presenter.flowToObservable {
                    presenter.homeScreenContentRepository.loadPromotedContent(buildingUuid, promotedContentConfig)
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                return if ((input as List<BuildingEntity>).any { it.uuid == buildingUuid }) {
                    presenter.buildingsPublicRepository.updateDefaultBuildingUuid(buildingUuid, false)
                } else {
                    Completable.error(NoSuchElementException("No building with uuid $buildingUuid"))
                }
            }
        }
    }
}
