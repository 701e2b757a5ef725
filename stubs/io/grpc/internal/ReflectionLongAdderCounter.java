// Stand-in for grpc-core's io.grpc.internal.ReflectionLongAdderCounter, whose constructor and
// availability check gRPC keeps package-private: Analytics.isLongAdderAvailable reads its
// initialization exception (null when usable).
package io.grpc.internal;

public final class ReflectionLongAdderCounter implements LongCounter {
    /**
     * Public and settable here, whereas grpc-core's field is private and set once at class load.
     */
    public static RuntimeException initializationException;
}
