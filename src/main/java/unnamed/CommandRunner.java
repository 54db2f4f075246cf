/*
 * Runs one command on its own thread, logging before and after, and keeps its tokens for
 * getOutput.
 */
package unnamed;

class CommandRunner extends Thread {

	Command command;

	String[] output;

	private static CmsLogger log= CmsLogger.getLogger(1);

	public CommandRunner(Command cmd) {
		super();
		command= cmd;
	}

	public void run() {
		log.emit("issuing cmd: " + command.getText());
		output= command.getTokens(true);
		log.emit("returned.");
	}

	public String[] getOutput() {
		return output;
	}
}
