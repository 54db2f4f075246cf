/*
 * Page that makes the session's switch a cluster command switch. buildContent shows the first
 * switch with fields for a switch number and a name, and editRow flags bad names as they are
 * typed. applyChanges sends the name and number through the command switch's ClusterApi, and a
 * successful create unregisters the session's "clusterdata" entry.
 */
package unnamed;

public final class CreateClusterTask extends PageBase
{
    //Fields
    protected Cluster clusterData;
    protected DeviceBase commandSwitch;
    protected StringField clusterNameField;
    protected NumberSpinnerField switchNumberField;
  /**
   * Constructor
   */
    public CreateClusterTask(HelpSession context)
    {
    	super(context, 2);
    	try
    	{
    	    // A HelpException is swallowed here, leaving clusterData null.
    	    clusterData = (Cluster)context.getSession().lookupRequired("clusterdata");
    	}
    	catch (HelpException e){}
    }
  /**
   * Builds widgets
   */
    public void buildContent()
    {
    	setTitle("Create Cluster");
    	setTitle2("clstcre");

    	setButtonFlags(10);
    	commandSwitch = (DeviceBase)clusterData.getSwitches().get(0);

    	addChild(new LabelCellComponent("New Cluster Command Switch:", commandSwitch.getDisplayName()));//commander name

    	// Two-character spinner limited to 0 through 15, starting at 0, into which only digits can
    	// be typed.
    	this.switchNumberField = new NumberSpinnerField("Command Switch Number:", 2, 0L, 15L);
    	switchNumberField.setAllowedChars("0123456789");
    	switchNumberField.setValue(0L);
    	switchNumberField.setLayout(this);
    	this.addChild(switchNumberField);

    	clusterNameField = new StringField("New Cluster Name:", 16);
    	clusterNameField.setController(this);
    	clusterNameField.setLayout(this);
    	this.addChild(clusterNameField);

    }
  /**
   * Creates the cluster on the command switch when the name field is applied.
   *
   * @param item The component being applied.
   */
    public boolean applyChanges(FormComponent item) throws Exception
    {
    	if(item == clusterNameField)
    	{
    	    String message = "";
    	    // enableCluster reports failure as a non-empty reply string; an empty string means the
    	    // cluster was created.
    	    String errorReply = ((ClusterApi)clusterData.getCommandSwitch().getService(ClusterApi.class, this)).enableCluster(clusterNameField.getText2(), switchNumberField.getLongValue());

    	    if(!errorReply.equals(""))
    	    {
                showMessage(errorReply);

                return false;
    	    }
    	    else
    	    {
                // Removes the "clusterdata" entry only after a successful create; a failure leaves
                // it registered.
                context.getSession().unregister("clusterdata");
                return true;
    	    }
        }
        else
        {
            return true;
        }
    }

/**
 * User edits one or more fields on the row.
 * @param  item the component being edited.
 */
  public void editRow(FormComponent item)
  {
      if(item == clusterNameField)
      {
          String value = clusterNameField.getText2();

          if(value.trim().equals(""))
          {   // cluster name must not be blank
              clusterNameField.setWarning(true, "A cluster name must be specified.");
          }
          else
          {   //Only letters, digits, '-' and '_' are allowed.
              // Each invalid character sets the warning again. For example "core 1" is flagged at
              // the space, while "core_1" passes.
              for(int a = 0; a < value.length(); a++)
              {
                  char c = value.charAt(a);
                  if(!(Character.isLetterOrDigit(c) || c == '-' || c == '_'))
                      clusterNameField.setWarning(true, "Only A-Z, a-z, 0-9, - and _ allowed.");
              }
          }
      }
  }
}
