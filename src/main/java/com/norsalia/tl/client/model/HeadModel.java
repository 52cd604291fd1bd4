/*
 * Immutable pair of module and interface names that XmlUtils.createXML writes into the request
 * head.
 */
package com.norsalia.tl.client.model;

/**
 * 请求报文头
 *
 */
public class HeadModel {

	private String modular;
	private String interfaceName;

	public HeadModel(String modular, String interfaceName) {
		this.modular = modular;
		this.interfaceName = interfaceName;
	}

	public String getModular() {
		return modular;
	}

	public String getInterfaceName() {
		return interfaceName;
	}
}
