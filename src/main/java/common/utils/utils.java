package common.utils;

public class utils {

    /**
     * The JVM reports at least 1 here.
     */
    public static int getAvalaibleCores() {
        return Runtime.getRuntime().availableProcessors();
    }

    public static void getSystemSpec() {
        System.out.println("Available processors (cores): " +
                Runtime.getRuntime().availableProcessors());

        /* Total amount of free memory available to the JVM */
        System.out.println("Free memory (mb): " +
                Runtime.getRuntime().freeMemory() / 1000000);

        /* This will return Long.MAX_VALUE if there is no preset limit */
        long maxMemory = Runtime.getRuntime().maxMemory();
        /* Maximum amount of memory the JVM will attempt to use */
        System.out.println("Maximum memory (mb): " +
                (maxMemory == Long.MAX_VALUE ? "no limit" : maxMemory / 1000000));

        /* Total memory currently in use by the JVM */
        System.out.println("Total memory (mb): " +
                Runtime.getRuntime().totalMemory() / 1000000);
    }
}
