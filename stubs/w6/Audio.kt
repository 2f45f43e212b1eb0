// Stand-in for obfuscated classes of the app's libraries (R8 names of media3's audio processors,
// whose member names differ from the served library): a processor with the empty buffer (j_2.a),
// an audio format with its unset value (g_2.e), and the Sonic speed/pitch processor (o), as
// app/util2/TaskHolder kind 12 builds a processor chain.
package w6

import java.nio.ByteBuffer

interface j_2 {
    companion object {
        @JvmField
        val a: ByteBuffer = ByteBuffer.allocateDirect(0)
    }
}

class g_2(@JvmField val sampleRate: Int, @JvmField val channelCount: Int, @JvmField val encoding: Int) {
    companion object {
        @JvmField
        val e = g_2(-1, -1, -1)
    }
}

class o : j_2 {
    @JvmField var b = 0
    @JvmField var c = 0f
    @JvmField var d = 0f
    @JvmField var e = g_2.e
    @JvmField var f = g_2.e
    @JvmField var g = g_2.e
    @JvmField var h = g_2.e
    @JvmField var k: ByteBuffer = j_2.a
    @JvmField var l: ByteBuffer = j_2.a
}
