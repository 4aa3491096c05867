package unnamed;

import androidx.annotation.Nullable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Utilities for XML parsing.
 */
public final class XmlParserUtils {
    /**
     * Returns the attribute value for the specified name, or null if the current event is not a start
     * event, or the specified attribute can't be found.
     *
     * @param name The name of the attribute.
     * @return The attribute value, or null.
     */
    @Nullable
    public static String getAttributeValue(XmlPullParser parser, String name) {
        int count = parser.getAttributeCount();
        for (int i = 0; i < count; ++i) {
            if (parser.getAttributeName(i).equals(name)) {
                return parser.getAttributeValue(i);
            }
        }
        return null;
    }

    /**
     * Returns the attribute value for the specified name, ignoring namespace prefixes, or null if the
     * current event is not a start event or the specified attribute can't be found.
     *
     * @param name The name of the attribute.
     * @return The attribute value, or null.
     */
    @Nullable
    public static String getAttributeValueIgnoringNamespace(XmlPullParser parser, String name) {
        int count = parser.getAttributeCount();
        for (int i = 0; i < count; ++i) {
            if (stripNamespacePrefix(parser.getAttributeName(i)).equals(name)) {
                return parser.getAttributeValue(i);
            }
        }
        return null;
    }

    /** Returns whether the current event is an end event. */
    public static boolean isEndTag(XmlPullParser parser) throws XmlPullParserException {
        return parser.getEventType() == XmlPullParser.END_TAG;
    }

    /** Returns whether the current event is an end event with the specified name. */
    public static boolean isEndTag(XmlPullParser parser, String name) throws XmlPullParserException {
        return isEndTag(parser) && parser.getName().equals(name);
    }

    /** Returns whether the current event is a start event. */
    public static boolean isStartTag(XmlPullParser parser) throws XmlPullParserException {
        return parser.getEventType() == XmlPullParser.START_TAG;
    }

    /** Returns whether the current event is a start event with the specified name. */
    public static boolean isStartTag(XmlPullParser parser, String name) throws XmlPullParserException {
        return isStartTag(parser) && parser.getName().equals(name);
    }

    /** Returns whether the current event is a start event with the specified name, ignoring namespace prefixes. */
    public static boolean isStartTagIgnoringNamespace(XmlPullParser parser, String name)
            throws XmlPullParserException {
        return isStartTag(parser) && stripNamespacePrefix(parser.getName()).equals(name);
    }

    /** Strips the namespace prefix from a node name. */
    private static String stripNamespacePrefix(String name) {
        int offset = name.indexOf(':');
        return offset == -1 ? name : name.substring(offset + 1);
    }

    private XmlParserUtils() {}
}
