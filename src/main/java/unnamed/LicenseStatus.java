/*
 * Names three license states: valid, expired, and update required.
 */
package unnamed;

public enum LicenseStatus {
	VALID,
	EXPIRED,
	UPDATE_REQUIRED
}
