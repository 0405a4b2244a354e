/*
 * Builds AppViewModel around the shared StateRepository, creating and registering one under a lock
 * on the StateRepository class when none is set; any other class throws.
 */
package app.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.repository.StateRepository

class ViewModelFactory(context: Context) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype of AppViewModel.
        if (modelClass.isAssignableFrom(AppViewModel::class.java)) {
            val stateRepo = synchronized(StateRepository::class.java) {
                StateRepository.getInstance() ?: StateRepository().also {
                    StateRepository.setInstance(it)
                }
            }
            return AppViewModel(stateRepo) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
