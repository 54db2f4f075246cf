package unnamed;

/**
 * FrameFilter interface defines the method for checking
 * if an CMSInternalFrame object satisfies the filter's condition or not.
 * 
 */
public interface FrameFilter
{
    /**
     * the filtering method.
     * @param frame the CMSInternalFrame object to be checked
     * @return True if the FrameFilter accepts the specified CMSInternalFrame object,
     * false otherwisw.
     */
    boolean accept(CMSInternalFrame frame);

}
