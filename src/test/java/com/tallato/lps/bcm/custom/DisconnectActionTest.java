/*
 * Connects a device context to one access point, makes it the frame's current context and records
 * what is logged under DisconnectAction's logger name. It then presses the action twice. The first
 * press is expected to disconnect, set the status line and show an Information dialog. The second
 * press finds nothing connected and is expected to leave the status alone and log the error.
 */
package com.tallato.lps.bcm.custom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.tallato.eem.client.plugin.DeviceContext;
import com.tallato.eem.service.access.impl.AccessPoint;
import com.tallato.eem.service.client.impl.FrameContext;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;

class DisconnectActionTest {

	private final DisconnectAction action = new DisconnectAction();

	/** Presses the action's button, on the event thread as the host does. */
	private void press() throws Exception {
		// Checked exceptions are wrapped because a Runnable cannot throw them. invokeAndWait then
		// rethrows them, so the test fails.
		SwingUtilities.invokeAndWait(() -> {
			try {
				// The test expects the action to need neither the action object nor the view
				// object.
				action.getCustomAction(null).performAction(null);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
	}

	@Test
	@Tag("display")
	void disconnectsTheSelectedAccessPointOnce() throws Exception {
		DeviceContext device = new DeviceContext();
		AccessPoint accessPoint = new AccessPoint("device-1");
		device.connect(accessPoint);
		FrameContext.getCurrent().setCurrentContext(device);
		List<LogRecord> log = new ArrayList<LogRecord>();
		Logger.getLogger(DisconnectAction.class.getName()).addHandler(new Handler() {
			public void publish(LogRecord record) {
				log.add(record);
			}

			public void flush() {
			}

			public void close() {
			}
		});

		// This is started before press, which blocks until the modal dialog is answered.
		DialogAnswer information = new DialogAnswer(JOptionPane.OK_OPTION);
		press();
		assertFalse(device.isConnected(accessPoint));
		assertEquals("Disconnected from device.", FrameContext.getCurrent().getStatusLine().getText());
		assertEquals("Information", information.title);

		FrameContext.getCurrent().setStatus("Idle");
		// No DialogAnswer is started here, so a dialog on this press would block the test. The
		// disconnect throws because the access point is no longer connected.
		press();
		assertEquals("Idle", FrameContext.getCurrent().getStatusLine().getText());
		assertEquals("java.lang.IllegalStateException: Not connected to device-1", log.get(log.size() - 1).getMessage());
	}
}
