// Stand-in for gRPC's package-private comparator in io.grpc.ServiceProviders (the anonymous
// ServiceProviders$1): orders providers by the priority their accessor reports, lowest first.
package d.a;

import io.grpc.InternalServiceProviders;

import java.util.Comparator;

public final class va<T> implements Comparator<T> {
    public final InternalServiceProviders.PriorityAccessor<T> priorityAccessor;

    public va(InternalServiceProviders.PriorityAccessor<T> priorityAccessor) {
        this.priorityAccessor = priorityAccessor;
    }

    @Override
    public int compare(T f1, T f2) {
        return priorityAccessor.getPriority(f1) - priorityAccessor.getPriority(f2);
    }
}
