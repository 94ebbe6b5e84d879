package common.work.loadsharingpolicies;

import common.requests.Request;

/**
 * A load sharing policy chooses the node that a compute request is transferred to.
 */
public interface LoadSharingPolicy {

	void process(Request request);
}
