package unnamed;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.ProtocolException;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 *
 * This class use sockets to send mail to a SMTP port. You put the host,
 * the to address, the from address, the mail subject and the mail body
 * and it will connect and send the mail.
 */
public class SmtpMailer
{
  
  public SmtpMailer()
  {
  }
  
  /**
  *
  * This is the method that send the information to the SMTP server.
  */
  public void sendMail(String host, String to, String from, String subject, String messArg) throws  IOException, ProtocolException, UnknownHostException
  {
    // check the host and the from address
    if(host == null || from == null)
    {
      System.out.println("SyslogMailer: sendMail fails");
      return;
    }
    
    // create the socket
    Socket S = new Socket(host, 25);
    DataInputStream dis = new DataInputStream(S.getInputStream());
    // SMTP ends every command and data line with CR LF.
    PrintStream os = new PrintStream(S.getOutputStream()) {
      public void println(String line) {
        print(line + "\r\n");
      }
    };
    BufferedReader reader = new BufferedReader(new InputStreamReader(dis));
    
    // initialize the connection with the server
    String s = reader.readLine();
    logResponse(s);
    // The greeting must be 220; a null reply from a closed connection throws here.
    if(!s.startsWith("220"))
      throw new ProtocolException(s);
    do
    {
      // 45 is '-': a dash after the three-digit code marks a multi-line reply, so further greeting
      // lines are read until one without it.
      if(s.indexOf(45) == 3)
      {
        s = reader.readLine();
        logResponse(s);
        if(!s.startsWith("220"))
          throw new ProtocolException(s);
      }
      else
      {
        // say hello to the server, send host, to , from
        os.println("HELO " + host);
        os.flush();
        s = reader.readLine();
        logResponse(s);
        if(!s.startsWith("250"))
          throw new ProtocolException(s);
        
        os.println("MAIL FROM: " + from);
        os.flush();
        s = reader.readLine();
        logResponse(s);
        if(!s.startsWith("250"))
          throw new ProtocolException(s);
        
        os.println("RCPT TO: " + to);
        os.flush();
        s = reader.readLine();
        logResponse(s);
        if(!s.startsWith("250"))
          throw new ProtocolException(s);
        
        os.println("DATA");
        os.flush();
        s = reader.readLine();
        logResponse(s);
        
        if(!s.startsWith("354"))
          throw new ProtocolException(s);
        
        os.println("From: " + from);
        os.println("To: " + to);
        // The X-Mailer line follows Subject as a header; the empty line after it starts the body.
        os.println("Subject: " + subject);
        os.flush();
        os.println("X-Mailer: Sample Event Notification Mailer");
        os.println("");
        // Body lines that begin with "." get an extra leading "." so the server keeps them.
        String body = String.valueOf(messArg);
        if(body.startsWith("."))
          body = "." + body;
        os.println(body.replace("\n.", "\n.."));
        // A lone "." ends the DATA section; the server then confirms with 250.
        os.println(".");
        os.flush();
        
        s = reader.readLine();
        logResponse(s);
        if(!s.startsWith("250"))
          throw new ProtocolException(s);
        
        os.println("QUIT");
        os.flush();
        reader.close();
        logResponse("End of the Mail...");
        // The socket is closed only on success; when a ProtocolException is thrown, reader and
        // socket stay open.
        S.close();
        return;
      }
    } while(true);
  }
  
  /**
  *
  * Hook for logging the server responses; does nothing.
  */
  public void logResponse(String s)
  {
  }
}
