/*
 * Declares the trust service a switch family implements: getOptions lists the settings, and
 * swapOptions replaces one TrustSetting with another and may raise CliException.
 */
package unnamed;

import java.util.List;

/**
 * QoS trust service of a switch: the per-port trust settings and their change.
 */
public abstract class QosTrustApi extends AbstractSessionHolder {

    public abstract List getOptions();

    public abstract void swapOptions(TrustSetting oldSetting, TrustSetting newSetting) throws CliException;
}
