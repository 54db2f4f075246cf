/*
 * Builds a page where the user picks devices from the cluster's candidate list and adds them as
 * members through the command switch. The constructor keeps any visible nodes that match the
 * current topics so they can be preselected. buildContent creates the dual list and a password
 * editor and registers this page for list events. loadData fills the left list from the cluster
 * data, editRow warns when the projected size passes 16, and applyChanges sends each right-hand
 * item to the command switch, collects failures per device and then schedules a cluster data
 * refresh.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AddToClusterTask extends PageBase implements RowEditor
{
  protected DualListPanel candidateList;
  protected PasswordCellEditor passwordField;

  /**
   * Null unless the constructor found at least one matching visible node; loadData reads it only
   * to choose which candidates start selected.
   */
  protected List clusterMembers = null;

  /**
   * False until the first loadData; the first load reads the cached cluster data and every later
   * load reads history entry 0 instead.
   */
  protected boolean mirrorLoaded = false;

  private static CmsLogger log = CmsLogger.getLogger(1);

  public void showWaitCursor()
  {
    log = CmsLogger.getLogger(1);
  }

  public void showDefaultCursor()
  {
    log = CmsLogger.getLogger(2);
  }

  public AddToClusterTask(HelpSession context)
  {
    super(context);

    NodeSearch search = new NodeSearch(context.getCurrentTopics());
    List cluster = search.getVisibleNodesMatching(null);

    // An empty match leaves clusterMembers null and the page unflagged.
    if (cluster.size() > 0)
    {
      clusterMembers = cluster;
      setFlagged(true);
    }
  }

  public void buildContent()
  {
    setTitle("Add To Cluster");
    setTitle2("adddev");

    candidateList = new DualListPanel("Current Candidates",
                                      "Add To Cluster", null, null);
    candidateList.setEditable(true);
    addWidget(candidateList);

    FormPanel fpPassword = new FormPanel(2);
    passwordField =
      new PasswordCellEditor("Password", 32, "");
    passwordField.setForbiddenChars("+?/\\");
    passwordField.setForbiddenFirstChar(" ");
    passwordField.setEnabled(false);
    fpPassword.attachNode(passwordField);

    addWidget(fpPassword);

    // Registering this page as change listener, editor listener and controller is what routes list
    // events to loadData, applyChanges and editRow.
    candidateList.setChangeListener(this);
    candidateList.setEditorListener(this);
    candidateList.setController(this);
  }

  public void loadData(FormComponent source)
    throws ValueFormatException
  {
    if (source == candidateList)
    {
      List leftValues = new ArrayList();

      Cluster selfContainedCluster = null;
      Iterator llm = null;

      // Any failure, including a null cluster reaching getCandidates, is logged and returns before
      // the list is touched.
      try
      {
        if (mirrorLoaded)
        {
          selfContainedCluster =
            (Cluster)context.getSession().getHistoryData("clusterdata", 0);
        }
        else
        {
          mirrorLoaded = true;
          selfContainedCluster =
            (Cluster)context.getSession().getCachedData("clusterdata");
        }
        llm = selfContainedCluster.getCandidates().iterator();
      }
      catch (Exception e)
      {
        log.error("AddToClusterTask: updateMirrorFromDevice failed - "
                  + e.getMessage());
        return;
      }

      Object iContext = null;
      List selectedItems = new ArrayList();

      // Every candidate becomes a left-list item; those whose device is found in clusterMembers by
      // contains are also gathered so they start selected.
      while (llm.hasNext())
      {
        DeviceBase device = (DeviceBase)llm.next();
        ItemWrapper item = new ItemWrapper(device);
        leftValues.add(item);

        if ((clusterMembers != null) && (clusterMembers.contains(device)))
        {
          selectedItems.add(item);
        }
      }

      candidateList.setItems(leftValues);
      candidateList.distribute((List)null);
      candidateList.selectItems(selectedItems);
    }
  }

  public boolean applyChanges(FormComponent source)
    throws ValueFormatException
  {
    if (source == candidateList)
    {
      // Only the items the user moved to the right side are sent to the switch.
      List newMembers = candidateList.getRightValues();
      List errorList = new ArrayList();
      Iterator nmi = newMembers.iterator();

      Cluster selfContainedCluster = null;

      try
      {
        selfContainedCluster =
          (Cluster)context.getSession().getCachedData("clusterdata");
      }
      catch (Exception e)
      {
        log.error("AddToClusterTask: updateDeviceFromMirror failed - "
                  + e.getMessage());
        return false;
      }

      while (nmi.hasNext())
      {
        ItemWrapper member = (ItemWrapper)nmi.next();

        ClusterApi bluebird = null;

        // Each device is tried on its own, so one failure does not stop the rest; a failed item
        // stays where it is and is recorded as "name: message".
        try
        {
          DeviceBase comsw = selfContainedCluster.getCommandSwitch();
          // The ClusterApi class is looked up by name once and cached in the static field;
          // getComponent then supplies the command switch's implementation of it.
          Object c = comsw.getComponent(clusterApiClass == null ? (clusterApiClass = loadClass("unnamed.ClusterApi")) : clusterApiClass, this);
          bluebird = (ClusterApi) c;
          bluebird.setClusterMemberMac(member.getItem().getMacAddress(),
                                       passwordField.getCurrentPassword());
          // moveToRight runs only after setClusterMemberMac returns without throwing.
          candidateList.moveToRight(member);
        }
        catch (Exception e)
        {
          errorList.add(member.getItem().getDisplayName() + ": " +
                        e.getMessage());
        }
      }

      // Messages are joined with "<P>" and each growing prefix is logged, so with two errors the
      // log gets the first message and then both together.
      if (errorList.size() > 0)
      {
        String failReason = "";
        Iterator msgs = errorList.iterator();
        log.emit("AddToClusterTask: updateDeviceFromMirror failed.");

        while (msgs.hasNext())
        {
          failReason = failReason + (String)msgs.next() + "<P>";
          log.emit(failReason);
        }

        showError(failReason);
      }
      else
      {
        if (!passwordField.getCurrentPassword().equals(""))
        {
          passwordField.setOriginalPassword("");
        }
      }

      // The refresh is scheduled whether or not some devices failed; only the return value reports
      // the failure.
      context.getSession().scheduleAdapter("clusterdata");

      if (errorList.size() > 0)
      {
        return false;
      }
      else
      {
        return true;
      }
    }

    return true;
  }

  public void editRow(FormComponent source)
  {
    if (source == candidateList)
    {
      Object iContext = null;
      Cluster selfContainedCluster = null;

      try
      {
        selfContainedCluster =
          (Cluster)context.getSession().getCachedData("clusterdata");
      }
      catch (Exception e)
      {
        log.error("AddToClusterTask: updateMirrorFromDevice failed - "
                  + e.getMessage());
        return;
      }

      // The count adds the right-hand items to the expanded stack members of the cached cluster;
      // for example, 3 selected plus 14 existing gives 17, which turns the warning on.
      int totalDevices =
        candidateList.getRightValues().size()
        + StackUtil.expandStacks(selfContainedCluster).size();

      if (totalDevices > 16)
      {
        candidateList.setWarning(true,
                                 "Cluster size is limited to 16 devices");
      }
      else
      {
        candidateList.setWarning(false, null);
      }
    }
  }

  /**
   * Turns a missing class into NoClassDefFoundError, so callers see an Error rather than a checked
   * exception.
   */
  static Class loadClass(String x0) {
    try {
      return Class.forName(x0);
    } catch (ClassNotFoundException x1) {
      throw new NoClassDefFoundError(x1.getMessage());
    }
  }

  /**
   * Starts null and is filled on first use in applyChanges; all instances share it.
   */
  static Class clusterApiClass;
}
