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
	private ObjectOutputStream output; // stays null when the connection failed

	/**
	 * Connects to the given host and port.
	 */
	public ClientSocket(String host, int port) {
		this.host = host;
		this.port = port;
		try {
			output = new ObjectOutputStream(new Socket(host, port).getOutputStream());
		} catch (IOException e) {
			Logger.getInstance().warning("Could not connect to " + host + ":" + port + " (" + e.getMessage() + ")");
		}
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
	 * Writes the request on the open connection.
	 */
	public void send(Request request) {
		if (output == null) {
			return;
		}
		try {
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
