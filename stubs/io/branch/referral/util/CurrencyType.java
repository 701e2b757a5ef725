// Stand-in for the Branch SDK's io.branch.referral.util.CurrencyType.
package io.branch.referral.util;

public enum CurrencyType {
    USD
}
