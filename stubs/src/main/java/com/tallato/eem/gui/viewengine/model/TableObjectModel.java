// Stand-in for the host client's API: a table of records, one row each, in the given columns.
package com.tallato.eem.gui.viewengine.model;

import com.tallato.eem.gui.datasource.DataFieldInfo;
import com.tallato.eem.gui.datasource.DataSource;
import com.tallato.eem.gui.datasource.DataSourceException;
import com.tallato.eem.gui.datasource.RecordHandle;
import com.tallato.eem.gui.datasource.TaskIdentityGenerator;

import java.awt.Component;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;

public class TableObjectModel extends AbstractTableModel {

	private final DataSource dataSource;
	private final List<RecordHandle> rows;
	private final ColumnObject[] columns;
	/** The record of the row whose editor is being prepared. */
	private RecordHandle editingRecord;

	public TableObjectModel(DataSource dataSource, List<RecordHandle> rows, ColumnObject... columns) {
		this.dataSource = dataSource;
		this.rows = rows;
		this.columns = columns;
	}

	/** The host's table on this model: each editor it prepares serves the record of its row. */
	public JTable createTable() {
		JTable table = new JTable(this) {
			@Override
			public Component prepareEditor(TableCellEditor editor, int row, int column) {
				editingRecord = rows.get(row);
				return super.prepareEditor(editor, row, column);
			}
		};
		table.getTableHeader().setReorderingAllowed(false);
		return table;
	}

	/** The column on the record of the row last prepared for editing. */
	public ColumnObject getColumnObject(int col) {
		return new ColumnObject(columns[col], editingRecord);
	}

	public DataFieldInfo getDataFieldInfo(int row, int col) {
		return dataSource.getFieldValue(rows.get(row), columns[col].getFieldName(), TaskIdentityGenerator.getCurrent().getTaskId());
	}

	public int getRowCount() {
		return rows.size();
	}

	public int getColumnCount() {
		return columns.length;
	}

	@Override
	public String getColumnName(int col) {
		return columns[col].getFieldName();
	}

	@Override
	public Class getColumnClass(int col) {
		return dataSource.getFieldType(columns[col].getFieldName());
	}

	public Object getValueAt(int row, int col) {
		return getDataFieldInfo(row, col).getDataValue();
	}

	@Override
	public boolean isCellEditable(int row, int col) {
		return !columns[col].isFieldReadOnly();
	}

	@Override
	public void setValueAt(Object value, int row, int col) {
		try {
			dataSource.setFieldValue(rows.get(row), columns[col].getFieldName(), value);
		} catch (DataSourceException e) {
			throw new IllegalArgumentException(e);
		}
		fireTableCellUpdated(row, col);
	}
}
