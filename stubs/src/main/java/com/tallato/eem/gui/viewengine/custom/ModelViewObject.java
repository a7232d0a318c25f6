// Stand-in for the host client's API: a field of a view, with the view's tags, on one record of a
// data source.
package com.tallato.eem.gui.viewengine.custom;

import com.tallato.eem.gui.datasource.DataFieldInfo;
import com.tallato.eem.gui.datasource.DataSource;
import com.tallato.eem.gui.datasource.DataSourceException;
import com.tallato.eem.gui.datasource.RecordHandle;
import com.tallato.eem.gui.datasource.TaskIdentityGenerator;
import com.tallato.eem.util.locale.MessageCatalog;

import java.util.HashMap;
import java.util.Map;

public class ModelViewObject {

	private final DataSource dataSource;
	private final RecordHandle record;
	private final String fieldName;
	private final Map<String, String> tags;
	private boolean readOnly;

	public ModelViewObject(DataSource dataSource, RecordHandle record, String fieldName) {
		this.dataSource = dataSource;
		this.record = record;
		this.fieldName = fieldName;
		this.tags = new HashMap<String, String>();
	}

	/** The same view field on another record. */
	protected ModelViewObject(ModelViewObject other, RecordHandle record) {
		this.dataSource = other.dataSource;
		this.record = record;
		this.fieldName = other.fieldName;
		this.tags = other.tags;
		this.readOnly = other.readOnly;
	}

	public DataSource getDataSource() {
		return dataSource;
	}

	public String getFieldName() {
		return fieldName;
	}

	public DataFieldInfo getDataFieldInfo() throws DataSourceException {
		DataFieldInfo info = dataSource.getFieldValue(record, fieldName, TaskIdentityGenerator.getCurrent().getTaskId());
		if (info == null) {
			throw new DataSourceException("The record has no field " + fieldName + ".");
		}
		return info;
	}

	public Object getDataFieldValue() throws DataSourceException {
		return getDataFieldInfo().getDataValue();
	}

	public void setDataFieldValue(Object value) throws DataSourceException {
		dataSource.setFieldValue(record, fieldName, value);
	}

	public Class getDataType() throws DataSourceException {
		return getDataFieldInfo().getDataType();
	}

	public long getMinValue() throws DataSourceException {
		return getDataFieldInfo().getMinValue();
	}

	public long getMaxValue() throws DataSourceException {
		return getDataFieldInfo().getMaxValue();
	}

	/** The stand-in's views set no length rules: no maximum length, and blank is allowed. */
	public int getMaxLen() {
		return -1;
	}

	public boolean isBlankAllowed() {
		return true;
	}

	public boolean isFieldReadOnly() {
		return readOnly;
	}

	public void setFieldReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	public String getTagValue(String tagName) {
		return tags.get(tagName);
	}

	public void setTag(String tagName, String value) {
		tags.put(tagName, value);
	}

	public String getLocalizedString(String key) {
		return MessageCatalog.getCurrent().resolve(key);
	}
}
