/*
 * Reads the running Java major version once, when the class loads.
 */
package app.runtime;

public class JavaVersion
{
	
	private final static int version = parseVersion();
	
	private static int parseVersion() {
		// "1.8.0_202" splits into 1, 8, 0, 202, so major becomes 8; "11.0.2" gives 11.
		String[] parts = System.getProperty("java.version").split("[._]");
		int major = Integer.parseInt(parts[0]);
		if(major == 1 && parts.length > 1) {
			major = Integer.parseInt(parts[1]);
		}
		return major;
	}
	
	public static int getVersion() { return version; }
	
	public static boolean isJava9OrLater() { return version >= 9; }

}
