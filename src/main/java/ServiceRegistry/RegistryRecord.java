package ServiceRegistry;

import common.communication.Address;

/**
 * This class is used by the share distributor to store all the addresses of all attached nodes
 *
 */
public class RegistryRecord {
    
    /**
     * Nodes registered without a weight get 1, so the weighted policies treat them as an equal
     * share.
     */
    public Address address;
    
    public int weight;
    
    public RegistryRecord(Address nodeAddress) {
        this.address = nodeAddress;
        this.weight = 1;
    }
    
    public RegistryRecord(Address nodeAddress, int weight) {
        this.address = nodeAddress;
        this.weight = weight;
    }
    
}
