/*
 * Part of the stand-in for RMI-Lite (not served on any registry these machines reach): an object behind one of
 * its interfaces, called from another process, and the proxy through which that process calls it.
 */
package net.ladypleaser.rmilite;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Set;

class Exported implements Invoker {
	private final Class<?> type;
	private final Object target;
	private final Set<Class<?>> byReference;

	Exported(Class<?> type, Object target, Set<Class<?>> byReference) {
		this.type = type;
		this.target = target;
		this.byReference = byReference;
	}

	public Object invoke(String method, Class<?>[] types, Object[] args) throws RemoteException {
		for (int i = 0; args != null && i < args.length; i++)
			if (args[i] instanceof Invoker && types[i].isInterface())
				args[i] = proxy(types[i], (Invoker) args[i], byReference);
		try {
			return type.getMethod(method, types).invoke(target, args);
		} catch (InvocationTargetException e) {
			throw new RemoteException(method + " failed", e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new RemoteException(method + " cannot be called", e);
		}
	}

	/** a local object of the interface whose calls go to the remote invoker; arguments of an interface in
	 * byReference are exported, so that the other side can call them back */
	static Object proxy(Class<?> type, Invoker remote, Set<Class<?>> byReference) {
		return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			for (int i = 0; args != null && i < args.length; i++)
				for (Class<?> exported : byReference)
					if (exported.isInstance(args[i]))
						args[i] = UnicastRemoteObject.exportObject(new Exported(exported, args[i], byReference), 0);
			return remote.invoke(method.getName(), method.getParameterTypes(), args);
		});
	}
}
