package cisco.dsbu.cms.app;

/**
 * Base of the program's menu classes that keep no menu state of their own (PrintMenu); the
 * menus themselves are built by the launch manager from the menu entries.
 */
public class CMSMenuSystem {
}
