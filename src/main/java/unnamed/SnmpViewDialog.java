package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Edit dialog for add and change SNMP v3 views.
 * 
 */
class SnmpViewDialog extends PageBase
{
    // external members
    private ItemListPanel viewTable;
    private boolean editMode;
    private List existingOids;

    // controlls
    private StringField viewNameField;
    /**
     * The left side lists available OIDs and the right side lists included ones; a view needs at
     * least one included OID.
     */
    private DualListPanel oidList;
    
    // containers
    private final SnmpManagementPanel owner;
    
    /**
     * Creates a new SnmpViewDialog object.
     */
    public SnmpViewDialog( SnmpManagementPanel owner, HelpSession context, ItemListPanel viewTable, boolean editMode,
        List existingUids )
    {
        super( context, true );
        this.owner = owner;
        this.viewTable = viewTable;
        this.editMode = editMode;
        this.existingOids = existingUids;
    }
    
    /**
     * Creates components that present view data to the user.
     */
    public void buildContent()
    {
        // set the title
        if( editMode )
        {
            setTitle( "Modify SNMP View" );
            setTitle2( "snmpmvew" );
        } else
        {
            setTitle( "Create SNMP View" );
            setTitle2( "snmpcvew" );
        }
        
        FormPanel group = new FormPanel( 2 );
        FormPanel group2 = new FormPanel( 3 );
        
        addWidget( group );
        addWidget( group2 );
        
        viewNameField = new StringField( "View Name:", 12 );
        viewNameField.setInvalidCharacters( " /\\" );
        
        group.attachNode( viewNameField );
        
        // the dual list box gets its items in loadValues
        oidList = new DualListPanel( "OIDs", "Included OIDs", new ArrayList(),
            new ArrayList() );
        
        group2.attachNode( oidList );
        
        group2.setLayout( (LoadApplyListener) this );
        
        oidList.addListener( (RowEditor) this );
    }
    
    public void editRow( final FormComponent caller )
    {
        if( caller == oidList )
        {
            // make sure that ATLEAST one entry exists in the view.
            oidList.setWarning( oidList.getRightValues().size() == 0,
                "Atleast one OID need to be added to create a view" );
        } 
    }
    
    public boolean isEditing()
    {
        // checks view Names
        viewNameField.setWarning( viewNameField.getText2().equals( "" ),
            "No View name specified." );
        
        return !viewNameField.isRequired();
    }
    
    public void loadData( final  FormComponent caller )
        throws ValueFormatException
    {
        // A copy is made so the caller's OID list is not changed. In edit mode the selected view's
        // members and options are merged in without duplicates, and its members start on the
        // included side.
        List add = new ArrayList( existingOids );
        List keep = new ArrayList();
        List items = new ArrayList();
        
        List emptyList=new ArrayList();
        
        if( editMode )
        {
            // get selected object and extract values for controlls.
            NamedMemberList selected = ( (NamedMemberEntry) viewTable.
                getSelectedItems().get( 0 ) ).getEntry();
            
            viewNameField.setValue( selected.getName() );
            viewNameField.setEditable2( false );
            
            // add any values that where not already in the list of standard OIDS
            Iterator iterator = selected.getMembers().iterator();
            while( iterator.hasNext() )
            {
                String next = (String) iterator.next();
                if( !add.contains( next ) )
                {
                    add.add( next );
                }
            }
            
            iterator = selected.getOptions().iterator();
            while( iterator.hasNext() )
            {
                String next = (String) iterator.next();
                if( !add.contains( next ) )
                {
                    add.add( next );
                }
            }
            // sets the list of included OIDs
            keep=selected.getMembers();
        } 
        
        // add source.
        Iterator iterator=add.iterator();
        while(iterator.hasNext()){
        	items.add(new SimpleNameEntry((String)iterator.next()));
        }
        oidList.setItems( items );
        
          // set default values.
        iterator=keep.iterator();
        while(iterator.hasNext()){
        	emptyList.add(new SimpleNameEntry((String)iterator.next()));
        }
         
        oidList.distribute( emptyList );
    }
    
    /**
     * Create mode rejects a name that already exists. Edit mode replaces the members only when the
     * list changed; the name is not editable.
     */
    public boolean applyChanges( final FormComponent caller ) throws ValueFormatException
    {
        // OID data
        NamedMemberList newGroup = null;
        
        // extract values
        if( !editMode )
        {
            String viewName = viewNameField.getText2();
            
            // get values from controlls.
            List members = new ArrayList();
            
            Iterator iterator = oidList.getRightValues().iterator();
            while(iterator.hasNext()){
            SimpleNameEntry distributed=(SimpleNameEntry)iterator.next();
              members.add( distributed.getName() );
            }
            
            // create new row and add it to the table.
            newGroup = new NamedMemberList( viewName, members, new ArrayList() );
            
            if( viewExists( newGroup ) )
            {
                showError( "SNMP View " + newGroup.getName() +
                    " already exists." );
                return false;
            }
            viewTable.addToItems( new NamedMemberEntry( newGroup) );
            
        } else
        {
            // get selected object and extract values for controlls.
            newGroup = ( (NamedMemberEntry) viewTable.
                getSelectedItems().get( 0 ) ).getEntry();
            
            if( oidList.isModified() )
            {
                List members = new ArrayList();
                Iterator iterator = oidList.getRightValues().iterator();
                while(iterator.hasNext()){
                    SimpleNameEntry distributed=(SimpleNameEntry)iterator.next();
                  members.add( distributed.getName() );}

                // save changes to table.
                newGroup.setMembers( members );
            }
        }
        
        // select ALL affected rows
        viewTable.selectRange( 0, viewTable.itemCount() - 1 );
        return true;
    }
    
    /**
     * Checks if a view with the same name exists in the views table.
     * 
     * @param newGroup  view entered in the dialog. 
     * @return  true if a view with the same name exists in the views table.
     */
    private boolean viewExists( NamedMemberList newGroup )
    {
        // Duplicates are matched by name only.
        List items=viewTable.getItems();
        Iterator iterator = items.iterator();
        NamedMemberList view;
        while( iterator.hasNext() )
        {
           
            view = ((NamedMemberEntry) iterator.next()).getEntry();
            if( newGroup.getName().equals( view.getName() ) )
            {
                return true;
            }
        }
        return false;
    }
}
