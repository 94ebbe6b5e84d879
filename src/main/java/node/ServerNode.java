/*
 * Runs a processing node: a queue-backed server accepts requests on the node's port, and a
 * ProcessorWorker takes them from that server's queue and handles each with a ServerWork. start
 * launches both on separate threads.
 */
package node;

import common.communication.Address;
import common.communication.ClientSocket;
import common.communication.ServerBlockingQueue;
import common.constants.NetworkConstants;
import common.requests.Util;
import common.work.ServerWork;
import common.work.serverwork.SimulateWork;

public class ServerNode implements Node {

    private ServerBlockingQueue server;
    private ClientSocket clientSocket;
    private Address nodeAddress;
    private Address distributorAddress = new Address(NetworkConstants.DISTRIBUTOR_IP, 5001);
    private ProcessorWorker worker;
    private String nodeName;

    public ServerNode(ServerWork work, Address nodeAddress, String nodeName) {
        this.nodeAddress = nodeAddress;
        this.nodeName = nodeName;
        this.server = new ServerBlockingQueue(nodeAddress.port, 36);

        this.clientSocket = new ClientSocket(NetworkConstants.DISTRIBUTOR_IP, 5001);

        this.worker = new ProcessorWorker(server.getRequestQueue(), work, nodeName);
    }

    /**
     * Uses SimulateWork with the node name and 3000 when no work is supplied.
     */
    public ServerNode(Address nodeAddress, String nodeName) {
        this.nodeAddress = nodeAddress;
        this.nodeName = nodeName;
        this.server = new ServerBlockingQueue(nodeAddress.port, 36);

        this.clientSocket = new ClientSocket(NetworkConstants.DISTRIBUTOR_IP, 5001);

        this.worker = new ProcessorWorker(server.getRequestQueue(), new SimulateWork(nodeName, 3000), nodeName);
    }

    /**
     * Fixed port 5003 for both the advertised address and the listening server, with the host
     * taken from Util.getPublicIPAddress.
     */
    public ServerNode(String nodeName) {
        this.nodeAddress = new Address(Util.getPublicIPAddress(), 5003);
        this.nodeName = nodeName;
        this.server = new ServerBlockingQueue(5003, 36);

        this.clientSocket = new ClientSocket(NetworkConstants.DISTRIBUTOR_IP, 5001);

        this.worker = new ProcessorWorker(server.getRequestQueue(), new SimulateWork(nodeName, 3000), nodeName);
    }

    @Override
    public void start() {
        new Thread(server).start();
        new Thread(worker).start();
    }

    @Override
    public void stop() {
        this.server.deconstructServer();
    }

    public String getNodeName() {
        return this.nodeName;
    }
}
