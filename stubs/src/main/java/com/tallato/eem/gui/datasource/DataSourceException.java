// Stand-in for the host client's API: an error of the data source.
package com.tallato.eem.gui.datasource;

public class DataSourceException extends Exception {

	public DataSourceException(String description) {
		super(description);
	}

	public String getDescription() {
		return getMessage();
	}
}
