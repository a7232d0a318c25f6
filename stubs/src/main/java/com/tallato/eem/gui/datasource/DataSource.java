// Stand-in for the host client's API: an in-memory data source of records and field definitions.
package com.tallato.eem.gui.datasource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataSource {

	private final Map<String, DataFieldInfo> fields = new HashMap<String, DataFieldInfo>();
	private final List<Runnable> listeners = new ArrayList<Runnable>();

	public void defineField(String name, Class type, Object nullValue, long min, long max, String impactCode) {
		fields.put(name, new DataFieldInfo(null, type, nullValue, min, max, impactCode));
	}

	public Class getFieldType(String name) {
		return fields.get(name).getDataType();
	}

	/** A new record holding the given values, as name, value, name, value... */
	public RecordHandle newRecord(Object... namesAndValues) {
		RecordHandle record = new RecordHandle();
		for (int i = 0; i < namesAndValues.length; i += 2) {
			record.values.put((String) namesAndValues[i], namesAndValues[i + 1]);
		}
		return record;
	}

	/** The record's field, or null when the record lacks it. */
	public DataFieldInfo getFieldValue(RecordHandle record, String fieldName, int taskId) {
		if (!record.values.containsKey(fieldName)) {
			return null;
		}
		return fields.get(fieldName).withValue(record.values.get(fieldName));
	}

	public void setFieldValue(RecordHandle record, String fieldName, Object value) throws DataSourceException {
		if (!fields.containsKey(fieldName)) {
			throw new DataSourceException("No field " + fieldName + " is defined.");
		}
		record.values.put(fieldName, value);
		for (Runnable listener : listeners) {
			listener.run();
		}
	}

	/** Runs after each write. */
	public void addListener(Runnable listener) {
		listeners.add(listener);
	}
}
