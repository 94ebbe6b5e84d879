package common.work.loadsharingpolicies;

import ServiceRegistry.RegistryRecord;

import common.communication.Address;
import common.communication.ClientSocket;
import common.requests.Request;
import common.utils.Logger;

import node.CentralDistributor;

/**
 * A RoundRobin policy transfers work to nodes in order. The policy transfer work in the order that they join the distributor!
 * 
 *
 */
public class RoundRobinPolicy implements LoadSharingPolicy {
	
	private CentralDistributor node;
	/**
	 * Counts every transfer. The modulo below maps it onto the current node list, so nodes that
	 * join later enter the rotation.
	 */
	private int transferCounter;
	
	
	/**
	 * Constructor for the policy
	 * @param node
	 */
	public RoundRobinPolicy(CentralDistributor node) {
		this.node = node;
		transferCounter = 0; 
	}
	
	/**
	 * The process method transfers the work to the nodes in a round robin fashion.
	 * It then notifies the intended recipient, indicating that the request has been transferred to another node.
	 */
	@Override
	public void process(Request request) {
		// With 3 nodes, a counter of 7 selects index 1. An empty list throws ArithmeticException
		// from the modulo.
		Address transferAddress = node.getAddresses().get(transferCounter % node.getAddresses().size()).address; //chooses the address based on the counter
		request.addRecallMessage("The load balancer has transfered the work to the address " + transferAddress.ipAddress + ":" + transferAddress.port + " using the round robin load sharing policy");
		ClientSocket.send(request, transferAddress);
		transferCounter++;
		Logger.getInstance().info("RoundRobin load sharing policy transfered the load to " + transferAddress.nodeName + " (" + transferAddress.ipAddress + ":" + transferAddress.port + ")" );
	}

}
