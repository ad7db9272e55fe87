package app.user.permission;

/**
 * Groups the result codes treated as a restricted permission state.
 */
public class PermissionCodes {
	// Result codes that mark a restricted permission state
	public static boolean isRestrictedCode(int code) {
		// A code matches when it is 99, 5, 11 or 21. Any other code, including 0, returns false.
		return code == 99 ||
				code == 5 ||
				code == 11 ||
				code == 21;
	}
}
