/*
 * Row of three label cells whose name is the first cell's initial text. The getters read cells 1
 * and 2 back, either as strings or as whether each has changed.
 */
package unnamed;

/**
 * Read-only three-column row holding a name and two values, used by MarginTask.
 */
class MarginRow extends RowContainer {

	/**
	 * These store the indexes 0 to 2, but the getters below use the literal indexes.
	 */
	private final int firstColumn;
	private final int secondColumn;
	private final int thirdColumn;
	private String name;
	private final MarginTask owner16;

	private MarginRow(MarginTask margintask, String s,
			String s1, String s2) {
		super(new ConfigurableItem[] { new LabelCellComponent(s),
				new LabelCellComponent(s1), new LabelCellComponent(s2) });
		owner16 = margintask;
		firstColumn = 0;
		secondColumn = 1;
		thirdColumn = 2;
		name = s;
	}

	public String getName() {
		return name;
	}

	/**
	 * Columns 1 and 2 hold the editable values. Each one counts as enabled only after its cell has
	 * been changed.
	 */
	public boolean isFirstEnabled() {
		return getPort(1).isDirty();
	}

	public boolean isSecondEnabled() {
		return getPort(2).isDirty();
	}

	public String getFirstValue() {
		// The cast throws ClassCastException if the cell's value is not a String.
		return (String) getPort(1).getValue();
	}

	public String getSecondValue() {
		return (String) getPort(2).getValue();
	}

	/**
	 * Package-level entry point; the Placeholder argument only selects this constructor.
	 */
	MarginRow(MarginTask margintask, String s, String s1,
			String s2, Placeholder placeholder) {
		this(margintask, s, s1, s2);
	}
}
