package unnamed;

import java.util.Set;
import java.util.TreeSet;

/**
 * Returns features in natural order as a fresh TreeSet; the elements must be mutually comparable.
 */
public abstract class SortedFeatureHolder extends IdSet {

  protected DeviceBase device;

  /**
   *  Creates a new SortedFeatureHolder object.
   *
   * @param  device         the device
   */
  public SortedFeatureHolder(final DeviceBase device) {
    // Kept for subclasses that decide features from the device state.
    this.device = device;
  }

  public Set features() {
    // A new set is returned on each call, so callers may modify it freely.
    return new TreeSet(super.features());
  }
}
