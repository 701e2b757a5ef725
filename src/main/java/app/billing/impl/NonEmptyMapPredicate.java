/*
 * Maps its input to true only when it is a non-null Map with at least one entry; the constructor
 * argument is ignored.
 */
package app.billing.impl;

import app.task.ListenableTask;

import java.util.Map;

public class NonEmptyMapPredicate implements ListenableTask.Mapper {
    public NonEmptyMapPredicate(AdIdHolder owner) {
    }

    @Override
    public Object apply(Object input) {
        Map map = (Map) input;
        return map != null && map.size() > 0;
    }
}
