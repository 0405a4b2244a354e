/*
 * No-op ()->Unit, used as a dialog's negative callback.
 */
package com.bravovik.remoteforstarsat.pelrelix.states.irs

object UnitLambda: ()->Unit {

    override fun invoke() {
        // Do nothing
    }

}
