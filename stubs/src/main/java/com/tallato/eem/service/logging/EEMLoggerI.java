// Stand-in for the host client's API: a named logger.
package com.tallato.eem.service.logging;

public interface EEMLoggerI {

	void info(String message);

	void error(String message, Throwable thrown);
}
