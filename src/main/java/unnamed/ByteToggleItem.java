/*
 * A check box that switches a form panel's enabled state between a remembered byte and zero, then
 * refreshes the page's hierarchy.
 */
package unnamed;

class ByteToggleItem extends CheckBoxField implements EditorEventListener {

	private final SectionPanel owner21;
	private FormPanel builder;
	private byte savedValue;

	ByteToggleItem(SectionPanel owner21, FormPanel builder) {
		super(builder.getName2());
		this.owner21 = owner21;
		this.builder = builder;
		onSelectionChange(false);

		setPainter(this);
		setChecked2(true);
	}

	void saveValue() {
		savedValue = builder.getEnabledState();
	}

	void restoreValue() {
		builder.setEnabledState(savedValue);
	}

	public void editingStarted(FormComponent source) {
		// When checked, the byte captured by saveValue comes back, and when unchecked, 0 is
		// written. Before any saveValue call savedValue is 0, so both states give 0.
		builder.setEnabledState(isChecked() ? savedValue : (byte) 0);
		page.getParentHierarchy().refresh();
	}

	public void editingStopped(FormComponent source) {

	}

	public void editingCanceled(FormComponent source) {

	}
}
