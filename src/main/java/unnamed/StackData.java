package unnamed;

import java.util.List;

/**
 * This class is the implementation of the HULC stack data provider.
 *  
 */
final public class StackData extends AbstractSessionHolder implements MemberProvider {
    private static CmsLogger log = CmsLogger.getLogger(2);

    /**
     * @param stackKey the stack to look up
     * @return the members of the stack, or null if they cannot be obtained
     */
    public List getMembers(String stackKey) {
        ClusterFramework session;
        session = getContext().getSession();
        try {
            return ((StackManager)session.getCachedData("stack")).fetchMembers(stackKey);
        } catch (HelpException ex) {
            log.error("Hulc_StackData: Unable to obtain stack members - " + ex.getMessage());
            return null;
        }
    }

    /**
     * @param stackKey the stack to look up
     * @return the links of the stack, or null if they cannot be obtained
     */
    public List getStackLinks(String stackKey) {
        ClusterFramework session;
        session = getContext().getSession();
        try {
            return ((StackManager)session.getCachedData("stack")).fetchLinks(stackKey);
        } catch (HelpException ex) {
            log.error("Hulc_StackData: Unable to obtain stack links - " + ex.getMessage());
            return null;
        }
    }
}
