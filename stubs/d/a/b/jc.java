// Stand-in for gRPC's package-private io.grpc.internal.ReflectionLongAdderCounter (grpc-core):
// Analytics.isAmazon reads its static d (the initialization exception, null when usable).
package d.a.b;

public final class jc implements ub {
    public static RuntimeException d;
}
