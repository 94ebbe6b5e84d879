package console;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.Socket;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Assertions;

/**
 * Catches what the program prints, so a test can wait for its log lines; types its input and
 * waits for its ports to close.
 */
public class ConsoleLog {

	private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();

	/**
	 * Catches the console from here on, forgetting what was printed before.
	 */
	public static void start() {
		System.setOut(new PrintStream(printed, true));
		printed.reset();
	}

	public static void type(String input) {
		System.setIn(new ByteArrayInputStream(input.getBytes()));
	}

	public static String text() {
		return printed.toString();
	}

	public static int count(String text) {
		return text().split(Pattern.quote(text), -1).length - 1;
	}

	/**
	 * The names of the nodes that the round robin policies sent work to, in order.
	 */
	public static String nodesWorkWentTo() {
		Matcher transfer = Pattern.compile("transfered the load to (\\w+)Processing").matcher(text());
		String nodes = "";
		while (transfer.find()) {
			nodes += transfer.group(1) + " ";
		}
		return nodes;
	}

	/**
	 * Waits up to 20 seconds until the text has been printed the given number of times.
	 */
	public static void waitFor(String text, int times) throws InterruptedException {
		for (int waited = 0; count(text) < times && waited < 20000; waited += 50) {
			Thread.sleep(50);
		}
		Assertions.assertEquals(times, count(text), "times printed: " + text);
	}

	/**
	 * Whether connections to the port are refused within five seconds: a closed server socket
	 * may still accept until its accepting thread has ended.
	 */
	public static boolean closes(int port) throws InterruptedException {
		for (int tries = 0; tries < 100; tries++) {
			try {
				new Socket("127.0.0.1", port).close();
			} catch (IOException e) {
				return true;
			}
			Thread.sleep(50);
		}
		return false;
	}
}
