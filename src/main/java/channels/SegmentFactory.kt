/*
 * A function reference object that makes the next Segment from an id and the previous segment,
 * giving it that segment's channel.
 */
package channels

import kotlin.jvm.internal.FunctionReferenceImpl

import channels.g_2

class SegmentFactory(
  arity: Int,
  owner: Class<*>,
  name: String,
  signature: String,
  flags: Int,
) : FunctionReferenceImpl(arity, owner, name, signature, flags),
  Function2<Long, Segment, Segment> {
  override fun invoke(
    p1: Long,
    p2: Segment,
  ): Segment {
    // Throws NullPointerException if p2 has no channel.
    return Segment(p1, p2, p2.channel!!, 0)
  }

  companion object {
    val INSTANCE: SegmentFactory =
      SegmentFactory(2, g_2::class.java, "createSegment", "createSegment(JLkotlinx/coroutines/channels/ChannelSegment;)Lkotlinx/coroutines/channels/ChannelSegment;", 1)
  }
}
