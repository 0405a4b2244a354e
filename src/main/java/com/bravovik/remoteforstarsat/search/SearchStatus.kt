/*
 * The two states of the search screen's device search.
 */
package com.bravovik.remoteforstarsat.search

enum class SearchStatus {
    IDLE,
    SEARCHING
}
