/*
 * Request carrying a caller-chosen message type and an optional text body, used for messages such
 * as join.
 */
package common.requests;

import common.communication.Address;
import common.constants.NetworkConstants;

public class ContentPayload extends Request {

    private static final long serialVersionUID = -773085642489212229L;
    private String message;

    /**
     * The message stays null with this constructor.
     */
    public ContentPayload(NetworkConstants.MessageTypes messageType, Address sourceAddress, int messageID) {
        super(sourceAddress, messageID);
        // Set after super() because the Request constructor takes no message type.
        this.messageType = messageType;
    }

    public ContentPayload(NetworkConstants.MessageTypes messageType, Address sourceAddress, int messageID, String message) {
        super(sourceAddress, messageID);
        this.messageType = messageType;
        this.message = message;
    }

    public String getMessage() {
        return this.message;
    }
}
