/*
 * Stand-in for the China-VO DAS engine's client (not served on any registry these machines reach), which calls
 * the DAS web services through Globus WSRF. This one calls the stand-in server standin.DASServer over HTTP:
 * each call POSTs its operation and arguments to the service's URI and answers the text of the reply.
 */
package org.china.vo.das.engine.client;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.rmi.RemoteException;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.message.addressing.EndpointReferenceType;
import org.apache.axis.types.URI;
import org.globus.wsrf.encoding.DeserializationException;
import org.globus.wsrf.encoding.ObjectDeserializer;
import org.oasis.wsrf.properties.ResourceUnknownFaultType;
import org.xml.sax.InputSource;

public class DASClient {
	private static String lastInstanceURI;
	private final String factoryURI;
	private final String instanceURI;
	private final String key; // the job resource this client talks to, or null

	/** a client of the DAS and its factory service; it reaches the server, or throws */
	public DASClient(String factoryURI, String instanceURI) throws URI.MalformedURIException, RemoteException, ServiceException {
		new URI(factoryURI); // a URI with no scheme throws MalformedURIException
		new URI(instanceURI);
		this.factoryURI = factoryURI;
		this.instanceURI = instanceURI;
		this.key = null;
		call(instanceURI, "op", "ping");
		lastInstanceURI = instanceURI;
	}

	/** a client of the job resource that the factory created */
	public DASClient(EndpointReferenceType epr) throws ServiceException {
		this.factoryURI = null;
		this.instanceURI = epr.getAddress();
		this.key = epr.getKey();
	}

	/** sets a resource property of the service that the last client connected to */
	public static void updateRP(QName name, String value) throws RemoteException {
		call(lastInstanceURI, "op", "updateRP", "name", name.getLocalPart(), "value", value);
	}

	public String getAllResource() throws RemoteException {
		return call(instanceURI, "op", "getAllResource");
	}

	public String getMetaTables(String resource) throws RemoteException {
		return call(instanceURI, "op", "getMetaTables", "resource", resource);
	}

	public String getMetaColumns(String resource, String table) throws RemoteException {
		return call(instanceURI, "op", "getMetaColumns", "resource", resource, "table", table);
	}

	/** runs the query and answers its result as a VOTable */
	public String synchQuery(String ADQL, int format) throws RemoteException {
		return call(instanceURI, "op", "synchQuery", "adql", ADQL, "format", String.valueOf(format));
	}

	/** creates a job resource through the factory service */
	public EndpointReferenceType createResource() throws RemoteException {
		try {
			return (EndpointReferenceType) ObjectDeserializer.deserialize(
					new InputSource(new StringReader(call(factoryURI, "op", "createResource"))), EndpointReferenceType.class);
		} catch (DeserializationException e) {
			throw new RemoteException("the factory answered no endpoint reference", e);
		}
	}

	/** starts the job's query; its result file will be of the format: 0 CSV, 1 TSV, 2 VOTable */
	public void asynchQuery(String ADQL, int format) throws RemoteException {
		call(instanceURI, "op", "asynchQuery", "key", key, "adql", ADQL, "format", String.valueOf(format));
	}

	/** Pending, Processing, Completed or Error */
	public String getStatus() throws RemoteException {
		return call(instanceURI, "op", "getStatus", "key", key);
	}

	public String getStartTime() throws RemoteException {
		return call(instanceURI, "op", "getStartTime", "key", key);
	}

	public String getFinishTime() throws RemoteException {
		return call(instanceURI, "op", "getFinishTime", "key", key);
	}

	/** where the server serves the job's result file */
	public String getDataURL() throws RemoteException {
		return call(instanceURI, "op", "getDataURL", "key", key);
	}

	private static String call(String uri, String... arguments) throws RemoteException {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < arguments.length; i += 2)
			body.append(i == 0 ? "" : "&").append(arguments[i]).append('=')
					.append(URLEncoder.encode(arguments[i + 1], StandardCharsets.UTF_8));
		int code;
		String answer;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
			connection.setDoOutput(true);
			connection.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
			code = connection.getResponseCode();
			try (InputStream in = code == 200 ? connection.getInputStream() : connection.getErrorStream()) {
				answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} catch (IOException e) {
			throw new RemoteException("cannot reach " + uri, e);
		}
		if (code == 404)
			throw new ResourceUnknownFaultType(answer);
		if (code != 200)
			throw new RemoteException(answer);
		return answer;
	}
}
