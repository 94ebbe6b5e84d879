/*
 * Runs the distributor's dispatch loop on one thread. It takes requests one at a time from the
 * queue it shares with the distributor's server. Joins and leaves become add and remove
 * notifications on the distributor, and compute work goes to whichever policy is current.
 * setPolicy can swap the policy while the loop runs, and stop ends the loop once the take in
 * progress returns.
 */
package node;

import common.communication.Address;
import common.requests.ContentPayload;
import common.requests.Request;
import common.work.loadsharingpolicies.LoadSharingPolicy;

import java.util.concurrent.BlockingQueue;

/**
 * Takes each request the distributor receives: joins and leaves update its address table, and
 * compute work is transferred by the current load sharing policy.
 */
public class DistributorWorker implements Runnable {

    private BlockingQueue<Request> requestQueue;
    private CentralDistributor distributor;
    /**
     * Volatile so that a policy set on another thread is used for the next compute request the
     * loop takes.
     */
    private volatile LoadSharingPolicy policy;
    private volatile boolean running = true;

    public DistributorWorker(BlockingQueue<Request> requestQueue, CentralDistributor distributor, LoadSharingPolicy policy) {
        this.requestQueue = requestQueue;
        this.distributor = distributor;
        this.policy = policy;
    }

    @Override
    public void run() {
        // The flag is checked only between takes, so after stop a worker blocked in take waits for
        // one more request before it exits.
        while (running) {
            try {
                Request request = requestQueue.take();
                // For a join this is the node's own address, which becomes its entry in the
                // distributor's table.
                Address source = request.getSourceAddress();

                switch (request.messageType()) {
                    case JOIN_NETWORK:
                        // the join carries the node's name as its message
                        distributor.addAddressNotify(source.ipAddress, source.port, ((ContentPayload) request).getMessage());
                        break;
                    case LEAVE_NETWORK:
                        distributor.removeAddressNotify(source.ipAddress, source.port);
                        break;
                    case COMPUTE_WORK:
                        policy.process(request);
                        break;
                }
            } catch (InterruptedException e) {
                // An interrupt is printed and the loop goes on while running is still true, so an
                // interrupt alone does not end the worker.
                e.printStackTrace();
            }
        }
    }

    public void setPolicy(LoadSharingPolicy policy) {
        this.policy = policy;
    }

    public void stop() {
        running = false;
    }
}
