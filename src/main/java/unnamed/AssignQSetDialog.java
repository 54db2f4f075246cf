/*
 * Builds a one-combo dialog that sets the priority of every queue selected in the shared list
 * panel to 1 or 2, then has the refresher reselect section 1. buildContent must run before
 * loadData or applyChanges, because both use the combo it creates.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class AssignQSetDialog
  extends PageBase
{
  protected ItemListPanel queueSet;
  ComboBoxWidget qSetCombo;
  String[] qSetNames = { "Q-set 1", "Q-set 2" };
  String[] qSetNamesWithNone = { "", "Q-set 1", "Q-set 2" };
  String[] activeQSetNames;
  private QosQueue refresher;
  
  public AssignQSetDialog(HelpSession context)
  {
    super(context);
  }
  
  public AssignQSetDialog(HelpSession context, ItemListPanel queueSet, QosQueue refresher)
  {
    super(context);
    this.queueSet = queueSet;
    this.refresher = refresher;
  }
  
  public void buildContent()
  {
    setTitle("Assign Q-set");
    addWidget(new FormPanel(4));
    qSetCombo = new ComboBoxWidget("Select Q-set  ");
    qSetCombo.setListener((LoadApplyListener)this);
    addWidget(qSetCombo);
  }
  
  public void loadData(FormComponent wdt)
  {
    List selected = queueSet.getSelectedItems();
    int pivot;
    if (selected.size() == 1)
    {
      // A single selection offers only the two named sets and preselects the one matching its
      // priority; several selections add a leading blank entry, which is preselected through pivot
      // 1.
      activeQSetNames = qSetNames;
      pivot = ((QueueProfile)selected.get(0)).getPriority();
    }
    else
    {
      activeQSetNames = qSetNamesWithNone;
      pivot = 1;
    }
    List names = new ArrayList();
    for (int i = 0; i < activeQSetNames.length; i++) {
      names.add(activeQSetNames[i]);
    }
    qSetCombo.setItems(names);
    // pivot - 1 indexes the active array, so a single selected queue's priority must be 1 or 2 for
    // the index to be in range.
    qSetCombo.setInitialValue(activeQSetNames[(pivot - 1)]);
    qSetCombo.setSelectedValue((Object)activeQSetNames[(pivot - 1)]);
  }
  
  public boolean applyChanges(FormComponent wdt)
  {
    String qName = (String)qSetCombo.getSelectedValue();
    int pivot = 0;
    // The choice is read from its digit, so "Q-set 2" gives 2; the blank entry matches neither
    // digit and leaves pivot 0 for every selected queue.
    if (qName.indexOf("1") != -1) {
      pivot = 1;
    }
    if (qName.indexOf("2") != -1) {
      pivot = 2;
    }
    List result = queueSet.getSelectedItems();
    for (QueueProfile queue : (List<QueueProfile>)result) {
      queue.setPriority(pivot);
    }
    refresher.onSectionSelected(1);
    return true;
  }
}
