package ServiceRegistry;

import common.work.loadsharingpolicies.LoadSharingPolicy;

/**
 * A distributor that is told when nodes join or leave and when its policy changes.
 */
public interface LoadDistributor {

    void addAddressNotify(String ipAddress, int port, String nodeName);

    void removeAddressNotify(String ipAddress, int port);

    void setLoadSharingPolicyNotify(LoadSharingPolicy policy);
}
