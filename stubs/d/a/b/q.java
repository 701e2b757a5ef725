// Stand-in for gRPC's package-private io.grpc.internal.AtomicLongCounter (grpc-core), the
// counter Analytics.newBillingClient builds when jc is not usable.
package d.a.b;

public final class q implements ub {
}
