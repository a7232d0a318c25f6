// Stand-in for the host client's API: a context that connects to a device.
package com.tallato.eem.client.plugin;

import com.tallato.eem.service.access.impl.AccessPoint;

public interface Connectable {

	String getSelectedSessionAddress();

	AccessPoint getSelectedAccessPoint();

	void disconnectFromDevice(AccessPoint accessPoint, boolean force);
}
