package com.bravovik.remoteforstarsat.fragments

import androidx.appcompat.app.AppCompatActivity

/**
 * An activity that hosts fragments and hears when they attach, refresh and detach.
 */
interface FragmentHost {
    /**
     * The activity the fragments of this host run in.
     */
    fun getActivity(): AppCompatActivity
    fun onFragmentAttached()
    fun onFragmentRefreshed()
    fun onFragmentDetached()
}
