/*
 * Checks that name lookups ignore case but match whole names: "Administrator" and "regular" match,
 * while a prefix or a spaced name returns null.
 */
package common.constants;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class NamesTest {

	@Test
	void rolesAndPoliciesMatchTheirNamesInAnyCaseAndNothingElse() {
		assertEquals(Roles.ADMINSTRATOR, Roles.getRoleFromStringValue("Administrator"));
		assertEquals(Roles.REGULAR_USER, Roles.getRoleFromStringValue("regular"));
		// "admin" is only a prefix of ADMINISTRATOR, and equals compares whole strings.
		assertNull(Roles.getRoleFromStringValue("admin"));
		assertEquals(LoadSharingPolicies.WEIGHTEDROUNDROBIN, LoadSharingPolicies.getPolicyFromStringValue("weightedRoundRobin"));
		assertNull(LoadSharingPolicies.getPolicyFromStringValue("round robin"));
	}
}
