package unnamed;

/**
 * One table row for a multicast route entry, with source/group and the other entry fields in
 * columns 0 to 5.
 */
class PortDetailRow extends RowContainer {
	private final MulticastSourceGroupPage device;

	/** Creates a new instance. */
	public PortDetailRow(MulticastSourceGroupPage device, MrouteEntry entry) {
		this.device = device;

		setPort(0, new Label(entry.getSource() + "/" + entry.getGroup()));
		setPort(1, new Label(entry.getIncoming()));
		setPort(2, new Label(entry.getOutgoing()));
		setPort(3, new Label(entry.getFlags()));
		setPort(4, new Label(entry.getCount()));
		setPort(5, new Label(entry.getRate()));

	}
}
