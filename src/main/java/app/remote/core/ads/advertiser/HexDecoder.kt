package app.remote.core.ads.advertiser

/**
 * Value of one hex digit: '3' -> 3, 'A' or 'a' -> 10.
 */
class HexDecoder {
    /**
     * Character.digit returns -1 for a non-hex character, and that case becomes an exception here.
     */
    fun decode(c: Char): Int = Character.digit(c, 16).also {
        if (it < 0) throw IllegalArgumentException("Not a hex digit: $c")
    }
}
