/*
 * OkHttp interceptor that, for POST requests, copies the form fields into a JSON object under a
 * "data" key, logs it, and replaces the body with the encrypted JSON text. Requests with any other
 * method are rebuilt with their original body and forwarded. formatJson re-indents JSON with tabs
 * for the log. logRequest writes only when logging is enabled and shows asterisks instead of a
 * non-empty Authorization header value.
 */
package unnamed

import com.telmeno.core.base.utils.log.LogUtils
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject

class NetworkLogInterceptor : Interceptor {

    private val tag = "network"

    /**
     * 处理json格式
     */
    fun formatJson(json: String?): String {
        if (json == null || "" == json) {
            return ""
        }

        val sb = StringBuilder()
        // last holds the previous character so that quotes and commas can check for a preceding
        // backslash.
        var last = '\u0000'
        var current = '\u0000'
        var indent = 0
        var isInQuotationMarks = false
        // Example: {"a":[1,2]} becomes {, newline, one tab, "a":[, newline, two tabs, 1, comma,
        // newline, two tabs, 2, newline, one tab, ], newline, }.
        for (i in 0 until json.length) {
            last = current
            current = json[i]
            when (current) {
                '\"' -> {
                    // A quote right after an unescaped backslash is treated as escaped and does not flip the
                    // in-string state. Brackets and commas inside string values are then copied
                    // without line breaks.
                    if (last != '\\') {
                        isInQuotationMarks = !isInQuotationMarks
                    }

                    sb.append(current)
                }
                '{', '[' -> {
                    sb.append(current)
                    if (!isInQuotationMarks) {
                        sb.append('\n')
                        indent++
                        addIndentBlank(sb, indent)
                    }
                }
                '}', ']' -> {
                    if (!isInQuotationMarks) {
                        sb.append('\n')
                        // An extra closing bracket can drive indent below zero, in which case
                        // addIndentBlank adds no tabs.
                        indent--
                        addIndentBlank(sb, indent)
                    }
                    sb.append(current)
                }
                ',' -> {
                    sb.append(current)
                    if (last != '\\' && !isInQuotationMarks) {
                        sb.append('\n')
                        addIndentBlank(sb, indent)
                    }
                }
                else -> {
                    sb.append(current)
                    // A backslash escaped by the one before it does not escape the next character.
                    if (current == '\\' && last == '\\') {
                        current = '\u0000'
                    }
                }
            }
        }

        return sb.toString()
    }

    /**
     * 添加缩进（制表符）
     */
    private fun addIndentBlank(sb: StringBuilder, indent: Int) {
        for (i in 0 until indent) {
            sb.append('\t')
        }
    }

    private fun logRequest(request: Request, params: JSONObject) {
        try {
            // Returning early here skips building the message, so formatJson runs only when
            // logging is on.
            if (!LogUtils.isLogEnable()) {
                return
            }

            LogUtils.logi(tag, " \n"
                    + "============================\n"
                    + "    发起请求\n"
                    + "     Method:" + request.method()
                    + "\n RequestUrl:" + request.url()
                    // 不在日志中输出凭据
                    + "\n     Hearer:" + (if (request.header("Authorization").isNullOrEmpty()) "" else "******")
                    + "\nRequestData:" + formatJson(params.toString())
                    + "\n============================")
        } finally {
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {

        var request = chain.request()

        var body: RequestBody? = request.body()

        // Only POST bodies are rewritten, and the method match ignores case.
        if (request.method().equals("POST", ignoreCase = true)) {
            val root = JSONObject()
            val data = JSONObject()

            try {
                // Only FormBody fields are copied; any other POST body is replaced by the
                // encrypted form of {"data":{}}.
                if (body is FormBody) {
                    var i = 0
                    val size = body.size()
                    while (i < size) {
                        // A repeated field name keeps only its last value, because put overwrites
                        // the earlier entry.
                        data.put(body.name(i), body.value(i))
                        i++
                    }
                }
                root.put("data", data)
            } catch (ignored: JSONException) {
            }

            // The log shows the plain JSON, before encryption.
            logRequest(request, root)
            val content = root.toString()
            // The new body holds the encrypted text and is labelled application/json.
            body = RequestBody.create(MediaType.parse("application/json"), StringCipherUtil.encryptOrDefault(content));
        }

        // Rebuilding with the same method attaches the replaced body for POST and the unchanged
        // body otherwise.
        request = request.newBuilder().method(request.method(), body).build()
        return chain.proceed(request)
    }
}
