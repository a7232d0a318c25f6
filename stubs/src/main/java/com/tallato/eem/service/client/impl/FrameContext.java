// Stand-in for the host client's API: the host's window, its status line and the current context.
package com.tallato.eem.service.client.impl;

import com.tallato.eem.service.client.plugin.GenericContext;

import javax.swing.JFrame;
import javax.swing.JLabel;

public class FrameContext {

	private static final FrameContext current = new FrameContext();

	private final JLabel statusLine = new JLabel(" ");
	private JFrame frame;
	private GenericContext context;

	public static FrameContext getCurrent() {
		return current;
	}

	public JFrame getFrame() {
		return frame;
	}

	public void setFrame(JFrame frame) {
		this.frame = frame;
	}

	public GenericContext getCurrentContext() {
		return context;
	}

	public void setCurrentContext(GenericContext context) {
		this.context = context;
	}

	/** The label that the host places in its window. */
	public JLabel getStatusLine() {
		return statusLine;
	}

	public void setStatus(String status) {
		statusLine.setText(status);
	}
}
