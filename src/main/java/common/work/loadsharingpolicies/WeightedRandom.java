package common.work.loadsharingpolicies;

import ServiceRegistry.RegistryRecord;

import common.communication.Address;
import common.communication.ClientSocket;
import common.requests.Request;
import common.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import node.CentralDistributor;

/**
 * This policy gives selects machines at random according to their weights in the service discovery database (registry)
 * 
 *
 */
public class WeightedRandom implements LoadSharingPolicy {
	
	private CentralDistributor node;
	private Random rand;
	private RandomPolicy backupPolicy;
	/**
	 * The probability list is supposed to contain ranges of numbers to represent the probability
	 */
	private List<Integer> probList;
	
	/**
	 * Constructor for the policy
	 * @param node
	 */
	public WeightedRandom(CentralDistributor node) {
		this.node = node;
		this.rand = new Random();
		// Stays null until calculateProbabilities is called; until then every request goes to the
		// plain random policy.
		this.probList = null;
		backupPolicy = new RandomPolicy(node);
	}
	
	/**
	 * The process method transfers the work to the nodes in a weighted random way.
	 * It then notifies the intended recipient, indicating that the request has been transferred to another node.
	 */
	@Override
	public void process(Request request) {
		if (this.probList == null) {
			backupPolicy.process(request);
			return;
		}
		// The value is 0 to 99 and is compared against the cumulative bounds.
		Address transferAddress = getTransferAddress(generateRandomNumber(0, 100)); //generate a random number between 0 and 100!
		//Send to destination
		request.addRecallMessage("The load balancer has sent the work to the address " + transferAddress.ipAddress + ":" + transferAddress.port + " using the weighted random load sharing policy");
		ClientSocket.send(request, transferAddress);
		Logger.getInstance().info("Load distributor is transferring work to " + transferAddress.nodeName + " (" + transferAddress.ipAddress + ":" + transferAddress.port + ")" );
	}
	
	/**
	 * A method to calculate the probability of choosing nodes. The probability values are stored as cumulative ranges to represent the probabilities.
	 * @param registry - the registry containing a copy of the full registry of information including the weights of each node.
	 */
	public void calculateProbabilities(ArrayList<RegistryRecord> registry) {
		int sumOfWeights = 0;
		for (RegistryRecord record : registry) {
			// If the registry is non-empty and every weight is 0, the division below throws
			// ArithmeticException. An empty registry leaves probList empty.
			sumOfWeights += record.weight;
		}
		int cumulativeWeight = 0; // the sum of the weights up to the current node
		this.probList = new ArrayList<Integer>();
		
		for (RegistryRecord record : registry) {
			// Each bound is the share of the cumulative weight, so the last bound is 100 and covers
			// every draw. Three nodes of weight 1 each give bounds 33, 66, 100.
			cumulativeWeight += record.weight;
			this.probList.add(cumulativeWeight * 100 / sumOfWeights);
		}
	}
	
	/**
	 * 
	 * @param low The smallest number to generate (the smallest number possible is also the lower bound).
	 * @param high The largest number in the range (the largest number possible is 1 less than the high bound).
	 * @return an integer representing the random number generated. It is between the low and the high bound.
	 */
	public int generateRandomNumber(final int low, final int high) {
		// high must exceed low, or nextInt throws IllegalArgumentException. (0, 100) yields 0 to
		// 99.
		return rand.nextInt(high-low) + low;
	}
	
	/**
	 * Randomly gets the transfer address based on a probability. 
	 * 
	 * @param randValue The random value that is matched against the probability ranges.
	 * @return the address of the node to which the request should be transferred.
	 */
	public Address getTransferAddress(int randValue) {
		for (int index = 0; index < this.probList.size(); index++) {
			// Takes the first bound at or above randValue. With [33, 99], 33 maps to index 0 and
			// 34 maps to index 1.
			if (randValue <= probList.get(index)) {
				return this.node.getAddresses().get(index).address;
			}
		}
		
		//If no transfer address is found:
		Logger.getInstance().warning("The problist has been constructed incorrectly");
		// Returned whenever randValue exceeds the last cumulative bound.
		return null;
	}

}
