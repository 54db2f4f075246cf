/*
 * Four-value row of domain, port, protocol and state; getKey returns the first value and getValue
 * the second.
 */
package unnamed;

class TableRow3 extends ObjectArray
{
  private TableRow3(String domain2, String port, String protocol, String state)
  {
    super(new Object[] { domain2, port, protocol, state }, new int[] { 0 });
  }
  public String getKey()
  {
    return (String)getItem(0);
  }

  public String getValue()
  {
    return (String)getItem(1);
  }

}
