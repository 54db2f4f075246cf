/*
 * Holds a row name and two availability flags. The owner page and marker arguments are not stored,
 * and code in the package reads the fields directly.
 */
package unnamed;

/**
 * The checkbox choices of one LRE firmware row, saved by LreUpgradePage at apply so that the
 * rows built at the next reload start with the same choices.
 */
class UpgradeInfo {
    String name;
    boolean primaryAvailable;
    boolean secondaryAvailable;

    UpgradeInfo(LreUpgradePage owner, String name, boolean primaryAvailable, boolean secondaryAvailable, ConstructorMarker marker) {
        this.name = name;
        this.primaryAvailable = primaryAvailable;
        this.secondaryAvailable = secondaryAvailable;
    }
}
