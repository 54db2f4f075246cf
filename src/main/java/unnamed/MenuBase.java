package unnamed;

import javax.swing.KeyStroke;

/**
 *  Abstract storage for menu data.
 */
public abstract class MenuBase {
	private String       name;
	private VersionedLabel[] items;
	private String       imageName;
	private VersionedLabel   iconItem;
	/**
	 * Used by isVisibleFor to choose the visibility rule.
	 */
	private int          placement = 4;
	private boolean      hidden = false;
	private boolean      enabled = true;
	private String       accelerator;
	/**
	 *  Cached hash code.
	 */
	protected int        cachedHash = -1;

	protected void setNameAndItems(final String name, final VersionedLabel[] items) {
		this.name = name;
		this.items = items;
	}

	protected void addEntries(final String name, final VersionedLabel[] items) { setNameAndItems(name, items); }

	protected void addItems(final String name, final VersionedLabel[] items) { setNameAndItems(name, items); }

	protected void setEntries(final String name, final VersionedLabel[] items) { setNameAndItems(name, items); }

	protected void setItems(final String name, final VersionedLabel[] items) { setNameAndItems(name, items); }

	protected void setIconItem(final VersionedLabel iconItem, final String imageName) {
		this.imageName = imageName;
		this.iconItem = iconItem;
	}

	/**
	 *  Return the name of the image of this menu.
	 *
	 *  @return       The image name 
	 *  @see          #setIconItem
	 */
	public String getImageName() {
		return imageName;
	}

	/**
	 *  Return the icon menu entry for this menu.
	 *
	 *  @return       The icon menu entry
	 *  @see          #setIconItem
	 */
	public VersionedLabel getIconItem() {
		return iconItem;
	}

	/**
	 *  Whether this node has an icon menu entry.
	 *
	 *  @return       true if this entry has an icon menu entry
	 *  @see          #setIconItem
	 */
	public boolean hasIconItem() {
		return iconItem != null;
	}

	public void setPlacement(final int placement) {
		this.placement = placement;
	}

	public void setPriority(final int placement) { setPlacement(placement); }

	public LogLevel getPlacementRule() {
		return LogLevel.forLevel(placement);
	}

	public void setHidden(final boolean turnHiding) {
		hidden = turnHiding;
	}

	public boolean isHidden() {
		return hidden;
	}

	/**
	 *  Return the item labels of this menu entry.
	 *
	 *  @return       List of item labels
	 */
	public VersionedLabel[] getItems() {
		return items;
	}

	/**
	 *  Return the base name of the menu.
	 *
	 *  @return       The base name of the menu, or an empty string
	 */
	public String getNameOrEmpty() {
		return( name == null ) ? "" : name;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(final boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * A disabled entry never counts as blank.
	 */
	public boolean isBlankEntry() {
		return isEnabled()
		           && ( name == null || name.length() == 0 );
	}

	public void setAccelerator(final String accelerator) {
		this.accelerator = accelerator;
	}

	/**
	 *  Return the keyboard accelerator to use for this menu.
	 *
	 *  @return       The menu's keyboard accelerator
	 */
	public KeyStroke getKeyStroke() {
		// KeyStroke.getKeyStroke returns null for an unparseable string.
		return( accelerator == null ) ? null : KeyStroke.getKeyStroke(accelerator);
	}

	/**
	 * A null session is never shown. Rule 0 never shows the entry, 1 always does, 2 needs info but
	 * not debug, 3 needs debug, and any other rule needs either.
	 */
	public boolean isVisibleFor(final HelpSession session) {

		if( session == null ) {
			return false;
		}

		final int sessionLevel = session.getLevel();
		final LogLevel placementRule = getPlacementRule();
		final boolean meetsInformational = placementRule.meetsInfo(sessionLevel);
		final boolean meetsAdvanced = placementRule.meetsDebug(sessionLevel);

		switch(placementRule.getLevel()) {
		case 0:
			return false;

		case 1:
			return true;

		case 2:
			return meetsInformational && ! meetsAdvanced;

		case 3:
			return meetsAdvanced;

		default:
			return meetsInformational || meetsAdvanced;
		}
	}

	/**
	 * Two entries are equal when their classes share a name and their name, item array and icon entry match.
	 */
	public boolean equals(final Object obj) {
		if( obj == null ) {
			return false;
		}

		if( obj == this ) {
			return true;
		}

		if( ! getClass().getName().equals(obj.getClass().getName()) ) {
			return false;
		}

		final MenuBase other = (MenuBase) obj;
		return getNameOrEmpty().equals(other.getNameOrEmpty())
		           && items == other.items
		           && ( iconItem == null ? other.iconItem == null : iconItem.equals(other.iconItem) );
	}

	public int hashCode() {
		if( cachedHash != -1 ) {
			return cachedHash;
		}

		cachedHash = 17;
		cachedHash = cachedHash * 37 + ( name == null ? "" : name ).hashCode();
		// Array hashCode is identity based, so equal contents in another array hash differently.
		cachedHash = cachedHash * 37 + ( items == null ? 0 : items.hashCode() );
		cachedHash = cachedHash * 37 + ( iconItem == null ? 0 : iconItem.hashCode() );

		return cachedHash;
	}
}
