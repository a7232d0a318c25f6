package com.tallato.lps.bcm.custom;

import java.awt.Window;
import java.awt.event.ComponentListener;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Answers the next option dialog that shows, as a user would, and keeps its title and message. */
class DialogAnswer extends Thread {

	private final int option;
	volatile String title;
	volatile Object message;

	DialogAnswer(int option) {
		this.option = option;
		setDaemon(true);
		start();
	}

	@Override
	public void run() {
		for (int i = 0; i < 3000 && title == null; i++) {
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing()) {
					JDialog dialog = (JDialog) window;
					JOptionPane pane = (JOptionPane) dialog.getContentPane().getComponent(0);
					message = pane.getMessage();
					title = dialog.getTitle();
					SwingUtilities.invokeLater(() -> {
						// The pane clears its value when the dialog is reported shown, which may come
						// after the answer: that report is dropped.
						for (ComponentListener listener : dialog.getComponentListeners()) {
							dialog.removeComponentListener(listener);
						}
						pane.setValue(option);
					});
				}
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
