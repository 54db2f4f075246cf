/*
 * A two-column table row holding a VLAN id in the port column and its map name in the acl column,
 * read and written by index.
 */
package unnamed;

class VlanPortAclRow extends ObjectArray {

  private VlanPortAclRow(String port, String acl)
  {
    super(new String[] { port, acl }, new int[] { 0 });
  }

  public String getPort(){
    return (String)getItem(0);
  }

  public String getAcl(){
    return (String)getItem(1);
  }

  public void setAcl(String acl){
    setItem(1, acl);
  }

  VlanPortAclRow(String port, String acl, EmptyPlaceholderOne tag)
  {
    this(port, acl);
  }
}
