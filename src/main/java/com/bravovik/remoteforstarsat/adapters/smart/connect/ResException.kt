/*
 * Exception with no message or cause, so only its type carries meaning.
 */
package com.bravovik.remoteforstarsat.adapters.smart.connect

class ResException : Exception()
