package unnamed;

class PortSearchRow extends ObjectArray
{
  private final PortSearchPanel owner;

  private PortSearchRow(PortSearchPanel owner)
  {
    super(new String[] {
      "","",""}, new int[] { 0 ,1});
    this.owner = owner;
  }

  /**
   * Package-level entry point; the marker argument is ignored and construction goes to the private
   * constructor.
   */
  PortSearchRow(PortSearchPanel owner, EmptyPlaceholderOne marker)
  {
    this(owner);
  }

  
  public void setDevice(String description)
  {
  // Column 0 holds the device text even though the parameter is named description.
  setItem(0, description);
  }
  public void setInterface(String iface)
  {
  setItem(1, iface);
  }

  public void setDescription(String description)
  {
  setItem(2, description);
  }
}
