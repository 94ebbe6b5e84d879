package ServiceRegistry;

import common.communication.Address;

import java.util.HashMap;

/**
 * Keeps the load distributors that subscribe to the registry, with the address each listens on.
 */
public class ServiceRegistry {

    private HashMap<LoadDistributor, Address> subscribers = new HashMap<>();

    public void registerSubscriber(LoadDistributor distributor, Address address) {
        subscribers.put(distributor, address);
    }

    public void unregisterSubscriber(LoadDistributor distributor, Address address) {
        subscribers.remove(distributor);
    }
}
