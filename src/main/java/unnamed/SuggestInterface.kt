package unnamed

/** The feedback page: told once HomePresenter.submitFeedback was accepted. */
interface SuggestInterface : BaseView {
    fun postSuggestSuccessful()
}
