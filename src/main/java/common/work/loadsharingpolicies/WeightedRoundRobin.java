package common.work.loadsharingpolicies;

import ServiceRegistry.RegistryRecord;

import common.communication.Address;
import common.communication.ClientSocket;
import common.requests.Request;
import common.utils.Logger;

import node.CentralDistributor;

/**
 * A WeightedRoundRobin policy transfers work to nodes in order. The policy transfer work in the order that they join the distributor.
 * If the weight of a node is 2, it receives twice the number of tasks as a node with a weight of one. 
 *
 */
public class WeightedRoundRobin implements LoadSharingPolicy {
	
	private CentralDistributor node;
	private int transferCounter;
	/**
	 * Counts the tasks the current node has received in this turn. It starts at 1 because the
	 * first send already counts.
	 */
	private int weightCounter;
	
	/**
	 * Constructor for the policy
	 * @param node
	 */
	public WeightedRoundRobin(CentralDistributor node) {
		this.node = node;
		transferCounter = 0; 
		weightCounter = 1;
	}
	
	/**
	 * The process method transfers the work to the nodes in a round robin fashion.
	 * It then notifies the intended recipient, indicating that the request has been transferred to another node.
	 */
	@Override
	public void process(Request request) {
		// An empty node list throws ArithmeticException from the modulo.
		RegistryRecord currentRecord =node.getAddresses().get(transferCounter % node.getAddresses().size());
		Address transferAddress = currentRecord.address; //chooses the address based on the counter
		request.addRecallMessage("The load balancer has transfered the work to the address " + transferAddress.ipAddress + ":" + transferAddress.port + " using the weighted round robin load sharing policy");
		ClientSocket.send(request, transferAddress);
	
		//adjust the transfer counter based on the weights
		if (currentRecord.weight > weightCounter) { // still receives tasks!
			weightCounter++;
		} 
		else {
			//restart the counter and move to the next machine
			weightCounter = 1;
			transferCounter++; 
		}
		
		Logger.getInstance().info("RoundRobin load sharing policy transfered the load to " + transferAddress.nodeName + " (" + transferAddress.ipAddress + ":" + transferAddress.port + ")" );
	}
}
