package app.viewmodel

import androidx.lifecycle.ViewModel
import app.repository.StateRepository

/**
 * View model over the app's shared state.
 */
class AppViewModel(val stateRepo: StateRepository) : ViewModel()
