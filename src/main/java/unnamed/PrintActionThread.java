/*
 * Thread that writes a log line and then calls print on the owner of the listener's controller,
 * keeping that work off the thread that started it.
 */
package unnamed;

    class PrintActionThread
             extends Thread {
        private final PrintActionListener listener;
        
        PrintActionThread( PrintActionListener listener )
        {
            this.listener = listener;
        }
        
        public void run()
        {
            Printer.getLogger().emit( "PrintPreview.PrintActionListener.actionPerformed(): new thread" );

            PrintActionListener.getController(listener).owner.print();
        }
    }
