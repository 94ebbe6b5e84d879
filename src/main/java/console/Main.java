/*
 * Console entry point. main asks for a role; for an administrator it also asks for a load sharing
 * policy and, for weighted policies, a processing node count. It then asks for a machine name and
 * starts either an administrator that boots the distributor or a regular user that joins and sends
 * a chosen number of compute work requests. The initialize helpers build Address pairs and start
 * each client's run loop on its own thread. The two test methods script the same flow with fixed
 * ports and fixed sleeps between start-up, joining and sending work.
 */
package console;

import common.communication.Address;
import common.constants.LoadSharingPolicies;
import common.constants.NetworkConstants;
import common.constants.Roles;
import common.requests.Util;

import java.util.Scanner;

public class Main {

	@SuppressWarnings("unused")
	public static void testRoundRobinComputeWorkRequest() throws InterruptedException {
		// Testing ComputeWork Request with RoundRobin
		Address clientServer = new Address(NetworkConstants.DISTRIBUTOR_IP, 5020);
		Address nodeServer = new Address(NetworkConstants.DISTRIBUTOR_IP, 5001);
		Administrator admin = new Administrator(clientServer, nodeServer,
				"SampleAdmin");
		admin.bootNetwork(LoadSharingPolicies.ROUNDROBIN);
		new Thread(admin).start();

		// Creating 2 users with same PCs
		Thread.sleep(2000);
		Address clientServer2 = new Address(NetworkConstants.DISTRIBUTOR_IP, 5023);
		Address nodeServer2 = new Address(NetworkConstants.DISTRIBUTOR_IP, 5024);
		RegularClient regular = new RegularClient(clientServer2, nodeServer2, "UserOne");
		new Thread(regular).start();

		Address clientServer3 = new Address(NetworkConstants.DISTRIBUTOR_IP, 5025);
		Address nodeServer3 = new Address(NetworkConstants.DISTRIBUTOR_IP, 5026);
		RegularClient regular2 = new RegularClient(clientServer3, nodeServer3, "UserTwo");
		new Thread(regular2).start();

		Thread.sleep(3000);
		// Both users send their join requests before any of the four compute requests go out.
		regular.sendJoinNetworkRequest();
		regular2.sendJoinNetworkRequest();

		Thread.sleep(3000);
		regular.sendComputeWorkRequest();
		regular.sendComputeWorkRequest();
		regular2.sendComputeWorkRequest();
		regular2.sendComputeWorkRequest();
	}

	/**
	 * Test the compute work request using the Random load sharing policy
	 * 
	 * @throws InterruptedException
	 */
	@SuppressWarnings("unused")
	public static void testRandomPolicyComputeWorkRequest() throws InterruptedException {
		// Testing ComputeWork Request with the default policy
		Address clientServer = new Address("localhost", 5020);
		Address nodeServer = new Address(NetworkConstants.DISTRIBUTOR_IP, 5001);
		Administrator admin = new Administrator(clientServer, nodeServer,
				"SampleAdmin");
		// The no-argument bootNetwork sets no policy on the distributor.
		admin.bootNetwork();
		new Thread(admin).start();

		// Creating 2 users with same PCs
		Thread.sleep(2000);
		Address clientServer2 = new Address("localhost", 5023);
		Address nodeServer2 = new Address("localhost", 5024);
		RegularClient regular = new RegularClient(clientServer2, nodeServer2, "UserOne");
		new Thread(regular).start();

		Address clientServer3 = new Address("localhost", 5025);
		Address nodeServer3 = new Address("localhost", 5026);
		RegularClient regular2 = new RegularClient(clientServer3, nodeServer3, "UserTwo");
		new Thread(regular2).start();

		Thread.sleep(1000);
		regular.sendJoinNetworkRequest();
		regular2.sendJoinNetworkRequest();

		Thread.sleep(1000);
		regular.sendComputeWorkRequest();
		regular.sendComputeWorkRequest();
		regular2.sendComputeWorkRequest();
		regular2.sendComputeWorkRequest();
	}

	public static void initalizeRegularUser(String ipAddress, int clientPort, int nodePort,
			String machineName) {
		Address clientServer = new Address(ipAddress, clientPort);
		// The client server and the processing node share one host and differ only by port.
		Address nodeServer = new Address(ipAddress, nodePort);
		RegularClient regular = new RegularClient(clientServer, nodeServer, machineName);
		new Thread(regular).start();
		// Joining starts the processing node before the user is asked how many requests to send.
		regular.sendJoinNetworkRequest();

		sendVariableComputeWorkRequests(regular, clientServer);
	}

	public static void initalizeRegularUser(int clientPort, int nodePort, String machineName) {
		// Both addresses use the public IP from Util, and this overload sends exactly one compute
		// request instead of prompting.
		String publicIPAddress = Util.getPublicIPAddress();
		Address clientServer = new Address(publicIPAddress, clientPort);
		Address nodeServer = new Address(publicIPAddress, nodePort);
		RegularClient regular = new RegularClient(clientServer, nodeServer, machineName);
		new Thread(regular).start();

		regular.sendJoinNetworkRequest();

		regular.sendComputeWorkRequest();
	}

	public static void initalizeAdministrator(String ipAddress, int clientPort, String machineName) {
		Address clientServer = new Address(ipAddress, clientPort);
		// The distributor is always at the configured distributor IP on port 5001, the same
		// address RegularClient sends to.
		Address nodeServer = new Address(NetworkConstants.DISTRIBUTOR_IP, 5001);
		Administrator admin = new Administrator(clientServer, nodeServer, machineName);
		admin.bootNetwork();
		new Thread(admin).start();
	}

	public static void initalizeAdministrator(int clientPort, String machineName, LoadSharingPolicies policy,
			int numOfProcessNodes) {
		Address clientServer = new Address(NetworkConstants.DISTRIBUTOR_IP, clientPort);
		Address nodeServer = new Address(NetworkConstants.DISTRIBUTOR_IP, 5001);
		Administrator admin = new Administrator(clientServer, nodeServer, machineName);
		admin.bootNetwork(policy, numOfProcessNodes);
		new Thread(admin).start();
	}

	public static void initalizeAdministrator(int clientPort, String machineName) {
		Address clientServer = new Address(NetworkConstants.DISTRIBUTOR_IP, clientPort);
		Address nodeServer = new Address(NetworkConstants.DISTRIBUTOR_IP, 5001);
		Administrator admin = new Administrator(clientServer, nodeServer, machineName);
		admin.bootNetwork();
		new Thread(admin).start();
	}

	public static void sendVariableComputeWorkRequests(RegularClient regular,
			Address clientServer) {
		Scanner sc = new Scanner(System.in);

		System.out.print("How much requests would you like to send? ");
		// A zero or negative count sends nothing; a non-numeric entry makes nextInt throw
		// InputMismatchException.
		int userInput = sc.nextInt();

		for (int i = 0; i < userInput; i++) {
			regular.sendComputeWorkRequest();
		}

	}

	public static void promptComputeWork(RegularClient regular, Address clientServer) {

		Scanner sc = new Scanner(System.in);
		String userInput = null;

		while (true) {
			System.out.print("Would you like to send a work request?(y/n): ");
			userInput = sc.nextLine();
			System.out.println();
			if (userInput.equalsIgnoreCase("y")) {
				regular.sendComputeWorkRequest();
			} else if (userInput.equalsIgnoreCase("n")) {
				break;
			}
		}

	}

	public static void main(String[] args) throws InterruptedException {

		Scanner sc = new Scanner(System.in);

		// determine the role
		boolean roleValid = false;
		Roles role = null;

		// Re-prompts until Roles recognises the text; this loop offers no way to quit.
		while (!roleValid) {
			System.out.print("Please enter role: ");
			String roleInput = sc.nextLine();
			System.out.println();
			role = Roles.getRoleFromStringValue(roleInput);

			if (role != null) {
				roleValid = true;
			}
		}

		LoadSharingPolicies policy = null;
		int numberOfProcessNodes = 0;

		// if role is administrator prompt for load sharing policy
		if (role == Roles.ADMINSTRATOR) {
			boolean policyValid = false;

			while (!policyValid) {
				System.out.print("Please input a load sharing policy: ");
				String policyInput = sc.nextLine();
				System.out.println();

				// Null means the text named no known policy, so the loop asks again.
				policy = LoadSharingPolicies.getPolicyFromStringValue(policyInput);

				if (policy != null) {

					// determine if policy is weighted if weighted we want to get the number of processing
					// nodes
					if (policy == LoadSharingPolicies.WEIGHTEDRANDOM || policy == LoadSharingPolicies.WEIGHTEDROUNDROBIN) {

						boolean validInput = false;
						while (!validInput) {
							System.out.print("Please input the amount of processing node you wish to have: ");
							// nextInt leaves the line end unread; the next() call for the machine
							// name skips it, where nextLine would return an empty line. A token
							// that is not a number is skipped and counts as invalid.
							if (sc.hasNextInt()) {
								numberOfProcessNodes = sc.nextInt();
							} else {
								sc.next();
							}
							System.out.println();

							// A value from an earlier pass survives a skipped non-number token,
							// but the loop exits only once the value is positive. For example,
							// entering 0, then abc, then 3 prints Invalid input twice and keeps 3.
							if (numberOfProcessNodes > 0) {
								validInput = true;
							} else {
								System.out.println("Invalid input");
							}

						}
					}
					// Non-weighted policies are accepted at once and leave the node count at 0.
					policyValid = true;
				}
			}
		}

		System.out.print("Please enter a machine name: ");
		// next reads a single whitespace-delimited token, so a name with spaces is cut at the
		// first space and the rest is left for the next read.
		String machineName = sc.next();
		System.out.println();

		if (role == Roles.ADMINSTRATOR) {
			// For an administrator the policy loop exits only with a non-null policy, so this
			// branch is the one taken.
			if (policy != null) {
				initalizeAdministrator(5025, machineName, policy, numberOfProcessNodes);
			} else {
				initalizeAdministrator(5025, machineName);
			}
		} else if (role == Roles.REGULAR_USER) {
			System.out.print("Please enter a IP Address: ");
			String host = sc.next();
			System.out.println();
			// Regular users listen on client port 5025 and run their processing node on port 5026
			// at the entered host.
			initalizeRegularUser(host, 5025, 5026, machineName);
		}
	}
}
