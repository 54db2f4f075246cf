/*
 * Holds one IpAddressField in port 0 and returns its value cast to a String.
 */
package unnamed;

class NameFieldPanel
extends RowContainer {
    private final DiagramModel owner10;

    NameFieldPanel(DiagramModel dm, String title) {
        this.owner10 = dm;
        this.setPort(0, new IpAddressField(null));
    }

    public String getText() {
        return (String)this.getPort(0).getValue();
    }

}
