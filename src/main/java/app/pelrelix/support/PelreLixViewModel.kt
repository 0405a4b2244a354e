package app.pelrelix.support

import androidx.lifecycle.ViewModel

/**
 * The control screen's view model.
 */
class PelreLixViewModel : ViewModel()
