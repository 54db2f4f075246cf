/*
 * Two-port row: port 0 is an IpAddressField holding the name and port 1 a ComboBoxWidget filled
 * from the owner's choices holding the value; both getters cast their port value to String.
 */
package unnamed;

class NameValueRow extends RowContainer
{
	private final DiagramModel owner;

	NameValueRow(DiagramModel owner, String name, String value)
	{
		this.owner = owner;
		setPort(0, new IpAddressField(null));
		getPort(0).setValue(name);
		ComboBoxWidget combobox = new ComboBoxWidget(owner.choices);
		combobox.setInitialValue(value);
		setPort(1, combobox);
	}

	public String getName()
	{
		return (String)getPort(0).getValue();
	}

	public String getValue()
	{
		return (String)getPort(1).getValue();
	}

	public void setName(String name)
	{
		getPort(0).setValue(name);
	}

	public void setValue(String value)
	{
		getPort(1).setValue(value);
	}
}
