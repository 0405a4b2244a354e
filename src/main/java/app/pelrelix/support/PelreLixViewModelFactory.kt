package app.pelrelix.support

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Factory for creating PelreLixViewModel instances.
 */
class PelreLixViewModelFactory(context: Context) : ViewModelProvider.Factory {

    /**
     * Creates a new instance of the given ViewModel class.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The context parameter is never used, and any class assignable from
        // PelreLixViewModel, including ViewModel itself, gets a new
        // PelreLixViewModel, while every other class throws IllegalArgumentException.
        if (modelClass.isAssignableFrom(PelreLixViewModel::class.java)) {
            // Create a new instance of PelreLixViewModel.
            return PelreLixViewModel() as T
        }
        // Throw an exception if the given ViewModel class is unknown.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
