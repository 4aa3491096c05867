/*
 * Groups shared string constants, each produced once at class initialization by
 * StringDecoder.decode, with the nested AdStatusKeys interface holding a separate set for status
 * keys.
 */
package unnamed;

public interface AdKeys {
    public static final String tagA = StringDecoder.decode("");

    public static final String tagB = StringDecoder.decode("");

    public static final String tagC = StringDecoder.decode("");

    public static final String tagD = StringDecoder.decode("");


    interface AdStatusKeys {
        String subTagA = StringDecoder.decode("");

        String subTagB = StringDecoder.decode("");

        String subTagC = StringDecoder.decode("");

    }
}
