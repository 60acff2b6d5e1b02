/*
 * Fills in the event search for confirmations: the dialog title comes from the resources, the
 * stored confirmations for the date come from MConfirmation, and a new event starts as an empty
 * DomConfirmation whose date the base class sets.
 */
package eelk.koguja.app.seq;

import eelk.koguja.lib.dao.MConfirmation;
import eelk.koguja.lib.model.DomConfirmation;
import eelk.koguja.lib.util.Resources;

import java.sql.Date;
import java.sql.SQLException;
import java.util.List;

import org.eclipse.swt.widgets.Shell;

public class SeqPersonConfSearch extends SeqPersonEventSearch<DomConfirmation> {

	public SeqPersonConfSearch(Shell shell) {
		super(shell);
		title = Resources.getString("SeqPersonConfSearch.title");
	}

	@Override
	protected List<DomConfirmation> listEvents(Date date) throws SQLException {
		return MConfirmation.instance().listOnDate(date);
	}

	@Override
	protected DomConfirmation newEvent() {
		return new DomConfirmation();
	}
}
