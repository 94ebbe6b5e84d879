/*
 * Scenario methods that start a distributor (Administrator) and worker clients (RegularClient) on
 * local ports, each in its own thread, then send join and compute-work requests through it; other
 * methods drive a bare Server or ServerBlockingQueue with a ClientSocket. Each scenario starts a
 * listener thread, sleeps so the socket is open, and only then sends.
 */
package TestCases;

import common.communication.Address;
import common.communication.ClientSocket;
import common.communication.Server;
import common.communication.ServerBlockingQueue;
import common.constants.LoadSharingPolicies;
import common.constants.NetworkConstants;
import common.requests.ContentPayload;
import common.requests.Request;
import common.work.serverwork.SimulateWork;

import console.Administrator;
import console.RegularClient;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

class LoadSharingPoliciesAndServerWork {

	@Test
	void test() {
		Assertions.fail("Not yet implemented");
	}
	
	public static void testRandomPolicyComputeWorkRequest() throws InterruptedException {
		Address clientServer = new Address("localhost", 5020); 
		Address nodeServer = new Address(NetworkConstants.DISTRIBUTOR_IP, 5001);
		// The distributor listens for nodes at DISTRIBUTOR_IP:5001, which is the address the
		// regular clients join through.
		Administrator admin = new Administrator(clientServer, nodeServer, "Distributor node");
		admin.bootNetwork();
		

		// bootNetwork runs before the thread starts, so the network is set up before the
		// administrator begins serving.
		new Thread(admin).start();
		// The pause lets the administrator's servers open before any client connects; sending
		// earlier could hit a closed port.
		Thread.sleep(2000);
		
		//boots a regular in and regular out client that will enter the system!
		Address clientServer2 = new Address("localhost", 5023);
		Address nodeServer2 = new Address("localhost", 5024);
		RegularClient regular = new RegularClient(clientServer2, nodeServer2, "ServerNode1");
		new Thread(regular).start();
		// Joining after starting the client's thread means the client is already running when the
		// distributor starts sending it work.
		regular.sendJoinNetworkRequest();
		
		// A second worker gives the load-sharing policy two registered nodes to choose between.
		Address clientServer3 = new Address("localhost", 5025);
		Address nodeServer3 = new Address("localhost", 5026);
		RegularClient regular2 = new RegularClient(clientServer3, nodeServer3, "ServerNode2");
		new Thread(regular2).start();
		regular2.sendJoinNetworkRequest();
		
		// Waits for both joins to register before work is requested, so the policy sees both
		// nodes.
		Thread.sleep(2000);
		regular.sendComputeWorkRequest();
	}
	
	public static void testAdministrator() {
		Address clientServer = new Address("localhost", 5020); 
		Address nodeServer = new Address("localhost", 5021);
		Administrator admin = new Administrator(clientServer, nodeServer, "Distributor node");
		admin.bootNetwork();
	}
	
	public static void testRegularNetwork() {
		Address clientServer = new Address("localhost", 5022); 
		Address nodeServer = new Address("localhost", 5023);
		RegularClient user = new RegularClient(clientServer, nodeServer, "ServerNode1");

		user.sendJoinNetworkRequest();
		user.sendComputeWorkRequest();
	}

	/**
	 * Sends one join payload straight to a Server that handles requests with SimulateWork, with no
	 * distributor in between.
	 */
	public static void testClientServer() throws InterruptedException {
		// 50 is the backlog of the server socket.
		Server server = new Server(5001, 50, new SimulateWork("ProcessingNode"));

		new Thread(server).start();
		Thread.sleep(2000);
		ClientSocket client = new ClientSocket("127.0.0.1", 5001);
		client.send(new ContentPayload(NetworkConstants.MessageTypes.JOIN_NETWORK, new Address("localhost", 5112), 1, "hello world"));
		client.disconnect();
	}

	/**
	 * Starts a queue-backed server with a consumer thread that prints the message type of each
	 * request it takes.
	 */
	public static void testJoinRequest() throws InterruptedException {
		ServerBlockingQueue server = new ServerBlockingQueue(5001, 20);

		new Thread(server).start();

		Runnable consumeQueueThreadTask = new Runnable() {

			@Override
			public void run() {
				// If take() is interrupted, the trace is printed and the outer loop goes back to
				// taking, so this consumer thread keeps running.
				while (true) {
					Request request;
					try {
						while (true) {
							// take() blocks until the server thread puts a request on the queue.
							request = server.getRequestQueue().take();

							System.out.println(request.messageType());
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		};
		// The consumer's thread of the queue
		new Thread(consumeQueueThreadTask).start();

		Thread.sleep(2000);

		ClientSocket messageSender = new ClientSocket("127.0.0.1", 5001);
		messageSender.send(new ContentPayload(NetworkConstants.MessageTypes.JOIN_NETWORK, new Address("localhost", 5112), 1, "hello world"));

		messageSender.disconnect();
	}
	
	public static void testRoundRobinComputeWorkRequest() throws InterruptedException {
		Address clientServer = new Address("localhost", 5020); 
		Address nodeServer = new Address(NetworkConstants.DISTRIBUTOR_IP, 5001);
		Administrator admin = new Administrator(clientServer, nodeServer, "Distributor node");
		// The policy is passed explicitly here, so the distributor routes by RoundRobinPolicy.
		admin.bootNetwork(LoadSharingPolicies.ROUNDROBIN);
		

		new Thread(admin).start();
		Thread.sleep(2000);
		
		//boots a regular in and regular out client that will enter the system!
		Address clientServer2 = new Address("localhost", 5023);
		Address nodeServer2 = new Address("localhost", 5024);
		RegularClient regular = new RegularClient(clientServer2, nodeServer2, "ServerNode1");
		new Thread(regular).start();
		regular.sendJoinNetworkRequest();
		
		Address clientServer3 = new Address("localhost", 5025);
		Address nodeServer3 = new Address("localhost", 5026);
		RegularClient regular2 = new RegularClient(clientServer3, nodeServer3, "ServerNode2");
		new Thread(regular2).start();
		regular2.sendJoinNetworkRequest();
		
		Thread.sleep(2000);
		// With both nodes registered, RoundRobinPolicy's counter picks index 0 % 2 = 0, then 1 % 2
		// = 1, then 2 % 2 = 0, so the three requests alternate between the workers.
		regular.sendComputeWorkRequest();
		
		regular.sendComputeWorkRequest();
		
		regular.sendComputeWorkRequest();
	}

}
