/*
 * Menu type that adds nothing to the menu system class it extends.
 */
package unnamed;

import cisco.dsbu.cms.app.CMSMenuSystem;

public class PrintMenu extends CMSMenuSystem {

}
