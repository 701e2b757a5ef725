// Stand-in for gRPC's package-private io.grpc.internal.LongCounter (grpc-core), which
// Analytics.newBillingClient returns. The project calls none of its members.
package d.a.b;

public interface ub {
}
