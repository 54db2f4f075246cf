package unnamed;

/**
 * Editor panel for one standard IP ACE; a null ACE passed in means a new entry is created on
 * apply, otherwise the given one is edited in place.
 */
public class StandardAceEditor extends PageBase
    implements LoadApplyListener, EditorEventListener, RowEditor
{
    // Form Panel for entering the ACE
    protected FormPanel rootPanel;
    // the keyword: permit or deny
    protected ComboBoxWidget keywordBox;
    protected FormPanel addressPanel;            // address fields container
    // source address as an IP address
    protected IpAddressField sourceAddressField;
    protected ComboBoxWidget sourceWildcardBox;  // source wildcard, may be "any"
    protected ComboBoxWidget logBox;             // log keyword or "No logging"
    protected ItemListPanel aclHost;             // list panel receiving the ACE
    /**
     * Stays null until the first save when creating, so saveAce treats null as "create" and
     * anything else as "modify".
     */
    protected AddressSpec ace = null;                 // ace created or modified here

    // predefined values here
    protected String[] keywordValues = {"permit", "deny"};
    /**
     * The first entry is the display text for no logging; saveAce stores it as an empty string,
     * and populateFields skips an empty log keyword so the box keeps this default.
     */
    protected String[] logValues = {"No logging", "log"};

    // constructor
    public StandardAceEditor(HelpSession s, ItemListPanel list, AddressSpec a)
    {
        super(s);
        this.aclHost = list;
        this.ace = a;
    }

    public void buildContent()
    {
        // build help handles
        if (ace == null)	// creating
        {
            // The title and help id depend on whether an ACE was supplied, so this must run after
            // the constructor has stored it.
            setPanelTitle("Create ACE -  Standard ");
            setHelpId("aclstddg");
        }
        else	// modifying
        {
            setPanelTitle("Modify ACE - Standard ");
            setHelpId("aclstded");
        }
        setDefaultHelpId("aclstddg");

        // the root panel holds all other panels and components
        rootPanel = new FormPanel(2);
        rootPanel.setTitledBorder("ACL Type: Standard IP");
        addContent(rootPanel);

        // build keyword combo box: permit, deny
        keywordBox = new ComboBoxWidget("Keyword:", keywordValues);
        // register this class as a ChangeListener to edits in the keywordBox
        keywordBox.addChangeListener((LoadApplyListener) this);
        // add keywordBox to root panel at next grid location
        rootPanel.addField(keywordBox);

        // create address panel
        addressPanel = new FormPanel(2);

        // build source address as an IP address
        sourceAddressField = new IpAddressField("Source Address:");
        // set the field to be editable
        sourceAddressField.setEditable(true);
        // register this class as an EditorEventListener to sourceAddressField
        sourceAddressField.addEditorEventListener((EditorEventListener) this);
        // register this class as a RowEditor to sourceAddressField
        sourceAddressField.addRowEditor((RowEditor) this);
        // add the sourceAddressField to the addressPanel at the next grid location
        addressPanel.addField(sourceAddressField);

        // build sourceWildcardBox, the ComboBoxWidget for the source wildcard
        sourceWildcardBox = new ComboBoxWidget(
            "Source Wildcard:", AclConstants.STANDARD_WILDCARDS);
        // register this class as an EditorEventListener to sourceWildcardBox
        sourceWildcardBox.addEditorEventListener((EditorEventListener) this);
        // register this class as a RowEditor to sourceWildcardBox
        sourceWildcardBox.addRowEditor((RowEditor) this);
        // add sourceWildcardBox to the addressPanel at the next grid location
        addressPanel.addField(sourceWildcardBox);

        // set shared layout and delegating for this addressPanel
        addressPanel.setSharedLayout(true);
        // The address field and its wildcard box sit in one nested panel with a shared layout, so
        // they line up as a pair inside the root panel.
        addressPanel.setDelegating(true);
        // add the addressPanel to the Root Panel at the next grid location
        rootPanel.addField(addressPanel);

        // create ComboBoxWidget(s) for log keyword
        logBox = new ComboBoxWidget("Log:", logValues);
        // add the logBox to the Root Panel at the next grid location
        rootPanel.addField(logBox);
    }

    protected void onDispose()
    {
        // Help keys are attached to the built widgets here, so buildContent must have run before
        // disposal or these calls hit null fields.
        keywordBox.setHelpKey("aclsc1");
        addressPanel.setHelpKey("aclsc2");
        logBox.setHelpKey("aclsc3");
    }

    // populate the fields of the ACE editor with the values of ACE object
    public void loadData(FormComponent c)
        throws ValueFormatException
    {
        // With no ACE (creating), nothing is pre-filled and every widget shows its first
        // predefined value.
        if (ace != null)
        {
            // populate keyword field (permit | deny)
            if (ace.address != null)
                keywordBox.setInitialValue(ace.address);
            // populate sourceWildcardBox
            if (ace.wildcardBits != null)
                sourceWildcardBox.setInitialValue(ace.wildcardBits);
            // populate source address based on wildcard value
            if (ace.netmask != null && !ace.wildcardBits.equals("any"))
                sourceAddressField.setValue(ace.netmask);
            // populate logBox field(empty, log)
            if (ace.logKeyword != null && !ace.logKeyword.equals(""))
                logBox.setInitialValue(ace.logKeyword);
        }
    }

    // called when the 'Apply' button is pressed to verify data
    public boolean applyChanges(FormComponent c)
        throws ValueFormatException
    {
        // save ace and return
        saveAce();
        // Always accepts; no field validation blocks the apply here, warnings from editRow are
        // display only.
        return true;
    }

    // called to indicate that an edit session starts
    public void editingStarted(FormComponent c)
    {
        // if Wildcard is "any" then disable address field
        if (c == sourceWildcardBox)
        {
            // An "any" wildcard needs no address, so any warning is cleared and the address field
            // is locked; other wildcards unlock it.
            if (sourceWildcardBox.getCurrentValue().equals("any"))
            {
                sourceAddressField.setWarning(false, "");
                sourceAddressField.setEditable2(false);
            }
            else
            {
                sourceAddressField.setEditable2(true);
            }
        }
    }

    // called to indicate that editing has stopped
    public void editingStopped(FormComponent c) {}

    // edit individual rows in the table
    public void editRow(FormComponent c)
    {
        if (c == sourceAddressField || c == sourceWildcardBox)
        {
            // Despite its name, this flag is true when the entry is bad: the wildcard is not "any"
            // and the address is empty or malformed, which turns the warning on.
            boolean valid = (!sourceWildcardBox.getCurrentValue().equals("any") &&
                             (sourceAddressField.isEmpty() ||
                              sourceAddressField.isInvalid()));
            sourceAddressField.setWarning(valid, "Invalid Source Address.");
        }
    }

    // always reports an active edit
    public boolean isEditing()
    {
        // Always true, so the form treats this editor as having an edit in progress at all times.
        return true;
    }

    // save the edits to the ace
    public void saveAce()
    {
        if (ace == null)	// must be creating a new ace
        {
            ace = new AddressSpec();
            ace.address = (String) keywordBox.getCurrentValue();
            // The address is stored even when the wildcard is "any", unlike the MAC editor, which
            // leaves it unset in that case.
            ace.netmask = sourceAddressField.getTempValue();
            ace.wildcardBits = (String) sourceWildcardBox.getCurrentValue();
            ace.logKeyword = (String) logBox.getCurrentValue();
            // Maps the "No logging" display choice back to the empty log keyword expected in the
            // stored ACE.
            if (ace.logKeyword.equals("No logging"))
                ace.logKeyword = "";
            // A new ACE is appended to the host list; a modified one was edited in place, so the
            // list only refreshes the selected row.
            aclHost.addItem(ace);
        }
        else    // must be modifying an ace
        {
            ace.address = (String) keywordBox.getCurrentValue();
            ace.netmask = sourceAddressField.getTempValue();
            ace.wildcardBits = (String) sourceWildcardBox.getCurrentValue();
            ace.logKeyword = (String) logBox.getCurrentValue();
            if (ace.logKeyword.equals("No logging"))
                ace.logKeyword = "";
            aclHost.modifySelected();
        }
    }
}
