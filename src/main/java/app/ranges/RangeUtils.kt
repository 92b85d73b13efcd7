/*
 * Hand-written counterparts of Kotlin standard range helpers that check their arguments and throw
 * IllegalArgumentException on bad input.
 */
package app.ranges

import com.adapty.utils.TimeInterval
import kotlin.ranges.IntRange

internal object RangeUtils {
    fun Comparable<TimeInterval>.coerceAtLeast(minimumValue: TimeInterval): Comparable<TimeInterval> = if (this < minimumValue) minimumValue else this
    fun coerceIn(value: Long, start: Long, end: Long): Long {
        if (start > end) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $end is less than minimum $start.")
        return if (value < start) start else if (value > end) end else value
    }
    fun IntRange.step(step: Int): IntProgression {
        if (step <= 0) throw IllegalArgumentException("Step must be positive, was: $step.")
        // The new step size takes the sign of the receiver's step, so step 2 on a range with step
        // -1 yields a step of -2.
        return IntProgression.fromClosedRange(first, last, if (this.step > 0) step else -step)
    }
    fun until(start: Int, endExclusive: Int): IntRange {
        // Guards endExclusive - 1 from wrapping around to Int.MAX_VALUE when endExclusive is
        // Int.MIN_VALUE.
        if (endExclusive <= Int.MIN_VALUE) return IntRange.EMPTY
        return IntRange(start, endExclusive - 1)
    }
}
