// Stand-in for the host client's API: what a view's action runs.
package com.tallato.eem.gui.viewengine.custom;

import com.tallato.eem.gui.datasource.DataSourceException;

public interface Actionable {

	void performAction(ModelViewObject mvObject) throws DataSourceException;
}
