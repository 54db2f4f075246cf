/*
 * Splits a string with StringTokenizer on any of the given delimiter characters and passes each
 * token to the handler. Empty tokens between adjacent delimiters are skipped, and with no handler
 * set the tokens are dropped.
 */
package unnamed;

import java.util.StringTokenizer;

public class TokenDispatcher
{
  private StringConsumer handler;
  
  public TokenDispatcher()
  {
  }
  
  public TokenDispatcher(StringConsumer handler)
  {
    this();
    setHandler(handler);
  }
  
  public void setHandler(StringConsumer handler)
  {
    this.handler = handler;
  }
  
  public void tokenize(String str, String delimiters)
  {
    StringTokenizer fields = new StringTokenizer(str, delimiters);
    String value;
    while(fields.hasMoreTokens())
    {
      value = fields.nextToken();
      if(handler != null)
      {
        handler.accept(value);
      }
    }
  }
}
