/*
 * Base of every message sent between nodes: holds the sender, an ID, a type set by subclasses, a
 * list of trace lines and the worker's reply.
 */
package common.requests;

import common.communication.Address;
import common.constants.NetworkConstants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class Request implements Serializable {

    private static final long serialVersionUID = 1L;
    protected NetworkConstants.MessageTypes messageType;
    /**
     * Starts empty; load-sharing policies append a line naming the node that each request was
     * forwarded to.
     */
    protected List<String> recallList;
    protected String workResponse; // indicates the response of the worker node
    protected Address userAddress;
    protected int messageID;

    public Request(Address sourceAddress, int messageID) {
        this.userAddress = sourceAddress;
        this.messageID = messageID;
        this.recallList = new ArrayList<>();
    }

    public void addRecallMessage(String message) {
        recallList.add(message);
    }

    public void addWorkResponse(String message) {
        // Overwrites any earlier reply, so only the last one is kept; null until set.
        this.workResponse = message;
    }

    public int getMessageID() {
        return messageID;
    }

    public List<String> getRecall() {
        // The list itself is returned, so changes made by callers affect this request.
        return recallList;
    }

    public String getResponseMessage() {
        return this.workResponse;
    }

    public NetworkConstants.MessageTypes messageType() {
        return this.messageType;
    }

    public Address getSourceAddress() {
        return this.userAddress;
    }
}
