package unnamed;

/**
 * Fixed-configuration chassis with one slot, index 0, holding twelve paired ports followed by two
 * fast ethernet ports numbered 13 and 14.
 */
public final class Catalyst2955Chassis extends Catalyst2955Base {

  /**
   *  Constructor for the Catalyst2955Chassis object
   *
   * @param  context  Node context
   */
  public Catalyst2955Chassis(HelpSession helpSession) {
    super(helpSession);
    deviceType = "WS-C2955S-12";
    description = "Catalyst 2955S-12";

    // add the fixed ports
    CommonSlot slot = CommonSlot.create("Fixed", 0, this);

    // The loop body advances i twice, so each pass adds ports i and i+1, giving pairs 1-2, 3-4 up
    // to 11-12; module index i-1 is the port just added.
    for (int i = 1; i < 12; i++) {
      // add the ports in pairs, numbered 0 and 1 within each pair
      slot.addModule(new BasicPort(this, 0, i));
      slot.getModule(i - 1).setPortNumber(0);
      i++;
      slot.addModule(new BasicPort(this, 0, i));
      slot.getModule(i - 1).setPortNumber(1);
    }

    // add the two fast ethernet ports
    for (int i = 13; i <= 14; i++) {
      slot.addModule(new FastEthernetPort(this, 0, i));
    }

    // The fixed slot is inserted at the front of the slot list so that it is always slot 0.
    slots.add(0, slot);
  }

  /**
   *  Return the optical port panel view
   *
   * @param  view   the node view this view applies to
   * @return        the panel view
   */
  public SelectablePanel getView(NodeView view) {
    // Panel views are cached per node view, so repeated calls for the same view return the same
    // panel.
    SelectablePanel pv = (SelectablePanel) attributes.get(view);
    if (pv == null) {
      pv = new OpticalPortPanel(this, view);
      attributes.put(view, pv);
    }
    return pv;
  }
}
