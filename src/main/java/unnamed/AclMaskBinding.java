/*
 * Pairs a name with a list of addresses and joins the addresses for display.
 */
package unnamed;

import java.util.List;

public class AclMaskBinding
{
    public String name;
    public List addresses;

    /**
     * Joins the addresses with ", "; an empty list gives an empty string.
     */
    public String joinAddresses()
    {
        String addrList = new String("");
        for (String addr : (List<String>) this.addresses)
        {
            addrList = appendAddress(addrList, addr);
        }

        return addrList;
    }

    private String appendAddress(String addrList, String addr)
    {
        if ((addrList == null) || (addrList.equals("")))
        {
            return addr;
        }

        return new StringBuffer().append(addrList).append(", ").append(addr).toString();
    }
}
