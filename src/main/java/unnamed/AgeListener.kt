package unnamed

/** Told the age the user picked and the server stored, or null when none was. */
interface AgeListener {
    fun onResult(age: String?)
}
