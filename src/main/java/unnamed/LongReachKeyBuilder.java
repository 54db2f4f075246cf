/*
 * Builds a long-reach link key. If the local port name contains longreachethernet (in any case),
 * the key is localLabel|localPort|localLabel|localPort. Otherwise, if the remote port matches, the
 * same pattern uses remoteName and remotePort. If neither matches, the result is null.
 */
package unnamed;

public class LongReachKeyBuilder{

public static synchronized String buildLreKey(LinkRecord record){
	String key=null;
	String ll1=null;
	String ll2=null;
	String rl1=null;
	String rl2=null;
	
	if(record.localPort.toLowerCase().indexOf("longreachethernet")!=-1)//local
	{
		ll1=record.localLabel;
		ll2=record.localLabel;
	   	rl1=record.localPort;
		rl2=record.localPort;
		key=""+ll1+'|'+rl1+'|'+ll2+'|'+rl2;
	}			
	else if(record.remotePort.toLowerCase().indexOf("longreachethernet")!=-1)//remote
	{
		ll1=record.remoteName;
		ll2=record.remoteName;
		rl1=record.remotePort;
		rl2=record.remotePort;
		key=""+ll1+'|'+rl1+'|'+ll2+'|'+rl2;
	}
	 return key;
	}
}
