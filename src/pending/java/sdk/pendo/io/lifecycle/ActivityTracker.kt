/*
 * Keeps a stack of live activities and a stream of lifecycle events in reactive subjects, and
 * hands out filtered views of both. Lifecycle events enter through emitLifecycleEvent, and
 * observeCreate, observeResume and observePause each narrow that single stream to one event type.
 * onActivityCreated and onActivityDestroyed change one shared list and then re-emit it, so
 * top-activity observers always read the list's last element. ignoreNextUpdate makes the next
 * create or destroy leave the stack untouched. Callers reach the single instance through
 * getInstance.
 */
package sdk.pendo.io.lifecycle

import android.annotation.SuppressLint
import android.app.Activity
import java.util.concurrent.atomic.AtomicBoolean
import sdk.pendo.io.subjects.BehaviorSubject
import sdk.pendo.io.observables.Observable
import sdk.pendo.io.logging.InsertLogger
import sdk.pendo.io.events.InsertConsumer
import sdk.pendo.io.events.Transformers
import sdk.pendo.io.transformers.LifecycleTransformer
import sdk.pendo.io.connectors.LifecycleConnector
import sdk.pendo.io.utils.Optional

class ActivityTracker @SuppressLint("CheckResult") private constructor() {

    private val foregroundSubject = BehaviorSubject.createDefault(false)
    private val lifecycleEvents = BehaviorSubject.create<InsertConsumer>()
    /**
     * This one ArrayList is changed in place and emitted again, so any list already handed out
     * also shows later pushes and removals.
     */
    private val activityStack = BehaviorSubject.createDefault(ArrayList<Activity>())
    /**
     * An empty Optional means no activity has closed yet, or the last one was cleared by
     * clearActivityByName.
     */
    private val lastClosedActivity = BehaviorSubject.createDefault(Optional<Activity>(null))
    private val enabledSubject = BehaviorSubject.createDefault(true)
    /**
     * The connector is built from the resume and pause streams, and connectLifecycle is the only
     * place that calls its connect.
     */
    private val lifecycleConnector = LifecycleConnector(observeResume(), observePause())

    // When set, the next create/destroy update of the activity stack is dropped
    private val skipNextUpdate = AtomicBoolean(false)

    init {
        // Every CREATE event, not only the first, sets the foreground flag to true, and an error
        // on this stream is only logged.
        observeCreate().subscribe({ this.onLifecycleEvent(it) }, { this.logCreateError(it) })
    }

    private fun logCreateError(throwable: Throwable) {
        InsertLogger.w(throwable, "First Activity on create observable error")
    }


    private fun onLifecycleEvent(lifecycleEvent: InsertConsumer?) {
        foregroundSubject.onNext(true)
    }

    fun observeEnabled(): Observable<Boolean> {
        return enabledSubject
    }

    fun observeTopActivity(lifecycleEvent: InsertConsumer): Observable<Activity> {
        // Empty stacks are filtered out, so nothing is emitted while the stack is empty; for a
        // stack [A, B] the value sent is B.
        return activityStack
            .filter { activities -> activities != null && !activities.isEmpty() }
            .map { activities -> activities.get(activities.size - 1) }
            .compose(Transformers.untilLifecycle(lifecycleEvents, lifecycleEvent))
    }

    @Synchronized
    fun onActivityCreated(activity: Activity) {
        // getAndSet clears the flag as it reads it, so after ignoreNextUpdate only one create or
        // destroy is skipped and the one after it is applied.
        if (!skipNextUpdate.getAndSet(false)) {
            val activityList = activityStack.value
            activityList.add(activity)
            activityStack.onNext(activityList)
        }
    }

    @Synchronized
    fun clearActivityByName(activityName: String) {
        val activity = lastClosedActivity.value
        // The stored activity is cleared only when its localClassName equals the given name
        // exactly, and a non-matching name leaves it in place.
        if (!activity.isEmpty && activity.get().localClassName == activityName) {
            lastClosedActivity.onNext(Optional(null))
        }
    }

    fun setEnabled(isEnabled: Boolean) {
        enabledSubject.onNext(isEnabled)
    }

    fun observeCreate(): Observable<InsertConsumer> {
        return lifecycleEvents.compose(LifecycleTransformer(InsertConsumer.CREATE))
    }

    @Synchronized
    fun onActivityDestroyed(activity: Activity) {
        // The skip flag is shared with onActivityCreated, so a skip requested before a destroy can
        // be used up by a create that comes first.
        if (!skipNextUpdate.getAndSet(false)) {
            val activityList = activityStack.value
            activityList.remove(activity)
            // Remember the last activity once the stack becomes empty
            if (activityList.isEmpty()) {
                lastClosedActivity.onNext(Optional(activity))
            }
            activityStack.onNext(activityList)
        }
    }

    fun observePause(): Observable<InsertConsumer> {
        return lifecycleEvents.compose(LifecycleTransformer(InsertConsumer.PAUSE))
    }

    fun emitLifecycleEvent(lifecycleEvent: InsertConsumer) {
        lifecycleEvents.onNext(lifecycleEvent)
    }

    fun observeResume(): Observable<InsertConsumer> {
        return lifecycleEvents.compose(LifecycleTransformer(InsertConsumer.RESUME))
    }

    val activities: List<Activity>
        get() = activityStack.value

    fun getTopActivityName(): String? {
        val activity = getTopActivity()
        return if (activity == null) null else activity.localClassName
    }

    @Synchronized
    fun getTopActivity(): Activity? {
        val activities = activityStack.value
        // For an empty stack the index is -1, so the method returns null.
        val index = activities.size - 1
        return if (index >= 0) {
            activities.get(index)
        } else {
            null
        }
    }

    val foregroundSubject1: BehaviorSubject<Boolean>
        get() = foregroundSubject

    @Synchronized
    fun getLastClosedActivity(): Activity? {
        return lastClosedActivity.value.get()
    }

    val lifecycleEvents1: Observable<InsertConsumer>
        get() = lifecycleEvents

    @Synchronized
    fun ignoreNextUpdate() {
        skipNextUpdate.set(true)
    }

    fun connectLifecycle() {
        lifecycleConnector.connect()
    }

    companion object {

        @Volatile
        private var instance: ActivityTracker? = null

        @Synchronized
        fun getInstance(): ActivityTracker {
            // Because getInstance is synchronized, concurrent first calls still create only one
            // tracker.
            if (instance == null) {
                instance = ActivityTracker()
            }
            return instance!!
        }
    }


}
