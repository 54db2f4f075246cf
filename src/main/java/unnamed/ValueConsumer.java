/*
 * Callback that receives one value of any type through accept.
 */
package unnamed;

interface ValueConsumer {
	
	void accept(Object input);

}
