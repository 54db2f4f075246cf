package unnamed;

public class ClusterMapping extends SessionFactory
{
  public ClusterMapping()
  {
    // Maps the "adh" name to "adg" for this factory.
    register("unnamed.ClusterApi", "unnamed.ClusterMemberClient");
  }
}
