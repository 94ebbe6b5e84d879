package node;

/**
 * A part of the network that runs on its own threads once started.
 */
public interface Node {

    void start();

    void stop();
}
