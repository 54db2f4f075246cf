package unnamed;

/**
 * Data holder with name, description, address and number
 */
public class ConnectionInfo {
	
	public String name = "";
	public String description = "";
	public String address = "";
	public String number = "";
	
	/**
	 * Create a row with all fields
	 */
	public ConnectionInfo(String name, String description, String address,String number) {
		this.name = name;
		this.description = description;
		this.address = address;
		this.number = number;
	}
	
	/**
	 * Create a row with name
	 */
	public ConnectionInfo(String name) {
		// The other fields keep their empty string defaults.
		this.name = name;
	}
	
	/**
	 * Return the name
	 */
	public String toString() {
		return name;
	}
}
