package unnamed;

import java.util.List;

/**
	Wizard panel to add custom applications.
*/

public class AddApplicationWizard extends PageBase
{
	protected ComboBoxWidget protocolField;
	protected StringField appNameField;
	protected LongField portField;
	protected List applications;
	protected DualListPanel applicationsModel;
	protected FormPanel form;
	protected String protocols[] = { "TCP", "UDP" };

	/**
		Class constructor.

		@param hs Help session.
		@param applications Applications.
		@param applicationsModel Applications model.
	*/

	public AddApplicationWizard(HelpSession hs, List applications,
								DualListPanel applicationsModel)
	{
		super(hs);
		this.applications = applications;
		this.applicationsModel = applicationsModel;
	}

	/**
		Initializes user interface elements of this panel. In particular
		Protocol, Application Name, and TCP/UDP port.
	*/

	public void buildContent()
	{
		setTitle("Add New Application");
		setHelpTopic("securwiz");

		form = new FormPanel(2);
		form.setBordered(true);
		protocolField = new ComboBoxWidget("Protocol:", protocols);
		form.addField(protocolField);

		appNameField = new StringField("Application Name: ", 15);
		// These characters are rejected, which keeps the name a single word free of separators.
		appNameField.setInvalidCharacters("%+? \\/~`!@#$^&*\",><|#+=:;',.? ()-/][}{ ");
		appNameField.setEmptyAllowed(false);
		appNameField.addRowEditor((RowEditor)this);
		appNameField.addChangeListener((LoadApplyListener)this);
		// The port range is 0 to 65535, the full range of TCP and UDP ports.
		portField = new LongField("TCP/UDP Port:", 0L, 65535L);
		portField.setMandatory(true);
		form.addField(appNameField);
		form.addField(portField);

		addContent(form);
	}

	/**
		Adds the new application to the list of applications and to the
		selected ones.

		@param attributes Associated attributes.
		@returns Always true.
	*/

	public boolean applyChanges(FormComponent attributes)
	{
		// The protocol is stored in lowercase, for example "tcp".
		String protocol = ((String)protocolField.getSelectedItem()).toLowerCase();
		String name = appNameField.getText();
		int port = (int) portField.getLongValue();
		LabeledIndexEntry newApp = new LabeledIndexEntry(protocol, name, port);
		applications.add(newApp);
		// The new entry is added to the current selection before the item list is reset, so it
		// ends up selected together with the earlier picks.
		List selected = applicationsModel.getSelectedItems();
		selected.add(newApp);
		applicationsModel.setItems(applications);
		applicationsModel.setSelectedItems(selected);
		return true;
	}

	protected void onDispose()
	{
		form.showHelpTopic("scrwizb");
	}

	/**
		Does nothing.

		@param rowContainer Unused.
	*/

	public void editRow(FormComponent rowContainer){}
}
