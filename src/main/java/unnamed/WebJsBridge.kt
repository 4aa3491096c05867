package unnamed

/**
 * The object the widget tutorial page (WidgetCourseAct) puts into its WebView as its JavaScript
 * interface. The page calls no method of it.
 */
class WebJsBridge
