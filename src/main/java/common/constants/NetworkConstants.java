package common.constants;

/** This class holds the message types and the network settings shared by all nodes
 * 
 *
 */
public class NetworkConstants {

	/**
	 * The host of the load distributor: the system property distributor.ip, else the fixed default.
	 */
	public static final String DISTRIBUTOR_IP = System.getProperty("distributor.ip", "10.0.0.108");

	/**
	 * The kinds of request that travel between users, the distributor and the nodes.
	 */
	public enum MessageTypes {
		JOIN_NETWORK,
		LEAVE_NETWORK,
		COMPUTE_WORK
	}
}
