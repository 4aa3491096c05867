/*
 * One method turns a request, format string and parameter map into a string.
 */
package unnamed;

import java.util.Map;

public interface ValueResolver {
    /**
     * 处理用户自定义可动态解析自定义参数<br>
     */
    String resolve(ReportRequest request, String format, Map<String, String> params);
}
