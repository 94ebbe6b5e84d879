/*
 * Runs whole networks on this machine. An Administrator boots a distributor on 5001 with a chosen
 * policy, and RegularClients join, leave and send compute work. The tests check the console lines
 * the parts print: which node each load went to, responses received, and prompts. Each test waits
 * on log lines instead of fixed delays where it can, and @AfterEach dismantles the network and
 * waits for 5001 to close so the next test can bind it.
 */
package console;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import common.communication.Address;
import common.constants.LoadSharingPolicies;
import common.work.serverwork.SimulateWork;

import java.net.InetAddress;
import java.util.function.Consumer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Users join a distributor on this machine and have their work done by its policy; each test has
 * its own ports and names, and stops its distributor.
 */
class DistributorTest {

	/**
	 * Static so that ports keep rising across tests in one JVM; each user takes two, one for
	 * itself and one for its node.
	 */
	private static int nextPort = 5100;
	private Administrator admin;

	/**
	 * Starts an administrator, has it boot its distributor by the given call and waits until the
	 * distributor listens.
	 */
	private void boot(Consumer<Administrator> bootNetwork) throws InterruptedException {
		ConsoleLog.start();
		// The admin's own address comes first, then the distributor's fixed 5001.
		admin = new Administrator(new Address("127.0.0.1", nextPort++), new Address("127.0.0.1", 5001), "Admin");
		bootNetwork.accept(admin);
		// bootNetwork runs before the thread starts, so the admin's thread begins with the policy
		// already chosen.
		new Thread(admin).start();
		ConsoleLog.waitFor("listening on port 5001", 1);
	}

	private RegularClient join(String name) throws InterruptedException {
		RegularClient user = new RegularClient(new Address("127.0.0.1", nextPort++),
				new Address("127.0.0.1", nextPort++), name);
		new Thread(user).start();
		user.sendJoinNetworkRequest();
		ConsoleLog.waitFor("added " + name + "Processing", 1);
		return user;
	}

	/**
	 * Boots a distributor expecting two nodes and joins them; their weights, typed here, are asked
	 * only after the second join.
	 */
	private RegularClient[] bootWithTwoNodes(LoadSharingPolicies policy, String weights) throws InterruptedException {
		boot(admin -> admin.bootNetwork(policy, 2));

		// Weights are typed before the joins because they are read from System.in only when the
		// prompt appears.
		ConsoleLog.type(weights);
		RegularClient[] users = {join(policy.name() + 0), join(policy.name() + 1)};
		ConsoleLog.waitFor("Input a weight for node", 2);
		String printed = ConsoleLog.text();
		// The weight prompt must come after the second node was added, not after the first.
		assertTrue(printed.indexOf("Please give weights") > printed.indexOf("added " + policy.name() + 1));
		return users;
	}

	@AfterEach
	void dismantle() throws InterruptedException {
		admin.dismantleNetwork();
		// The result is ignored here; the wait only gives 5001 time to be freed.
		ConsoleLog.closes(5001);
	}

	@Test
	void twoUsersUnderRoundRobinAlternateNodesInJoinOrderAndGetEveryResponse() throws InterruptedException {
		boot(admin -> admin.bootNetwork(LoadSharingPolicies.ROUNDROBIN));
		RegularClient one = join("One");
		RegularClient two = join("Two");
		one.sendComputeWorkRequest();
		one.sendComputeWorkRequest();
		two.sendComputeWorkRequest();
		two.sendComputeWorkRequest();

		ConsoleLog.waitFor("has received a response message", 4);
		// Round robin follows join order, not sender: One sent the first two requests, yet they
		// went to One then Two.
		assertEquals("One Two One Two ", ConsoleLog.nodesWorkWentTo());
		assertTrue(one.getRecall(2).contains("using the round robin load sharing policy"));
	}

	@Test
	void policyIsSwitchedOnARunningDistributorAndDismantlingClosesIt() throws InterruptedException {
		boot(admin -> admin.bootNetwork(LoadSharingPolicies.RANDOM));
		RegularClient user = join("Switch");
		user.sendComputeWorkRequest();
		ConsoleLog.waitFor("Load distributor is transferring work to SwitchProcessing", 1);

		admin.setLoadSharingPolicy(LoadSharingPolicies.ROUNDROBIN);
		user.sendComputeWorkRequest();
		ConsoleLog.waitFor("RoundRobin load sharing policy transfered the load to SwitchProcessing", 1);

		admin.setLoadSharingPolicy(LoadSharingPolicies.WEIGHTEDROUNDROBIN);
		user.sendComputeWorkRequest();
		// After the switch to WEIGHTEDROUNDROBIN the log still reads "RoundRobin ... transfered",
		// so this count reaches 2.
		ConsoleLog.waitFor("RoundRobin load sharing policy transfered the load to SwitchProcessing", 2);

		admin.dismantleNetwork();
		assertTrue(ConsoleLog.closes(5001));
	}

	@Test
	void userJoinsFromItsOwnAddressAndPromptsForWork() throws Exception {
		boot(admin -> admin.bootNetwork(LoadSharingPolicies.ROUNDROBIN));
		join("Other"); // a request that overtakes the join still finds a node
		Main.initalizeRegularUser(nextPort++, nextPort++, "Own");
		// The node registers with the address InetAddress.getLocalHost resolves to, not 127.0.0.1.
		ConsoleLog.waitFor("added OwnProcessing with address " + InetAddress.getLocalHost().getHostAddress(), 1);
		ConsoleLog.waitFor("OwnUser has received a response message", 1);

		RegularClient user = join("Prompted");
		// Traced: "y" sends, "maybe" is neither answer and sends nothing, "Y" sends, and "n"
		// stops, leaving the last "y" unread, which gives two sends.
		ConsoleLog.type("y\nmaybe\nY\nn\ny\n");
		Main.promptComputeWork(user, null);
		assertEquals(2, ConsoleLog.count("PromptedUser sent a compute work request"));
	}

	@Test
	void leavingNodeGetsNoMoreWork() throws InterruptedException {
		boot(admin -> admin.bootNetwork(LoadSharingPolicies.ROUNDROBIN));
		RegularClient leaving = join("Leaving");
		RegularClient staying = join("Staying");
		leaving.sendLeaveNetworkRequest();
		leaving.sendLeaveNetworkRequest(); // a second call sends nothing
		// Gives the leave time to reach the distributor before any compute request does.
		Thread.sleep(1000);

		staying.sendComputeWorkRequest();
		staying.sendComputeWorkRequest();
		ConsoleLog.waitFor("StayingUser has received a response message", 2);
		assertEquals(2, ConsoleLog.count("transfered the load to StayingProcessing"));
		// The leaving user's node closes its server socket.
		assertTrue(ConsoleLog.closes(leaving.nodeAddress.port));
	}

	@Test
	void userJoinsWithItsOwnWorkOnItsOwnPort() throws InterruptedException {
		boot(admin -> admin.bootNetwork(LoadSharingPolicies.ROUNDROBIN));
		RegularClient user = new RegularClient(new Address("127.0.0.1", nextPort++),
				new Address("127.0.0.1", nextPort++), "Worker");
		new Thread(user).start();
		user.sendJoinNetworkRequest(new SimulateWork("OwnWork", 500));
		ConsoleLog.waitFor("added WorkerProcessing", 1);

		user.sendComputeWorkRequest();
		ConsoleLog.waitFor("WorkerUser has received a response message", 1);
		// One count of this line shows that the node ran the given SimulateWork, not a default.
		assertEquals(1, ConsoleLog.count("OwnWork Simulating work"));
	}

	@Test
	void weightedRoundRobinSendsByWeightAfterTheLastNodeJoins() throws InterruptedException {
		RegularClient[] users = bootWithTwoNodes(LoadSharingPolicies.WEIGHTEDROUNDROBIN, "2\n1\n");
		for (int i = 0; i < 6; i++) {
			users[0].sendComputeWorkRequest();
		}
		ConsoleLog.waitFor("transfered the load to", 6);
		// Weights 2 and 1 give the pattern node 0, node 0, node 1, repeated across the six
		// requests.
		assertEquals("WEIGHTEDROUNDROBIN0 WEIGHTEDROUNDROBIN0 WEIGHTEDROUNDROBIN1 "
				+ "WEIGHTEDROUNDROBIN0 WEIGHTEDROUNDROBIN0 WEIGHTEDROUNDROBIN1 ", ConsoleLog.nodesWorkWentTo());
	}

	@Test
	void weightedRandomSendsAboutThreeQuartersToTheHeavierNode() throws InterruptedException {
		RegularClient[] users = bootWithTwoNodes(LoadSharingPolicies.WEIGHTEDRANDOM, "3\n1\n");
		for (int i = 0; i < 200; i++) {
			users[1].sendComputeWorkRequest();
		}
		ConsoleLog.waitFor("Load distributor is transferring work to", 200);
		int toHeavier = ConsoleLog.count("transferring work to WEIGHTEDRANDOM0");
		// Weights 3:1 give an expected 150 of 200; the window of 125 to 175 allows 25 either way.
		assertTrue(toHeavier > 125 && toHeavier < 175, toHeavier + " of 200");
	}
}
