package unnamed

import android.content.Context
import android.net.Uri
import java.net.URLEncoder

fun ReaderLauncher.buildWebUrl(url: String?): String {
    // Percent-encoding keeps the inner URL's own ? and & inside the url parameter.
    return String.format(
        "novel://novel_business?url=%s&novel_page_type=%s",
        URLEncoder.encode(url), "novel_webview"
    )
}

fun ReaderLauncher.openNovelPage(context: Context) {
    val channelUrl =
        "https://novel.pangolin-sdk-toutiao.com/feoffline/novel_phoenix/novel_sdk/offline-channel.html?waiting_hide_anim=1"
    open(context, Uri.parse(buildWebUrl(channelUrl)), null, null)
}
