/*
 * Runnable holding a TextFieldEditor and a string fixed at construction; run passes the string to
 * the editor's setLabel.
 */
package unnamed;

class DeferredCall implements Runnable { private final String argument;
  private final TextFieldEditor target;   DeferredCall(TextFieldEditor target, String argument) {  this.target = target;   this.argument = argument;   }   public void run() {  this.target.setLabel(this.argument);
   }
}
