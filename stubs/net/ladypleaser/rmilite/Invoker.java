/*
 * Part of the stand-in for RMI-Lite (not served on any registry these machines reach): the one remote
 * interface behind every object that Client and Server hand across processes.
 */
package net.ladypleaser.rmilite;

import java.rmi.Remote;
import java.rmi.RemoteException;

interface Invoker extends Remote {
	Object invoke(String method, Class<?>[] types, Object[] args) throws RemoteException;
}
