/*
 * Stand-in for RMI-Lite's Client (not served on any registry these machines reach): looks up, in the RMI
 * registry at host:port, an object that a Server published under an interface whose methods throw no
 * RemoteException, and calls it through java.rmi.
 */
package net.ladypleaser.rmilite;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.HashSet;
import java.util.Set;

public class Client {
	private final Registry registry;
	private final Set<Class<?>> byReference = new HashSet<Class<?>>();

	public Client(String host, int port) throws RemoteException {
		registry = LocateRegistry.getRegistry(host, port);
	}

	/** arguments of this interface are passed so that the other side can call them back */
	public void exportInterface(Class<?> type) {
		byReference.add(type);
	}

	public Object lookup(Class<?> type) throws RemoteException, NotBoundException {
		return Exported.proxy(type, (Invoker) registry.lookup(type.getName()), byReference);
	}
}
