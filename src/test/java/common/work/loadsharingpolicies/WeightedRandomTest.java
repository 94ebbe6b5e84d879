/*
 * Checks that WeightedRandom's bounds leave no gap: with weights 3, 3 and 1, every draw from 0 to
 * 99 must map to a node.
 */
package common.work.loadsharingpolicies;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import ServiceRegistry.RegistryRecord;

import common.communication.Address;

import node.CentralDistributor;

import org.junit.jupiter.api.Test;

class WeightedRandomTest {

	@Test
	void boundsCoverEveryDraw() {
		CentralDistributor distributor = new CentralDistributor(new Address("127.0.0.1", 5001));
		for (int weight : new int[] {3, 3, 1}) {
			// All three records share one address; only their weights matter to the bounds.
			distributor.getAddresses().add(new RegistryRecord(new Address("127.0.0.1", 6000), weight));
		}
		WeightedRandom policy = new WeightedRandom(distributor);
		policy.calculateProbabilities(distributor.getAddresses());
		for (int draw = 0; draw < 100; draw++) {
			// A null for any draw means that value fell between or past the computed bounds.
			assertNotNull(policy.getTransferAddress(draw), "draw " + draw);
		}
	}
}
