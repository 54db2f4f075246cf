/*
 * Runs one ping or trace on a worker thread and writes its output into the PingAndTrace dialog.
 * launchTool opens a reader on the typed destination through the AbstractTraceReader component. It
 * replaces that reader with a layer-2 trace, layer-3 trace or ping task depending on the selected
 * type, and reads characters while the dialog's running flag holds Boolean.TRUE. After launchTool
 * returns, run clears that flag and notifies the shared monitor, so a thread waiting on the
 * monitor learns the task has ended.
 */
package unnamed;

class PingTraceTask implements Runnable {

    public PingTraceTask(PingAndTrace dialog, StateHolder monitor, FormComponent owner) {
        this.dialog = dialog;
        this.monitor = monitor;
        this.owner = owner;
    }

    public void run() {
        try {
            launchTool();
            synchronized (monitor) {
                dialog.running = Boolean.FALSE;
                // notify is called while holding the monitor's lock, as Object.notify requires,
                // and wakes one waiting thread. The exception path below clears the flag without
                // notifying.
                monitor.notify();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            dialog.running = Boolean.FALSE;
        }
        return;
    }

    public void launchTool(){
        try {
            dialog.resultArea.append("Ping/Trace is in progress. Please Wait...");
            HelpSession context = PingAndTrace.getContext(dialog);
            Cluster data = (Cluster)context.getSession().lookup("clusterdata");
            // The AbstractTraceReader class is resolved by name once and cached in commandClass.
            AbstractTraceReader reader = (AbstractTraceReader)data.getCommandSwitch().getComponent((commandClass == null) ? (commandClass = classForName("unnamed.AbstractTraceReader")) : commandClass, this);
            FormTerminatingReader resultReader = new FormTerminatingReader(reader.openReader(dialog.destinationField.getTempValue()));
            // Types 0, 1 and 2 replace the reader with the dialog's L2 trace, L3 trace or ping
            // task. Any other index keeps the reader opened on the destination.
            switch(dialog.indexForType(dialog.traceChoice.getSelectedType()))
            {
            default:
                break;

            case 0:
                resultReader = dialog.createL2TraceTask(dialog.mirrorConfig.getSession());
                break;

            case 1:
                resultReader = dialog.createL3TraceTask(dialog.mirrorConfig.getSession());
                break;

            case 2:
                resultReader = dialog.createPingTask(dialog.mirrorConfig.getSession());
                break;
            }
            String sb = new String();
            int c;
            // Reading normally ends at end of stream, but HostDevice sessions keep looping past
            // -1. Either way it stops once running no longer refers to the Boolean.TRUE instance,
            // because == compares references.
            while(((c = resultReader.read()) != -1 || dialog.mirrorConfig.getSession() instanceof HostDevice)
                    && dialog.running == Boolean.TRUE)
            {
                sb = sb + (char)c;
                // Each time the banner appears, everything collected so far is discarded, so only
                // the text after the last banner is shown.
                if(sb.indexOf("Type escape sequence to abort.") != -1)
                    sb = new String();
            }
            boolean run;
            synchronized (dialog.running) {
                run = dialog.running;
            }
            // Output is appended and the start/stop control toggled only if the flag was still set
            // when reading ended. A stop from elsewhere leaves the collected text unshown.
            if(run)
            {
                dialog.resultArea.append(sb);
                dialog.running = Boolean.FALSE;
                synchronized (dialog.running) {
                    dialog.toggleStartStop();
                }
            } else
            {
                dialog.running = Boolean.FALSE;
            }
        }
        catch(Exception e)
        {
            // A failure is logged and only clears the flag, and no output is appended.
            PingAndTrace.logger.error((new StringBuilder()).append("L2TraceTask: launchTool failed - ").append(e.getMessage()).toString());
            synchronized (dialog.running) {
                dialog.running = Boolean.FALSE;
            }
        }
    }

    StateHolder monitor;
    FormComponent owner;
    static Class commandClass;
    private final PingAndTrace dialog;

   static Class classForName(String name) {
        try {
            return Class.forName(name);
        }
        catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
