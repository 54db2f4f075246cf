/*
 * Implemented by report panels that take the device their loadData reads from.
 */
package unnamed;

public interface DeviceAware {

  void setDevice(DeviceBase device);
}
