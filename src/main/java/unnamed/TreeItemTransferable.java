/*
 * Carries a device tree item's name, label, device key and modified and selected flags, used both
 * as the user object of tree nodes and as transfer data under one custom DataFlavor.
 * getTransferData returns this object itself for that flavor, and serialization uses the default
 * field layout.
 */
package unnamed;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

class TreeItemTransferable implements Transferable, Serializable {
    /**
     * The flavor's representation class is this class, so a flavor matches by class through
     * DataFlavor.equals.
     */
    public static final DataFlavor flavor = new DataFlavor(TreeItemTransferable.class, "Device Tree Item Information");
    static DataFlavor[] flavors = {flavor};

    public String name;
    public String label;
    public boolean modified;
    public boolean selected = false;
    public String deviceKey = null;

    /**
     * label is left null and both flags start false.
     */
    TreeItemTransferable(String deviceKey, String name) {
        this.name = name;
        this.deviceKey = deviceKey;
        this.modified = false;
    }

    public boolean isDataFlavorSupported(DataFlavor testFlavor) {
        return testFlavor.equals(flavor);
    }

    public Object getTransferData(DataFlavor testFlavor) throws UnsupportedFlavorException, IOException {
        if (testFlavor.equals(flavor)) {
            // Returns this instance, not a copy, so a receiver shares its fields with the tree
            // node.
            return this;
        }
        throw new UnsupportedFlavorException(testFlavor);
    }

    public DataFlavor[] getTransferDataFlavors() {
        return flavors;
    }

    /**
     * Runs only the default mechanism; these hooks add nothing to it.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
    }
}
