/*
 * Runs one round trip of the store. Values go into nodes made in memory and reach disk only
 * through flush. They are then read back by a second factory that shares no memory with the first,
 * so each printed line shows what survived on disk.
 */
import com.ibm.pvc.persistence.PersistenceManager;
import com.ibm.pvc.persistence.PersistenceManagerFactory;
import com.ibm.pvc.persistence.PersistenceNode;
import com.ibm.pvc.persistence.impl.PMgrFactoryImpl;

/**
 * Stores a few settings in the folder given as argument, then reads them back from disk
 * through a new factory and prints them.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		// The factory keeps each user's store in a sub-folder of args[0], here args[0]/demo.
		PersistenceManagerFactory factory = new PMgrFactoryImpl(args[0]);
		// Makes the demo folder if it is missing and counts one use of the manager.
		PersistenceManager manager = factory.getPersistenceManager("demo");
		// node makes the missing child in memory only; its folder and values file appear at the
		// flush.
		PersistenceNode display = manager.getSystemNode().node("display");
		display.put("theme", "dark");
		display.putInt("width", 1024);
		display.putBoolean("fullscreen", true);
		PersistenceNode account = manager.getUserNode("alice").node("account");
		account.putLong("lastLogin", 1765000000000L);
		account.putByteArray("token", new byte[] {1, 2, 3, 4, 5});
		// flush writes the root and every descendant made so far, so this call also stores
		// display, each value prefixed with its type letter, as "Sdark" or "I1024".
		manager.getSystemNode().flush();
		manager.getUserNode("alice").flush();
		// This was the only use, so the factory drops the manager and a later get on this factory
		// would make a new one.
		factory.releasePersistenceManager(manager);

		// A new factory holds no managers, so the nodes are built afresh and read their values
		// from the files the flushes wrote.
		manager = new PMgrFactoryImpl(args[0]).getPersistenceManager("demo");
		display = manager.getSystemNode().node("display");
		account = manager.getUserNode("alice").node("account");
		// absolutePath gives /display here, since the root reports "/" and a child adds its name
		// after that one slash.
		System.out.println(display.absolutePath() + " theme = " + display.get("theme", null));
		System.out.println(display.absolutePath() + " width = " + display.getInt("width", 0));
		// A getter falls back to its default only when the key is missing or holds a value of
		// another type.
		System.out.println(display.absolutePath() + " fullscreen = " + display.getBoolean("fullscreen", false));
		System.out.println("alice " + account.absolutePath() + " lastLogin = " + account.getLong("lastLogin", 0));
		System.out.println("alice " + account.absolutePath() + " token = " + java.util.Arrays.toString(account.getByteArray("token", null)));
	}
}
