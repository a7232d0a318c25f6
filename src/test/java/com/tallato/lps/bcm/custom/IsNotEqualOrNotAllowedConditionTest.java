package com.tallato.lps.bcm.custom;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tallato.eem.gui.datasource.DataSource;
import com.tallato.eem.gui.datasource.DataSourceException;
import com.tallato.eem.gui.datasource.RecordHandle;
import com.tallato.eem.gui.viewengine.custom.ModelViewObject;

import org.junit.jupiter.api.Test;

class IsNotEqualOrNotAllowedConditionTest {

	private final DataSource dataSource = new DataSource();

	IsNotEqualOrNotAllowedConditionTest() {
		dataSource.defineField("state", String.class, null, 0, 0, null);
		dataSource.defineField("count", Long.class, -1L, 0, 100, null);
	}

	private boolean holds(String condition, Object... record) throws DataSourceException {
		RecordHandle handle = dataSource.newRecord(record);
		return new IsNotEqualOrNotAllowedCondition().evaluateCondition(new ModelViewObject(dataSource, handle, "state"), handle, condition);
	}

	@Test
	void matchHoldsOnlyWhileTheNotAllowedFieldIsAtItsNullValue() throws DataSourceException {
		assertTrue(holds("state,open,closed;count", "state", "open", "count", -1L));
		assertFalse(holds("state,open,closed;count", "state", "open", "count", 5L));
	}

	@Test
	void rules() throws DataSourceException {
		// A value that matches none holds, and so does a match with no not-allowed part.
		assertTrue(holds("state,open,closed;count", "state", "idle", "count", 5L));
		assertTrue(holds("state,open", "state", "open", "count", 5L));
		// Tokens compare as the field's type; a not-allowed field that the record lacks does not hold.
		assertFalse(holds("count,x,5;state", "count", 5L));
		// A trailing comma matches "".
		assertFalse(holds("state,open,;count", "state", "", "count", 5L));
		assertTrue(holds("state,open;count", "state", "", "count", 5L));
	}
}
