package unnamed;

/**
 * Marks a device whose ports are shown by PortConfigPage in the Port Settings window.
 */
interface PortConfigCapable {
}
