package unnamed

import androidx.appcompat.app.AppCompatActivity

/** The view side of the wallpaper detail, as DetailPresenter drives it through the activity's life. */
interface DetailContractView {
    /** Must come before onCreate: the view reads the presenter's list and titles there. */
    fun attachView(p: DetailPresenterContract)

    fun onCreate(activity: AppCompatActivity)

    fun onStart()

    fun onResume()

    fun onStop()

    fun onDestroy()
}
