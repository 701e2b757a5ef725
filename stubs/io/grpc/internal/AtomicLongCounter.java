// Stand-in for grpc-core's package-private io.grpc.internal.AtomicLongCounter, the counter
// Analytics.newLongCounter builds when ReflectionLongAdderCounter is not usable.
package io.grpc.internal;

/**
 * Unlike grpc-core's class, this one keeps no count and has no add or value.
 */
public final class AtomicLongCounter implements LongCounter {
}
