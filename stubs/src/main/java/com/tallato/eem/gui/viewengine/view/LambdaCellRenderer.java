// Stand-in for the host client's API: the base of the host's table cell renderers.
package com.tallato.eem.gui.viewengine.view;

import javax.swing.table.DefaultTableCellRenderer;

public class LambdaCellRenderer extends DefaultTableCellRenderer {
}
