/*
 * Holds one block of g_2.b channel slots, each pairing an element with an atomically updated
 * state. g takes a slot index, offset by g_2.b for senders. It swaps a parked waiter's state for a
 * marker, clears the element and, for receivers, reports the absolute position through cleanUp.
 */
package channels

import java.util.concurrent.atomic.AtomicReferenceArray

import kotlin.coroutines.CoroutineContext

import l9.x0_2

import channels.e_2
import channels.g_2

class Segment(
  id: Long,
  bufferedChannel: Segment?,
  val channel: e_2?,
  initialPointers: Int,
) : q9.u_2(id, bufferedChannel, initialPointers) {
  /**
   * Interleaved slots: the element of slot i is stored at index 2 * i,
   * its state at index 2 * i + 1.
   */
  val slots: AtomicReferenceArray<Any?> = AtomicReferenceArray<Any?>(g_2.b * 2)

  fun setElement(
    i: Int,
    element: Any?,
  ) {
    slots.set(i * 2, element)
  }

  fun getState(i: Int): Any? = slots.get(i * 2 + 1)

  fun setState(
    i: Int,
    state: Any?,
  ) = slots.set(i * 2 + 1, state)

  /**
   * Similar to [AtomicReferenceArray.compareAndSet] operation.
   */
  fun casState(
    i: Int,
    from: Any?,
    to: Any?,
  ): Boolean {
    val index = i * 2 + 1
    do {
      // compareAndSet compares by identity, and the loop repeats only while the slot still holds
      // from, so false means that another value replaced it.
      if (slots.compareAndSet(index, from, to)) {
        return true
      }
    } while (slots.get(index) === from)
    return false
  }

  override fun f() = g_2.b

  override fun g(
    i: Int,
    context: CoroutineContext,
  ) {
    // Indices at or above g_2.b stand for sender slots: with g_2.b at 32, i of 35 is sender slot
    // 3.
    val isSender = i >= g_2.b
    val j = if (isSender) {
      i - g_2.b
    } else {
      i
    }

    slots.get(j * 2)
    mainLoop@ while (true) {
      val state = getState(j)
      if (state is x0_2 || state is n9.u_2) {
        if (casState(j, state, if (isSender) g_2.j else g_2.k)) {
          setElement(j, null)
          cleanUp(j, !isSender)
          if (isSender) {
            channel!!
          }
          return
        } else {
          continue@mainLoop
        }
      }
      when (state) {
        g_2.j, g_2.k -> {
          setElement(j, null)
          if (isSender) {
            channel!!
          }
          return
        }

        g_2.g, g_2.f -> continue@mainLoop
        g_2.i, g_2.d, g_2.l -> return
      }
      error("unexpected state: $state")
    }
  }

  fun cleanUp(
    j: Int,
    front: Boolean,
  ) {
    if (front) {
      // The absolute position is the segment id times g_2.b plus j: id 2 and j 6 give 70 when
      // g_2.b is 32.
      channel!!.K(this.c * g_2.b + j)
    }
    h()
  }
}
