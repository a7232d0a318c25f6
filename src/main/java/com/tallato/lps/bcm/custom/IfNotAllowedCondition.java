package com.tallato.lps.bcm.custom;

import com.tallato.eem.gui.datasource.DataFieldInfo;
import com.tallato.eem.gui.datasource.DataSourceException;
import com.tallato.eem.gui.datasource.RecordHandle;
import com.tallato.eem.gui.datasource.TaskIdentityGenerator;
import com.tallato.eem.gui.viewengine.custom.ModelViewObject;

/**
 * The condition is a field name. It holds when that field holds its defined null value, the value
 * that AllowNullValueFieldWidget shows as its null string; a field that the data source does not
 * return does not hold.
 */
public class IfNotAllowedCondition {

	public boolean evaluateCondition(ModelViewObject mvObject, RecordHandle recHandle, String fieldRef) throws DataSourceException {
		int taskId = TaskIdentityGenerator.getCurrent().getTaskId();
		DataFieldInfo fieldInfo = mvObject.getDataSource().getFieldValue(recHandle, fieldRef, taskId);
		return (fieldInfo != null) && fieldInfo.isNULLValue();
	}
}
