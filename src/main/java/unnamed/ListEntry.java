/*
 * Holds a port with its device and a display name shortened once at construction. When the owning
 * selector has multiSwitch set, toString puts the device label in front of that name.
 */
package unnamed;

/**
 * Wrapper around a port.
 */
class ListEntry {
  DeviceBase type;
  AbstractPort entry;
  String rawName;
  String displayName;
  private final InterfaceSelector owner;
  public ListEntry(final InterfaceSelector owner, AbstractPort entry) {
    this.owner = owner;
    this.displayName = null;
    this.entry = entry;
    this.type = entry.getDeviceRef();
    this.rawName = entry.getName();
    // Shorten the name for display
    this.displayName = InterfaceNameConverter.shortenName(rawName);
  }

  public String toString(){
    if(this.owner.multiSwitch){
      return(this.type.getLabel()+":"+this.displayName);
    } else {
      return(this.displayName);
    }
  }
}
