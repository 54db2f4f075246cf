package unnamed;

/**
 * AbstractQosBase - Abstract base class for QoS configurator components.
 */
public abstract class AbstractQosBase extends AbstractSessionHolder {
} // class AbstractQosBase
