/*
 * Adapts a producer into a data source. Construction hands the context's f to the base class,
 * notifies the listener and starts the producer with an n0_2 callback that wraps this object.
 * Results then come back through onNewResult, and close can end a request that is still running.
 * When cacheResult is 0, values are reference-counted resources: each read copies them and each
 * consume releases them.
 */
package app.producer

import com.facebook.imagepipeline.producers.Producer
import com.facebook.imagepipeline.producers.ProducerContext
import com.facebook.imagepipeline.producers.SettableProducerContext
import com.facebook.imagepipeline.producers.a0_2
import com.facebook.imagepipeline.producers.c_2
import com.facebook.imagepipeline.producers.d_2
import com.facebook.imagepipeline.producers.n0_2
import dataflow.BaseDataSource
import refs.ResourceReference
import app.ui.support.SharedUtils

class ProducerConsumer(

    producer: Producer,
    val settableProducerContext: SettableProducerContext,
    val requestListener: a0_2,
    val cacheResult: Int,

) : BaseDataSource() {

    init {
        val p = producer
        SharedUtils.ensureInstance()
        val pc = settableProducerContext
        baseContext = pc.f
        SharedUtils.ensureInstance()
        val l: a0_2 = requestListener
        // The listener's j call comes before produceResults, so it happens before any result can
        // reach onNewResult.
        l.j(pc)
        SharedUtils.ensureInstance()
        val cb = n0_2(1, this)
        p.produceResults(cb, pc)
    }


    override fun produceValue(): Any? {
        return when (cacheResult) {
            0 -> {
                // Each read returns its own copy of the stored reference, never the stored
                // reference itself.
                val baseline = super.produceValue() as ResourceReference?
                ResourceReference.copy(baseline)
            }
            else -> {
                super.produceValue()
            }
        }
    }

    override fun consume(value: Any?) {
        when (cacheResult) {
            0 -> {
                val result = value as ResourceReference?
                ResourceReference.release(result)
            }
        }
    }

    override fun close(): Boolean {
        if (!super.close()) {
            return false
        } else {
            // Only a source closed before it finished calls listener h and context e. A close that
            // super rejects does neither, and so does a close after completion.
            if (!this.isFinished()) {
                val i = this.requestListener
                val h = this.settableProducerContext
                i.h(h)
                h.e()
            }
            return true
        }
    }

    fun onNewResult(`object`: Any?, i: Int, producerContext: ProducerContext) {
        val isLast = c_2.a(i)
        val shouldNotify = this.handleResult(`object`, isLast, (producerContext as d_2).f)
        // Listener d fires only when handleResult accepted the value and c_2.a marked the status
        // flags as the last result.
        if (shouldNotify && isLast == true) {
            val l = this.requestListener
            l.d(this.settableProducerContext)
        }

    }
}
