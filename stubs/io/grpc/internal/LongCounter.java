// Stand-in for grpc-core's io.grpc.internal.LongCounter, which Analytics.newLongCounter returns.
// The project calls none of its members.
package io.grpc.internal;

/**
 * Unlike grpc-core's interface, this declares no add or value methods.
 */
public interface LongCounter {
}
