/*
 * Disconnects the current plugin context from its selected device. getCustomAction hands back this
 * widget, so performAction runs when the action fires. It goes ahead only when the current context
 * is Connectable and has a selected access point. It then disconnects, logs the result, sets the
 * frame status and shows an information dialog.
 */
package com.tallato.lps.bcm.custom;

import com.tallato.eem.client.plugin.Connectable;
import com.tallato.eem.gui.datasource.DataSourceException;
import com.tallato.eem.gui.viewengine.custom.Actionable;
import com.tallato.eem.gui.viewengine.custom.CustomWidget;
import com.tallato.eem.gui.viewengine.custom.ModelViewObject;
import com.tallato.eem.service.access.impl.AccessPoint;
import com.tallato.eem.service.client.impl.FrameContext;
import com.tallato.eem.service.client.plugin.GenericContext;
import com.tallato.eem.service.logging.EEMLoggerI;
import com.tallato.eem.service.logging.LogService;
import com.tallato.eem.util.locale.MessageCatalog;

import javax.swing.JOptionPane;

public class DisconnectAction extends CustomWidget implements Actionable {

	/**
	 * Shared by all instances and fetched only by the first constructor call.
	 */
	private static EEMLoggerI log = null;

	public DisconnectAction() {
		super();
		initializeLogging();
	}

	private void initializeLogging() {
		if (log == null) {
			log = LogService.getCurrentService().getEEMLogger(getClass().getName());
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.tallato.eem.gui.viewengine.custom.CustomWidget#getCustomAction(com.tallato.eem.gui.viewengine.custom.ModelViewObject)
	 */
	public Actionable getCustomAction(ModelViewObject actionObject) {
		return this;
	}

	public void performAction(ModelViewObject mvObject) throws DataSourceException {

		GenericContext gc = FrameContext.getCurrent().getCurrentContext() ;

		if (gc instanceof Connectable) {

			Connectable plugin = (Connectable) gc ;

			plugin.getSelectedSessionAddress() ;

			AccessPoint ap = plugin.getSelectedAccessPoint() ;

			// With no selected access point, the action ends silently and the user sees no
			// message.
			if (ap == null)
				return ;


			try {
				plugin.disconnectFromDevice(ap, false) ;

				String message = "Disconnected from device.";
				log.info(message);
				FrameContext.getCurrent().setStatus(message);

				String title = MessageCatalog.getCurrent().resolve("VEG_Title_INFORMATION");
				JOptionPane.showMessageDialog(FrameContext.getCurrent().getFrame(), message, title, JOptionPane.INFORMATION_MESSAGE);
			} catch (Exception e) {
				log.error(e.getClass().getName() + ": " + e.getMessage(), e) ;
			}
		}
	}
}
