package app.repository

/**
 * The one repository of the app's state, registered once and shared by the view models.
 */
class StateRepository {
    companion object {
        private var instance: StateRepository? = null

        /**
         * Null until setInstance runs; a later setInstance replaces the shared instance.
         */
        fun getInstance(): StateRepository? = instance

        fun setInstance(repository: StateRepository) {
            instance = repository
        }
    }
}
