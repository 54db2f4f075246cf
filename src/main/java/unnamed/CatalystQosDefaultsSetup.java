/*
 * Adds nothing and takes all its behaviour from QosDefaultsSetup.
 */
package unnamed;

public class CatalystQosDefaultsSetup extends QosDefaultsSetup
{
}
