// Stand-in for the host's device connection: it keeps which access points are connected and which
// one is selected. The device itself is not rebuilt: nothing goes over a network.
package com.tallato.eem.client.plugin;

import com.tallato.eem.service.access.impl.AccessPoint;
import com.tallato.eem.service.client.plugin.GenericContext;

import java.util.HashSet;
import java.util.Set;

public class DeviceContext implements GenericContext, Connectable {

	private final Set<AccessPoint> connected = new HashSet<AccessPoint>();
	private AccessPoint selected;

	/** Connects to the access point and selects it. */
	public void connect(AccessPoint accessPoint) {
		connected.add(accessPoint);
		selected = accessPoint;
	}

	public boolean isConnected(AccessPoint accessPoint) {
		return connected.contains(accessPoint);
	}

	public String getSelectedSessionAddress() {
		return selected == null ? null : selected.getAddress();
	}

	public AccessPoint getSelectedAccessPoint() {
		return selected;
	}

	public void disconnectFromDevice(AccessPoint accessPoint, boolean force) {
		if (!connected.remove(accessPoint)) {
			throw new IllegalStateException("Not connected to " + accessPoint.getAddress());
		}
	}
}
