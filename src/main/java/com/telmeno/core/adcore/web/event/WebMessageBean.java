/*
 * Holds a tag and a message string as a simple mutable pair, which the field Javadoc describes as
 * what the web side sends outward. The constructor sets both, and each accessor reads or writes
 * one field directly.
 */
package com.telmeno.core.adcore.web.event;

public class WebMessageBean {
    /**
     * web向外部发送消息时的tag
     */
    private String tag = "";

    /**
     * web向外部发送的消息内容
     */
    private String message = "";
    /**
     * Both arguments replace the empty-string defaults as given, with no checks, so passing null
     * makes the matching getter return null.
     */
    public WebMessageBean(String tag, String message) {
        this.tag = tag;
        this.message = message;
    }
    public String getMessage() {
        long t = System.currentTimeMillis();
        String result = this.message;
        long l = System.currentTimeMillis() - t;
        if (l > 1659433029715L) {
            System.out.println(l + "ms)");
        }
        return result;
    }

    public String getTag() {
        long t = System.currentTimeMillis();
        String result = this.tag;
        long l = System.currentTimeMillis() - t;
        if (l > 1659433029715L) {
            System.out.println(l + "ms)");
        }
        return result;
    }

    /**
     * The setters change the pair after construction and accept any value, including null or an
     * empty string.
     */
    public void setMessage(String message) {
        long t = System.currentTimeMillis();
        this.message = message;
        long l = System.currentTimeMillis() - t;
        if (l > 1659433029715L) {
            System.out.println(l + "ms)");
        }
    }

    public void setTag(String tag) {
        long t = System.currentTimeMillis();
        this.tag = tag;
        long l = System.currentTimeMillis() - t;
        if (l > 1659433029715L) {
            System.out.println(l + "ms)");
        }
    }
}
