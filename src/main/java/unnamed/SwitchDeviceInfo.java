/*
 * Holds a slot number and four text attributes of a device in public fields, with nothing set
 * until assigned.
 */
package unnamed;

class SwitchDeviceInfo {
	public int slotNumber;
	public String label;
	public String description;
	public String address;
	public String name;
}
