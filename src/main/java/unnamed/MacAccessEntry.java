/*
 * Holds one MAC access-list rule as loose fields, and renders it three ways: toString gives
 * readable text, toPath gives a slash-separated key, and describeMatches lists which kinds of
 * match the rule uses. All three handle the wildcards the same way: "host" puts the wildcard
 * before the address, "any" stands alone, and any other value is treated as wildcard bits that
 * follow the address. Ethertypes are checked against AclConstants.ethertypes, with "none" and
 * "other" handled like unknown values. equals treats each field as either null in both entries or
 * equal in both.
 */
package unnamed;

import java.util.Arrays;

/**
 * A mac ACl record
 *
 **/
public class MacAccessEntry implements Valued {
    public String action;
    public String sourceAddress;
    public String sourceWildcard;
    public String destAddress;
    public String destWildcard;
    public String cos;
    public Long lsap;
    public String ethertype;

    /**
     * Builds from action onward, adding each optional part only when its field is set. For
     * example, action "permit", source wildcard "any", dest wildcard "host", dest address "D" and
     * lsap 5 give "permit any host D lsap 5".
     */
    public String toString() {
        String s = null;
        if (action != null) {
            s = action;
        }
        if (sourceWildcard != null) {
            if (sourceWildcard.equals("host")) {
                s += " " + sourceWildcard;
                if (sourceAddress != null) {
                    s += " " + sourceAddress;
                }
            } else if (sourceWildcard.equals("any")) {
                s += " " + sourceWildcard;
            } else {
                if (sourceAddress != null) {
                    s += " " + sourceAddress;
                }
                s += ", wildcard bits " + sourceWildcard;
            }
        }
        if (destWildcard != null) {
            if (destWildcard.equals("host")) {
                s += " " + destWildcard;
                if (destAddress != null) {
                    s += " " + destAddress;
                }
            } else if (destWildcard.equals("any")) {
                s += " " + destWildcard;
            } else {
                if (destAddress != null) {
                    s += " " + destAddress;
                }
                s += ", wildcard bits " + destWildcard;
            }
        }
        if (ethertype != null) {
            s += " " + ethertype;
        }
        if (lsap != null) {
            s += " lsap " + lsap;
        }
        if (cos != null) {
            s += " cos " + cos;
        }
        return s;
    }

    /**
     * Builds the same parts as toString, each behind a "/". The example fields given for toString
     * yield "/permit/any/host/D/lsap/5/0".
     */
    public String toPath() {
        String path = "";
        if (action != null) {
            path += "/" + action;
        }
        if (sourceWildcard != null) {
            if (sourceWildcard.equals("host")) {
                path += "/" + sourceWildcard;
                if (sourceAddress != null) {
                    path += "/" + sourceAddress;
                }
            } else if (sourceWildcard.equals("any")) {
                path += "/" + sourceWildcard;
            } else {
                if (sourceAddress != null) {
                    path += "/" + sourceAddress;
                }
                path += "/" + sourceWildcard;
            }
        }
        if (destWildcard != null) {
            if (destWildcard.equals("host")) {
                path += "/" + destWildcard;
                if (destAddress != null) {
                    path += "/" + destAddress;
                }
            } else if (destWildcard.equals("any")) {
                path += "/" + destWildcard;
            } else {
                if (destAddress != null) {
                    path += "/" + destAddress;
                }
                path += "/" + destWildcard;
            }
        }
        // A recognised ethertype name, other than "none" or "other", is appended on its own; any
        // other value is followed by an extra "/0" segment.
        if (ethertype != null) {
            if (Arrays.asList(AclConstants.ethertypes).contains(ethertype)
                    && (!ethertype.equals("none")) && (!ethertype.equals("other"))) {
                path += "/" + ethertype;
            } else {
                path += "/" + ethertype + "/" + "0";
            }
        }
        // A non-null lsap always adds the segment "/lsap/<value>/0".
        if (lsap != null) {
            if (!lsap.equals("")) {
                path += "/lsap/" + lsap + "/0";
            }
        }
        if (cos != null) {
            if (!cos.equals("")) {
                path += "/cos/" + cos;
            }
        }
        return path;
    }

    /**
     * Lists only the match kinds the rule actually uses. Both wildcards must be non-null, because
     * equals is called on them. For example, source "any", dest wildcard "W" and a known ethertype
     * give "mac-da(W), ethertype". If both wildcards are "any" and there is no known ethertype,
     * the result is empty.
     */
    public String describeMatches() {
        String str = new String();
        String sourceAddrType = null;
        if (!sourceWildcard.equals("any")) {
            sourceAddrType = "mac-sa(" + sourceWildcard + ")";
            str = appendClause(str, sourceAddrType);
        }

        if (!destWildcard.equals("any")) {
            sourceAddrType = "mac-da(" + destWildcard + ")";
            str = appendClause(str, sourceAddrType);
        }

        // Uses the same ethertype test as toPath, so "none", "other" and unlisted values add no
        // clause.
        if (Arrays.asList(AclConstants.ethertypes).contains(ethertype)
                && (!ethertype.equals("none")) && (!ethertype.equals("other"))) {
            sourceAddrType = "ethertype";
            str = appendClause(str, sourceAddrType);
        }

        return str;
    }

    /**
     * Joins clauses with ", ". A null or empty original returns the clause alone, so the first
     * clause gets no leading comma.
     */
    private String appendClause(String original, String addClause) {
        if (original == null || original.equals("")) {
            return addClause;
        } else {
            return original + ", " + addClause;
        }
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // The argument must be a MacAccessEntry, or the cast throws ClassCastException.
        MacAccessEntry two = (MacAccessEntry) obj;
        //each field must be null in both or equal in both
        if (this.action != null) {
            if (!this.action.equals(two.action)) {
                return false;
            }
        } else if (two.action != null) {
            return false;
        }
        if (this.sourceAddress != null) {
            if (!this.sourceAddress.equals(two.sourceAddress)) {
                return false;
            }
        } else if (two.sourceAddress != null) {
            return false;
        }
        if (this.sourceWildcard != null) {
            if (!this.sourceWildcard.equals(two.sourceWildcard)) {
                return false;
            }
        } else if (two.sourceWildcard != null) {
            return false;
        }
        if (this.destAddress != null) {
            if (!this.destAddress.equals(two.destAddress)) {
                return false;
            }
        } else if (two.destAddress != null) {
            return false;
        }
        if (this.destWildcard != null) {
            if (!this.destWildcard.equals(two.destWildcard)) {
                return false;
            }
        } else if (two.destWildcard != null) {
            return false;
        }
        if (this.cos != null) {
            if (!this.cos.equals(two.cos)) {
                return false;
            }
        } else if (two.cos != null) {
            return false;
        }
        if (this.ethertype != null) {
            if (!this.ethertype.equals(two.ethertype)) {
                return false;
            }
        } else if (two.ethertype != null) {
            return false;
        }
        // lsap values are compared by numeric value, not by Long identity.
        if (this.lsap != null) {
            if (two.lsap == null) {
                return false;
            }
            if (this.lsap.longValue() != two.lsap.longValue()) {
                return false;
            }
        } else if (two.lsap != null) {
            return false;
        }

        return true;
    }

    public boolean matches(Valued obj) {
        return this.equals(obj);
    }

    /**
     * The copy shares the field references, which are all Strings or a Long. If super.clone
     * throws, the trace is printed and null is returned.
     */
    public Object clone() {
        Object result = null;
        try {
            result = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return result;
    }

    public void copyFrom(Valued obj) {
        MacAccessEntry two = (MacAccessEntry) obj;
        this.action = two.action;
        this.sourceAddress = two.sourceAddress;
        this.sourceWildcard = two.sourceWildcard;
        this.destAddress = two.destAddress;
        this.destWildcard = two.destWildcard;
        this.cos = two.cos;
        this.lsap = two.lsap;
        this.ethertype = two.ethertype;
    }
}
