/*
 * Builds one six-column table row from a multicast route entry: source/group, incoming, outgoing,
 * flags, count and rate, in cells 0 to 5.
 */
package unnamed;

class PortDetailRow extends RowContainer {
	private final MulticastSourceGroupPage device;

	/** Creates a new instance. */
	public PortDetailRow(MulticastSourceGroupPage device, MrouteEntry entry) {
		this.device = device;

		// Source and group are joined into one cell as "source/group".
		setPort(0, new LabelCellComponent(entry.getSource() + "/" + entry.getGroup()));
		setPort(1, new LabelCellComponent(entry.getIncoming()));
		setPort(2, new LabelCellComponent(entry.getOutgoing()));
		setPort(3, new LabelCellComponent(entry.getFlags()));
		setPort(4, new LabelCellComponent(entry.getCount()));
		setPort(5, new LabelCellComponent(entry.getRate()));

	}
}
