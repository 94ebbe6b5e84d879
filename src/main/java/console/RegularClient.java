/*
 * Acts as a regular user. It can start a local processing node and register it with the load
 * distributor at the configured distributor IP on port 5001, and it can later withdraw that node.
 * It also sends compute work requests addressed back to its own client server. Each compute
 * request carries the current message counter and is registered as awaited first, so the inherited
 * run loop can match and time its response.
 */
package console;

import common.communication.Address;
import common.communication.ClientSocket;
import common.constants.NetworkConstants;
import common.requests.ContentPayload;
import common.requests.Request;
import common.utils.Logger;
import common.work.ServerWork;

import java.time.Instant;

import node.ServerNode;

public class RegularClient extends Client {

	/**
	 * Next message ID. Only sendComputeWorkRequest advances it, so join and leave requests reuse
	 * the ID of the next compute request.
	 */
	private int messageCounter;
	private ServerNode node;

	/** The address of the load distributor */
	private Address distributorAddress = new Address(NetworkConstants.DISTRIBUTOR_IP, 5001);

	public RegularClient(Address clientAddress, Address nodeAddress, String machineName) {
		super(clientAddress, nodeAddress, machineName);
		messageCounter = 0;
		Logger.getInstance().debug("A new regular user has been initalized using the machine named: " + machineName);
	}

	public void sendJoinNetworkRequest(ServerWork work) {
		// The supplied ServerWork, for example a SimulateWork with a fixed duration, is handed to
		// the processing node; the no-argument overload passes none.
		node = new ServerNode(work, nodeAddress, machineName + "Processing");
		node.start();
		Logger.getInstance().debug(machineName + "Processing" + " has initialized a new processing node with address: "
				+ nodeAddress.ipAddress + ":" + nodeAddress.port);

		// Join and leave requests carry the processing node's address and name. Compute requests
		// carry the client address, so replies to work reach this client's server.
		Request joinNetworkRequest = new ContentPayload(NetworkConstants.MessageTypes.JOIN_NETWORK, nodeAddress,
				messageCounter, machineName + "Processing");

		ClientSocket.send(joinNetworkRequest, distributorAddress);
	}

	/**
	 * Tells the load distributor that it wants to join the network
	 */
	public void sendJoinNetworkRequest() {
		node = new ServerNode(nodeAddress, machineName + "Processing");
		node.start();
		Logger.getInstance().debug(machineName + "User" + " has initialized a new processing node with address: "
				+ nodeAddress.ipAddress + ":" + nodeAddress.port);
		Request joinNetworkRequest = new ContentPayload(NetworkConstants.MessageTypes.JOIN_NETWORK, nodeAddress,
				messageCounter, machineName + "Processing");

		ClientSocket.send(joinNetworkRequest, distributorAddress);

		Logger.getInstance().info(machineName + "User" + " sent a join request to the load distributor ("
				+ distributorAddress.ipAddress + ":" + distributorAddress.port + ")");
	}

	/**
	 * Tells the load distributor we want to leave the network and terminates the
	 * processing node sever
	 */
	public void sendLeaveNetworkRequest() {
		// Without a joined node nothing is sent, and clearing node afterwards makes a repeated
		// call do nothing.
		if (node != null) {
			Request leaveNetworkRequest = new ContentPayload(NetworkConstants.MessageTypes.LEAVE_NETWORK, nodeAddress,
					messageCounter, machineName + "Processing");
			ClientSocket.send(leaveNetworkRequest, distributorAddress);
			node.stop();
			node = null;
		}
	}

	public void sendComputeWorkRequest() {
		// Registering before sending means a response that arrives quickly is still found in the
		// awaiting map. For example, the first two calls send IDs 0 and 1.
		addMessageToAwait(messageCounter, Instant.now());
		Request request = new ContentPayload(NetworkConstants.MessageTypes.COMPUTE_WORK, clientAddress, messageCounter);

		// sending the request to the load distributor
		ClientSocket.send(request, distributorAddress);
		messageCounter++;
		Logger.getInstance().info(machineName + "User" + " sent a compute work request to the"
				+ " load distributor (" + distributorAddress.ipAddress + ":" + distributorAddress.port + ")");
	}
}
