/*
 * Drains a processing node's request queue on one thread, forever. Each request is processed in
 * place by the node's ServerWork. The same request object is then sent back to its source address
 * over a fresh connection, and the send is logged. Interrupts are printed and ignored.
 */
package node;

import common.communication.Address;
import common.communication.ClientSocket;
import common.requests.Request;
import common.utils.Logger;
import common.work.ServerWork;

import java.util.concurrent.BlockingQueue;

/**
 * Works on each request the processing node receives, one at a time, and sends it back to the
 * client address it carries.
 */
public class ProcessorWorker implements Runnable {

    private BlockingQueue<Request> requestQueue;
    private ServerWork work;
    private String nodeName;

    public ProcessorWorker(BlockingQueue<Request> requestQueue, ServerWork work, String nodeName) {
        this.requestQueue = requestQueue;
        this.work = work;
        this.nodeName = nodeName;
    }

    @Override
    public void run() {
        while (true) {
            try {
                Request request = requestQueue.take();
                work.process(request);

                Address clientAddress = request.getSourceAddress();
                // The static send opens, writes and closes one connection per response, and it
                // logs a failure as a warning instead of throwing, so the info line below prints
                // either way.
                ClientSocket.send(request, clientAddress);
                Logger.getInstance().info(nodeName + " sent a response to " + clientAddress.ipAddress + ":" + clientAddress.port);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
