/*
 * Tests the widget's components against an in-memory data source whose fields carry a defined null
 * value, a range and sometimes an impact code. Each test builds a component from a field or
 * column, drives it as a user would (typing and then focus loss on the event thread, dialogs
 * answered by DialogAnswer) and checks the value written back to the record. Tests tagged display
 * open real dialogs, so they need a screen.
 */
package com.tallato.lps.bcm.custom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tallato.eem.gui.datasource.DataSource;
import com.tallato.eem.gui.datasource.DataSourceException;
import com.tallato.eem.gui.datasource.RecordHandle;
import com.tallato.eem.gui.viewengine.model.ColumnObject;
import com.tallato.eem.gui.viewengine.model.FieldObject;
import com.tallato.eem.gui.viewengine.model.TableObjectModel;
import com.tallato.gui.widgets.calendar.CalendarComboBox;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Arrays;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;

class AllowNullValueFieldWidgetTest {

	private final DataSource dataSource = new DataSource();
	private final AllowNullValueFieldWidget widget = new AllowNullValueFieldWidget();

	AllowNullValueFieldWidgetTest() {
		// The arguments are name, type, null value, minimum, maximum and impact code. So "count"
		// is null at -1 with a range of 0 to 100, and "guarded" adds the catalog key of a warning.
		// "rate" has no null value, so it never counts as null. The null value of "when" is
		// Date(0).
		dataSource.defineField("count", Long.class, -1L, 0, 100, null);
		dataSource.defineField("guarded", Long.class, -1L, 0, 100, "IMPACT_COUNT");
		dataSource.defineField("rate", Double.class, null, 0, 0, null);
		dataSource.defineField("when", Date.class, new Date(0), Long.MIN_VALUE, Long.MAX_VALUE, null);
	}

	/**
	 * The "null-string" tag is the text that stands for the field's null value, so "none" reads or
	 * writes -1 on "count". The help text is expected back as the tooltip.
	 */
	private FieldObject field(RecordHandle record, String name) {
		FieldObject field = new FieldObject(dataSource, record, name, "help for " + name);
		field.setTag("null-string", "none");
		return field;
	}

	private JTextField textField(RecordHandle record, String name) {
		return (JTextField) widget.buildFieldComponent(field(record, name));
	}

	/**
	 * This only works for a field the record holds: for any other field getFieldValue returns null
	 * and getDataValue then throws.
	 */
	private Object value(RecordHandle record, String name) {
		return dataSource.getFieldValue(record, name, 0).getDataValue();
	}

	/**
	 * This calls each focus listener directly instead of moving real focus, so no window has to be
	 * shown or focused.
	 */
	private static void loseFocus(JComponent component) {
		for (FocusListener listener : component.getFocusListeners()) {
			listener.focusLost(new FocusEvent(component, FocusEvent.FOCUS_LOST));
		}
	}

	/** Types the text, then leaves the field, as a user would: on the event thread. */
	private static void type(JTextField textField, String text) throws Exception {
		// invokeAndWait returns only after focusLost has finished. If the widget opens a modal
		// dialog there, this blocks until the dialog is answered, so a DialogAnswer must be
		// started first.
		SwingUtilities.invokeAndWait(() -> {
			textField.setText(text);
			loseFocus(textField);
		});
	}

	@Test
	void longFieldShowsAndWritesTheNumberOrTheNullString() throws Exception {
		RecordHandle record = dataSource.newRecord("count", 42L);
		JTextField text = textField(record, "count");
		assertEquals("42", text.getText());
		assertEquals(SwingConstants.TRAILING, text.getHorizontalAlignment());
		assertEquals("help for count", text.getToolTipText());
		type(text, "7");
		assertEquals(7L, value(record, "count"));
		// Typing "NONE" is expected to match the tag "none" regardless of case and to store the
		// null value -1.
		type(text, "NONE");
		assertEquals(-1L, value(record, "count"));
		// This is built on the same record, which now holds -1, so the read-only field is expected
		// to show the null string.
		FieldObject readOnly = field(record, "count");
		readOnly.setFieldReadOnly(true);
		JTextField shown = (JTextField) widget.buildFieldComponent(readOnly);
		assertEquals("none", shown.getText());
		assertFalse(shown.isEditable());
	}

	@Test
	void standaloneModeDropsADataSourceErrorWithoutALogger() {
		System.setProperty("lambda.viewengine.standalone", "true");
		try {
			// The static logger is cleared, so in standalone mode the widget has nowhere to report
			// the error.
			AllowNullValueFieldWidget.log = null;
			AllowNullValueFieldWidget standalone = new AllowNullValueFieldWidget();
			// Only the value read fails; getDataType still works here. The widget is expected to
			// show empty text rather than fail.
			FieldObject unreadable = new FieldObject(dataSource, dataSource.newRecord("count", 42L), "count", null) {
				@Override
				public Object getDataFieldValue() throws DataSourceException {
					throw new DataSourceException("The record is locked.");
				}
			};
			assertEquals("", ((JTextField) standalone.buildFieldComponent(unreadable)).getText());
			// This record lacks "count", so even getDataType throws, and the widget is expected to
			// give no component at all.
			assertNull(standalone.buildFieldComponent(field(dataSource.newRecord(), "count")));
		} finally {
			// Cleared in finally so the property cannot carry standalone mode into later tests.
			System.clearProperty("lambda.viewengine.standalone");
		}
	}

	@Test
	@Tag("display")
	void textOutOfRangeOrNotANumberShowsTheErrorAndWritesNothing() throws Exception {
		RecordHandle record = dataSource.newRecord("count", 42L);
		JTextField text = textField(record, "count");
		DialogAnswer error = new DialogAnswer(JOptionPane.OK_OPTION);
		// 101 is above the maximum of 100, so an error dialog is expected that quotes the field's
		// range.
		type(text, "101");
		assertEquals("Error", error.title);
		assertTrue(error.message.toString().endsWith("(minimum: 0, maximum: 100)"));
		error = new DialogAnswer(JOptionPane.OK_OPTION);
		type(text, "abc");
		assertTrue(error.message.toString().endsWith(": 'abc' contains characters that are not integers"));
		// After both rejected entries the record still holds its first value.
		assertEquals(42L, value(record, "count"));
	}

	@Test
	@Tag("display")
	void impactCodeAsksFirstAndCancelWritesNothing() throws Exception {
		RecordHandle record = dataSource.newRecord("guarded", 42L);
		JTextField text = textField(record, "guarded");
		// Cancelling the impact warning must stop the write.
		DialogAnswer warning = new DialogAnswer(JOptionPane.CANCEL_OPTION);
		type(text, "7");
		assertEquals("Changing the count affects the device. Continue?", warning.message);
		assertEquals(42L, value(record, "guarded"));
		// The warning is asked again before writing the null value, and OK lets -1 through.
		new DialogAnswer(JOptionPane.OK_OPTION);
		type(text, "none");
		assertEquals(-1L, value(record, "guarded"));
	}

	@Test
	void dateFieldWritesEachDatePickedAndShowsItsNullValueReadOnly() {
		RecordHandle record = dataSource.newRecord("when", new Date(1700000000000L));
		// For a Date field the widget is expected to build a calendar box, which writes each date
		// picked straight to the record.
		CalendarComboBox box = (CalendarComboBox) widget.buildFieldComponent(field(record, "when"));
		assertEquals(new Date(1700000000000L), box.getDate());
		box.setDate(new Date(1800000000000L));
		assertEquals(new Date(1800000000000L), value(record, "when"));
		// A date at its null value Date(0) is expected as read-only text showing "none" instead of
		// a calendar.
		JTextField text = textField(dataSource.newRecord("when", new Date(0)), "when");
		assertEquals("none", text.getText());
		assertFalse(text.isEditable());
	}

	/**
	 * Column 0 gets the widget's renderer and editor with the null string "none". Column 1 gets
	 * only an editor and has no null value. The model's table binds each editor to the record of
	 * the row it prepares.
	 */
	private JTable table(RecordHandle... rows) {
		ColumnObject count = new ColumnObject(dataSource, "count");
		count.setTag("null-string", "none");
		ColumnObject rate = new ColumnObject(dataSource, "rate");
		JTable table = new TableObjectModel(dataSource, Arrays.asList(rows), count, rate).createTable();
		table.getColumnModel().getColumn(0).setCellRenderer(widget.getTableColumnRenderer(count));
		table.getColumnModel().getColumn(0).setCellEditor(widget.getTableColumnEditor(count));
		table.getColumnModel().getColumn(1).setCellEditor(widget.getTableColumnEditor(rate));
		return table;
	}

	@Test
	void rendererShowsTheNullStringForItsRowsNullValue() {
		// Row 0 holds 5 and shows "5". Row 1 holds -1, the null value, and shows "none".
		JTable table = table(dataSource.newRecord("count", 5L), dataSource.newRecord("count", -1L));
		assertEquals("5", ((JLabel) table.prepareRenderer(table.getCellRenderer(0, 0), 0, 0)).getText());
		assertEquals("none", ((JLabel) table.prepareRenderer(table.getCellRenderer(1, 0), 1, 0)).getText());
	}

	@Test
	void editorStoresTheCellInItsRowsRecord() {
		RecordHandle first = dataSource.newRecord("count", 5L, "rate", 1234.5);
		RecordHandle second = dataSource.newRecord("count", 6L, "rate", 0.0);
		JTable table = table(first, second);
		table.editCellAt(0, 0);
		JTextField cell = (JTextField) table.getEditorComponent();
		cell.setText("none");
		// Stopping the edit writes the text, so "none" stores -1 in the first row's record.
		table.getCellEditor().stopCellEditing();
		assertEquals(-1L, value(first, "count"));
		// The write on focus loss reaches the record of its own row, not of the row edited next.
		table.editCellAt(1, 0);
		loseFocus(cell);
		assertEquals(6L, value(second, "count"));
		// 1234.5 in a Double column is expected in the editor with two decimals, as "1234.50".
		table.editCellAt(0, 1);
		assertEquals("1234.50", ((JTextField) table.getEditorComponent()).getText());
	}
}
