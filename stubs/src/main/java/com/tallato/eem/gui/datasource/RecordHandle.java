// Stand-in for the host client's API: one record of a data source.
package com.tallato.eem.gui.datasource;

import java.util.HashMap;
import java.util.Map;

public class RecordHandle {

	/** Field name to value. */
	final Map<String, Object> values = new HashMap<String, Object>();
}
