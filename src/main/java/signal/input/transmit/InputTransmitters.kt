package signal.input.transmit

import android.content.Context
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import kotlin.math.PI
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sin

/**
 * Sends IR codes through an IR dongle in the audio jack: the code is played as sound on the music
 * stream. The carrier's half frequency goes out on the left channel and its inverse on the right,
 * so an LED across both lights at the full carrier frequency during each burst.
 */
class InputTransmitters private constructor(val context: Context) {

    /** One burst sequence of a code, in microseconds: on, off, on, off... */
    class Channel(val data: IntArray)

    /**
     * A raw Pronto code (0000, frequency word, once-pair count, repeat-pair count, bursts in carrier
     * cycles): channels[0] is the sequence sent once, channels[1] the one repeated while the key is held.
     */
    class Signal(code: IntArray) {
        val frequency: Int
        val channels: Array<Channel>

        init {
            // A code without the 0000 header or with a non-positive frequency word gets frequency
            // 0 and two empty sequences, which start() plays as nothing.
            if (code.size < 4 || code[0] != 0 || code[1] <= 0) {
                frequency = 0
                channels = arrayOf(Channel(IntArray(0)), Channel(IntArray(0)))
            } else {
                // One carrier period is word × 0.241246 µs. For example, 0x6D (109) gives 1000000
                // / 26.2958 ≈ 38028 Hz, truncated.
                frequency = (1000000.0 / (code[1] * 0.241246)).toInt()
                // Counts are in pairs, each pair being one on and one off burst, hence × 2.
                val once = code[2] * 2
                val repeat = code[3] * 2
                channels = arrayOf(Channel(toMicros(code, 4, once)), Channel(toMicros(code, 4 + once, repeat)))
            }
        }

        private fun toMicros(code: IntArray, from: Int, count: Int): IntArray {
            // Clamped to the words actually present, so a short code gives a shorter sequence
            // rather than an index error. The size is never negative.
            val size = maxOf(0, min(count, code.size - from))
            // Cycles to microseconds: 0x157 (343) cycles at 38028 Hz ≈ 9020 µs.
            return IntArray(size) { i -> (code[from + i] * 1000000.0 / frequency).roundToInt() }
        }
    }

    /** Plays a signal: the once-sequence, then the repeat sequence looped until [stop]. */
    inner class SignalTask(val signal: Signal) {
        private var track: AudioTrack? = null

        fun start() {
            val once = pcm(signal.channels[0].data)
            val repeat = pcm(signal.channels[1].data)
            val pcm = once + repeat
            // An empty code creates no AudioTrack at all.
            if (pcm.isEmpty()) return
            // In MODE_STATIC the buffer is exactly the PCM size, and the whole signal is written
            // once before play.
            val audioTrack = AudioTrack(
                AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_STEREO,
                AudioFormat.ENCODING_PCM_16BIT, pcm.size, AudioTrack.MODE_STATIC
            )
            audioTrack.write(pcm, 0, pcm.size)
            // Without a repeat sequence, the once part plays a single time.
            if (repeat.isNotEmpty()) {
                // Loop points are in frames of FRAME_BYTES bytes. A count of -1 loops the repeat
                // part until stop().
                audioTrack.setLoopPoints(once.size / FRAME_BYTES, pcm.size / FRAME_BYTES, -1)
            }
            audioTrack.play()
            track = audioTrack
        }

        /**
         * Clears track, so calling stop again does nothing.
         */
        fun stop() {
            track?.run {
                stop()
                release()
            }
            track = null
        }

        /** 16-bit little-endian stereo frames: the tone during "on" bursts, silence during "off". */
        private fun pcm(bursts: IntArray): ByteArray {
            // Long math avoids Int overflow for bursts over 44739 µs. Each burst is truncated on
            // its own, just like the loop below, so the buffer fits exactly. Example: 9020 µs at
            // 48000 Hz is 432 frames.
            val frames = bursts.sumOf { it.toLong() * SAMPLE_RATE / 1000000 }.toInt()
            val out = ByteArray(frames * FRAME_BYTES)
            // Example: a 38028 Hz carrier gives a 19014 Hz tone, under the 24000 Hz limit of 48000
            // Hz sampling.
            val tone = signal.frequency / 2.0
            var frame = 0
            bursts.forEachIndexed { index, micros ->
                val count = (micros.toLong() * SAMPLE_RATE / 1000000).toInt()
                for (n in 0 until count) {
                    // Even indexes are on bursts. The phase runs on the global frame index, so the
                    // tone does not restart at each burst.
                    val value = if (index % 2 == 0) (sin(2 * PI * tone * (frame + n) / SAMPLE_RATE) * Short.MAX_VALUE).toInt() else 0
                    putFrame(out, (frame + n) * FRAME_BYTES, value)
                }
                frame += count
            }
            return out
        }

        private fun putFrame(out: ByteArray, at: Int, left: Int) {
            // The negation of a sample within ±Short.MAX_VALUE still fits in 16 bits.
            val right = -left
            // Low byte first, the little-endian order of ENCODING_PCM_16BIT.
            out[at] = left.toByte()
            out[at + 1] = (left shr 8).toByte()
            out[at + 2] = right.toByte()
            out[at + 3] = (right shr 8).toByte()
        }
    }

    private var task: SignalTask? = null

    /** Stops the signal playing now, if any, and starts [newTask]; null only stops. */
    @Synchronized
    fun setTask(newTask: SignalTask?) {
        // The old track is stopped and released before the new one starts, so two signals never
        // play at once through setTask.
        task?.stop()
        task = newTask
        newTask?.start()
    }

    companion object {
        /**
         * Frames per second per channel; the highest tone it can carry is 24000 Hz.
         */
        const val SAMPLE_RATE = 48000
        /**
         * Two channels × 2 bytes per 16-bit sample.
         */
        private const val FRAME_BYTES = 4
        /**
         * The first get needs a non-null context, or !! throws.
         */
        private var instance: InputTransmitters? = null

        /** The one instance; a null context returns the existing one. */
        @Synchronized
        fun get(context: Context?): InputTransmitters =
            instance ?: InputTransmitters(context!!.applicationContext).also { instance = it }
    }
}
