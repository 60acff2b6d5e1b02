/*
 * Fills in the event search for baptisms: the dialog title comes from the resources, the stored
 * baptisms for the date come from MBaptism, and a new event starts as an empty DomBaptism whose
 * date the base class sets.
 */
package eelk.koguja.app.seq;

import eelk.koguja.lib.dao.MBaptism;
import eelk.koguja.lib.model.DomBaptism;
import eelk.koguja.lib.util.Resources;

import java.sql.Date;
import java.sql.SQLException;
import java.util.List;

import org.eclipse.swt.widgets.Shell;

public class SeqPersonBaptismSearch extends SeqPersonEventSearch<DomBaptism> {

	public SeqPersonBaptismSearch(Shell shell) {
		super(shell);
		title = Resources.getString("SeqPersonBaptismSearch.title");
	}

	@Override
	protected List<DomBaptism> listEvents(Date date) throws SQLException {
		return MBaptism.instance().listOnDate(date);
	}

	@Override
	protected DomBaptism newEvent() {
		return new DomBaptism();
	}
}
