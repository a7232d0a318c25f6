// Stand-in for the host client's API: the base of a plug-in's custom component; each part does
// nothing until a plug-in overrides it.
package com.tallato.eem.gui.viewengine.custom;

import javax.swing.JComponent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class CustomWidget {

	public void init() {
	}

	public void cleanup() {
	}

	public JComponent buildFieldComponent(ModelViewObject fieldObject) {
		return null;
	}

	public TableCellRenderer getTableColumnRenderer(ModelViewObject columnObject) {
		return null;
	}

	public TableCellEditor getTableColumnEditor(ModelViewObject columnObject) {
		return null;
	}

	public Actionable getCustomAction(ModelViewObject actionObject) {
		return null;
	}
}
