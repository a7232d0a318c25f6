// Stand-in for the host client's API: the host's logging, handed on to java.util.logging.
package com.tallato.eem.service.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

public class LogService {

	private static final LogService current = new LogService();

	public static LogService getCurrentService() {
		return current;
	}

	public EEMLoggerI getEEMLogger(String name) {
		final Logger logger = Logger.getLogger(name);
		return new EEMLoggerI() {
			public void info(String message) {
				logger.info(message);
			}

			public void error(String message, Throwable thrown) {
				logger.log(Level.SEVERE, message, thrown);
			}
		};
	}
}
