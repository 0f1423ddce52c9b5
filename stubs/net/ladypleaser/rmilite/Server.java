/*
 * Stand-in for RMI-Lite's Server (not served on any registry these machines reach): publishes an object under
 * one of its interfaces in an RMI registry on this machine, for Client to look up.
 */
package net.ladypleaser.rmilite;

import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class Server {
	private static final List<Invoker> published = new ArrayList<Invoker>();	// held, so that they stay exported
	private final Registry registry;

	public Server(int port) throws RemoteException {
		if (System.getProperty("java.rmi.server.hostname") == null)
			System.setProperty("java.rmi.server.hostname", "localhost");	// its objects are called on this machine
		registry = LocateRegistry.createRegistry(port);
	}

	public void publish(Class<?> type, Object target) throws RemoteException {
		Invoker invoker = new Exported(type, target, new HashSet<Class<?>>());
		published.add(invoker);
		registry.rebind(type.getName(), UnicastRemoteObject.exportObject(invoker, 0));
	}
}
