/*
 * Forwards analytics events to AnalyticsEventHelper and builds their property objects through its
 * buildEventJson. The four send methods differ only in name. Every builder argument defaults to an
 * empty string, so a caller may pass only the fields it has.
 */
package unnamed

import org.json.JSONObject

/**
 * The newer screens' analytics calls: the events are built and sent like AnalyticsEventHelper's
 * (activity_type, page_name, position_name, action_name, object_id, object_state, activity_enter).
 * The callers name the same fields differently, so each builder takes every name its callers give
 * a field and passes on the first one set.
 */
object EventTracker {

    /**
     * This method and the next three are interchangeable: each passes the name and properties
     * straight to trackEvent.
     */
    fun track(event: String, properties: JSONObject) {
        AnalyticsEventHelper.trackEvent(event, properties)
    }

    fun report(event: String, properties: JSONObject) {
        AnalyticsEventHelper.trackEvent(event, properties)
    }

    fun trackSimpleCustomEvent(event: String, properties: JSONObject) {
        AnalyticsEventHelper.trackEvent(event, properties)
    }

    fun `写数据`(event: String, properties: JSONObject) {
        AnalyticsEventHelper.trackEvent(event, properties)
    }

    /**
     * The fourth field is action, else actionType, source, eventPage or state, in that order. The
     * fifth is content, else contentId, beanId, detail or eventIndex. For example, an empty
     * action, a null actionType and source "x" give "x".
     */
    fun buildEvent(
        activityType: String? = "",
        pageName: String? = "",
        positionName: String? = "",
        action: String? = "",
        content: String? = "",
        sessionId: String? = "",
        title: String? = "",
        actionType: String? = "",
        source: String? = "",
        eventPage: String? = "",
        state: String? = "",
        contentId: String? = "",
        beanId: String? = "",
        detail: String? = "",
        eventIndex: String? = ""
    ): JSONObject = AnalyticsEventHelper.buildEventJson(
        activityType,
        pageName,
        positionName,
        firstSet(action, actionType, source, eventPage, state),
        firstSet(content, contentId, beanId, detail, eventIndex),
        sessionId,
        title
    )

    /**
     * resPosition, actionType and resId fill the third to fifth fields. The sixth is always empty,
     * and the seventh is refPageId, else resSource.
     */
    fun buildTraceInput(
        activityType: String? = "",
        pageName: String? = "",
        resPosition: String? = "",
        actionType: String? = "",
        resId: String? = "",
        resSource: String? = "",
        refPageId: String? = ""
    ): JSONObject = AnalyticsEventHelper.buildEventJson(
        activityType,
        pageName,
        resPosition,
        actionType,
        resId,
        "",
        firstSet(refPageId, resSource)
    )

    /**
     * This builds only four fields: event_key, event_desc and event_module fill the first three,
     * and the fourth is event_name, else state, else position.
     */
    fun createEvent(
        event_key: String? = "",
        event_desc: String? = "",
        event_module: String? = "",
        event_name: String? = "",
        state: String? = "",
        position: String? = ""
    ): JSONObject = AnalyticsEventHelper.buildEventJson(
        event_key,
        event_desc,
        event_module,
        firstSet(event_name, state, position)
    )

    fun build(
        activityType: String? = "",
        pageName: String? = "",
        positionName: String? = "",
        eventAction: String? = ""
    ): JSONObject = AnalyticsEventHelper.buildEventJson(activityType, pageName, positionName, eventAction)

    /**
     * This and createParams below are identical five-field builders.
     */
    fun buildParams(
        activityType: String? = "",
        pageName: String? = "",
        positionName: String? = "",
        action: String? = "",
        content: String? = ""
    ): JSONObject = AnalyticsEventHelper.buildEventJson(activityType, pageName, positionName, action, content)

    fun createParams(
        activityType: String? = "",
        pageName: String? = "",
        positionName: String? = "",
        action: String? = "",
        content: String? = ""
    ): JSONObject = AnalyticsEventHelper.buildEventJson(activityType, pageName, positionName, action, content)

    /**
     * Null and empty both count as unset; when none is set the result is "" rather than null, so
     * (null, "") gives "".
     */
    private fun firstSet(vararg values: String?): String? = values.firstOrNull { !it.isNullOrEmpty() } ?: ""
}
