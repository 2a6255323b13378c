/*
 * Stand-in for the Branch SDK's event (io.branch.referral.util): the builder calls the app makes.
 * logEvent sends nothing and answers false, as an event that was not logged.
 */
package io.branch.referral.util;

import android.content.Context;

public class BranchEvent {
    public BranchEvent(BRANCH_STANDARD_EVENT event) {
    }

    public BranchEvent setCustomerEventAlias(String alias) {
        return this;
    }

    public BranchEvent setDescription(String description) {
        return this;
    }

    public BranchEvent setSearchQuery(String query) {
        return this;
    }

    public BranchEvent addCustomDataProperty(String key, String value) {
        return this;
    }

    public boolean logEvent(Context context) {
        return false;
    }
}
