/*
 * Callback type through which an implementer receives a HelpSession.
 */
package unnamed;

public interface FrameBinder {

    public void setFrame( HelpSession frame );
}
