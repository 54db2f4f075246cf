/*
 * Shows the terminal lines of a cluster with their password and privilege level, loaded from the
 * line entries that UserPasswordPanel's status bar accessor supplies. Edits go through the panel's
 * per-device AuthCommandSets. When a selection includes a VTY line, the table is given the names
 * of the other VTY lines through notifyLater. The Modify button opens a UserAccountDialog on this
 * page. applyChanges writes nothing; edits are sent only when applyLines is called. getPorts
 * exposes the table through PortSource.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class TerminalLinesPage
  extends PageBase
  implements PortSource
{
  private final UserPasswordPanel config;
  private HelpSession frame;
  DataTablePanel linesTable;
  String[] columnNames;
  LabeledButton modifyButton;
  
  public TerminalLinesPage(UserPasswordPanel paramUserPasswordPanel, HelpSession paramHelpSession)
  {
    super(paramHelpSession);
    this.config = paramUserPasswordPanel;
    this.frame = null;
    this.linesTable = null;
    this.columnNames = new String[] { "Line", "Password", "Privilege Level" };
    this.modifyButton = new LabeledButton("Modify");
    this.frame = paramHelpSession;
  }
  
  public void buildContent()
  {
    setPageTitle("Terminal Lines");
    
    this.linesTable = new DataTablePanel(this.columnNames);
    this.linesTable.setSelectionMode(1);
    // Only the Password column gets a custom cell editor; Line and Privilege Level use none.
    this.linesTable.setColumns(new ValueEditorHost[] {null, new PasswordCellEditor(), null });
    this.linesTable.addClickListener((EditorEventListener) this);
    this.linesTable.addChangeListener((LoadApplyListener) this);
    addComponent(this.linesTable);
    
    this.modifyButton.addClickListener((EditorEventListener) this);
    this.modifyButton.setActive(false);
    addComponent(this.modifyButton);
  }
  
  public void editingStarted(FormComponent paramFormComponent)
  {
    if (paramFormComponent == this.modifyButton) {
      showDialog(new UserAccountDialog(this.config, this.frame, this, 
        "Modify"));
    }
  }
  
  /**
   * True when any row's first item, its line name, contains "VTY"; the match is case-sensitive.
   */
  private boolean hasVtyLine(List paramList) {
    for (int i = 0; i < paramList.size(); i++) {
      if (((String)((ValueList)paramList.get(i)).getItem(0)).indexOf("VTY") != -1)
      {
        return true;
      }
    }
    
    return false;
  }
  
  /**
   * Matches rows by exact equality of their line names.
   */
  private boolean containsLine(List paramList, ValueList paramValueList) {
    for (int i = 0; i < paramList.size(); i++) {
      if (((String)((ValueList)paramList.get(i)).getItem(0))
        .equals(
        (String)paramValueList.getItem(0)))
      {
        return true;
      }
    }
    return false;
  }
  
  public void editingStopped(FormComponent paramFormComponent) {
    if (paramFormComponent == this.linesTable) {
      // Modify is active whenever at least one row is selected.
      this.modifyButton.setActive(
        !this.linesTable.isSelectionEmpty2());
      if (this.linesTable.isSelectionEmpty2()) {
        return;
      }
      List localList1 = this.linesTable.getSelectedItems();
      List localList2 = this.linesTable.getItemList();
      
      if (!hasVtyLine(localList1)) {
        return;
      }
      // VTY lines share their settings, so the other VTY lines follow the selection
      ArrayList localArrayList = new ArrayList();
      // Collects the names of VTY lines not already selected; if one VTY line is selected and two
      // others are not, both of their names are passed to notifyLater.
      for (int i = 0; i < localList2.size(); i++) {
        ValueList localValueList = (ValueList)localList2.get(i);
        if ((((String)localValueList.getItem(0)).indexOf("VTY") != -1) && 
          (!containsLine(localList1, localValueList)))
        {
          localArrayList.add(localValueList.getItem(0));
        }
      }
      if (localArrayList.size() > 0) {
        this.linesTable.notifyLater(0, localArrayList);
      }
      return;
    }
  }
  
  public void loadData(FormComponent paramFormComponent)
  {
    List localList = UserPasswordPanel.getStatusBar(this.config).getLineEntries();
    ArrayList localArrayList = new ArrayList(localList.size());
    for (int i = 0; i < localList.size(); i++) {
      // Each line entry is a String array wrapped as one table row.
      localArrayList.add(new ObjectArray((String[])localList.get(i), new int[] { 0 }));
    }
    this.linesTable.setItems(localArrayList);
  }
  
  public boolean applyChanges(FormComponent paramFormComponent)
  {
    // Nothing is written here; line edits are sent only through applyLines.
    return true;
  }
  
  public boolean applyLines()
  {
    // A table without edits needs no commands and succeeds at once.
    if (!this.linesTable.isDirty()) {
      return true;
    }
    
    Iterator localIterator = this.linesTable.getModifiedItems().iterator();
    while (localIterator.hasNext()) {
      NodePair localNodePair = (NodePair)localIterator.next();
      ValueList localValueList1 = (ValueList) localNodePair.second;
      ValueList localValueList2 = (ValueList) localNodePair.first;
      
      // The edited row's line name identifies the line in every command below.
      String str1 = (String)localValueList1.getItem(0);
      
      // A password change goes only to cluster members with "user_pass_propagation" enabled. An
      // empty new password clears the line password; any other value sets it.
      if (!localValueList2.getItem(1).equals(localValueList1.getItem(1))) {
        for (int i = 0; i < UserPasswordPanel.getClusterMembers(this.config).length; i++)
        {
          if (UserPasswordPanel.getClusterMembers(this.config)[i].isMenuEnabled("user_pass_propagation"))
          {
            AuthCommandSet localAuthCommandSet = this.config.findCluster(
              UserPasswordPanel.getClusterMembers(this.config)[i]);
            String str2 = (String)localValueList1.getItem(1);
            if (str2.length() == 0) {
              localAuthCommandSet.clearLinePassword(str1);
            } else {
              localAuthCommandSet.setLinePassword(str1, str2);
            }
          } }
      }
      // A privilege change is sent to every cluster member, with no menu check.
      if (!localValueList2.getItem(2).equals(localValueList1.getItem(2))) {
        for (int j = 0; j < UserPasswordPanel.getClusterMembers(this.config).length; j++) {
          this.config.findCluster(
            UserPasswordPanel.getClusterMembers(this.config)[j]).setLinePrivilege(str1, (String)localValueList1
            .getItem(2));
        }
      }
      
      // Each pair is marked applied and the whole table is committed, so applyLines reports true
      // once the pairs are processed.
      this.linesTable.applyPairChange(localNodePair, true, null);
    }
    
    this.linesTable.commitChanges(true, null);
    return true;
  }
  
  public String getName2() {
    return "Terminal Lines";
  }
  
  public DataTablePanel getPorts() {
    return this.linesTable;
  }
}
