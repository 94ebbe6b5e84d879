package common.constants;

/** This class lists all the available transfer policies
 * 
 *
 */
public enum LoadSharingPolicies {
	RANDOM("RANDOM"),
	ROUNDROBIN("ROUNDROBIN"),
	WEIGHTEDRANDOM("WEIGHTEDRANDOM"),
	WEIGHTEDROUNDROBIN("WEIGHTEDROUNDROBIN"),
	SHORTEST("SHORTEST");
	
	private String stringValue;
	
	/**
	 * The constructor sets the value to a string item in the enum
	 * @param stringValue
	 */
	LoadSharingPolicies(String stringValue) {
		this.stringValue = stringValue;
	}
	
	/**
	 * Gets the policy based on a string. It returns null if there was no such policy found.
	 * @param stringValue
	 * @return
	 */
	public static LoadSharingPolicies getPolicyFromStringValue(String stringValue) {
		// Upper-casing makes the match case-insensitive, so "roundrobin" finds ROUNDROBIN. A null
		// argument throws NullPointerException.
		stringValue = stringValue.toUpperCase();
		for (LoadSharingPolicies policy : LoadSharingPolicies.values()) {
			if (stringValue.equals(policy.getStringValue())) {
				return policy;
			}
		}
		// Callers must handle null for any name not listed above.
		return null;
	}

	/**
	 * A getter for the stringValue of the load sharing policy.
	 * @return
	 */
	public String getStringValue() {
		return stringValue;
	}
	
}
