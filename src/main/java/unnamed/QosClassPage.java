/*
 * Wraps a class-map editor in a page that either creates a QoS class (qosClass is null) or
 * modifies an existing one, choosing the title and help topic from that case. The editor receives
 * the policy table's current items. On dispose it assigns help keys to the editor's fields, with
 * one key set for create and another for modify. On apply, the class map the editor builds is
 * added to the policy table.
 */
package unnamed;

public class QosClassPage extends PageBase
{
    protected DeviceBase provider;
    /**
     * Supplies the existing items to the editor and receives the built class map on apply.
     */
    protected ItemListPanel policyTable;
    protected ClassMatch qosClass;
    protected ClassMapEditor classEditor;

    public QosClassPage(HelpSession hc, DeviceBase provider, ItemListPanel policyTable, ClassMatch qosClass) 
    {
        super(hc);
        this.provider = provider;
        this.policyTable = policyTable;
        this.qosClass = qosClass;
    }
    
    public void buildContent()
    {
        if( qosClass == null ) {
            setPageTitle("Create QoS Class");
            setTitle2("qoscclas");
            
            // Passing null as the class tells the editor to start empty for a new class.
            classEditor = new ClassMapEditor(context, provider, null, policyTable.getItems());
        }
        else {
            setPageTitle("Modify QoS Class");    
            setTitle2("qosmclas");
            
            classEditor = new ClassMapEditor(context, provider, qosClass, policyTable.getItems());
        }        

        attachChild(classEditor);
        classEditor.nameField.setLayout(this);
    }
    
    protected void onDispose()
    {
        // Create and modify use separate help keys for the same fields.
        if( qosClass == null ) {
          classEditor.nameField.showHelp("qclas3");
          classEditor.descriptionField.showHelp("qclas3a");

          // The match-type, DSCP and precedence fields may be absent from the editor, so each is
          // checked for null; name, description and ACL fields are used unchecked.
          if(classEditor.matchTypeField!=null)
             classEditor.matchTypeField.showHelp("qclas4");
          
          if( classEditor.dscpField != null ) {
              classEditor.dscpField.showHelp("qclas5");
          }
          
          if( classEditor.precedenceField != null ) {
              classEditor.precedenceField.showHelp("qclas6");
          }
             
          classEditor.aclField.showHelp("qclas7"); 
        }
        else {
        	 classEditor.nameField.showHelp("qclas8");
 	         classEditor.descriptionField.showHelp("qclas8a");
	
	         if(classEditor.matchTypeField!=null)
	            classEditor.matchTypeField.showHelp("qclas9");
	          
	         if( classEditor.dscpField != null ) {
	             classEditor.dscpField.showHelp("qclas10");
	         }
	          
	         if( classEditor.precedenceField != null ) {
	             classEditor.precedenceField.showHelp("qclas11");
	         }
	             
	         classEditor.aclField.showHelp("qclas12"); 
         }
    }

    @Override
    public boolean applyChanges(FormComponent comp) {
        // The editor assembles the class map from its fields; the page only hands it to the table.
        ClassMatch mask = classEditor.buildClassMap();
        policyTable.addToItems(mask);
        return true;
    }
    
    
}
