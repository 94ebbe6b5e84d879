package common.requests;

import common.utils.Logger;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class Util {

    /**
     * This machine's own IP address, as its host name resolves locally; null when it does not resolve.
     */
    public static String getPublicIPAddress() {
        try {
            return InetAddress.getLocalHost().getHostAddress();
        } catch (UnknownHostException e) {
            Logger.getInstance().warning("Could not resolve the IP address of this machine: " + e.getMessage());
            return null;
        }
    }
}
