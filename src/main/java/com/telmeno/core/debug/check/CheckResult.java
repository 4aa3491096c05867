package com.telmeno.core.debug.check;

/** One line of the SDK check: what was checked (tag), what was found, and its level (code). */
public class CheckResult {
    public String tag;
    public String message;
    public int code;
}
