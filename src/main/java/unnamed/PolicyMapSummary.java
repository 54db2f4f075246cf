package unnamed;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 *  This class represents a summary of the qos aps on a per switch basis
 *
 **/
public class PolicyMapSummary {
    /**
     * Summary of one device's item entries, split by remark into a qos group and an
     * everything-else group.
     */
    private DeviceBase device;
    private int qosCount = 0;
    private List qosValues = new ArrayList();
    private List otherValues = new ArrayList();
    private int otherCount = 0;
    private List entries;
    /**
     * Both groups share this cap. With 3 qos and 1 other entry, 4 - 3 - 1 = 0, so hasCapacity() is
     * false.
     */
    private final int maxEntries = 4;

    public PolicyMapSummary(DeviceBase device) {
        this.device = device;
        // Starts empty so that a failed service lookup below still leaves a list to iterate,
        // giving zero counts.
        entries = new ArrayList();
        try {
            ItemListSource srv = (ItemListSource) device.getService(ItemListSource.class, this);
            entries = srv.listItems();
        } catch (Exception e) {
            //ignore for now.  safe to assume 0 entries
        }
        Iterator iter = entries.iterator();
        while (iter.hasNext()) {
            AclMask entry = (AclMask) iter.next();
            // Matching ignores case, so "QoS" counts as qos. A null remark would throw here.
            if (entry.remark.equalsIgnoreCase("qos")) {
                qosCount++;
                qosValues.add(entry.formatFieldsWithComma());
            } else {
                otherCount++;
                otherValues.add(entry.formatFieldsWithComma());
            }
        }
    }

    public boolean hasCapacity() {
        // Capacity exists only while fewer than maxEntries entries are counted in total. At
        // exactly 4 it is full.
        if ((maxEntries - qosCount - otherCount)
                > 0) {
            return true;
        }

        return false;
    }

    public int getQosCount() {
        return qosCount;
    }

    public int getOtherCount() {
        return otherCount;
    }

    //given name, return the first non null or blank entry
    public String lookupValue(String name) {
        // Empty stands for "nothing found" and is turned into null on return.
        String returnValue = new String("");
        if (name != null) {
            Object obj = null;
            AccessListApi srv2 = null;
            try {
                srv2 = (AccessListApi) device.getService(AccessListApi.class, this);
                obj = srv2.getAccessLists();
            } catch (Exception e) {
                // Any failure reaching the service gives null, the same result as no match.
                return null;
            }

            AbstractList result = null;
            Iterator iter = ((AbstractList) obj).iterator();
            AccessList temp = null;
            while (iter.hasNext()) {
                temp = (AccessList) iter.next();
                // Only the first list whose name matches exactly is used.
                if (temp.name.equals(name)) {
                    result = srv2.getAccessListEntries(temp);
                    break;  //found the one I wanted
                }
            }

            // temp holds the last list visited even when no name matched. result is then null, so
            // the check on result is what rules that case out.
            if (temp != null && result != null) {
                iter = result.iterator();
                //type 1: extended list holding AclRule entries
                if (temp.type == 1) {
                    while (iter.hasNext()) {
                        returnValue = ((AclRule) iter.next()).toMatchString();
                        if (!returnValue.equals("")) {
                            break;
                        }
                    }
                }
            }
        }
        // Callers see null both for no match and for matches that render as empty strings.
        return returnValue.equals("") ? null : returnValue;
    }

    //given an array and a filter type, return the first object in that array
    //that still contains values after the filter has been applied.  returns
    //empty string otherwise
    public static String firstValue(List entries, int type) {
        // The type selects the element class: 0 AddressSpec, 1 AclRule, 2 MacAccessEntry. Any
        // other type, or a null list, returns "". Every element must be of the chosen class, or
        // the cast fails.
        String returnValue = new String("");
        if (entries != null) {
            Iterator iter = entries.iterator();
            //now find the first entry that matches
            //which will fail if the result is blank
            if (type == 1) {
                while (iter.hasNext()) {
                    returnValue = ((AclRule) iter.next())
                            .toMatchString();
                    if (!returnValue.equals("")) {
                        break;
                    }
                }
            } else if (type == 0) {
                while (iter.hasNext()) {
                    returnValue = ((AddressSpec) iter.next())
                            .describeSource();
                    if (!returnValue.equals("")) {
                        break;
                    }
                }
            } else if (type == 2) {
                while (iter.hasNext()) {
                    returnValue = ((MacAccessEntry) iter.next())
                            .describeMatches();
                    if (!returnValue.equals("")) {
                        break;
                    }
                }
            }
        }
        return returnValue;
    }

    //return the string representation of a rule after the filter has been applied
    public static String extractValue(Object obj, int type) {
        // Uses the same type codes as firstValue. A null obj or an unknown type gives "".
        String returnValue = new String("");
        if (obj != null) {
            if (type == 1) {
                returnValue = ((AclRule) obj).toMatchString();
            } else if (type == 0) {
                returnValue = ((AddressSpec) obj).describeSource();
            } else if (type == 2) {
                returnValue = ((MacAccessEntry) obj).describeMatches();
            }
        }
        return returnValue;
    }
}
