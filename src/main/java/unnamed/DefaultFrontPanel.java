/*
 * Empty ItemHolder subclass; its constructor only calls the superclass constructor.
 */
package unnamed;

public class DefaultFrontPanel extends ItemHolder {
   
    public DefaultFrontPanel() {
        super();
    }    
}
