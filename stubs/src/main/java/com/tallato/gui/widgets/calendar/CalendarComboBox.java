// Stand-in for the host client's date chooser, handing on to JCalendar's JDateChooser. Each new
// date, picked or typed, fires an ActionEvent from this box.
package com.tallato.gui.widgets.calendar;

import com.toedter.calendar.JDateChooser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CalendarComboBox extends JDateChooser {

	// The format decides what is shown; the display option and the last argument are not used here.
	public static final int DISPLAY_DATE_AND_TIME = 0;
	public static final int DISPLAY_DATE_ONLY = 1;
	public static final int DISPLAY_TIME_ONLY = 2;

	public CalendarComboBox(Date date, SimpleDateFormat format, int displayOption, boolean option) {
		super(date, format.toPattern());
		addPropertyChangeListener("date", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				ActionEvent action = new ActionEvent(CalendarComboBox.this, ActionEvent.ACTION_PERFORMED, "date");
				for (ActionListener listener : listenerList.getListeners(ActionListener.class)) {
					listener.actionPerformed(action);
				}
			}
		});
	}

	public void addActionListener(ActionListener listener) {
		listenerList.add(ActionListener.class, listener);
	}
}
