package app.pelrelix.support

/**
 * Lambda that prints 'done!' when called.
 */
object DonePrintLambda : (Boolean) -> Unit {

    /**
     * The Boolean argument is ignored and the same line prints every time.
     */
    override operator fun invoke(value: Boolean) {
        // Print 'done!' to the console
        println("done!")
    }
}
