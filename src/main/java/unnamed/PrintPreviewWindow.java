/*
 * Managed window backed by a topic source, whose page list is the source's current topic list.
 */
package unnamed;

import java.util.List;

public class PrintPreviewWindow extends ManagedWindow {
    
    private TopicSource model;
    
    public PrintPreviewWindow( TopicSource model, HelpSession app, String label ){
        
        super( app, label );
        this.model = model;
    }
    
    List getPageList() {
        
        return model.getTopics();
    }       
}
