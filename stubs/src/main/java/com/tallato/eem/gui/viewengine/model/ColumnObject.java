// Stand-in for the host client's API: a column of a table; the table binds it to one row's record.
package com.tallato.eem.gui.viewengine.model;

import com.tallato.eem.gui.datasource.DataSource;
import com.tallato.eem.gui.datasource.RecordHandle;
import com.tallato.eem.gui.viewengine.custom.ModelViewObject;

public class ColumnObject extends ModelViewObject {

	public ColumnObject(DataSource dataSource, String fieldName) {
		super(dataSource, null, fieldName);
	}

	ColumnObject(ColumnObject column, RecordHandle record) {
		super(column, record);
	}
}
