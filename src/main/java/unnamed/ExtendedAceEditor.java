package unnamed;

import java.util.Arrays;

/**
 * Editor panel for one MAC extended ACE; it also checks that the new entry's field set matches the
 * field set of the ACL it belongs to.
 */
public class ExtendedAceEditor extends PageBase
    implements LoadApplyListener, EditorEventListener, RowEditor
{
    // Form Panel for entering the ACE
    protected FormPanel rootPanel;
    // the keyword of the ACE
    protected ComboBoxWidget keywordBox;
    // sourceAddress as a MAC address
    protected MacAddressField sourceAddressField;
    // sourceWildCard : value or any
    protected ComboBoxWidget sourceWildcardBox;
    // destination address as a MAC address
    protected MacAddressField destAddressField;
    // destination wildCard : value or any
    protected ComboBoxWidget destWildcardBox;
    // ComboBoxWidget encapsulate choice object for ethertype
    protected ComboBoxWidget ethertypeBox;
    // list panel receiving the ACE
    protected ItemListPanel aclHost;
    // current ACE
    protected MacAccessEntry ace;

    /**
     * Field-set signature of the ACL the entry goes into; empty means no constraint yet, so any
     * field set is accepted.
     */
    protected String aclType;

    // constructor
    public ExtendedAceEditor(HelpSession s, ItemListPanel list, MacAccessEntry a, String aclTyp)
    {
        super(s);
        this.aclHost = list;
        this.ace = a;
        this.aclType = aclTyp;
    }

    /**
     * Fields are added in the order keyword, source wildcard, source address, dest wildcard, dest
     * address, ethertype, which is the grid order the user sees.
     */
    public void buildContent()
    {
    // build help handles
        if (ace == null)	// creating
        {
            setPanelTitle("Create ACE -  MAC Extended");
            setHelpId("aclextmc");
        }
        else	// modifying
        {
            setPanelTitle("Modify ACE -  MAC Extended");
            setHelpId("acledmac");
        }
        setDefaultHelpId("aclextmc");

        // the root panel holds all other panels and components
        rootPanel = new FormPanel(2);
        rootPanel.setTitledBorder("ACL Type: MAC Extended");
        addContent(rootPanel);

        // build keyword combo box
        keywordBox = new ComboBoxWidget("Keyword:", AclConstants.MAC_KEYWORDS);
        
        // register this class as an EditorEventListener to keywordBox
        keywordBox.addEditorEventListener((EditorEventListener) this);
        // register this class as a ChangeListener to edits in the keywordBox
        keywordBox.addChangeListener((LoadApplyListener) this);
        // add keywordBox to root panel at next grid location
        rootPanel.addField(keywordBox);

        // build sourceWildcardBox, the ComboBoxWidget for the source wildcard
        sourceWildcardBox = new ComboBoxWidget("Source Wildcard:",
            AclConstants.MAC_WILDCARDS);
            
        // register this class as an EditorEventListener to sourceWildcardBox
        sourceWildcardBox.addEditorEventListener((EditorEventListener) this);
        // register this class as a RowEditor to sourceWildcardBox
        sourceWildcardBox.addRowEditor((RowEditor) this);
        // add sourceWildcardBox to rootPanel at the next grid location
        rootPanel.addField(sourceWildcardBox);

        // build source address as a MAC address
        sourceAddressField = new MacAddressField("Source MAC Address:");
        // set the field to be editable
        sourceAddressField.setEditable(true);
        // register this class as an EditorEventListener to sourceAddressField
        sourceAddressField.addEditorEventListener((EditorEventListener) this);
        // register this class as a RowEditor to sourceAddressField
        sourceAddressField.addRowEditor((RowEditor) this);
        // add the sourceAddressField to the rootPanel at the next grid location
        rootPanel.addField(sourceAddressField);

        // build destWildcardBox, the ComboBoxWidget for the destination wildcard
        destWildcardBox = new ComboBoxWidget("Dest Wildcard:",
            AclConstants.MAC_WILDCARDS);
        // register this class as an EditorEventListener to destWildcardBox
        destWildcardBox.addEditorEventListener((EditorEventListener) this);
        // register this class as a RowEditor to destWildcardBox
        destWildcardBox.addRowEditor((RowEditor) this);
        // add destWildcardBox to rootPanel at the next grid location
        rootPanel.addField(destWildcardBox);

        // build destination address as a MAC address
        destAddressField = new MacAddressField("Dest MAC Address:");
        // set this field to be editable
        destAddressField.setEditable(true);
        // register this class as an EditorEventListener to destAddressField
        destAddressField.addEditorEventListener((EditorEventListener) this);
        // register this class as a RowEditor to destAddressField
        destAddressField.addRowEditor((RowEditor) this);
        // add the destAddressField to the rootPanel at the next grid location
        rootPanel.addField(destAddressField);

        // create ComboBoxWidget(s) for ethertype
        ethertypeBox = new ComboBoxWidget("Ethertype:", AclConstants.ETHERTYPES);
        // register this class as an EditorEventListener to ethertypeBox
        ethertypeBox.addEditorEventListener((EditorEventListener) this);
        // add the ethertypeBox to the rootPanel at the next grid location
        rootPanel.addField(ethertypeBox);
    }

    protected void onDispose()
    {
        keywordBox.setHelpKey("aclmc1");
        sourceWildcardBox.setHelpKey("aclmc2");
        sourceAddressField.setHelpKey("aclmc2");
        destWildcardBox.setHelpKey("aclmc3");
        destAddressField.setHelpKey("aclmc3");
        ethertypeBox.setHelpKey("aclmc6");
    }

    // populate the fields of the ACE editor with the values of ACE object
    public void loadData(FormComponent c)
    {
        // Fills every widget at once, but only when called for the keyword box, so the other
        // components' populate calls do nothing.
        if (c == keywordBox && ace != null)
        {
            // populate keyword field
            if (ace.action != null)
                keywordBox.setInitialValue(ace.action);

            // populate sourceWildcardBox
            if (ace.sourceWildcard != null)
                sourceWildcardBox.setInitialValue(ace.sourceWildcard);
            // populate sourceAddressField based on sourceWildcardBox's value
            if (ace.sourceAddress != null && !ace.sourceWildcard.equals("any"))
                sourceAddressField.setValue(ace.sourceAddress);

            // populate destination wildcard box
            if (ace.destWildcard != null)
                destWildcardBox.setInitialValue(ace.destWildcard);
            // populate dest address base on dest wildcard box's value
            if (ace.destAddress != null && !"any".equals(ace.destWildcard))
                destAddressField.setValue(ace.destAddress);
            // Only an ethertype found in the known value list is shown; any other value leaves the
            // box on its default choice.
            if (ace.ethertype != null &&
                Arrays.asList(AclConstants.ETHERTYPE_VALUES).contains(ace.ethertype))
            {
                // populate ethertypeBox
                ethertypeBox.setInitialValue(ace.ethertype);
            }
        }
    }

    // called when the 'Apply' button is pressed to verify data
    public boolean applyChanges(FormComponent c)
    {
        // save ACE
        if (!saveAce())
            return false;
        return true;
    }

    // called to indicate that an edit session starts
    public void editingStarted(FormComponent c)
    {
        // if Wildcard is "any" then disable address field
        if (c == sourceWildcardBox)
        {
            if (sourceWildcardBox.getCurrentValue().equals("any"))
            {
                sourceAddressField.setWarning(false, "");
                sourceAddressField.setEditable2(false);
            }
            else	// Wildcard is not "any", so enable addr fld
            {
                sourceAddressField.setEditable2(true);
            }
        }
        else if (c == destWildcardBox)
        {
            if (destWildcardBox.getCurrentValue().equals("any"))
            {
                destAddressField.setWarning(false, "");
                destAddressField.setEditable2(false);
            }
            else
            {
                destAddressField.setEditable2(true);
            }
        }
    }

    // called to indicate that editing has stopped
    public void editingStopped(FormComponent c)
    {
    }

    // edit individual rows in the table
    public void editRow(FormComponent c)
    {
        if (c == sourceAddressField || c == sourceWildcardBox)
        {
            boolean valid = (!sourceWildcardBox.getCurrentValue().equals("any") &&
                             (sourceAddressField.isEmpty() ||
                              sourceAddressField.isInvalid()));
            sourceAddressField.setWarning(
                valid,
                "Invalid Source Address.");
        }
        else if (c == destAddressField || c == destWildcardBox)
        {
            boolean valid = (!destWildcardBox.getCurrentValue().equals("any") &&
                             (destAddressField.isEmpty() ||
                              destAddressField.isInvalid()));
            destAddressField.setWarning(
                valid,
                "Invalid Destination Address.");
        }
    }

    // always reports an active edit
    public boolean isEditing()
    {
        return true;
    }

    // save the edits to the ace
    public boolean saveAce()
    {
        // On a field-set mismatch a new entry is dropped and ace reset to null, so a second apply
        // will try creating again rather than modifying.
        if (ace == null)	// must be creating a new ace
        {
            ace = new MacAccessEntry();
            ace.action = (String) keywordBox.getCurrentValue();
            ace.sourceWildcard = (String) sourceWildcardBox.getCurrentValue();
            if (!ace.sourceWildcard.equals("any"))
                ace.sourceAddress = sourceAddressField.getTempValue();
            ace.destWildcard = (String) destWildcardBox.getCurrentValue();
            if (!ace.destWildcard.equals("any"))
                ace.destAddress = destAddressField.getTempValue();
            // This editor never sets COS or LSAP, so they are cleared and take no part in the
            // field-set comparison.
            ace.cos = null;
            ace.lsap = null;
            ace.ethertype = (String) ethertypeBox.getCurrentValue();
            // The "none" choice means no ethertype, stored as null so the entry carries no
            // ethertype field.
            if (ace.ethertype.equals("none"))
                ace.ethertype = null;
            // The check fails only when both the ACL's signature and this entry's are non-empty
            // and differ.
            String fields = PolicyMapSummary.extractValue(ace, 2);
            if (!aclType.equals("") && !fields.equals("") && !aclType.equals(fields))
            {
                showError("The field sets of all the ACEs in an ACL should match.");
                ace = null;
                return false;
            }
            // The entry is added to the host list only after it passes the field-set check.
            aclHost.addItem(ace);
        }
        else    // must be modifying an ace
        {
            // A scratch entry is built and checked first so a rejected edit leaves the existing
            // ACE untouched.
            MacAccessEntry temp = new MacAccessEntry();
            temp.action = (String) keywordBox.getCurrentValue();
            temp.sourceWildcard = (String) sourceWildcardBox.getCurrentValue();
            if (!temp.sourceWildcard.equals("any"))
                temp.sourceAddress = sourceAddressField.getTempValue();
            temp.destWildcard = (String) destWildcardBox.getCurrentValue();
            if (!temp.destWildcard.equals("any"))
                temp.destAddress = destAddressField.getTempValue();
            temp.cos = null;
            temp.lsap = null;
            temp.ethertype = (String) ethertypeBox.getCurrentValue();
            if (temp.ethertype.equals("none"))
                temp.ethertype = null;
            String fields = PolicyMapSummary.extractValue(temp, 2);
            if (!aclType.equals("") && !fields.equals("") && !aclType.equals(fields))
            {
                showError("The field sets of all the ACEs in an ACL should match.");
                return false;
            }

            // The same values are copied onto the real ACE only after the check passes. With an
            // "any" wildcard the old address is left as it was, not cleared.
            ace.action = (String) keywordBox.getCurrentValue();
            ace.sourceWildcard = (String) sourceWildcardBox.getCurrentValue();
            if (!ace.sourceWildcard.equals("any"))
                ace.sourceAddress = sourceAddressField.getTempValue();
            ace.destWildcard = (String) destWildcardBox.getCurrentValue();
            if (!ace.destWildcard.equals("any"))
                ace.destAddress = destAddressField.getTempValue();
            ace.cos = null;
            ace.lsap = null;
            ace.ethertype = (String) ethertypeBox.getCurrentValue();
            if (ace.ethertype.equals("none"))
                ace.ethertype = null;
            // The list redraws the selected row, which is assumed to be this ACE.
            aclHost.modifySelected();
        }
        return true;
    }
}
