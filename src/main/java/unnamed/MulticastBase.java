/*
 * Base class over AbstractQosBase that adds only a shared static logger.
 */
package unnamed;

public class MulticastBase extends AbstractQosBase
{
	protected static CmsLogger log = CmsLogger.getLogger( 2 ); 
	
	public MulticastBase()
	{
	}

}
