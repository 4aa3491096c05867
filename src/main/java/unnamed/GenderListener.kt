package unnamed

/** Told the gender the user picked and the server stored, or null when none was. */
interface GenderListener {
    fun onResult(gender: String?)
}
