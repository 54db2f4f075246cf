package unnamed;

/**
 * Class for holding label/description pairs.
 */
class NamedPair
{
    String label;
    String description;

  /**
   * Constructor.
   * Copies the values given.
   *
   * @param host Owning object.
   * @param lbl Initial label.
   * @param dsc Initial description.
   */
    public NamedPair(StandbyCommand host, String lbl, String dsc)
    {
        // Null label or description is stored as "", so toString never prints "null".
        this.host = host;
        label = "";
        description = "";
        if(lbl != null)
        {
            label = lbl;
        }
        if(dsc != null)
        {
            description = dsc;
        }
    }

  /**
   * Return a string representation.
   */
    public String toString()
    {
        // Label and description joined by one space; empty parts still leave the space.
        return label + " " + description;
    }


  /**
   * Our parent object
   */
  private final StandbyCommand host;
}
