/*
 * Mapper that returns its input unchanged, cast to List; a non-list input throws
 * ClassCastException.
 */
package app.billing.impl;

import app.task.ListenableTask;

import java.util.List;

public class ListCastFunction implements ListenableTask.Mapper {
	@Override
	public Object apply(Object input) {
		return (List) input;
	}
	public ListCastFunction(BillingManager billingManager) {
	}
}
