package common.communication;

import common.requests.Request;
import common.utils.Logger;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.Socket;

/**
 * Sends requests as serialized objects over a TCP connection. A failed connection is logged as a
 * warning, not thrown.
 */
public class ClientSocket {

	private String host;
	private int port;
	private ObjectOutputStream output; // null until the first request is sent

	/**
	 * Keeps the host and port; the connection is opened by the first send.
	 */
	public ClientSocket(String host, int port) {
		this.host = host;
		this.port = port;
	}

	/**
	 * Opens a connection to the address, writes the request and closes the connection.
	 */
	public static void send(Request request, Address address) {
		ClientSocket client = new ClientSocket(address.ipAddress, address.port);
		client.send(request);
		client.disconnect();
	}

	/**
	 * Writes the request on the connection, opening it first if need be.
	 */
	public void send(Request request) {
		try {
			if (output == null) {
				output = new ObjectOutputStream(new Socket(host, port).getOutputStream());
			}
			output.writeObject(request);
			output.flush();
		} catch (IOException e) {
			Logger.getInstance().warning("Could not send a request to " + host + ":" + port + " (" + e.getMessage() + ")");
		}
	}

	/**
	 * Closes the connection.
	 */
	public void disconnect() {
		if (output == null) {
			return;
		}
		try {
			output.close();
		} catch (IOException e) {
			Logger.getInstance().warning("Could not close the connection to " + host + ":" + port);
		}
	}
}
