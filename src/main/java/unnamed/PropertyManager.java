/*
 * Keeps string properties in two tables. defaults is checked first on every read; properties is
 * loaded from a file in the user's home directory and is the only table written back to that file.
 * Reads fall back from defaults, to stored values, to the empty string. Changes to stored values
 * call scheduleSave, which cancels any pending ReloadTimerTask and schedules a new one 500 ms
 * later, so a burst of changes leaves only one task to run. The file holds one entry per line: a
 * key, a space, and the value between '~' characters.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StreamTokenizer;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Properties are stored in a file.
 */
public class PropertyManager {

	/**
	 * Created on the first getInstance call and reused after that.
	 */
	protected static PropertyManager instance = null;

	private String fileName;
	private Hashtable properties;
	private Hashtable defaults;
	private static CmsLogger log = CmsLogger.getLogger(2);
	private Timer timer;
	private TimerTask saveTask;

	public static PropertyManager getInstance() {
		if (instance == null)
			instance = new PropertyManager();
		return instance;
	}

	protected PropertyManager() {
		this(".cms_properties");
	}

	public PropertyManager(String name) {
		// The file is placed directly in the user.home directory.
		fileName = System.getProperty("user.home") + "/" + name;
		log.emit("PropertyMgr: filename " + fileName);
		timer = new Timer();
		properties = loadProperties();
		// defaults is created after the file is loaded, so loadProperties must not use it.
		defaults = new Hashtable();
	}

	public String getProperty(String key) {
		// A default hides a stored value with the same key.
		if (defaults.containsKey(key))
			return (String) defaults.get(key);
		if (properties.containsKey(key))
			return (String) properties.get(key);
		return "";
	}

	public String getOrCreateProperty(String key, String value) {
		if (defaults.containsKey(key))
			return (String) defaults.get(key);
		if (properties.containsKey(key))
			return (String) properties.get(key);
		// A missing key is stored with the given value, but no save is scheduled.
		properties.put(key, value);
		return value;
	}

	/**
	 * An absent key is inserted; a present key has its value replaced.
	 */
	public boolean updateProperty(String key, String value) {
		if (!properties.containsKey(key)) {
			properties.put(key, value);
			// The default is removed so that the new stored value is what later reads return.
			defaults.remove(key);
			scheduleSave();
			return true;
		}
		// The key is known to be present here, so the scan finds it. Any default with the same key
		// stays in place and is still read first.
		Iterator iterator = properties.entrySet().iterator();
		boolean flag = false;

		// the entry with the given key is updated
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			if (((String) entry.getKey()).equals(key)) {
				String previous = (String) entry.setValue(value);
				scheduleSave();
				flag = true;
				break;
			}
		}
		return flag;
	}

	public void setDefaultValue(String key, String value) {
		log.emit("PropertyMgr: setDefaultValue " + key);
		// A default is kept only for a key that has neither a stored value nor an existing
		// default.
		if (!properties.containsKey(key) && !defaults.containsKey(key))
			defaults.put(key, value);
	}

	public boolean setKeyValue(String key, String value) {
		log.emit("PropertyMgr: setKeyValue " + key);
		// Overwrites any default and schedules no save; because defaults are read first, this
		// value hides a stored one.
		defaults.put(key, value);
		return true;
	}

	public boolean setProperties(String keys[], String values[]) {
		// An empty keys array throws here, and values must have at least as many entries as keys.
		log.emit("PropertyMgr: setProperties " + keys[0]);
		// A stored value replaces the key's default, which would otherwise still be read first.
		for (int i = 0; i < keys.length; i++) {
			properties.put(keys[i], values[i]);
			defaults.remove(keys[i]);
		}

		scheduleSave();
		return true;
	}

	public String toString() {
		return properties.toString();
	}

	public Hashtable loadProperties() {
		Hashtable hashtable = new Hashtable();
		File file = new File(fileName);
		try {
			Object obj = null;
			// The lock is the interned canonical path, so a load and a save of the same file in
			// one JVM never overlap.
			synchronized (file.getCanonicalPath().intern()) {
				obj = null;
				BufferedReader bufferedreader;
				StreamTokenizer streamtokenizer;
				try {
					bufferedreader = new BufferedReader(new FileReader(file));
					streamtokenizer = new StreamTokenizer(bufferedreader);
				} catch (FileNotFoundException notFound) {
					log.emit("PropertyMgr: file " + fileName + " not found");
					return hashtable;
				}
				// each entry is a word key followed by a value quoted with '~'
				streamtokenizer.resetSyntax();
				// Printable characters from 33 to 126 form words, characters from 0 to 32 separate
				// tokens, and '~' (126) then becomes the quote, so neither a key nor a value can
				// contain '~'.
				streamtokenizer.wordChars(33, 126);
				streamtokenizer.whitespaceChars(0, 32);
				streamtokenizer.quoteChar(126);
				String key = null;
				String value = null;
				int i = 0;
				do {
					int token;
					// -1 is StreamTokenizer's end-of-file code.
					if ((token = streamtokenizer.nextToken()) == -1)
						break;
					// i counts tokens within one pair. For the line `lang ~en~`, the first token
					// is a word (-3) that becomes the key, and the second is a quoted token (126)
					// that becomes the value "en".
					switch (++i) {
						case 1:
							if (token == -3)
								key = streamtokenizer.sval;
							break;

						case 2:
							log.emit("PropertyMgr: Read value type " + token);
							if (token == 126)
								value = streamtokenizer.sval;
							log.emit("PropertyMgr: Read entry " + key + " " + value);
							if (key != null && value != null)
								hashtable.put(key, value);
							else
								log.error("PropertyMgr: A key and/or value is malformed and cannot be used");
							// The counter resets after every second token, whether or not the pair
							// was valid.
							i = 0;
							break;
					}
				} while (true);
				// A non-zero count means the file ended with a key that had no value.
				if (i != 0)
					log.error("PropertyMgr: Malformed token sequence in property file");
				bufferedreader.close();
			}
		} catch (IOException ioexception) {
			log.error(ioexception.toString());
		}
		return hashtable;
	}

	public boolean saveProperties() {
		Iterator iterator = properties.keySet().iterator();
		File file = new File(fileName);
		Object obj = null;
		try {
			synchronized (file.getCanonicalPath().intern()) {
				obj = null;
				StringBuffer stringbuffer = new StringBuffer();
				// The file is rewritten from scratch with the stored table only; defaults are
				// never saved.
				PrintWriter printwriter =
								new PrintWriter(
												new BufferedWriter(
																new FileWriter(
																				file)));

				while (iterator.hasNext()) {
					String key = (String) iterator.next();
					String value = (String) properties.get(key);
					stringbuffer.setLength(0);
					stringbuffer.append(key);
					stringbuffer.append(" ");
					stringbuffer.append('~');
					stringbuffer.append(value);
					stringbuffer.append('~');
					printwriter.println(stringbuffer.toString());
					log.emit("PropertyMgr: Write entry " + stringbuffer);
				}
				printwriter.close();
			}
		} catch (IOException ioexception) {
			log.error("PropertyMgr: Failed to write file - " + ioexception);
			// Returns false on an I/O failure, after logging it.
			return false;
		}
		return true;
	}

	protected void scheduleSave() {
		// Cancels any pending task so that only the newest one runs.
		if (saveTask != null)
			saveTask.cancel();
		saveTask = new ReloadTimerTask(this);
		timer.schedule(saveTask, 500L);
	}
}
