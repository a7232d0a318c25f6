// Stand-in for the host client's API: the base of the host's table cell editors, on a text field.
package com.tallato.eem.gui.viewengine.view;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

public class LambdaCellEditor extends DefaultCellEditor {

	public LambdaCellEditor() {
		super(new JTextField());
	}
}
