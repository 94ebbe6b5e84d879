/*
 * Node endpoint as host, port and optional name, serializable so it can travel inside requests.
 */
package common.communication;

import java.io.Serializable;

public class Address implements Serializable {

	private static final long serialVersionUID = -349948478487211123L;
	public int port; 
	public String ipAddress;
	/**
	 * Stays null when the two-argument constructor is used.
	 */
	public String nodeName;
	
	public Address(String ipAddress, int port) {
		this.port = port;
		this.ipAddress = ipAddress;
	}
	
	public Address(String ipAddress, int port, String nodeName) {
		this.port = port;
		this.ipAddress = ipAddress;
		this.nodeName = nodeName;
	}
	
	@Override
	public String toString() {
	    // An unnamed address prints as "localhost:5020 (null)".
	    return ipAddress + ":" + port + " (" + nodeName + ")";
	}

}
