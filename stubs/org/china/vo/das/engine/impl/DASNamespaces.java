/*
 * Stand-in for the China-VO DAS engine's DASNamespaces (not served on any registry these machines reach):
 * the qualified names of the DAS resource properties and of its endpoint reference that the client uses.
 */
package org.china.vo.das.engine.impl;

import javax.xml.namespace.QName;

public class DASNamespaces {
	public static final String DAS_NS = "http://das.china-vo.org/engine";
	public static final QName RP_STATUS = new QName(DAS_NS, "Status");
	public static final QName RESOURCE_REFERENCE = new QName(DAS_NS, "DASResourceReference");
}
