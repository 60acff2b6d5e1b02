/*
 * Fills in the event search for funerals: the dialog title comes from the resources, the stored
 * funerals for the date come from MFuneral, and a new event starts as an empty DomFuneral whose
 * date the base class sets.
 */
package eelk.koguja.app.seq;

import eelk.koguja.lib.dao.MFuneral;
import eelk.koguja.lib.model.DomFuneral;
import eelk.koguja.lib.util.Resources;

import java.sql.Date;
import java.sql.SQLException;
import java.util.List;

import org.eclipse.swt.widgets.Shell;

public class SeqPersonFuneralSearch extends SeqPersonEventSearch<DomFuneral> {

	public SeqPersonFuneralSearch(Shell shell) {
		super(shell);
		title = Resources.getString("SeqPersonFuneralSearch.title");
	}

	@Override
	protected List<DomFuneral> listEvents(Date date) throws SQLException {
		return MFuneral.instance().listOnDate(date);
	}

	@Override
	protected DomFuneral newEvent() {
		return new DomFuneral();
	}
}
