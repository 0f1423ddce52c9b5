/*
 * Stand-in for Globus WSRF's ObjectSerializer (not served on any registry these machines reach):
 * writes an endpoint reference as an XML element of the given name; ObjectDeserializer reads it back.
 */
package org.globus.wsrf.encoding;

import javax.xml.namespace.QName;

import org.apache.axis.message.addressing.EndpointReferenceType;

public class ObjectSerializer {

	public static String toString(Object object, QName name) throws SerializationException {
		// Unlike Globus, only endpoint references; anything else throws.
		if (!(object instanceof EndpointReferenceType))
			throw new SerializationException("cannot serialize " + object);
		EndpointReferenceType epr = (EndpointReferenceType) object;
		return "<ns1:" + name.getLocalPart() + " xmlns:ns1=\"" + name.getNamespaceURI() + "\">"
				+ "<Address>" + escape(epr.getAddress()) + "</Address>"
				+ "<ResourceKey>" + escape(epr.getKey()) + "</ResourceKey>"
				+ "</ns1:" + name.getLocalPart() + ">";
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
