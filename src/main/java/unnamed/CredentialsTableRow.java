/*
 * Table row that stores an SnmpV3Credentials object as a seven-slot array and rebuilds credentials
 * from those slots through named accessors.
 */
package unnamed;

class CredentialsTableRow extends ObjectArray {
    public CredentialsTableRow(SnmpV3Credentials credentials) {
        // Slot order is 0 name, 1 level, 2 auth protocol, 3 priv protocol, 4 priv password, 5 auth
        // password, 6 context; the accessors below read these slots under their own names, e.g.
        // getHost reads slot 1 and getSuffix reads slot 6.
        super(new Object[]{
                credentials.getName(),
                credentials.getLevel(),
                credentials.getAuthProtocol(),
                credentials.getPrivProtocol(),
                credentials.getPrivPassword(),
                credentials.getAuthPassword(),
                credentials.getContext()
        }, new int[]{
                0,
                1
        });
    }

    public SnmpV3Credentials toCredentials() {
        // Passes the slots in the order 0, 6, 1, 5, 2, 3, 4 to the SnmpV3Credentials constructor.
        return new SnmpV3Credentials(getName(), getSuffix(), getHost(), getNote(), getPort(), getVersion(), getOwner());
    }

    public String getName() {
        return (String) getItem(0);
    }

    public String getSuffix() {
        return (String) getItem(6);
    }

    public String getHost() {
        return (String) getItem(1);
    }

    public String getPort() {
        return (String) getItem(2);
    }

    public String getVersion() {
        return (String) getItem(3);
    }

    public String getOwner() {
        return (String) getItem(4);
    }

    public String getNote() {
        return (String) getItem(5);
    }

    /**
     * This class has setters for slots 1 to 5 only; slots 0 and 6 have none here.
     */
    public void setHost(String host) {
        setItem(1, host);
    }

    public void setPort(String port) {
        setItem(2, port);
    }

    public void setVersion(String version) {
        setItem(3, version);
    }

    public void setOwner(String owner) {
        setItem(4, owner);
    }

    public void setNote(String note) {
        setItem(5, note);
    }
}
