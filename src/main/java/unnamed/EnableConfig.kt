/*
 * Holds a Gson-mapped "enable" flag that stays false unless deserialization sets it.
 */
package unnamed

import com.google.gson.annotations.SerializedName

class EnableConfig {
    @SerializedName("enable")
    var enable: Boolean = false
        private set

    fun createDefault(): EnableConfig = EnableConfig()
}
