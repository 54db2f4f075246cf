package unnamed;

/**
 *
 * The PageEntry encapsulates all attributes relative to an HTML page.
 *
 * 
 */
public class PageEntry
{
      /**
       * the owner of this PageEntry instance
       */
	private final HelpWindow owner;

      /**
       * the page number with which this PageEntry instance
       * is associated
       */
	private int pageNumber;
      /**
       * the title of this PageEntry instance
       */
	private String label;
      /**
       * the context to which page belongs
       */
	private String path;
      /**
       * the tag in the context with which this page is associated
       */
	private String target;
	
      /**
       * construct the PageEntry with given information
       */
	protected PageEntry(
		HelpWindow owner,
		int pageNumber, String label, String path, String target)
	{
	this.owner = owner;
	this.pageNumber = pageNumber;
	this.label = label;
	this.path = path;
	this.target = target;
	}

      /**
       * display the label of PageEntry
       */
	public String toString()
	{return label;}

      /**
       * get PageNumber
       */
	protected int getPageNumber()
	{return pageNumber;}

      /**
       * get Path
       */
	protected String getPath()
	{return path;}

      /**
       * get Target
       */
	protected String getTarget()
	{return target;}	
}
