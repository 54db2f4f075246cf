package unnamed;

/**
 * Common base of the member-less task types (VlanMapTab, RouteSettingsPanel, EmptyTablePanel);
 * nothing calls any member of them.
 */
public abstract class AbstractTask {
}
