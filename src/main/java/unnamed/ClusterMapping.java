package unnamed;

public class ClusterMapping extends SessionFactory
{
  public ClusterMapping()
  {
    // Maps the "unnamed.ClusterApi" name to "unnamed.ClusterMemberClient" for this factory.
    register("unnamed.ClusterApi", "unnamed.ClusterMemberClient");
  }
}
