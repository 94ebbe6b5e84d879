/*
 * Base of both console roles. The constructor opens a socket server on the client's own port in a
 * background thread. run, on its own thread, takes each response that server queues. A response
 * whose message ID was registered through addMessageToAwait has its round-trip time logged, its
 * entry removed and its recall lines kept in a bounded queue that getRecall drains. Responses with
 * unknown IDs are only logged as warnings.
 */
package console;

import common.communication.Address;
import common.communication.ServerBlockingQueue;
import common.requests.Request;
import common.utils.Logger;

import java.time.Duration;
import java.time.Instant;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

import node.Node;

public abstract class Client implements Runnable {

	protected Address clientAddress;
	protected Address nodeAddress;
	protected String machineName;

	/*
	 * This member variable has the volatile keyword because other threads will be
	 * possibly modifying its value and we want changes reflected in other threads
	 * immediately
	 */
	private volatile boolean listening = true;
	private Node node;
	private ServerBlockingQueue clientServer;
	/**
	 * Written by the sending thread and read and removed by the run thread, hence the concurrent
	 * map.
	 */
	private ConcurrentHashMap<Integer, Instant> awaitingMap; // stores the message id and its start time
	private BlockingQueue<List<String>> recallQueue;

	public Client(Address clientAddress, Address nodeAddress, String machineName) {
		this.clientAddress = clientAddress;
		this.nodeAddress = nodeAddress;
		this.machineName = machineName;
		// Holds at most ten recalls; offer in run drops a recall when the queue is full instead of
		// blocking.
		recallQueue = new LinkedBlockingQueue<List<String>>(10);
		awaitingMap = new ConcurrentHashMap<Integer, Instant>();

		clientServer = new ServerBlockingQueue(clientAddress.port, 36);
		new Thread(clientServer).start();
		Logger.getInstance().debug(machineName + "User"
				+ " has initialized a new socket server with address: " + clientAddress.ipAddress + ":"
				+ clientAddress.port);
	}

	@Override
	public void run() {
		while (listening) {
			try {

				// take blocks until a response arrives, so after stopListening the loop still
				// waits for one more response before it sees the flag.
				Request response = clientServer.getRequestQueue().take();

				if (awaitingMap.containsKey(response.getMessageID())) {
					Instant startTime = awaitingMap.get(response.getMessageID());
					Instant endTime = Instant.now();
					Duration timeElapsed = Duration.between(startTime, endTime);
					// Removing the entry means a second response with the same ID is treated as
					// unknown.
					awaitingMap.remove(response.getMessageID());
					recallQueue.offer(response.getRecall());

					Logger.getInstance().info(machineName + "User" + " has received a response message on"
							+ " address " + clientAddress.ipAddress + ":" + clientAddress.port + " after "
							+ timeElapsed.toMillis() + " milliseconds");
				} else {
					Logger.getInstance().warning(machineName + "User"
							+ " has received a response message on" + " address " + clientAddress.ipAddress + ":"
							+ clientAddress.port + " but the messageID for the message wasn't found");
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	public void stopListening() {
		listening = false;
	}

	private void DisplayRecall(Request response) {
		System.out.println();
		System.out.println("----------------------------");
		System.out.println("Displaying recall...");
		System.out.println();

		for (String recall : response.getRecall()) {
			System.out.println(recall);
		}
		System.out.println("End of recall\n");
		System.out.println("----------------------------");
	}

	protected String getRecall(int numOfMessages) {
		String recallPrint = "\n" + "----------------------------" + "Displaying recall..." + "\n";

		// Polls up to numOfMessages recalls without waiting and skips empty polls. With
		// numOfMessages 3 and two recalls queued, the result holds both, joined by one "next
		// recall..." line, and the queue ends empty.
		for (int recallCounter = 0; recallCounter < numOfMessages; recallCounter++) {
			List<String> recall = recallQueue.poll();

			if (recall != null) {
				if (recallCounter > 0) {
					recallPrint += " " + "next recall... " + "\n";
				}

				for (String recallLines : recall) {
					// The lines of one recall are appended with no separator between them.
					recallPrint += recallLines;
				}
				recallPrint += "\n" + " " + "End of recall" + " " + "\n";
			}
		}

		recallPrint += "----------------------------" + "\n";

		return recallPrint;
	}

	public void addMessageToAwait(Integer messageID, Instant startTime) {
		awaitingMap.put(messageID, startTime);
	}
}
