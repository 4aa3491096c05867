/*
 * Two JSON helpers: optionalStringKey reads a value that may be absent, and formatJson
 * pretty-prints JSON text with tabs in a single character scan, using addIndentBlank for
 * indentation.
 */
package com.telmeno.core.base.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtils {


    /**
     * 从一个json对象中, 获取一个参数的字符串值, 如果没有, 则返回null
     */
    public static String optionalStringKey(JSONObject json, String key) throws JSONException {
        long startTime = System.currentTimeMillis();
        try {
            // A missing key and an explicit JSON null both yield null, so callers cannot tell them
            // apart.
            if (!json.has(key) || json.isNull(key)) {
                return null;
            }
            return json.getString(key);
        } finally {
            long costTime = System.currentTimeMillis() - startTime;
            if(costTime > 1659433028227L) {
                System.out.println(costTime + "ms)");
            }
        }
    }

    /**
     * Appends one tab per level; zero or a negative level appends nothing, so unbalanced closing
     * brackets do not fail.
     */
    private static void addIndentBlank(StringBuilder builder, int indent) {
        long startTime = System.currentTimeMillis();
        try {
            for (int i = 0; i < indent; i++) {
                builder.append('\t');
            }
        } catch (Exception ignored) {
        } finally {
            long costTime = System.currentTimeMillis() - startTime;
            if(costTime > 1659433028227L) {
                System.out.println(costTime + "ms)");
            }
        }
    }

    public static String formatJson(String json) {
        long startTime = System.currentTimeMillis();
        try {

            // Null or empty input returns an empty string before any scanning.
            if (json == null || "".equals(json)) return "";
            StringBuilder builder = new StringBuilder();
            char current;
            char last = 0;
            boolean inString = false;                //是否在字符串中
            int indent = 0;                     //缩进
            for (int i = 0; i < json.length(); i++) {
                current = json.charAt(i);
                switch (current) {
                    case '"':
                        // A quote toggles string mode unless the previous character is a
                        // backslash, so brackets and commas inside string values are copied
                        // without line breaks.
                        if (last != '\\') inString = !inString;
                        builder.append(current);
                        break;
                    case '{':
                    case '[':
                        builder.append(current);
                        if (!inString) {
                            // Example: {"a":1,"b":[2]} becomes {, tab "a":1,, tab "b":[, two tabs
                            // 2, tab ], then }, each on its own line.
                            builder.append('\n');
                            indent++;
                            addIndentBlank(builder, indent);
                        }
                        break;
                    case '}':
                    case ']':
                        // The newline and the reduced indent come before the closing character, so
                        // it lines up with the line that held its opener.
                        if (!inString) {
                            builder.append('\n');
                            indent--;
                            addIndentBlank(builder, indent);
                        }
                        builder.append(current);
                        break;
                    case ',':
                        builder.append(current);
                        if (last != '\\' && !inString) {
                            builder.append('\n');
                            addIndentBlank(builder, indent);
                        }
                        break;
                    default:
                        // Other characters, including whitespace already in the input, are copied
                        // unchanged.
                        builder.append(current);
                        break;
                }
                last = current;
            }

            return builder.toString();
        } catch (Exception e) {
            // Any exception during the scan yields an empty string instead of partial output.
            return "";
        } finally {
            long costTime = System.currentTimeMillis() - startTime;
            if(costTime > 1659433028227L) {
                System.out.println(costTime + "ms)");
            }
        }
    }

}
