// Stand-in for the host client's API: a field of a form.
package com.tallato.eem.gui.viewengine.model;

import com.tallato.eem.gui.datasource.DataSource;
import com.tallato.eem.gui.datasource.RecordHandle;
import com.tallato.eem.gui.viewengine.custom.ModelViewObject;

public class FieldObject extends ModelViewObject {

	public static final String DATE_TIME_WIDGET = "date-time";
	public static final String DATE_WIDGET = "date";
	public static final String TIME_WIDGET = "time";
	public static final String INTERVAL_WIDGET = "interval";

	private final String fieldLevelHelp;

	public FieldObject(DataSource dataSource, RecordHandle record, String fieldName, String fieldLevelHelp) {
		super(dataSource, record, fieldName);
		this.fieldLevelHelp = fieldLevelHelp;
	}

	public String getFieldLevelHelp() {
		return fieldLevelHelp;
	}
}
