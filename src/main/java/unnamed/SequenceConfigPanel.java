/*
 * Lists the device's sequence configurations in an ItemListPanel, with Create, Modify, Details and
 * Delete buttons. loadData fetches the sequences through the device's PortSettingsApi component.
 * It also caches their names and the device's rate records, which SequenceEditor uses for the
 * duplicate-name check and its profile choices. Create, Modify and Delete only stage changes in
 * the table. applyChanges later replays the removed, added and changed items to the API in that
 * order and then resets the table's change tracking. editingStopped enables the buttons according
 * to how many rows are selected.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Panel to display the existing LRE Sequencer configurations. 
 *
 */
class SequenceConfigPanel extends PageBase
{
  public HelpSession host;
  protected FormPanel sequenceListPanel;
  protected FormPanel buttonPanel;
  protected ItemListPanel sequenceTable;
  protected LabeledButton createButton;
  protected LabeledButton deleteButton;
  protected LabeledButton modifyButton;
  protected LabeledButton detailsButton;
  /**
   * Rates returned by LreRateManager in loadData and handed to every SequenceEditor as its profile
   * list; null until the table has been loaded.
   */
  protected List existingRecords;
  /**
   * Rebuilt from the loaded sequences each time loadData runs for the table; SequenceEditor checks
   * new names against it.
   */
  protected List sequenceNames;
  /**
   * Class object cached on first use by loadData or applyChanges, so the name lookup runs at most
   * once per successful load.
   */
  static Class portSettingsApiClass;
  private final LreRateDialog owner;
	
  public SequenceConfigPanel(LreRateDialog owner, HelpSession host)
  {
  	super(host);
  	this.owner=owner;
    this.host = host;
  }

  public void buildContent()
  {
    setTitle("Configure Sequence");
    setTitle2("ratewin");
    sequenceListPanel = new FormPanel(false);
    sequenceListPanel.setTitledBorder("Sequence List");
    sequenceTable = new ItemListPanel();
    sequenceTable.setLayout(this);
    sequenceTable.setPainter(this);
    sequenceListPanel.attachNode(sequenceTable);
    buttonPanel = new FormPanel();
    createButton = new LabeledButton("Create",this);
    createButton.setPainter(this);
    buttonPanel.attachNode(createButton);
    modifyButton = new LabeledButton("Modify",this);
    // Modify, Details and Delete start disabled and are enabled by editingStopped once rows are
    // selected.
    modifyButton.setEditable2(false);
    modifyButton.setPainter(this);
    buttonPanel.attachNode(modifyButton);
    detailsButton = new LabeledButton("Details",this);
    detailsButton.setEditable2(false);
    detailsButton.setPainter(this);
    buttonPanel.attachNode(detailsButton);
		detailsButton.setAccessLevel(1);
    deleteButton = new LabeledButton("Delete");
    deleteButton.setEditable2(false);
    deleteButton.setPainter(this);
    buttonPanel.attachNode(deleteButton);
    buttonPanel.setFixedFill(true);
    sequenceListPanel.setSharedLayout(true);
    sequenceListPanel.attachNode(buttonPanel);
    addPanel(sequenceListPanel);
  }

  public void loadData(FormComponent component)
    throws Exception
  {
    DeviceBase device=LreRateDialog.getNavItem(owner).getDevice();
    // If the cached class is null, it is loaded by name and stored in the same expression. A
    // missing class surfaces as NoClassDefFoundError from loadClass.
    PortSettingsApi sequenceApi = (PortSettingsApi)device
    													.getComponent((portSettingsApiClass==null?
    														(portSettingsApiClass=loadClass("unnamed.PortSettingsApi"))
    														:portSettingsApiClass) , this);
    // The device and API are fetched for every component, but only the sequence table is filled
    // here.
    if (component == sequenceTable)
    {
      List sequences = sequenceApi.listPorts();
      sequenceTable.setItems(sequences);
     
      Iterator iter = sequences.iterator();
      // A fresh list replaces the previous names, so names from an earlier load do not remain.
      sequenceNames = new ArrayList();
      while (iter.hasNext())
      {
        SequenceConfig sequence = (SequenceConfig)iter.next();
        sequenceNames.add(sequence.getName());
      }
      LreRateManager LreRateManager = new LreRateManager(device);
      // Reloaded with the table so that editors opened after a load see the device's current
      // rates.
      existingRecords = LreRateManager.getAllRates();
      return;
    }
  }

  public boolean applyChanges(FormComponent component)
    throws Exception
  {
     DeviceBase device=LreRateDialog.getNavItem(owner).getDevice();
    PortSettingsApi sequenceApi = (PortSettingsApi)device
    													.getComponent((portSettingsApiClass==null?
    														(portSettingsApiClass=loadClass("unnamed.PortSettingsApi"))
	    													:portSettingsApiClass ) , this);
    // Removed items are sent first, then added ones, then changed ones. A changed item gets the
    // same showPort call as a removal, followed by the describePort call used for additions.
    List removedItems = sequenceTable.getRemovedItems();
    Iterator iter = removedItems.iterator();
    while (iter.hasNext())
    {
      SequenceConfig sequence = (SequenceConfig)iter.next();
      sequenceApi.showPort(sequence);
    }
    List addedItems = sequenceTable.getAddedItems();
    iter = addedItems.iterator();
    while (iter.hasNext())
    {
      SequenceConfig sequence = (SequenceConfig)iter.next();
      sequenceApi.describePort(sequence);
    }
    List changedItems = sequenceTable.getChangedItems();
    iter = changedItems.iterator();
    while (iter.hasNext())
    {
      SequenceConfig sequence = (SequenceConfig)iter.next();
      sequenceApi.showPort(sequence);
      sequenceApi.describePort(sequence);
    }
    // Clears the staged removed, added and changed lists so that a second apply does not send them
    // again.
    sequenceTable.resetChanges();
    // Always reports success; a failing API call throws out of the method before resetChanges
    // runs.
    return true;
  }

  public void editingStarted(FormComponent component)
  {
    if (component == createButton)
    {
      // Open a SequenceEditor for a new sequence
      showPage(new SequenceEditor(this, host, sequenceTable, null, existingRecords));
    }
    else if (component == modifyButton)
    {
      // Uses the first selected item; editingStopped enables Modify only when exactly one row is
      // selected.
      SequenceConfig existingItem = (SequenceConfig)sequenceTable.getSelectedItems().iterator().next();
      // Type 1 is the type SequenceEditor gives new sequences; any other type is refused as system
      // defined.
      int sequenceType = existingItem.getType();
      if (sequenceType == 1)
      {
      	// Open a SequenceEditor on the selected user-defined sequence
        showPage(new SequenceEditor(this, host, sequenceTable, sequenceTable.getSelectedItems(), existingRecords));
      }
      else
        showError("Cannot modify system defined sequence.");
    }
    else if (component == detailsButton)
    {
      showPage(new LreSequenceDetailsReport(this, host, sequenceTable.getSelectedItems()));
    }
    else if (component == deleteButton)
    {
      // Removal is only staged in the table; the device sees it when applyChanges sends the
      // removed items.
      sequenceTable.removeSelected();
    }
  }

  public void editingStopped(FormComponent component)
  {
    if (component == sequenceTable)
    {
      boolean oneIs = !sequenceTable.isSelectionEmpty();
      boolean moreThanOneIs = sequenceTable.getSelectedItems().size() > 1;
      // For example, two selected rows leave Modify disabled but enable Details and Delete, and no
      // selection disables all three.
      modifyButton.setEditable2((!moreThanOneIs && oneIs));
      detailsButton.setEditable2(oneIs);
      deleteButton.setEditable2(oneIs);
    }
  }
  /**
   * Turns a missing class into NoClassDefFoundError so callers need no checked-exception handling.
   */
  static Class loadClass(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
