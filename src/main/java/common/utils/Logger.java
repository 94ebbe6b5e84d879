package common.utils;

/**
 * Prints the program's messages to the console, one line each with its level.
 */
public class Logger {

    private static final Logger instance = new Logger();

    private Logger() {
    }

    public static Logger getInstance() {
        return instance;
    }

    public void debug(String message) {
        log("DEBUG", message);
    }

    public void info(String message) {
        log("INFO", message);
    }

    public void warning(String message) {
        log("WARNING", message);
    }

    private void log(String level, String message) {
        System.out.println("[" + level + "] " + message);
    }
}
