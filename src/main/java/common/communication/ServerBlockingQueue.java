package common.communication;

import common.requests.Request;
import common.utils.Logger;

import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * A socket server: each connection is read on its own thread, and every request read from it is
 * put on a queue for a worker to take. Run it on its own thread.
 */
public class ServerBlockingQueue implements Runnable {

	private int port;
	private int backlog;
	private volatile ServerSocket serverSocket;
	private BlockingQueue<Request> requestQueue = new LinkedBlockingQueue<Request>();

	public ServerBlockingQueue(int port, int backlog) {
		this.port = port;
		this.backlog = backlog;
	}

	@Override
	public void run() {
		try {
			serverSocket = new ServerSocket(port, backlog);
			Logger.getInstance().debug("A socket server is listening on port " + port);
			while (true) {
				Socket socket = serverSocket.accept();
				new Thread(() -> readRequests(socket)).start();
			}
		} catch (IOException e) {
			// Closing the server socket ends accept; anything else is a fault.
			if (serverSocket == null || !serverSocket.isClosed()) {
				Logger.getInstance().warning("The socket server on port " + port + " failed (" + e.getMessage() + ")");
			}
		}
	}

	/**
	 * Reads requests from one connection until the sender closes it.
	 */
	private void readRequests(Socket socket) {
		try (ObjectInputStream input = new ObjectInputStream(socket.getInputStream())) {
			while (true) {
				receive((Request) input.readObject());
			}
		} catch (EOFException e) {
			// the sender has closed the connection
		} catch (IOException | ClassNotFoundException e) {
			Logger.getInstance().warning("The socket server on port " + port + " could not read a request (" + e.getMessage() + ")");
		}
	}

	/**
	 * Puts the received request on the queue.
	 */
	protected void receive(Request request) {
		requestQueue.add(request);
	}

	public BlockingQueue<Request> getRequestQueue() {
		return requestQueue;
	}

	/**
	 * Closes the server socket, so no more connections are accepted.
	 */
	public void stop() {
		try {
			serverSocket.close();
		} catch (IOException e) {
			Logger.getInstance().warning("The socket server on port " + port + " could not be closed");
		}
	}

	public void deconstructServer() {
		stop();
	}
}
