/*
 * Form page that collects an address summary: process ID, area, IP address, mask and an advertise
 * flag. loadData fills the process ID and area from the constructor arguments and checks the
 * advertise box. editRow checks the area as it is edited. applyChanges packs the entered values
 * into one row for the owning OspfSummarizationEdit's summary table.
 */
package unnamed;

public class AddSummaryPage extends PageBase {

	LongField processIdField;

	StringField areaField;

	IpAddressField addressField;

	ComboBoxWidget maskField;

	CheckBoxField advertiseBox;

	/**
	 * Process ID and area as text, set by the constructor for loadData; applyChanges overwrites
	 * both, and editRow also rewrites areaValue.
	 */
	String areaValue;

	String processId;

	FormPanel inputPanel;

	private final OspfSummarizationEdit owner;

	public AddSummaryPage(OspfSummarizationEdit parent, HelpSession context, String process, String area) {
		super(context, 2);
		owner= parent;
		processId= process;
		areaValue= area;
	}

	public void buildContent() {
		setTitle("Add Address Summary");
		setTitle2("addsummw");

		// The bounds 1 and 65535 passed here match the range shown in the label.
		processIdField= new LongField("Process ID[1-65535]:", 1L, 65535L);
		addChild(processIdField);
		areaField= new StringField("Area:", 15);
		addChild(areaField);
		inputPanel= new FormPanel(2);
		inputPanel.setDelegating(true);
		inputPanel.setSharedLayout(true);
		addChild(inputPanel);
		addressField= new IpAddressField("IP Address:");
		inputPanel.addChild(addressField);
		maskField= new ComboBoxWidget("Mask:", AddressUtils.MASK_OPTIONS);
		inputPanel.addChild(maskField);
		advertiseBox= new CheckBoxField("Advertise");
		addChild(advertiseBox);
		onSelectionChange(false);
		setFlagged(true);
		areaField.setController(this);
		addressField.setLayout(this);
		removeButtonFlags(8);
	}

	protected void onDispose() {
		processIdField.showHelp("addsum1");
		areaField.showHelp("addsum2");
		inputPanel.showHelp("addsum3");
		advertiseBox.showHelp("addsum4");
	}

	public void loadData(FormComponent comp) throws ValueFormatException {
		// new Long throws NumberFormatException if processId is null or not a decimal long, before
		// the area or check box is set.
		processIdField.setValue(new Long(processId));
		areaField.setInitialValue(areaValue);
		advertiseBox.setChecked2(true);
	}

	public boolean applyChanges(FormComponent comp) throws ValueFormatException {
		String ip= addressField.getTempValue();
		String mask= (String)maskField.getCurrentValue();
		areaValue= areaField.getTempValue();
		processId= processIdField.getTempValue().toString();
		Boolean advertise= new Boolean(advertiseBox.getPendingValue());
		// Six columns: process, area, address, mask, advertise and a trailing false; the index
		// array names columns 0 to 3.
		ObjectArray row= new ObjectArray(new Object[] { processId, areaValue, ip, mask, advertise, new Boolean(false) }, new int[] { 0, 1, 2, 3 });
		// The row reaches the owner's summary table through OspfSummarizationEdit's static
		// accessor; the method returns true whenever nothing threw.
		OspfSummarizationEdit.getSummaryTable(owner).addOrUpdateItem(row);
		return true;
	}

	public void editRow(FormComponent comp) {
		// Only edits of the area field are checked; any other component passes with no effect.
		if (comp == areaField) {
			areaValue= areaField.getTempValue().toString();
			// the area is either an IP address or a 32-bit unsigned number
			if (!IpAddressValidator.isValidAddress(areaValue)) {
				try {
					long value= Long.parseLong(areaValue);
					if ((value < 0) || (value > 4294967295L)) {
						areaField.setWarning(true, "Area must be an integer (0-4294967295) or an IP Address");
						return;
					}
				}
				catch (NumberFormatException e) {
					areaField.setWarning(true, "Area must be an integer (0-4294967295) or an IP Address");
					return;
				}
			}
			// Reached only with a valid area, so any earlier warning is cleared.
			areaField.setWarning(false, "");
		}
	}

}
