/*
 * Groups string constants into nested interfaces. Each field is computed by StringDecoder.decode
 * when its interface is first initialized, so the values exist only at run time and are not
 * compile-time constants that get inlined. Fields with the same name in different groups, such as
 * KEY_A, are separate constants and must be reached through their enclosing interface.
 */
package unnamed;

public interface ConstantsHolder {

    interface ConstantsGroupA {
        String KEY_A = StringDecoder.decode("");
        String KEY_B = StringDecoder.decode("");
        String KEY_C = StringDecoder.decode("");
        String KEY_D = StringDecoder.decode("");
        String KEY_E = StringDecoder.decode("");
        String KEY_F = StringDecoder.decode("");
        String KEY_G = StringDecoder.decode("");
        String KEY_H = StringDecoder.decode("");
        String KEY_I = StringDecoder.decode("");
    }

    interface ConstantsGroupB {
        String KEY_A = StringDecoder.decode("");
    }

    interface ConstantsGroupD {
        String KEY_A = StringDecoder.decode("");
        String KEY_B = StringDecoder.decode("");
    }

    /**
     * NestedConstants has no fields of its own; it only gives its two inner groups a shared
     * namespace.
     */
    interface NestedConstants {

        interface NestedConstantsGroupB {
            String KEY_A = StringDecoder.decode("");
            String KEY_B = StringDecoder.decode("");
            String KEY_C = StringDecoder.decode("");
            String KEY_D = StringDecoder.decode("");
        }

        interface NestedConstantsGroupA {
            String KEY_A = StringDecoder.decode("");
            String KEY_B = StringDecoder.decode("");
        }
    }
}
