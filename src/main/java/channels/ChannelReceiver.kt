/*
 * Implements a suspending hasNext for reading a channel. It claims a receive position by
 * atomically incrementing the counter reached through e_2.i, then maps that position to a Segment
 * and a slot, and asks channel.I for that slot. When a value is obtained, it is kept in state and
 * true is returned. When nothing is ready, the coroutine suspends with its resumable handle in
 * continuation, and b forwards to that handle.
 */
package channels

import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

import l9.h_2
import l9.x0_2
import l9.y_2

import channels.e_2
import channels.g_2

import q9.u_2

class ChannelReceiver(val channel: e_2) : x0_2 {
  var continuation: h_2<Boolean>? = null

  var state: Any? = g_2.p

  suspend fun hasNext(): Boolean {
    val current = state
    // Only the g_2.p and g_2.l markers make hasNext claim a new position; any other stored state
    // is treated as a pending value, so true is returned at once. Because g_2.l re-enters the
    // loop, calling again after the channel.x() branch checks again and again returns false or
    // rethrows.
    if (current === g_2.p || current === g_2.l) {
      var segment = e_2.u.get(channel) as Segment

      while (true) {
        if (channel.x()) {
          state = g_2.l
          val cause = channel.r()
          if (cause != null) {
            throw cause
          }
          return false
        }
        // Each pass claims a new position, so a retry after channel.q returns null moves past the
        // old position. With g_2.b at 32, position 70 gives segment id 2 and slot 6.
        val x = e_2.i.getAndIncrement(channel)

        val id = x / g_2.b

        val i = (x % g_2.b).toInt()

        if (segment.c != id) {
          segment = channel.q(id, segment) ?: continue
        }

        val result = channel.I(segment, i, x, null)

        // With a null waiter, g_2.m is treated as impossible and fails at once; only the
        // suspending path handles it, through b.
        if (result === g_2.m) {
          throw IllegalStateException("unreachable")
        }

        if (result === g_2.o) {
          if (x < channel.u()) {
            segment.a()
          }
        } else if (result === g_2.n) {
          // The second attempt passes this receiver as the waiter. The value of r.t() decides, as
          // suspendCoroutineUninterceptedOrReturn specifies, whether the call suspends
          // (COROUTINE_SUSPENDED) or returns directly.
          return suspendCoroutineUninterceptedOrReturn { frame ->
            val r = y_2.k(frame.intercepted())
            try {
              continuation = r
              val next = channel.I(segment, i, x, this)
              if (next === g_2.m) {
                b(segment, i)
              } else if (next === g_2.o) {
                if (x < channel.u()) {
                  segment.a()
                }
                var retrySegment = e_2.u.get(channel) as Segment
                while (true) {
                  if (channel.x()) {
                    val waiting = continuation!!
                    // continuation is cleared before resuming so that a later b call no longer
                    // forwards to the finished handle.
                    continuation = null
                    state = g_2.l
                    val cause = channel.r()
                    if (cause == null) {
                      waiting.resumeWith(Result.success(false))
                    } else {
                      waiting.resumeWith(Result.failure(cause))
                    }
                    break
                  }
                  val retryCounter = e_2.i.getAndIncrement(channel)
                  val retryId = retryCounter / g_2.b
                  val retryIndex = (retryCounter % g_2.b).toInt()
                  if (retrySegment.c != retryId) {
                    retrySegment = channel.q(retryId, retrySegment) ?: continue
                  }
                  val retryResult = channel.I(retrySegment, retryIndex, retryCounter, this)
                  if (retryResult === g_2.m) {
                    b(retrySegment, retryIndex)
                    break
                  }
                  if (retryResult !== g_2.o) {
                    if (retryResult === g_2.n) {
                      throw IllegalStateException("unexpected")
                    }
                    retrySegment.a()
                    state = retryResult
                    continuation = null
                    r.i(true, null)
                    break
                  }
                  if (retryCounter < channel.u()) {
                    retrySegment.a()
                  }
                }
              } else {
                segment.a()
                state = next
                continuation = null
                r.i(true, null)
              }
            } catch (e: Throwable) {
              r.B()
              throw e
            }
            r.t()
          }
        } else {
          segment.a()
          state = result
          break
        }
      }
    }
    return true
  }

  /**
   * Forwards to the pending handle and does nothing when no coroutine is suspended.
   */
  override fun b(
    segment: u_2,
    index: Int,
  ) {
    continuation?.b(segment, index)
  }
}
