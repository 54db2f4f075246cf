package unnamed;

/**
 *	Marker parameter type for the package-visible constructor of
 *	UpgradeDetailsTask.
 */
class ConstructorMarker
{
}
