/*
 * Builds a closable form for the first selected link, showing each end's device name and port and
 * a forwarding state.
 */
package unnamed;

/** 
 * LinkPropertiesPage
 * Displays the properties for a selected link in a window.
 */
public class LinkPropertiesPage extends PageBase {

  private final ActionController controller;

  public LinkPropertiesPage(ActionController controller, HelpSession helpSession) {
    super(helpSession);
    this.controller = controller;
  }

  public void buildContent() {
    setButtonFlags(1);
    AbstractLink alink = null;
    // Expects at least one selected item whose link is a TopologyNode; the link record is read
    // from that node's link property.
    Selectable[] links = Selection.getSelected();
    if(links[0].getLink() instanceof TopologyNode)
      alink = (TopologyNode)links[0].getLink();

    FormPanel block = new FormPanel(2);
    setCaption("Link Properties");
    block.setTitledBorder("Link Properties");

    addContent(block);

    LinkRecord lrCurr = (LinkRecord)alink.getProperty("link");

    block.attachNode(new LabelCellComponent(
      lrCurr.getLocalDevice().getDisplayName() + ":",
      lrCurr.getLocalPort())
    );
    block.attachNode(new LabelCellComponent(
      lrCurr.getRemoteDevice().getDisplayName() + ":",
      lrCurr.getRemotePort())
    );
    // The forwarding state is only shown when both ends are managed.
    String state = "FWD";
    // The State row is always added. It reads FWD unless both devices are cluster-capable and the
    // reported state is not FWD when compared ignoring case, e.g. fwd gives FWD and LRN gives BLK.
    if (lrCurr.getLocalDevice().isClusterCapable() && lrCurr.getRemoteDevice().isClusterCapable())
    {
      if (lrCurr.getForwardingState().equalsIgnoreCase("FWD"))
        state = "FWD";
      else
        state = "BLK";
    }

    block.attachNode(new LabelCellComponent(
      "State:",
      state));
  }

  protected boolean isClosable() {
    return true;
  }

  protected ManagedWindow getWindow() {
    return super.context.getCurrentWindow();
  }
}
