package common.work;

import common.requests.Request;

/**
 * The work a processing node does on each request it receives.
 */
public interface ServerWork {

	void process(String message);

	void process(Request request);
}
