package common.work.loadsharingpolicies;

import ServiceRegistry.RegistryRecord;

import common.communication.Address;
import common.communication.ClientSocket;
import common.requests.Request;
import common.utils.Logger;

import java.util.Random;

import node.CentralDistributor;

/**
 * A random load transferring policy is used to randomly transfer requests to any of the attached nodes.
 * 
 *
 */
public class RandomPolicy implements LoadSharingPolicy {
	
	private CentralDistributor node;
	private Random rand;
	
	/**
	 * The constructor 
	 * @param node
	 */
	public RandomPolicy(CentralDistributor node) {
		this.node = node;
		this.rand = new Random();
	}
	
	/** 
	 * Processes the request using a random algorithm. Sends the request to a randomly chosen node.
	 * It then notifies the intended recipient, indicating that the request has been transferred to another node.
	 */
	@Override
	public void process(Request request) {
		// nextInt throws IllegalArgumentException when no node is registered, because the bound
		// would be 0.
		int transferNodeIndex = rand.nextInt(node.getAddresses().size());
		Address transferAddress = node.getAddresses().get(transferNodeIndex).address;
		request.addRecallMessage("The load balancer has sent the work to the address " + transferAddress.ipAddress + ":" + transferAddress.port + " using the random load sharing policy");
		ClientSocket.send(request, transferAddress);
		Logger.getInstance().info("Load distributor is transferring work to " + transferAddress.nodeName + " (" + transferAddress.ipAddress + ":" + transferAddress.port + ")" );
	}

}
