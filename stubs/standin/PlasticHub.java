/*
 * Stand-in for a PLASTIC hub (a desktop program of its own, served nowhere these machines reach) and for the
 * desktop tools registered with it. It publishes itself over RMI on port 1099, writes ~/.plastic while it runs,
 * prints each request and routes it to the registered applications. Each name given on the command line
 * (TOPCAT, Aladin) registers a tool that answers getName with that name and, for loadFromURL, reads the URL it
 * is sent and prints what it loaded.
 * Start: java standin.PlasticHub TOPCAT Aladin
 */
package standin;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.ladypleaser.rmilite.Server;

import org.votech.plastic.CommonMessageConstants;
import org.votech.plastic.PlasticHubListener;
import org.votech.plastic.PlasticListener;

public class PlasticHub implements PlasticHubListener {
	private final Map<URI, String> names = new LinkedHashMap<URI, String>();
	private final Map<URI, PlasticListener> listeners = new LinkedHashMap<URI, PlasticListener>();
	private int registered = 0;

	public static void main(String[] args) throws IOException {
		PlasticHub hub = new PlasticHub(1099);
		for (String name : args)
			hub.registerRMI(name, new ArrayList<URI>(), new Tool(name));
		System.out.println("PLASTIC hub stand-in on port 1099");
	}

	public PlasticHub(int port) throws IOException {
		new Server(port).publish(PlasticHubListener.class, this);
		File file = new File(System.getProperty("user.home"), ".plastic");
		try (FileWriter writer = new FileWriter(file)) {
			writer.write("plastic.rmi.port=" + port + "\n");
		}
		file.deleteOnExit();
	}

	public synchronized URI registerNoCallBack(String name) {
		return registerRMI(name, null, null);
	}

	public synchronized URI registerRMI(String name, List supportedMessages, PlasticListener caller) {
		URI id = URI.create("plastic://localhost/" + (++registered));
		names.put(id, name);
		if (caller != null)
			listeners.put(id, caller);
		System.out.println("hub: " + name + " registered as " + id);
		return id;
	}

	public Map request(URI sender, URI message, List args) {
		return requestToSubset(sender, message, args, new ArrayList<URI>(listeners.keySet()));
	}

	public Map requestToSubset(URI sender, URI message, List args, List recipientIds) {
		System.out.println("hub: " + names.get(sender) + " sends " + message + " " + args + " to " + recipientIds);
		Map<URI, Object> answers = new HashMap<URI, Object>();
		for (Object id : recipientIds)
			if (listeners.containsKey(id) && !id.equals(sender))
				answers.put((URI) id, listeners.get(id).perform(sender, message, args));
		return answers;
	}

	public synchronized void unregister(URI id) {
		System.out.println("hub: " + names.remove(id) + " unregistered");
		listeners.remove(id);
	}

	/** a desktop tool standing in: it answers its name, and loads what it is sent */
	public static class Tool implements PlasticListener {
		private final String name;
		public final List<String> loaded = Collections.synchronizedList(new ArrayList<String>());

		public Tool(String name) {
			this.name = name;
		}

		public Object perform(URI sender, URI message, List args) {
			if (CommonMessageConstants.GET_NAME.equals(message))
				return name;
			if (!CommonMessageConstants.VOTABLE_LOAD_FROM_URL.equals(message))
				return Boolean.FALSE;
			try (InputStream in = new URL(String.valueOf(args.get(0))).openStream()) {
				String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
				loaded.add(text);
				System.out.println(name + " loaded " + args.get(0) + ":\n" + text);
				return Boolean.TRUE;
			} catch (IOException e) {
				System.out.println(name + " cannot load " + args.get(0) + ": " + e);
				return Boolean.FALSE;
			}
		}
	}
}
