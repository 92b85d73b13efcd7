/*
 * Function object whose invoke branches on d. A value of 0 returns f2.h_2.a's value cast to
 * f2.g_2. A value of 1 or any other value sorts a list from v2.h_2 and builds one entry for each
 * element.
 */
package app.image2

import kotlin.reflect.KClass

class l_2(@JvmField val d: Int) : () -> Any? {

    override fun invoke(): Any? {
        when (d) {
            0 -> return f2.h_2.a.value as f2.g_2
            1 -> {
                val list = (v2.h_2.a.value as List<Any?>).sortedWith(B5.u_2(7))
                val result = ArrayList<Any?>()
                for (i in 0 until list.size) {
                    list[i] as q2.d_2<Any>
                    val factory = n2.j(H1.b_2(8))
                    val type: KClass<*>? = y_2::class
                    // type is always y_2::class, so pair is never null. Every element adds one
                    // pair with a fresh factory, so three elements give three pairs.
                    val pair = if (type == null) null else Pair(factory, type)
                    if (pair != null) {
                        result.add(pair)
                    }
                }
                return result
            }
            else -> {
                // Every d other than 0 and 1 (for example 5) takes this branch and adds one new
                // h2.a_2 per element.
                val list = (v2.h_2.b.value as List<Any?>).sortedWith(B5.u_2(8))
                val result = ArrayList<Any?>()
                for (i in 0 until list.size) {
                    list[i] as i2.b_2
                    result.add(h2.a_2())
                }
                return result
            }
        }
    }
}
