package unnamed;

import java.util.Set;

/**
 * Feature set that drops "unnamed.PortSpanMenu" for one specific version string.
 */
public class FilteredFeatureSet extends FeatureSetBase
{
    public FilteredFeatureSet(DeviceBase device)
    {
        super(device);
    }

    public Set features()
    {
        // The set returned by super.features() is modified in place here, not copied.
        Set set = super.features();
        // Matches when the getIpAddress() string contains this text anywhere.
        if (device.getIpAddress().indexOf("12.1(4)EA1") != -1)
            set.remove("unnamed.PortSpanMenu");
        return set;
    }
}
