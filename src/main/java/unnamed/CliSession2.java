package unnamed;

/**
 * Adds nothing to QosDefaultsSetup.
 */
public class CliSession2 extends QosDefaultsSetup
{
}
