/*
 * Two shared instances of the sampler and tracer interfaces, whose anonymous classes override no
 * members.
 */
package zk;

public abstract class NoopFactories {
    public static final Tracing.Sampler NOOP_SAMPLER = new Tracing.Sampler() {};
    public static final Tracing.Tracer NOOP_TRACER = new Tracing.Tracer() {};
}
