/*
 * Acts as the load distributor. It keeps a table of server-node records that the service registry
 * fills and prunes through the notify callbacks, and hands incoming requests to a worker that
 * picks a target with the current load-sharing policy. Each constructor builds a queue-backed
 * server, and the DistributorWorker reads that server's request queue, so requests flow from
 * server to queue to worker to policy. start must run before any notifications arrive, since it
 * subscribes this distributor to the registry. The policy is shared with the worker and must be
 * replaced only through setLoadSharingPolicy.
 */
package node;

import ServiceRegistry.LoadDistributor;
import ServiceRegistry.RegistryRecord;
import ServiceRegistry.ServiceRegistry;

import common.communication.Address;
import common.communication.ServerBlockingQueue;
import common.constants.NetworkConstants;
import common.utils.Logger;
import common.work.loadsharingpolicies.LoadSharingPolicy;
import common.work.loadsharingpolicies.RandomPolicy;
import common.work.loadsharingpolicies.WeightedRandom;
import common.work.loadsharingpolicies.WeightedRoundRobin;

import java.util.ArrayList;
import java.util.Scanner;

public class CentralDistributor implements LoadDistributor, Node {

    /**
     * Same list that getAddresses returns and that the policies built with this instance can read,
     * so edits here are seen by the selection logic at once.
     */
    public ArrayList<RegistryRecord> addresses = new ArrayList<>();

    private ServerBlockingQueue server;
    private ServiceRegistry registry;
    private LoadSharingPolicy policy;
    private Address nodeAddress;
    private DistributorWorker worker;
    /**
     * Node count that triggers weight entry for weighted policies; it stays 0 unless the
     * three-argument constructor is used.
     */
    private int maxNodes;

    public CentralDistributor() {
        this.nodeAddress = new Address(NetworkConstants.DISTRIBUTOR_IP, 5001);
        this.policy = new RandomPolicy(this);

        this.registry = new ServiceRegistry();

        this.server = new ServerBlockingQueue(5001, 36);

        this.worker = new DistributorWorker(server.getRequestQueue(), this, this.policy);
    }

    public CentralDistributor(Address nodeAddress) {
        this.nodeAddress = nodeAddress;

        this.policy = new RandomPolicy(this);

        this.registry = new ServiceRegistry();

        this.server = new ServerBlockingQueue(this.nodeAddress.port, 36);

        this.worker = new DistributorWorker(server.getRequestQueue(), this, this.policy);
    }

    public CentralDistributor(Address nodeAddress, int maxNodes) {
        this.nodeAddress = nodeAddress;
        this.maxNodes = maxNodes;

        this.policy = new RandomPolicy(this);

        this.registry = new ServiceRegistry();

        this.server = new ServerBlockingQueue(this.nodeAddress.port, 36);

        this.worker = new DistributorWorker(server.getRequestQueue(), this, this.policy);
    }

    /**
     * Lets a caller supply an existing registry instead of creating a new one.
     */
    public CentralDistributor(ServiceRegistry registry) {
        this.nodeAddress = new Address(NetworkConstants.DISTRIBUTOR_IP, 5001);
        this.policy = new RandomPolicy(this);

        this.registry = registry;

        this.server = new ServerBlockingQueue(5001, 36);

        this.worker = new DistributorWorker(server.getRequestQueue(), this, this.policy);
    }

    /**
     * Updates both this field and the worker's copy; setting only the field would leave the worker
     * choosing with the old policy.
     */
    public void setLoadSharingPolicy(LoadSharingPolicy policy) {
        this.policy = policy;
        worker.setPolicy(this.policy);
    }

    public LoadSharingPolicy getWork() {
        return this.policy;
    }

    @Override
    public void start() {

        // Subscribes before the threads start so the address table can begin filling as the worker
        // starts taking requests.
        registry.registerSubscriber(this, this.nodeAddress);

        new Thread(this.server).start();
        new Thread(this.worker).start();
    }

    @Override
    public void stop() {
        this.server.stop();
        this.worker.stop();
        this.registry.unregisterSubscriber(this, this.nodeAddress);
    }

    public ArrayList<RegistryRecord> getAddresses() {
        return addresses;
    }

    @Override
    public void addAddressNotify(String ipAddress, int port, String nodeName) {
        addresses.add(new RegistryRecord(new Address(ipAddress, port, nodeName)));

        Logger.getInstance().info("Load distributor added " + nodeName + " with address " + ipAddress + ":" + port + " to its address table");

        // Only weighted policies need per-node weights. Since size is never negative, a maxNodes
        // of 0 makes every addition prompt again for all weights.
        if (this.policy instanceof WeightedRandom || this.policy instanceof WeightedRoundRobin) {
            if (addresses.size() >= this.maxNodes) {
                Scanner sc = new Scanner(System.in);
                System.out.print("Please give weights to the nodes in the network...");
                for (RegistryRecord address : addresses) {
                    System.out.print("Input a weight for node " + address.address.toString() + ": ");
                    // Reads weights from standard input in table order; nextInt throws if the
                    // input is not an integer.
                    address.weight = sc.nextInt();
                    System.out.println();
                }
                // WeightedRandom needs its probabilities recomputed from the new weights, while
                // WeightedRoundRobin gets no extra call here.
                if (this.policy instanceof WeightedRandom) {
                    ((WeightedRandom) this.policy).calculateProbabilities(addresses);
                }
            }
        }
    }

    @Override
    public void removeAddressNotify(String ipAddress, int port) {
        // Matches on both IP and port, ignoring the node name, and removes every matching record,
        // including duplicates.
        addresses.removeIf(record -> record.address.ipAddress.equals(ipAddress) && record.address.port == port);
    }

    @Override
    public void setLoadSharingPolicyNotify(LoadSharingPolicy policy) {
        setLoadSharingPolicy(policy);
    }

}
