/*
 * Checks that Server hands every request it receives to its ServerWork in arrival order. Two
 * payloads are sent over one ClientSocket connection, collected in a queue by the work, and then
 * compared.
 */
package common.communication;

import static org.junit.jupiter.api.Assertions.assertEquals;

import common.constants.NetworkConstants;
import common.requests.ContentPayload;
import common.requests.Request;
import common.work.ServerWork;

import console.ConsoleLog;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class ServerTest {

	@Test
	void serverRunsItsWorkOnEachRequestItReceives() throws InterruptedException {
		BlockingQueue<Request> worked = new LinkedBlockingQueue<Request>();
		// Catches the console, so that waitFor can see the Logger's listening line.
		ConsoleLog.start();
		Server server = new Server(5301, 50, new ServerWork() {
			public void process(String message) {
			}

			public void process(Request request) {
				worked.add(request);
			}
		});
		new Thread(server).start();
		// The server socket is opened on the server's own thread, so connecting before this line
		// prints could be refused.
		ConsoleLog.waitFor("listening on port 5301", 1);

		// One client keeps one stream, so both requests are read in order by a single reading
		// thread.
		ClientSocket client = new ClientSocket("127.0.0.1", 5301);
		client.send(new ContentPayload(NetworkConstants.MessageTypes.JOIN_NETWORK, new Address("localhost", 5112), 1, "hello world"));
		client.send(new ContentPayload(NetworkConstants.MessageTypes.COMPUTE_WORK, new Address("localhost", 5112), 2));
		client.disconnect();

		// poll returns null after ten seconds, and the cast and getMessage then fail the test.
		assertEquals("hello world", ((ContentPayload) worked.poll(10, TimeUnit.SECONDS)).getMessage());
		assertEquals(NetworkConstants.MessageTypes.COMPUTE_WORK, worked.poll(10, TimeUnit.SECONDS).messageType());
		server.stop();
	}
}
