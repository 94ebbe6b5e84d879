/*
 * Lets the administrating client build and start the central load distributor at its node address.
 * It can pass a load sharing policy chosen from a label and a processing node count, and it can
 * later swap that policy or stop the distributor. Every method after bootNetwork works on the
 * distributor that call stored. dismantleNetwork and setLoadSharingPolicy must therefore come
 * after a bootNetwork; before it the field is null and they throw NullPointerException.
 */
package console;

import common.communication.Address;
import common.constants.LoadSharingPolicies;
import common.utils.Logger;
import common.work.loadsharingpolicies.LoadSharingPolicy;
import common.work.loadsharingpolicies.RandomPolicy;
import common.work.loadsharingpolicies.RoundRobinPolicy;
import common.work.loadsharingpolicies.WeightedRandom;
import common.work.loadsharingpolicies.WeightedRoundRobin;

import node.CentralDistributor;

public class Administrator extends Client {

	/**
	 * The administrator's own distributor reference, separate from the private node field that
	 * Client declares.
	 */
	private CentralDistributor node;

	public Administrator(Address clientAddress, Address nodeAddress, String machineName) {
		super(clientAddress, nodeAddress, machineName);
		Logger.getInstance().debug("A new administrator has been initalized using the machine named: " + machineName);
	}

	public void bootNetwork() {
		// No policy is given to the distributor before it starts in this overload.
		node = new CentralDistributor(nodeAddress);
		node.start();
		Logger.getInstance().info(machineName + "User"
				+ " has initialized a new load distributor using the address " + nodeAddress.ipAddress + ":"
				+ nodeAddress.port);
	}

	/**
	 * Maps all four labels; null leaves policy null when it is set.
	 */
	public void bootNetwork(LoadSharingPolicies policyLabel) {
		node = new CentralDistributor(nodeAddress);
		LoadSharingPolicy policy = null;

		if (policyLabel == LoadSharingPolicies.RANDOM) {
			policy = new RandomPolicy(node);
		} else if (policyLabel == LoadSharingPolicies.ROUNDROBIN) {
			policy = new RoundRobinPolicy(node);
		} else if (policyLabel == LoadSharingPolicies.WEIGHTEDRANDOM) {
			policy = new WeightedRandom(node);
		} else if (policyLabel == LoadSharingPolicies.WEIGHTEDROUNDROBIN) {
			policy = new WeightedRoundRobin(node);
		}

		// The chosen policy is installed before start is called.
		node.setLoadSharingPolicy(policy);
		node.start();
		Logger.getInstance().info(machineName + "User" + "User"
				+ " has initalized a new load distributor using the address " + nodeAddress.ipAddress + ":"
				+ nodeAddress.port);
	}

	public void bootNetwork(LoadSharingPolicies policyLabel, int numOfProcessingNodes) {
		// Same as the one-argument overload, except that the distributor also receives the
		// processing node count. Main supplies a real count only for the weighted policies and
		// passes 0 otherwise.
		node = new CentralDistributor(nodeAddress, numOfProcessingNodes);
		LoadSharingPolicy policy = null;

		if (policyLabel == LoadSharingPolicies.RANDOM) {
			policy = new RandomPolicy(node);
		} else if (policyLabel == LoadSharingPolicies.ROUNDROBIN) {
			policy = new RoundRobinPolicy(node);
		} else if (policyLabel == LoadSharingPolicies.WEIGHTEDRANDOM) {
			policy = new WeightedRandom(node);
		} else if (policyLabel == LoadSharingPolicies.WEIGHTEDROUNDROBIN) {
			policy = new WeightedRoundRobin(node);
		}

		node.setLoadSharingPolicy(policy);
		node.start();
		Logger.getInstance().info(machineName + "User" + "User"
				+ " has initalized a new load distributor using the address " + nodeAddress.ipAddress + ":"
				+ nodeAddress.port);
	}

	public void dismantleNetwork() {
		node.stop();
	}

	/**
	 * Replaces the policy on the distributor built by bootNetwork.
	 */
	public void setLoadSharingPolicy(LoadSharingPolicies policyLabel) {
		// A null label, or one matching no branch, falls through every test and hands null to the
		// distributor. Each new policy is built around the distributor currently held in node.
		LoadSharingPolicy policy = null;

		if (policyLabel == LoadSharingPolicies.RANDOM) {
			policy = new RandomPolicy(node);
		} else if (policyLabel == LoadSharingPolicies.ROUNDROBIN) {
			policy = new RoundRobinPolicy(node);
		} else if (policyLabel == LoadSharingPolicies.WEIGHTEDRANDOM) {
			policy = new WeightedRandom(node);
		} else if (policyLabel == LoadSharingPolicies.WEIGHTEDROUNDROBIN) {
			policy = new WeightedRoundRobin(node);
		}

		node.setLoadSharingPolicy(policy);
	}
}
