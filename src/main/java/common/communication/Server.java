package common.communication;

import common.requests.Request;
import common.work.ServerWork;

/**
 * A socket server that hands each request it receives straight to its work. Run it on its own
 * thread.
 */
public class Server extends ServerBlockingQueue {

	private ServerWork work;

	public Server(int port, int backlog, ServerWork work) {
		super(port, backlog);
		this.work = work;
	}

	@Override
	protected void receive(Request request) {
		work.process(request);
	}
}
