/*
 * Drives Main through typed console input as an administrator. One test checks that a mistyped
 * role and policy are asked for again and that the distributor ends up listening on 5001. The
 * other checks that a node count of 0 is rejected and asked for again.
 */
package console;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.net.Socket;
import java.util.NoSuchElementException;

import org.junit.jupiter.api.Test;

/**
 * The administrator's console; a distributor started here runs until the JVM ends.
 */
class AdministratorConsoleTest {

	@Test
	void mistypedRoleAndPolicyAreAskedAgainThenTheDistributorListens() throws Exception {
		ConsoleLog.start();
		// Input runs in prompt order: two role answers, two policy answers, then the name.
		ConsoleLog.type("admin\nAdministrator\nround robin\nroundrobin\nAdminPC\n");
		Main.main(new String[0]);

		ConsoleLog.waitFor("AdminPCUserUser has initalized a new load distributor using the address 127.0.0.1:5001", 1);
		// A connection that opens shows that port 5001 accepts.
		new Socket("127.0.0.1", 5001).close();
		assertEquals(2, ConsoleLog.count("Please enter role: "));
		assertEquals(2, ConsoleLog.count("Please input a load sharing policy: "));
	}

	@Test
	void nodeCountBelowOneIsInvalidAndAskedAgain() {
		ConsoleLog.start();
		ConsoleLog.type("administrator\nweightedrandom\n0\n");
		// Input ends after "0", so reading the count asked for again finds nothing and throws,
		// which ends main.
		assertThrows(NoSuchElementException.class, () -> Main.main(new String[0]));

		assertEquals(1, ConsoleLog.count("Invalid input"));
		assertEquals(2, ConsoleLog.count("Please input the amount of processing node you wish to have: "));
	}
}
