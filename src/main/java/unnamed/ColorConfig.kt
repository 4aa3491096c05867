/*
 * A mutable holder of string settings. Every field defaults to empty except defaultValue, which is
 * "0". colorPrimary and colorSecondary never read back as empty, because their getters return
 * "#000000" when the stored value is empty.
 */
package unnamed

class ColorConfig {
    var defaultValue: String = "0"
    /**
     * This getter returns the stored value unchanged, so it acts like the default accessor.
     */
    var valueB: String = ""
    get() {
        return field
    }
    /**
     * Setting "" reads back as "#000000", while setting "#FF0000" reads back as "#FF0000". The
     * stored field keeps whatever was set.
     */
    var colorSecondary: String = ""
    get() {
        return if (field.isEmpty()) {
            "#000000"
        } else {
            field
        }
    }
    var valueD: String = ""
    var valueE: String = ""
    var valueF: String = ""
    var valueG: String = ""
    var valueH: String = ""
    var colorPrimary: String = ""
    get() {
        return if (field.isEmpty()) {
            "#000000"
        } else {
            field
        }
    }
    var valueJ: String = ""
    var valueK: String = ""
    var valueL: String = ""
    var valueM: String = ""

    var valueN: String = ""

    var valueO: String = ""
    var valueP: String = ""
    var valueQ: String = ""
    var valueR: String = ""
    var valueS: String = ""
    var valueT: String = ""
    var valueU: String = ""
    var valueV: String = ""
    var valueW: String = ""
    var valueX: String = ""
    var valueY: String = ""
    var valueZ: String = ""
    var extraA: String = ""
    var extraB: String = ""
    var extraC: String = ""
    var extraD: String = ""
    var extraE: String = ""
    var extraF: String = ""
    var extraG: String = ""
    var extraH: String = ""
    var extraI: String = ""
    var extraJ: String = ""
    var extraK: String = ""
    var extraL: String = ""
    var extraM: String = ""
    var extraN: String = ""
}
