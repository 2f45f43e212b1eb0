/*
 * Propagation object bundling a tracer, a sampler and a tag map, each stored as the reference
 * passed in, with no copying and no null checks.
 */
package zk;

import tk.Propagation;

import java.util.Map;

public class TraceContext implements Propagation {

    public final Tracing.Sampler sampler;

    public final Map tags;

    public final Tracing.Tracer tracer;

    public TraceContext(Tracing.Tracer tracer, Tracing.Sampler sampler, Map map) {
        this.tracer = tracer;
        this.sampler = sampler;
        this.tags = map;
    }
}
