package common.constants;

/** This class lists the roles a user can take on the console
 * 
 *
 */
public enum Roles {
	ADMINSTRATOR("ADMINISTRATOR"),
	REGULAR_USER("REGULAR");
	
	private String stringValue;
	
	/**
	 * The constructor sets the value to a string item in the enum
	 * @param stringValue
	 */
	Roles(String stringValue) {
		this.stringValue = stringValue;
	}
	
	/**
	 * Gets the role based on a string, ignoring case. It returns null if there was no such role found.
	 * @param stringValue
	 * @return
	 */
	public static Roles getRoleFromStringValue(String stringValue) {
		stringValue = stringValue.toUpperCase();
		for (Roles role : Roles.values()) {
			if (stringValue.equals(role.stringValue)) {
				return role;
			}
		}
		return null;
	}
	
}
