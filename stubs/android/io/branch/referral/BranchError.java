/* Stand-in for the Branch SDK's error type (io.branch.referral): the app only names it as a parameter. */
package io.branch.referral;

public class BranchError {
}
