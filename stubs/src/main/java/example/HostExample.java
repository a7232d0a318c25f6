// Example: does the host client's part, so that the plug-in's components run here. Its first
// argument is the condition that the bottom line evaluates on the form's record.
package example;

import com.tallato.eem.client.plugin.DeviceContext;
import com.tallato.eem.gui.datasource.DataSource;
import com.tallato.eem.gui.datasource.RecordHandle;
import com.tallato.eem.gui.viewengine.model.ColumnObject;
import com.tallato.eem.gui.viewengine.model.FieldObject;
import com.tallato.eem.gui.viewengine.model.TableObjectModel;
import com.tallato.eem.service.access.impl.AccessPoint;
import com.tallato.eem.service.client.impl.FrameContext;
import com.tallato.lps.bcm.custom.AllowNullValueFieldWidget;
import com.tallato.lps.bcm.custom.DisconnectAction;
import com.tallato.lps.bcm.custom.IsNotEqualOrNotAllowedCondition;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Arrays;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

public class HostExample {

	public static void main(String[] args) {
		final String condition = args.length > 0 ? args[0] : "count,5;start";
		SwingUtilities.invokeLater(() -> show(condition));
	}

	private static void show(String condition) {
		DataSource data = new DataSource();
		data.defineField("count", Long.class, -1L, 0, 100, "IMPACT_COUNT");
		data.defineField("start", Date.class, new Date(0), Long.MIN_VALUE, Long.MAX_VALUE, null);
		data.defineField("end", Date.class, new Date(0), Long.MIN_VALUE, Long.MAX_VALUE, null);
		data.defineField("name", String.class, null, 0, 0, null);
		data.defineField("limit", Long.class, -1L, -1000, 1000, null);
		data.defineField("rate", Double.class, null, 0, 0, null);
		RecordHandle record = data.newRecord("count", 5L, "start", new Date(), "end", new Date(0));

		JFrame frame = new JFrame("Host example");
		FrameContext host = FrameContext.getCurrent();
		host.setFrame(frame);
		DeviceContext device = new DeviceContext();
		device.connect(new AccessPoint("device-1"));
		host.setCurrentContext(device);

		AllowNullValueFieldWidget widget = new AllowNullValueFieldWidget();
		JPanel form = new JPanel(new GridLayout(0, 2));
		FieldObject count = new FieldObject(data, record, "count", "A number from 0 to 100, or none");
		for (FieldObject field : new FieldObject[] { count, new FieldObject(data, record, "start", null), new FieldObject(data, record, "end", null) }) {
			field.setTag("null-string", "none");
			form.add(new JLabel(field.getFieldName()));
			form.add(widget.buildFieldComponent(field));
		}

		ColumnObject limit = new ColumnObject(data, "limit");
		limit.setTag("null-string", "unlimited");
		ColumnObject rate = new ColumnObject(data, "rate");
		JTable table = new TableObjectModel(data, Arrays.asList(data.newRecord("name", "a", "limit", 10L, "rate", 1.5),
				data.newRecord("name", "b", "limit", -1L, "rate", 1234.5), data.newRecord("name", "c", "limit", -1L, "rate", 0.0)),
				new ColumnObject(data, "name"), limit, rate).createTable();
		table.getColumnModel().getColumn(1).setCellRenderer(widget.getTableColumnRenderer(limit));
		table.getColumnModel().getColumn(1).setCellEditor(widget.getTableColumnEditor(limit));
		table.getColumnModel().getColumn(2).setCellEditor(widget.getTableColumnEditor(rate));

		DisconnectAction disconnect = new DisconnectAction();
		JButton button = new JButton("Disconnect");
		button.addActionListener(e -> {
			try {
				disconnect.getCustomAction(null).performAction(null);
			} catch (Exception ex) {
				host.setStatus(ex.toString());
			}
		});

		JLabel conditionLine = new JLabel();
		Runnable evaluate = () -> {
			try {
				boolean holds = new IsNotEqualOrNotAllowedCondition().evaluateCondition(count, record, condition);
				conditionLine.setText("Condition " + condition + ": " + (holds ? "holds" : "does not hold"));
			} catch (Exception ex) {
				conditionLine.setText(ex.toString());
			}
		};
		data.addListener(evaluate);
		evaluate.run();

		JPanel bottom = new JPanel(new GridLayout(0, 1));
		bottom.add(conditionLine);
		bottom.add(button);
		bottom.add(host.getStatusLine());
		frame.add(form, BorderLayout.NORTH);
		frame.add(new JScrollPane(table), BorderLayout.CENTER);
		frame.add(bottom, BorderLayout.SOUTH);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setSize(480, 360);
		frame.setVisible(true);
	}
}
