/*
 * Registers the two-level menu path Port > EtherChannels..., each label paired with a version
 * string, and binds it to the EtherChannelsPage class name.
 */
package unnamed;

/**
 * Port menu entry for EtherChannels. The handler class is resolved once and cached statically.
 */
class EtherChannelsMenu extends MenuBase {

    public EtherChannelsMenu() {
        VersionedLabel aversionedlabel[] = new VersionedLabel[2];
        aversionedlabel[0] = new VersionedLabel("Port", "500");
        aversionedlabel[1] = new VersionedLabel("EtherChannels...", "400");
        // Only the class name reaches setEntries, so the lookup mainly proves that the class
        // exists. A missing class surfaces as NoClassDefFoundError from classForName.
        Class cls = targetClass == null ? (targetClass = classForName("unnamed.EtherChannelsPage")) : targetClass;
        setEntries(cls.getName(), aversionedlabel);
    }

    /**
     * A ClassNotFoundException is turned into NoClassDefFoundError and keeps the original message.
     */
    static Class classForName(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    static Class targetClass;

}
