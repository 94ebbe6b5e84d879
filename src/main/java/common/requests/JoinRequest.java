/*
 * Request naming the joining node; messageType is never set, so messageType() returns null.
 */
package common.requests;

import common.communication.Address;

public class JoinRequest extends Request {
    private String nodeName;
    
    public JoinRequest(Address sourceAddress, String nodeName, int messageID) {
        super(sourceAddress, messageID);
        this.nodeName = nodeName;
    }
}
