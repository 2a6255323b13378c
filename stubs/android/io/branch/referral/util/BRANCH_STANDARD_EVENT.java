/* Stand-in for the Branch SDK's standard event names (io.branch.referral.util): those the app uses. */
package io.branch.referral.util;

public enum BRANCH_STANDARD_EVENT {
    VIEW_ITEM, SHARE, SEARCH
}
