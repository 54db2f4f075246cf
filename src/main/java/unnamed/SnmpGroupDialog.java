/*
 * Dialog that creates or modifies one SNMPv3 group row in a groups table. buildContent lays out
 * the name field, the security level box, three view boxes and an ACL spinner. loadData then fills
 * them, from the table's selected row in edit mode or from defaults otherwise. applyChanges writes
 * the changed fields back to that row, or adds a new row. The row's host, port, version, owner and
 * note fields carry the security level, read view, write view, notify view and ACL. In edit mode a
 * row must be selected, because both loadData and applyChanges read item 0 of the selection.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Edit dialog for add and change SNMP v3 groups.
 * 
 */
class SnmpGroupDialog extends PageBase
{
    // external members
    private DataTablePanel groupTable;
    /**
     * True edits the table's selected row; false builds a new row.
     */
    private boolean editMode;
    /**
     * View names offered in all three view boxes; loadData adds to this caller-supplied list and
     * sorts it in place.
     */
    private List existingNames;
    /**
     * When true, loadData offers a third level, Privacy, after None and Authenticate.
     */
    private boolean allowPrivacy;

    // layout elements
    private FormPanel rootPanel;
    
    // controlls
    private StringField groupNameField;
    private ComboBoxWidget securityLevelBox;
    private ComboBoxWidget readViewBox;
    private ComboBoxWidget writeViewBox;
    private ComboBoxWidget notifyViewBox;
    /**
     * Accepts 1 to 99, or an empty value that leaves the ACL blank.
     */
    private NumberSpinnerField aclField;
        
    // constants
    private String[] securityLevels;
    
    // containers
    private final SnmpManagementPanel owner;
    
    /**
     * Creates a new SnmpGroupDialog object.
     */
    public SnmpGroupDialog( SnmpManagementPanel owner, HelpSession context, DataTablePanel groupTable, 
        boolean editMode, List existingNames, boolean allowPrivacy )
    {
        super( context, false );
        this.owner = owner;
        
        // initialize arrays
        this.securityLevels = new String[] {
            "None",
            "Authenticate" };
        
        this.groupTable = groupTable;
        this.editMode = editMode;
        this.existingNames = existingNames;
        this.allowPrivacy = allowPrivacy;
    }
    
    /**
     * Creates components that present group data to the user.
     */
    public void buildContent()
    {
        // set the title
        if( editMode )
        {
            setTitle( "Modify SNMP Group" );
            setTitle2( "snmpmgrp" );
        } else
        {
            setTitle( "Create SNMP Group" );
            setTitle2( "snmpcgrp" );
        }
        rootPanel = new FormPanel( 1 );
        rootPanel.setFixedFill( true );
        addWidget( rootPanel );
        
        groupNameField = new StringField( "Group Name:", 12 );
        // Space, slash and backslash are rejected in group names.
        groupNameField.setInvalidCharacters( " /\\" );
        
        securityLevelBox = new ComboBoxWidget( "Security Level :" );
        
        readViewBox = new ComboBoxWidget( "Read View :" );
        
        writeViewBox = new ComboBoxWidget( "Write View :" );
        
        notifyViewBox = new ComboBoxWidget( "Notify View :" );
        
        aclField = new NumberSpinnerField( "ACL [1-99]:", 5, 1L, 99L );
        aclField.setAllowEmpty( true );

        FormPanel namePanel = new FormPanel( 2 );
        FormPanel viewPanel = new FormPanel( 2 );
        viewPanel.setTitledBorder( "Views" );
        FormPanel securityOutterPanel = new FormPanel( 2 );
        securityOutterPanel.setTitledBorder( "Security" );
        FormPanel sectionPanel = new FormPanel( 2 );
        sectionPanel.setFixedFill( true );
        
        // The single-column root holds the name row above a two-column section that puts Security
        // beside Views.
        rootPanel.attachNode( namePanel );
        rootPanel.attachNode( sectionPanel );
        sectionPanel.attachNode( securityOutterPanel );
        sectionPanel.attachNode( viewPanel );
        
        namePanel.attachNode( groupNameField );
        viewPanel.attachNode( readViewBox );
        viewPanel.attachNode( writeViewBox );
        viewPanel.attachNode( notifyViewBox );
        securityOutterPanel.attachNode( securityLevelBox );
        securityOutterPanel.attachNode( aclField );
        
        // Hands this dialog to the name panel as its LoadApplyListener and to the name field as a
        // RowEditor; this class supplies loadData and applyChanges.
        namePanel.setLayout( (LoadApplyListener) this );
        groupNameField.addListener( (RowEditor) this );
    }
    
    /**
     * Warns when the name is empty or longer than 28 characters, then reports whether the name
     * shows no warning.
     */
    public boolean isEditing()
    {
        // checks group Names
        String groupName = groupNameField.getText2();
        // Both checks only set a warning; a name of exactly 28 characters passes, and 29 warns.
        if( groupName.equals( "" ) )
        {
            groupNameField.setWarning( true, "No Group name specified." );
        } else if( groupName.length() > 28 )
        {
            groupNameField.setWarning( true,
                "Group Name exceeded 28 character." );
        }
        return !groupNameField.isRequired();
    }
    
    public void loadData( final FormComponent caller )
        throws ValueFormatException
    {
        // Defaults used in create mode: every view blank and security level None.
        String readView = "";
        String writeView = "";
        String notifyView = "";
        String securityLevel = "None";
        
        // A copy is made, so adding Privacy never alters securityLevels; with allowPrivacy the box
        // offers None, Authenticate, Privacy.
        List vlist = new ArrayList( Arrays.asList( securityLevels ) );
        if( allowPrivacy )
        {
            vlist.add( "Privacy" );
        }

        // load the edited value from the table
        if( editMode )
        {
            // get selected object.
            CredentialsTableRow selected = (CredentialsTableRow) 
                groupTable.getSelectedItems().get( 0 );

            // extract values for controlls.
            groupNameField.setValue( selected.getName() );
            // In edit mode the name and security level are locked, so only the views and the ACL
            // can change.
            groupNameField.setEditable2( false );
            
            securityLevel = selected.getHost();
            securityLevelBox.setEditable2( false );
            
            readView = selected.getPort();
            writeView = selected.getVersion();
            notifyView =  selected.getOwner();
            
            if( selected.getNote() != null &&
                !selected.getNote().equals( "" ) )
            {
                // The ACL is set only for a non-empty note; a note that is not a decimal number
                // makes new Long throw NumberFormatException.
                aclField.setValue( new Long( selected.getNote() ) );
            }
            
        } 
        
        // loads view names
        if( !existingNames.contains( readView ) )
        {
            // Each current view is added only if missing, so its box can show it even when it is
            // not among the known views.
            existingNames.add( readView );
        }
        
        if( !existingNames.contains( writeView ) )
        {
            existingNames.add( writeView );
        }
        
        if( !existingNames.contains( notifyView ) )
        {
            existingNames.add( notifyView );
        }
        
        if( !existingNames.contains( "" ) )
        {
            // The empty name is always present, so each view box can be left blank.
            existingNames.add( "" );
        }
        
        // Sorting follows all the additions, and the one sorted list backs all three boxes; the
        // empty entry sorts first.
        Collections.sort( existingNames );
        readViewBox.setItems( existingNames );
        readViewBox.setInitialValue( readView );
        
        writeViewBox.setItems( existingNames );
        writeViewBox.setInitialValue( writeView );
        
        notifyViewBox.setItems( existingNames );
        notifyViewBox.setInitialValue( notifyView );
        
        securityLevelBox.setItems( vlist );
        securityLevelBox.setInitialValue( securityLevel );
    }
    
    public boolean applyChanges( final FormComponent caller )
        throws ValueFormatException
    {
        // group name, security level, view names and acl
        CredentialsTableRow newRow = null;
        SnmpV3Credentials newGroup = null;
        
        // extract values
        if( editMode )
        {
            // get selected object and extract values for controlls.
            CredentialsTableRow selected = (CredentialsTableRow) 
                groupTable.getSelectedItems().get( 0 );
            
            // Only fields the user changed are written back; unchanged ones keep the row's
            // existing values.
            if( readViewBox.isDirty() )
            {
                selected.setPort( (String) readViewBox.getCurrentValue() );
            }
            
            if( writeViewBox.isDirty() )
            {
                selected.setVersion( (String) writeViewBox.getCurrentValue() );
            }
            
            if( notifyViewBox.isDirty() )
            {
                selected.setOwner( (String) notifyViewBox.getCurrentValue() );
            }
            
            if( securityLevelBox.isDirty() )
            {
                selected.setHost( (String) securityLevelBox.getCurrentValue() );
            }
            
            if( aclField.isDirty() )
            {
                // The ACL goes back into the note field as text, matching how loadData reads it.
                selected.setNote( aclField.getText2() );
            }
            // Refreshes every row from index 0 to the last so the edited row's display updates.
            groupTable.updateRange( 0, groupTable.getItemCount() - 1 );
        } else
        {
            // get values from controlls.
            String groupName = groupNameField.getText2();
            String readView = "";
            String writeView = "";
            String notifyView = "";
            // Untouched controls keep these defaults: if only a name is typed, the new group has
            // level None, no ACL and blank views.
            String secLevel = "None";
            String secAcl = "";
            
            if( securityLevelBox.isDirty() )
            {
                secLevel = (String) securityLevelBox.getSelectedValue();
            }
            
            if( aclField.isDirty() )
            {
                secAcl = aclField.getText2();
            }
            
            if( readViewBox.isDirty() )
            {
                readView = (String) readViewBox.getSelectedValue();
            }
            
            
            if( writeViewBox.isDirty() )
            {
                writeView = (String) writeViewBox.getSelectedValue();
            }
            
            
            if( notifyViewBox.isDirty() )
            {
                notifyView = (String) notifyViewBox.getSelectedValue();
            }
            // Check data
                    
            newGroup = new SnmpV3Credentials( groupName, "v3",
                secLevel, secAcl, readView, writeView, notifyView );
            // A duplicate is the same name with the same security level; the same name with
            // another level is accepted.
            if( groupExists( new CredentialsTableRow( newGroup ) ) )
            {
                showError( "SNMP Group " + newGroup.getName() +
                    " with security level " + newGroup.getLevel() +
                    " already exists." );
                // Returning false adds no row and reports failure to the caller.
                return false;
            }

            // create new row.
            groupTable.addItem( new CredentialsTableRow( newGroup ) );
        }
        return true;
    }
    
    /**
     * Check if group with same name and security level exists in table.
     * 
     * @param newUser   group entered in the dialog.
     * @return  true if group with same name and security level exists in table.
     */
    private boolean groupExists( CredentialsTableRow newUser )
    {
        // Linear scan of all rows; the first match on name and on host, which holds the security
        // level, ends it.
        List items = groupTable.getItemList();

        Iterator iterator = items.iterator();
        CredentialsTableRow group;
        while( iterator.hasNext() )
        {
            group = (CredentialsTableRow) iterator.next();
                        
            if( newUser.getName().equals( group.getName() ) &&
                newUser.getHost().equals( group.getHost() ) ) 
            {
                return true;
            }
        }
        return false;
    }
}
