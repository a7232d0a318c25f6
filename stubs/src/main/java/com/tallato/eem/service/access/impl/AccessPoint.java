// Stand-in for the host client's API: an address at which a device is reached.
package com.tallato.eem.service.access.impl;

public class AccessPoint {

	private final String address;

	public AccessPoint(String address) {
		this.address = address;
	}

	public String getAddress() {
		return address;
	}
}
