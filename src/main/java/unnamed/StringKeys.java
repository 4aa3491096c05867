/*
 * Groups string constants into a top-level interface and nested interfaces, each value being the
 * result of a StringDecoder.decode call. Because these are method results, not compile-time
 * constants, an interface runs its decode calls when it is first initialized, and callers read the
 * value at run time instead of having it inlined. Nested interfaces initialize independently of
 * the ones enclosing them, so reading StringKeys.keyA decodes none of the Phi entries. Names such
 * as entryA repeat at every level, so callers qualify them, as in StringKeys.Phi.PhiDetail.entryA.
 */
package unnamed;

public interface StringKeys {
    /**
     * Implicitly public static final; a class implementing StringKeys can use keyA to keyC
     * unqualified, while nested entries still need their interface name.
     */
    String keyA = StringDecoder.decode("");
    String keyB = StringDecoder.decode("");
    String keyC = StringDecoder.decode("");

    interface Alpha {
        /**
         * Alpha.entryA and AlphaDetail.entryA are separate fields; inside AlphaDetail the simple
         * name entryA means its own field, hiding the outer one.
         */
        String entryA = StringDecoder.decode("");

        interface AlphaDetail {
            String entryA = StringDecoder.decode("");
            String entryB = StringDecoder.decode("");
        }
    }

    interface Beta2 {
        /**
         * Initializing Beta2 decodes only this entry; BetaDetail's values are decoded the first
         * time one of them is read.
         */
        String entryA = StringDecoder.decode("");

        interface BetaDetail {
            String entryA = StringDecoder.decode("");
            String entryB = StringDecoder.decode("");
            String entryC = StringDecoder.decode("");
        }
    }

    interface Gamma {
        /**
         * If StringDecoder.decode throws here, Gamma's initialization fails with
         * ExceptionInInitializerError and later access raises NoClassDefFoundError.
         */
        String entryA = StringDecoder.decode("");

        interface GammaDetail {
            String entryA = StringDecoder.decode("");
            String entryB = StringDecoder.decode("");
            String entryC = StringDecoder.decode("");
        }
    }

    interface Eta {
        String entryA = StringDecoder.decode("");

        /**
         * All eight entries, entryA to entryH, are decoded together in declaration order when
         * EtaDetail is first initialized.
         */
        interface EtaDetail {
            String entryA = StringDecoder.decode("");
            String entryB = StringDecoder.decode("");
            String entryC = StringDecoder.decode("");
            String entryD = StringDecoder.decode("");
            String entryE = StringDecoder.decode("");
            String entryF = StringDecoder.decode("");
            String entryG = StringDecoder.decode("");
            String entryH = StringDecoder.decode("");
        }

    }

    interface Chi {
        /**
         * Chi and ChiDetail each hold one entry, so each initialization costs a single decode
         * call.
         */
        String entryA = StringDecoder.decode("");

        interface ChiDetail {
            String entryA = StringDecoder.decode("");

        }
    }

    interface Phi {
        String entryA = StringDecoder.decode("");

        interface PhiDetail {
            /**
             * PhiDetail holds 70 entries, entryA to entryZ, entryUpperA to entryUpperZ and entryA0
             * to entryR0; the first read of any one decodes all 70 in declaration order.
             */
            String entryA = StringDecoder.decode("");
            String entryB = StringDecoder.decode("");
            String entryC = StringDecoder.decode("");
            String entryD = StringDecoder.decode("");
            String entryE = StringDecoder.decode("");
            String entryF = StringDecoder.decode("");
            String entryG = StringDecoder.decode("");
            String entryH = StringDecoder.decode("");
            String entryI = StringDecoder.decode("");
            String entryJ = StringDecoder.decode("");
            String entryK = StringDecoder.decode("");
            String entryL = StringDecoder.decode("");
            String entryM = StringDecoder.decode("");
            String entryN = StringDecoder.decode("");
            String entryO = StringDecoder.decode("");
            String entryP = StringDecoder.decode("");
            String entryQ = StringDecoder.decode("");
            String entryR = StringDecoder.decode("");
            String entryS = StringDecoder.decode("");
            String entryT = StringDecoder.decode("");
            String entryU = StringDecoder.decode("");
            String entryV = StringDecoder.decode("");
            String entryW = StringDecoder.decode("");
            String entryX = StringDecoder.decode("");
            String entryY = StringDecoder.decode("");
            String entryZ = StringDecoder.decode("");
            /**
             * The second run reuses the letters A to Z with an Upper infix, since each name inside
             * one interface must be unique.
             */
            String entryUpperA = StringDecoder.decode("");
            String entryUpperB = StringDecoder.decode("");
            String entryUpperC = StringDecoder.decode("");
            String entryUpperD = StringDecoder.decode("");
            String entryUpperE = StringDecoder.decode("");
            String entryUpperF = StringDecoder.decode("");
            String entryUpperG = StringDecoder.decode("");
            String entryUpperH = StringDecoder.decode("");
            String entryUpperI = StringDecoder.decode("");
            String entryUpperJ = StringDecoder.decode("");
            String entryUpperK = StringDecoder.decode("");
            String entryUpperL = StringDecoder.decode("");
            String entryUpperM = StringDecoder.decode("");
            String entryUpperN = StringDecoder.decode("");
            String entryUpperO = StringDecoder.decode("");
            String entryUpperP = StringDecoder.decode("");
            String entryUpperQ = StringDecoder.decode("");
            String entryUpperR = StringDecoder.decode("");
            String entryUpperS = StringDecoder.decode("");
            String entryUpperT = StringDecoder.decode("");
            String entryUpperU = StringDecoder.decode("");
            String entryUpperV = StringDecoder.decode("");
            String entryUpperW = StringDecoder.decode("");
            String entryUpperX = StringDecoder.decode("");
            String entryUpperY = StringDecoder.decode("");
            String entryUpperZ = StringDecoder.decode("");
            /**
             * The third run appends 0 to the letters and stops at R0.
             */
            String entryA0 = StringDecoder.decode("");
            String entryB0 = StringDecoder.decode("");
            String entryC0 = StringDecoder.decode("");
            String entryD0 = StringDecoder.decode("");
            String entryE0 = StringDecoder.decode("");
            String entryF0 = StringDecoder.decode("");
            String entryG0 = StringDecoder.decode("");
            String entryH0 = StringDecoder.decode("");
            String entryI0 = StringDecoder.decode("");
            String entryJ0 = StringDecoder.decode("");
            String entryK0 = StringDecoder.decode("");
            String entryL0 = StringDecoder.decode("");
            String entryM0 = StringDecoder.decode("");
            String entryN0 = StringDecoder.decode("");
            String entryO0 = StringDecoder.decode("");
            String entryP0 = StringDecoder.decode("");
            String entryQ0 = StringDecoder.decode("");
            String entryR0 = StringDecoder.decode("");
        }

    }

    interface Epsilon {
        /**
         * Same split as the others: one entry here and entryA to entryD inside EpsilonDetail.
         */
        String entryA = StringDecoder.decode("");
        interface EpsilonDetail {
            String entryA = StringDecoder.decode("");
            String entryB = StringDecoder.decode("");
            String entryC = StringDecoder.decode("");
            String entryD = StringDecoder.decode("");

        }
    }

    interface Delta {
        /**
         * Delta has no nested interface; its three entries are decoded when Delta is first
         * initialized.
         */
        String entryA = StringDecoder.decode("");
        String entryB = StringDecoder.decode("");
        String entryC = StringDecoder.decode("");
    }
}
