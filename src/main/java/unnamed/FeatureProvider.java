/*
 * Contract for objects that report their features as an untyped Set.
 */
package unnamed;

import java.util.Set;

public interface FeatureProvider
{
    Set features();
}
