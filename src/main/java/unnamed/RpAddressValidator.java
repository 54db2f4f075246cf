/*
 * Field listener that flags an RP address whose first octet is 0, 127 or from 224 to 255. editRow
 * reads the field's value as a string and only ever turns the warning on.
 */
package unnamed;

class RpAddressValidator implements RowEditor {

  private String message;

  private final MulticastConfigTask owner;

  RpAddressValidator(MulticastConfigTask owner) {
    this.owner = owner;
    message = "Illegal RP Addresses: 0.0.0.0-0.255.255.255, "
        + "127.0.0.0-127.255.255.255, 224.0.0.0-255.255.255.255";
  }

  public void editRow(FormComponent source) {
    ConfigurableItem field = ((ConfigurableItem) source);
    if(isIllegalRp((String) (field.getValue()))) {
      field.setWarning(true, message);
    }
  }

  public boolean isEditing() {
    return true;
  }

  private boolean isIllegalRp(String address) {

    try {
      int section1 = Integer.parseInt(StringUtils.substringBetween(address, "",
          "."));
      // Tests 224 through 255 one value at a time; a leading number of 230 is flagged, 10 is not.
      for(int i = 224; i < 256; i++) {
        if(section1 == 0 || section1 == 127 || section1 == i) {
          return true;
        }
      }

      return false;
    }
    catch(NumberFormatException e) {
      // Text whose leading part does not parse counts as legal, so no warning is raised for it.
      return false;
    }

  }
}
