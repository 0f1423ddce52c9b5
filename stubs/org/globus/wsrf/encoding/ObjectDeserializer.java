/*
 * Stand-in for Globus WSRF's ObjectDeserializer (not served on any registry these machines reach):
 * reads back an endpoint reference that ObjectSerializer wrote.
 */
package org.globus.wsrf.encoding;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.axis.message.addressing.EndpointReferenceType;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public class ObjectDeserializer {

	public static Object deserialize(InputSource source, Class<?> type) throws DeserializationException {
		try {
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(source);
			// Unlike Globus, reads only endpoint references; other types throw.
			return type.cast(new EndpointReferenceType(
					document.getElementsByTagName("Address").item(0).getTextContent(),
					document.getElementsByTagName("ResourceKey").item(0).getTextContent()));
		} catch (Exception e) {
			throw new DeserializationException("cannot read a " + type.getName(), e);
		}
	}
}
