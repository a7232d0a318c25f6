/*
 * Builds Swing editors and table renderers for Long and Date fields that have a defined null
 * value, showing a configurable null string in place of that value. buildFieldComponent creates a
 * component for each field and records it in _models against its model object. The focus and
 * action listeners later look the component up there and write the committed value back through
 * setProperty, which first asks for confirmation when the field has an impact code. For tables,
 * the renderer swaps in the null string cell by cell, and the editor builds a new formatter-backed
 * text field each time a cell is edited. AllowNullValueFormatter maps between the null value and
 * the null string in both directions.
 */
package com.tallato.lps.bcm.custom;

import com.tallato.eem.gui.datasource.DataFieldInfo;
import com.tallato.eem.gui.datasource.DataSourceException;
import com.tallato.eem.gui.viewengine.custom.CustomWidget;
import com.tallato.eem.gui.viewengine.custom.ModelViewObject;
import com.tallato.eem.gui.viewengine.model.ColumnObject;
import com.tallato.eem.gui.viewengine.model.FieldObject;
import com.tallato.eem.gui.viewengine.model.TableObjectModel;
import com.tallato.eem.gui.viewengine.view.LambdaCellEditor;
import com.tallato.eem.gui.viewengine.view.LambdaCellRenderer;
import com.tallato.eem.service.client.impl.FrameContext;
import com.tallato.eem.service.logging.EEMLoggerI;
import com.tallato.eem.service.logging.LogService;
import com.tallato.gui.widgets.calendar.CalendarComboBox;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SpinnerDateModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.NumberFormatter;

public class AllowNullValueFieldWidget extends CustomWidget implements ActionListener, FocusListener {

	/**
	 * Maps each component built by buildFieldComponent to the model object it edits; focusLost
	 * does nothing for a component that is not registered here.
	 */
	private Hashtable _models = new Hashtable();
	/**
	 * Static and set by every constructor call outside standalone mode; it stays null in
	 * standalone mode, so every use in this class checks it first.
	 */
	protected static EEMLoggerI log = null;
	/**
	 * Key under which the table editor stores the column object on its text field, so the editor's
	 * focusLost can find the model without the _models map.
	 */
	private static final String FIELD_PROPERTY = "fieldObject";
	private static final String TABLE_PROPERTY = "tableObject";

	/**
	 * Tag read from the field or column definition that gives the text shown instead of the null
	 * value.
	 */
	private static final String TAG_NULL_STRING ="null-string";   
	private boolean _isStandAloneMode = false;

	public AllowNullValueFieldWidget() {
		// Standalone mode is on only when the property equals "true" in any letter case; an unset
		// property counts as "false".
		String mode = System.getProperty ("lambda.viewengine.standalone", "false");
		if (mode.equalsIgnoreCase ("true")) {
			_isStandAloneMode = true;
		}
		if (!_isStandAloneMode) {
			log = LogService.getCurrentService().getEEMLogger (getClass().getName());
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.tallato.eem.gui.viewengine.custom.CustomWidget#init()
	 */
	public void init() {
		// Nothing to initialize

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.tallato.eem.gui.viewengine.custom.CustomWidget#cleanup()
	 */
	public void cleanup() {
		// Nothing to do
	}

	/**
	 * Reads the value, range, editability, null value and null string in turn; if a call throws,
	 * the values already read are kept and the rest keep their defaults (full long range,
	 * editable, Long.MAX_VALUE as null value, no null string).
	 */
	private JFormattedTextField buildTextField (ModelViewObject fieldObject) {
		Object value = null;
		long min = Long.MIN_VALUE;
		long max = Long.MAX_VALUE;
		boolean isEditable = true;
		Object nullValue = new Long(Long.MAX_VALUE);
		String nullString = null;

		try {
			value = fieldObject.getDataFieldValue();
			min = fieldObject.getMinValue();
			max = fieldObject.getMaxValue();
			isEditable = !fieldObject.isFieldReadOnly();
			nullValue = fieldObject.getDataFieldInfo().getDefinedNullValue();
			nullString = fieldObject.getTagValue(AllowNullValueFieldWidget.TAG_NULL_STRING);

		} catch (DataSourceException e) {
			if (log != null)
				log.info("Exception thrown" + e.getMessage());
		}
		// Sizes the field to the longer decimal form of the bounds, e.g. min -100 and max 9999
		// both give 4 columns, while the default Long.MIN_VALUE gives 20.
		int lenOfField = Long.toString(max).length();
		if (Long.toString(min).length() > lenOfField) {
			lenOfField = Long.toString(min).length();
		}

		AllowNullValueFormatter formatter = new AllowNullValueFormatter(nullValue, nullString);
		// With these bounds, commitEdit throws a ParseException mentioning min/max for an
		// out-of-range number, which focusLost turns into an error dialog.
		formatter.setMinimum(new Long(min));
		formatter.setMaximum(new Long(max));

		JFormattedTextField textField = new JFormattedTextField(formatter);
		textField.setColumns(lenOfField);
		textField.setValue(value);
		textField.setHorizontalAlignment(SwingConstants.TRAILING);
		textField.setEditable(isEditable);

		if (fieldObject instanceof FieldObject) {
			String help = ((FieldObject) fieldObject).getFieldLevelHelp();
			textField.setToolTipText(help);
		}

		textField.addFocusListener(this);

		return textField;
	}

	private JComponent buildDateField(ModelViewObject fieldObject) {
		Object dataFieldValue = null;
		String widgetToUse = FieldObject.DATE_TIME_WIDGET;
		String nullString = "";
		boolean isFieldReadOnly = false;
		boolean isNullValue = false;

		try {
			dataFieldValue = fieldObject.getDataFieldValue();
			nullString = fieldObject.getTagValue(AllowNullValueFieldWidget.TAG_NULL_STRING);
			isFieldReadOnly = fieldObject.isFieldReadOnly();
			isNullValue = fieldObject.getDataFieldInfo().isNULLValue();
		} catch (DataSourceException dex) {
			if (log != null)
				log.info("Exception thrown" + dex.getMessage());
		}

		// isNullValue stays false if reading the field info failed, so the date widget is built
		// instead.
		if ((nullString != null) && (isNullValue == true)) {
			// The read-only text field stands in for the date widget, so a null date cannot be
			// edited here.
			JTextField textField = new JTextField(nullString);
			textField.setEditable(false);
			return textField;
		}

		if (widgetToUse.equalsIgnoreCase(FieldObject.INTERVAL_WIDGET)) {
			SpinnerDateModel dateModel = new SpinnerDateModel();
			JSpinner spinner = new JSpinner(dateModel);
			JSpinner.DateEditor editor = new JSpinner.DateEditor(spinner, "'Days:'d 'Time:'HH:mm");
			spinner.setEditor(editor);
			JTextField textField = editor.getTextField();
			textField.addFocusListener(this);

			return spinner;

		} else {
			SimpleDateFormat format = null;
			int displayOption = 0;

			if (widgetToUse.equalsIgnoreCase(FieldObject.DATE_TIME_WIDGET)) {
				format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				displayOption = CalendarComboBox.DISPLAY_DATE_AND_TIME;
			} else if (widgetToUse.equalsIgnoreCase(FieldObject.DATE_WIDGET)) {
				format = new SimpleDateFormat("yyyy-MM-dd");
				displayOption = CalendarComboBox.DISPLAY_DATE_ONLY;
			} else if (widgetToUse.equalsIgnoreCase(FieldObject.TIME_WIDGET)) {
				format = new SimpleDateFormat("HH:mm");
				displayOption = CalendarComboBox.DISPLAY_TIME_ONLY;
			}

			Date dt = null;

			// A missing value opens the calendar at the current date and time.
			if (dataFieldValue != null) {
				dt = (Date) dataFieldValue;
			} else {
				dt = new Date();
			}

			CalendarComboBox calendarCombo = new CalendarComboBox(dt, format, displayOption, false);
			// actionPerformed writes the chosen date back to the model registered for this box.
			calendarCombo.addActionListener(this);
			calendarCombo.setEnabled(!isFieldReadOnly);
			return calendarCombo;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.tallato.eem.gui.viewengine.custom.CustomWidget#buildFieldComponent(com.tallato.eem.gui.viewengine.custom.ModelViewObject)
	 */
	public JComponent buildFieldComponent(ModelViewObject fieldObject) {
		// Returns null for any data type other than Long or Date, and also when reading the type
		// throws.
		JComponent comp = null;
		try {
			Class clz = fieldObject.getDataType();
			if (clz == Long.class) {
				comp = buildTextField(fieldObject);
				_models.put(comp, fieldObject);
			} else if (clz == Date.class) {
				comp = buildDateField(fieldObject);
				_models.put(comp, fieldObject);
			}
		} catch (DataSourceException dex) {
			if (log != null)
				log.info("Exception thrown" + dex.getMessage());
		}
		return comp;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.tallato.eem.gui.viewengine.custom.CustomWidget#getTableColumnRenderer(com.tallato.eem.gui.viewengine.custom.ModelViewObject)
	 */
	public TableCellRenderer getTableColumnRenderer (ModelViewObject columnObject) {
		// The null string is fixed per column, while the null value it replaces is looked up per
		// cell by the renderer.
		return new  AllowNullValueCellRenderer( columnObject.getTagValue(AllowNullValueFieldWidget.TAG_NULL_STRING)
		);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.tallato.eem.gui.viewengine.custom.CustomWidget#getTableColumnEditor(com.tallato.eem.gui.viewengine.custom.ModelViewObject)
	 */
	public TableCellEditor getTableColumnEditor(ModelViewObject columnObject) {
		return new AllowNullValueCellEditor(columnObject.getTagValue(AllowNullValueFieldWidget.TAG_NULL_STRING));
	}


	public void focusGained(FocusEvent e) {
	}

	/**
	 * commitEdit parses the text through the field's formatter; on success setProperty writes the
	 * value to the model, and on failure an error dialog explains why and focus is asked back.
	 */
	public void focusLost (FocusEvent e) {
		JFormattedTextField textF = (JFormattedTextField) e.getSource();
		ModelViewObject fo = (ModelViewObject) _models.get(e.getSource());
		if (fo != null) {
			try {
				textF.commitEdit();

				setProperty (fo, textF.getValue());
			} catch (ParseException pex) {
				String errorDetail = "";
				try {
					// Range failures add the field's bounds, e.g. "(minimum: 0, maximum: 99)";
					// String fields get a length message; any other type is reported as text that
					// is not an integer.
					if (pex.getMessage().indexOf("min/max") != -1) {
						errorDetail = ": " + pex.getMessage();
						errorDetail += " (minimum: " + fo.getMinValue() + ", maximum: " + fo.getMaxValue() + ")";
					}
					else if (fo.getDataType() == String.class) {
						int strValueLen = textF.getText().length();
						if ((fo.getMaxLen() != -1) && (strValueLen > fo.getMaxLen()))
							errorDetail = ": Maximum length: " + fo.getMaxLen();
						else if ((fo.getMinValue() != 0) && (!((fo.isBlankAllowed()) && (strValueLen == 0)))) {
							if (strValueLen < fo.getMinValue())
								errorDetail = ": Minimum length: " + fo.getMinValue();
						}
					}
					else
						errorDetail = ": '" + textF.getText() + "' contains characters that are not integers";
				} catch (DataSourceException ex) {
					// If reading the model's limits fails, the message simply ends with a full
					// stop.
					errorDetail = ".";
				}
				String errText = "The value that was entered does not match the format of the field" + errorDetail;
				String title = fo.getLocalizedString ("VEG_Title_ERROR");
				JOptionPane.showMessageDialog(FrameContext.getCurrent().getFrame(), errText, title,
						JOptionPane.ERROR_MESSAGE);
				// Asking for focus back keeps the user in the field until the entry parses.
				textF.requestFocusInWindow();
			}
		}

	}

	/**
	 * Only CalendarComboBox sources are handled; the box's date goes to the model stored for it in
	 * _models.
	 */
	public void actionPerformed(ActionEvent e) {
		JComponent comp = (JComponent) e.getSource();
		ModelViewObject fo = (ModelViewObject) _models.get(comp);

		if (comp instanceof CalendarComboBox) {
			CalendarComboBox box = (CalendarComboBox) comp;

			setProperty(fo, box.getDate());

		}
	}

	/**
	 * If the field has an impact code, its localized text is shown in an OK/Cancel warning, and
	 * any answer other than OK, including closing the dialog, leaves the model unchanged. A
	 * DataSourceException while reading the field info or setting the value is shown in an error
	 * dialog.
	 */
	private static void setProperty(ModelViewObject fo, Object value) {
		try {
			String impactCode = fo.getDataFieldInfo().getImpactCode();
			if (impactCode != null) {
				String str = fo.getLocalizedString(impactCode);
				int option = JOptionPane.showConfirmDialog(null, str, "WARNING", JOptionPane.OK_CANCEL_OPTION,
						JOptionPane.WARNING_MESSAGE);
				if (option != JOptionPane.OK_OPTION)
					return;
			}
			fo.setDataFieldValue(value);
		} catch (DataSourceException e) {
			String str = e.getDescription();
			String title = fo.getLocalizedString("VEG_Title_ERROR");
			JOptionPane.showMessageDialog(null, str, title, JOptionPane.ERROR_MESSAGE);
		}

	}


	/**
	 * Number formatter that treats one value as a null marker and displays it as the null string.
	 */
	public class AllowNullValueFormatter extends NumberFormatter {

		private String _nullString = null;
		private Object _nullValue = null;

		public AllowNullValueFormatter(Object nullValue, String nullString) {
			_nullString = nullString;
			_nullValue = nullValue;
		}

		public String valueToString(Object value) throws ParseException {
			String text = null;

			// A null value, or a field with no defined null value, fails formatting with a
			// ParseException.
			if ((value == null) || (_nullValue == null)) {
				throw new ParseException("NullPointer", 0);
			}

			// A value equal to the marker shows as the null string, which may itself be null.
			if (_nullValue.equals(value)) {
				text = _nullString;
			} else {
				try {
					text = super.valueToString(value);
				} catch (IllegalArgumentException ex) {
					// If the number format rejects the value and the value is a String, it is
					// shown unchanged; any other type yields null text.
					if (value instanceof String) {
						text = (String) value;
					}
				}
			}
			return text;
		}


		public Object stringToValue(String text) throws ParseException {
			Object value = null;
			// Text equal to the null string, ignoring case, returns the marker directly and skips
			// the min/max check in super. For example, with null string "N/A", marker
			// Long.MAX_VALUE and maximum 99, typing "n/a" still commits Long.MAX_VALUE.
			if (_nullString != null && _nullString.equalsIgnoreCase(text) && (_nullValue != null)) {
				value = _nullValue;
			} else {
				value = super.stringToValue(text);
			}
			return value;
		}
	}

	public class AllowNullValueCellRenderer extends LambdaCellRenderer {

		private String _nullString = null;

		public AllowNullValueCellRenderer(String nullString) {
			_nullString = nullString;
		}

		/**
		 * Lets the base renderer draw the cell first, then replaces only the text when the cell
		 * holds that cell's defined null value.
		 */
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

			TableObjectModel tableModel = (TableObjectModel) table.getModel();
			tableModel.getColumnObject( column);

			DataFieldInfo df = tableModel.getDataFieldInfo(row, column);
			Object nullValue = df.getDefinedNullValue();
			if (nullValue != null && nullValue.equals(value)) {
				setText(_nullString);
			} 

			return this;
		}

	}

	/**
	 * Builds a new editor component on each call, chosen by column class; for other classes the
	 * previous editorComponent is returned unchanged.
	 */
	public class AllowNullValueCellEditor extends LambdaCellEditor implements ChangeListener, FocusListener {

		/**
		 * Value captured by stopCellEditing and returned by getCellEditorValue; null until
		 * stopCellEditing has run.
		 */
		Object _value = null;

		public AllowNullValueCellEditor(String nullString) {
			super();
			JTextField txtEdit = (JTextField)getComponent();
			txtEdit.setHorizontalAlignment(JTextField.RIGHT); 
		}

		@Override
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			TableObjectModel tableModel = (TableObjectModel) table.getModel();

			Class clz = tableModel.getColumnClass(column);
			if (clz == Double.class) {
				// No grouping and at least two decimals, e.g. 1234.5 is shown as "1234.50" in a
				// locale that uses "." as the decimal separator.
				NumberFormat format = NumberFormat.getNumberInstance();
				format.setGroupingUsed(false);
				format.setMinimumFractionDigits(2);
				JFormattedTextField doubleFormatField = new JFormattedTextField(format);
				doubleFormatField.setValue(value);
				editorComponent = doubleFormatField;
			} else if (clz == Long.class) {
				ColumnObject colObject = tableModel.getColumnObject(column);
				DataFieldInfo df = tableModel.getDataFieldInfo(row, column);

				long min = df.getMinValue();
				long max = df.getMaxValue();
				Object nullValue = df.getDefinedNullValue();

				String nullString = colObject.getTagValue(AllowNullValueFieldWidget.TAG_NULL_STRING);

				// Range and null value come from the cell's own field info, while the null string
				// comes from the column tag.
				AllowNullValueFormatter formatter = new AllowNullValueFormatter(nullValue, nullString);
				formatter.setMinimum(new Long(min));
				formatter.setMaximum(new Long(max));

				JFormattedTextField textField = new JFormattedTextField(formatter);
				editorComponent = textField;
				textField.setValue(value);
				textField.addFocusListener(this);
				// Stores the column object so that this editor's focusLost can write the value
				// back.
				textField.putClientProperty(AllowNullValueFieldWidget.FIELD_PROPERTY, colObject);
			}

			return editorComponent;
		}

		/**
		 * Copies the spinner model's value into the spinner's editor so the shown text follows the
		 * model.
		 */
		public void stateChanged(ChangeEvent e) {
			JSpinner spinner = (JSpinner) e.getSource();
			SpinnerNumberModel spinModel = (SpinnerNumberModel) spinner.getModel();
			JFormattedTextField editor = (JFormattedTextField)spinner.getEditor();
			editor.setValue(spinModel.getValue());
		}

		public void focusGained(FocusEvent e) {
		}

		public void focusLost (FocusEvent e) {
			JFormattedTextField textF = (JFormattedTextField) e.getSource();
			// Uses getValue without commitEdit, so the last committed value is written, not any
			// unparsed text.
			ColumnObject fo = (ColumnObject) textF.getClientProperty(AllowNullValueFieldWidget.FIELD_PROPERTY);
			if (fo != null) {
				setProperty (fo, textF.getValue());
			}
		}
		/*
		 * (non-Javadoc)
		 * 
		 * @see javax.swing.CellEditor#stopCellEditing()
		 */
		public boolean stopCellEditing() {
			// Commits the typed text first; a parse failure is ignored, so _value keeps the last
			// valid value instead of the bad text.
			if (editorComponent instanceof JSpinner) {
				JSpinner spinner = (JSpinner) editorComponent;
				JFormattedTextField textF = (JFormattedTextField) (spinner).getEditor();
				try {
					textF.commitEdit();
				} catch (ParseException e) {
				}
				_value = textF.getValue();
			} else if (editorComponent instanceof JFormattedTextField) {
				try {
					((JFormattedTextField) editorComponent).commitEdit();
				} catch (ParseException ex) {
				}
				_value = ((JFormattedTextField) editorComponent).getValue();
			}
			// The delegate finishes the stop once _value is captured.
			return delegate.stopCellEditing();
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see javax.swing.CellEditor#getCellEditorValue()
		 */
		public Object getCellEditorValue() {
			return _value;
		}

	}

}
