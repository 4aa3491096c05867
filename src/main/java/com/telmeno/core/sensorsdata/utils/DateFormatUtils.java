/*
 * Formats dates and millisecond times as strings and checks dates against one fixed date, using
 * SimpleDateFormat objects kept in a synchronized cache. The cache is keyed by locale and pattern,
 * and each entry is a ThreadLocal, so a thread never shares a formatter with another thread. Every
 * public method gets its formatter from getCachedFormat. A null or empty pattern falls back to
 * DEFAULT_PATTERN. A format error or a pattern that can't be built yields an empty string rather
 * than an exception.
 */
package com.telmeno.core.sensorsdata.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import unnamed.StringDecoder;

public class DateFormatUtils
{

    public static final String FALLBACK_PATTERN = StringDecoder.decode("");
    public static final String DEFAULT_PATTERN = StringDecoder.decode("");
    /**
     * Each key is the locale's toString, then "|", then the pattern; for example Locale.US gives
     * "en_US|" plus the pattern.
     */
    private static Map<String, ThreadLocal<SimpleDateFormat>> formatCache = new HashMap();

    public static String formatDefault(Date date) {
        return formatWithPattern(date, DEFAULT_PATTERN);
    }

    public static String formatWithPattern(Date date, String pattern)
    {
        return formatWithPatternAndLocale(date, pattern, Locale.getDefault());
    }

    public static String formatWithPatternAndLocale(Date date, String pattern, Locale locale)
    {
        if (TextUtils.isEmpty(pattern))
            pattern = DEFAULT_PATTERN;
        String formatDate = "";
        SimpleDateFormat format = getCachedFormat(pattern, locale);
        // A null here means SimpleDateFormat rejected the pattern inside initialValue, so the
        // caller gets "" instead of a formatted date.
        if (format == null) {
            return formatDate;
        }
        try {
            formatDate = format.format(date);
        }
        catch (IllegalArgumentException e) {}

        return formatDate;
    }


    public static String formatWithLocale(Date date, Locale locale)
    {
        return formatWithPatternAndLocale(date, DEFAULT_PATTERN, locale);
    }

    /**
     * DateFormat.format(Object) accepts a Number and reads it as epoch milliseconds, so the boxed
     * millis are formatted like a Date.
     */
    public static String formatTime(long millis, String pattern)
    {
        if (TextUtils.isEmpty(pattern)) {
            pattern = DEFAULT_PATTERN;
        }
        String formatDate = "";
        SimpleDateFormat format = getCachedFormat(pattern, Locale.getDefault());
        if (format == null)
            return formatDate;

        try
        {
            formatDate = format.format(Long.valueOf(millis));
        }
        catch (IllegalArgumentException exception)
        {
        }
        return formatDate;
    }

    /**
     * Synchronized because the lookup and the put on the plain HashMap must not interleave between
     * threads. Each thread that calls get on a cached holder runs initialValue once and gets its
     * own SimpleDateFormat.
     */
    private static synchronized SimpleDateFormat getCachedFormat(final String pattern, final Locale locale)
    {
        ThreadLocal formatHolder = formatCache.get(locale + "|" + pattern);
        if (formatHolder == null) {
            formatHolder = new ThreadLocal() {
                @Override
                public SimpleDateFormat initialValue() {
                    SimpleDateFormat format = null;
                    try {
                        // A null locale is built with the default locale, but its key still begins
                        // with "null|", so it is cached apart from the default locale.
                        if (locale == null)
                            format = new SimpleDateFormat(pattern, Locale.getDefault());
                        else
                            format = new SimpleDateFormat(pattern, locale);
                    }
                    catch (Exception localException) {
                    }
                    return format;
                }
            };
            // only cache holders whose pattern produced a usable format
            if (((ThreadLocal) formatHolder).get() != null)
                formatCache.put(locale + "|" + pattern, formatHolder);

        }

        // ThreadLocal keeps the result of initialValue, even null. An uncached holder therefore
        // returns the same null, and the next call with that key builds a fresh holder.
        return (SimpleDateFormat) ((ThreadLocal) formatHolder).get();
    }

    /**
     * Returns true only when the fixed date, parsed with DEFAULT_PATTERN, is strictly earlier than
     * dateInMills. For example, if it parses to 1000, then 1001 gives true and 1000 gives false. A
     * ParseException also gives false.
     */
    public static boolean isDateBefore(long dateInMills)
    {
        boolean result = false;
        try
        {
            SimpleDateFormat dateFormat = getCachedFormat(DEFAULT_PATTERN, Locale.getDefault());
            Date startDate = dateFormat.parse(StringDecoder.decode(""));
            if (startDate == null) {
                return false;
            }
            if (startDate.getTime() < dateInMills)
                result = true;
        }
        catch (ParseException exception)
        {
        }
        return result;
    }


    /**
     * Returns true only when date is strictly after the fixed date parsed with DEFAULT_PATTERN. A
     * ParseException gives false.
     */
    public static boolean isAfterDefaultDate(Date date)
    {
        try {
            SimpleDateFormat dateFormat = getCachedFormat(DEFAULT_PATTERN, Locale.getDefault());
            Date startDate = dateFormat.parse(StringDecoder.decode(""));
            return date.after(startDate);
        }
        catch (ParseException localParseException) {
        }
        return false;
    }

}
