/*
 * Reads the named field for the record and the current task, then compares its value with the
 * listed values after converting each one to the field's type. Only when one of them matches does
 * it defer to the inherited not-allowed check on the part after the semicolon.
 */
package com.tallato.lps.bcm.custom;

import com.tallato.eem.gui.datasource.DataFieldInfo;
import com.tallato.eem.gui.datasource.DataSourceException;
import com.tallato.eem.gui.datasource.RecordHandle;
import com.tallato.eem.gui.datasource.TaskIdentityGenerator;
import com.tallato.eem.gui.viewengine.custom.ModelViewObject;

import java.util.StringTokenizer;

public class IsNotEqualOrNotAllowedCondition extends IfNotAllowedCondition {

	/*
	 * The condition is "field,value1,value2,...;notAllowedRef". It holds when the field
	 * matches none of the values, or else when the not-allowed part holds.
	 */
	public boolean evaluateCondition(ModelViewObject mvObject, RecordHandle recHandle, String fullFieldRef) throws DataSourceException {
		StringTokenizer condTok = new StringTokenizer (fullFieldRef, ";");

		// Both flags start true, so an empty condition string gives true, and bNotAllowed stays
		// true when there is no part after the semicolon.
		boolean bNotAllowed = true;
		boolean bNotEqual = true;

		if (condTok.hasMoreTokens()) {
			Object value = null;
			Class clz = null;
			String fieldRef = condTok.nextToken();
			DataFieldInfo fieldInfo;
			int m = fieldRef.indexOf(",");
			// A field name is needed before the first comma; without one, value and type stay
			// null, no token is ever built, and the result is true.
			if (m > 0) {
				int taskId = TaskIdentityGenerator.getCurrent().getTaskId(); 
				String fieldName = fieldRef.substring(0, m);
				fieldInfo = mvObject.getDataSource().getFieldValue(recHandle, fieldName, taskId);

				if (fieldInfo != null) {
					value = fieldInfo.getDataValue();
					clz = fieldInfo.getDataType();
				}
			}

			StringTokenizer stok = new StringTokenizer(fieldRef.substring(m + 1), ",");

			while (stok.hasMoreTokens()) {
				String s = stok.nextToken();
				Object token = null;
				// Tokens that fail to parse, or a type not listed, give null and are skipped. For
				// example, a Long field holding 5 with "status,3,5" builds 3L and then 5L, and the
				// second match clears bNotEqual.
				if (clz == Long.class) {
					try {
						token = new Long(s);
					} catch (NumberFormatException nfx) {
					}
				} else if (clz == Double.class) {
					try {
						token = new Double(s);
					} catch (NumberFormatException nfx) {
					}
				} else if (clz == String.class) {
					token = s;
				} else if (clz == Boolean.class) {
					token = new Boolean(s);
				}

				if (token != null) {
					if (token.equals(value)) {
						bNotEqual = false;
						break;
					}
				}
			}
			// StringTokenizer drops empty tokens, so a trailing comma is how an empty value is
			// listed; e.g. "name,a," matches a field holding "".
			if ((value != null) && (value.equals("")) && fieldRef.endsWith(",")) {
				bNotEqual = false;
			}
		}

		// The not-allowed part is read only after a match.
		if (bNotEqual == false) {
			if (condTok.hasMoreTokens()) {
				String nafieldRef = condTok.nextToken();
				bNotAllowed = super.evaluateCondition(mvObject, recHandle, nafieldRef);
			}
		}

		// True when no value matched, or when one matched and the not-allowed check holds.
		return (bNotEqual || bNotAllowed);
	}
}
