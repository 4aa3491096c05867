package unnamed;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DebugLog
{
	/**
	 * Tag prefix
	 */
	public static String prefix = "";

	/**
	 * Enabled
	 */
	private static boolean enabled;

	/**
	 * Logs a message with level DEBUG.
	 * 
	 * @param msg
	 */
	public static void debug(String msg)
	{
		if (enabled)
		{
			Log.d(callerTag(), msg);
		}
	}

	/**
	 * Calls the standard {@code Log.d} method with the provided tag.
	 * 
	 * @param tag
	 * @param msg
	 */
	public static void debugTag(String tag, String msg)
	{
		if (enabled)
			Log.d(tag, msg);
	}

	/**
	 * Logs a message and an associated {@link Throwable} with level DEBUG.
	 * 
	 * @param msg
	 * @param thr
	 */
	public static void debugThrowable(String msg, Throwable thr)
	{
		if (enabled)
			Log.d(callerTag(), msg, thr);
	}

	/**
	 * Logs a message with level DEBUG as a block of lines, transforming the
	 * message into a JSONObject or a JSONArray first when it parses as one.
	 * 
	 * @param msg
	 */
	public static void debugBlock(String msg)
	{
		if (enabled)
		{
			String tag = callerTag();
			String[] lines = formatLines(msg);

			Log.d(tag, StringDecoder.decode(""));

			for (String line : lines)
			{
				Log.d(tag, StringDecoder.decode("") + line);
			}

			Log.d(tag, StringDecoder.decode(""));
		}
	}

	/**
	 * Logs a message with level ERROR.
	 * 
	 * @param msg
	 */
	public static void error(String msg)
	{
		if (enabled)
		{
			Log.e(callerTag(), msg);
		}
	}

	/**
	 * Calls the standard {@code Log.e} method with the provided tag.
	 * 
	 * @param tag
	 * @param msg
	 */
	public static void errorTag(String tag, String msg)
	{
		if (enabled)
			Log.e(tag, msg);
	}

	/**
	 * Logs a message and an associated {@link Throwable} with level ERROR.
	 * 
	 * @param msg
	 * @param thr
	 */
	public static void errorThrowable(String msg, Throwable thr)
	{
		if (enabled)
			Log.e(callerTag(), msg, thr);
	}

	/**
	 * Logs a message with level ERROR as a block of lines, transforming the
	 * message into a JSONObject or a JSONArray first when it parses as one.
	 * 
	 * @param msg
	 */
	public static void errorBlock(String msg)
	{
		if (enabled)
		{
			String tag = callerTag();
			String[] lines = formatLines(msg);

			Log.e(tag, StringDecoder.decode(""));

			for (String line : lines)
			{
				Log.e(tag, StringDecoder.decode("") + line);
			}

			Log.e(tag, StringDecoder.decode(""));
		}
	}

	/**
	 * Builds a tag from the calling class, method and line number.
	 */
	private static String callerTag()
	{
		StackTraceElement element = Thread.currentThread().getStackTrace()[4];
		String classNameWithPath = element.getClassName();
		String className = classNameWithPath.substring(classNameWithPath.lastIndexOf(StringDecoder.decode("")) + 1);
		String tag = String.format(StringDecoder.decode(""), className, element.getMethodName(), element.getLineNumber());

		if (!TextUtils.isEmpty(prefix))
		{
			tag = prefix + StringDecoder.decode("") + tag;
		}

		return tag;
	}

	private static String[] formatLines(String msg)
	{
		try
		{
			// Attempts to create a JSON representation
			if (msg.startsWith(StringDecoder.decode("")))
			{
				msg = new JSONObject(msg).toString(4);
			}
			else if (msg.startsWith(StringDecoder.decode("")))
			{
				msg = new JSONArray(msg).toString(4);
			}
		}
		catch (JSONException ignored)
		{
		}

		String userSeparator = System.getProperty(StringDecoder.decode(""));
		String[] lines = msg.split(userSeparator != null ? userSeparator : "\n");

		return lines;
	}

	/**
	 * Logs a message with level INFO.
	 * 
	 * @param msg
	 */
	public static void info(String msg)
	{
		if (enabled)
		{
			Log.i(callerTag(), msg);
		}
	}

	/**
	 * Logs a message and an associated {@link Throwable} with level INFO.
	 * 
	 * @param msg
	 * @param thr
	 */
	public static void infoThrowable(String msg, Throwable thr)
	{
		if (enabled)
			Log.i(callerTag(), msg, thr);
	}

	/**
	 * Logs a message with level INFO as a block of lines, transforming the
	 * message into a JSONObject or a JSONArray first when it parses as one.
	 * 
	 * @param msg
	 */
	public static void infoBlock(String msg)
	{
		if (enabled)
		{
			String tag = callerTag();
			String[] lines = formatLines(msg);

			Log.i(tag, StringDecoder.decode(""));

			for (String line : lines)
			{
				Log.i(tag, StringDecoder.decode("") + line);
			}

			Log.i(tag, StringDecoder.decode(""));
		}
	}

	/**
	 * Returns whether logging is enabled.
	 * 
	 * @return enabled
	 */
	public static boolean isEnabled()
	{
		return enabled;
	}

	/**
	 * Enables or disables the DebugLog
	 * 
	 * @param enabled
	 */
	public static void setEnabled(boolean enabled)
	{
		DebugLog.enabled = enabled;
	}

	/**
	 * Logs a message with level VERBOSE.
	 * 
	 * @param msg
	 */
	public static void verbose(String msg)
	{
		if (enabled)
		{
			Log.v(callerTag(), msg);
		}
	}

	/**
	 * Logs a message and an associated {@link Throwable} with level VERBOSE.
	 * 
	 * @param msg
	 * @param thr
	 */
	public static void verboseThrowable(String msg, Throwable thr)
	{
		if (enabled)
			Log.v(callerTag(), msg, thr);
	}

	/**
	 * Logs a message with level VERBOSE as a block of lines, transforming the
	 * message into a JSONObject or a JSONArray first when it parses as one.
	 * 
	 * @param msg
	 */
	public static void verboseBlock(String msg)
	{
		if (enabled)
		{
			String tag = callerTag();
			String[] lines = formatLines(msg);

			Log.v(tag, StringDecoder.decode(""));

			for (String line : lines)
			{
				Log.v(tag, StringDecoder.decode("") + line);
			}

			Log.v(tag, StringDecoder.decode(""));
		}
	}

	/**
	 * Logs a message with level WARNING.
	 * 
	 * @param msg
	 */
	public static void warn(String msg)
	{
		if (enabled)
		{
			Log.w(callerTag(), msg);
		}
	}

	/**
	 * Logs a message and an associated {@link Throwable} with level WARNING.
	 * 
	 * @param msg
	 * @param thr
	 */
	public static void warnThrowable(String msg, Throwable thr)
	{
		if (enabled)
			Log.w(callerTag(), msg, thr);
	}

	/**
	 * Logs a message with level WARNING as a block of lines, transforming the
	 * message into a JSONObject or a JSONArray first when it parses as one.
	 * 
	 * @param msg
	 */
	public static void warnBlock(String msg)
	{
		if (enabled)
		{
			String tag = callerTag();
			String[] lines = formatLines(msg);

			Log.w(tag, StringDecoder.decode(""));

			for (String line : lines)
			{
				Log.w(tag, StringDecoder.decode("") + line);
			}

			Log.w(tag, StringDecoder.decode(""));
		}
	}

	public static void wtf(String msg)
	{
		if (enabled)
		{
			Log.wtf(callerTag(), msg);
		}
	}

	public static void wtfThrowable(String msg, Throwable thr)
	{
		if (enabled)
		{
			Log.wtf(callerTag(), msg, thr);
		}
	}

	public static void wtfBlock(String msg)
	{
		if (enabled)
		{
			String tag = callerTag();
			String[] lines = formatLines(msg);

			Log.wtf(tag, StringDecoder.decode(""));

			for (String line : lines)
			{
				Log.wtf(tag, StringDecoder.decode("") + line);
			}

			Log.wtf(tag, StringDecoder.decode(""));
		}
	}

}
