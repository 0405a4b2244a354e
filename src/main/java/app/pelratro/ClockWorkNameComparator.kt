/*
 * Orders items by name by casting each to ClockWorkEntry, so sorting any other element type throws
 * ClassCastException.
 */
package app.pelratro

import com.bravovik.remoteforstarsat.ads.inapp.ClockWorkEntry
import java.util.Comparator

class ClockWorkNameComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val entry1: ClockWorkEntry = o1 as ClockWorkEntry
        val entry2: ClockWorkEntry = o2 as ClockWorkEntry
        return compareValues(entry1.name, entry2.name)
    }
}
