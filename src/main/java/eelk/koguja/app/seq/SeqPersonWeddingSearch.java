/*
 * Fills in the event search for weddings: the dialog title comes from the resources, the stored
 * weddings for the date come from the static MWedding.listOnDate, and a new event starts as an
 * empty DomWedding.
 */
package eelk.koguja.app.seq;

import eelk.koguja.lib.dao.MWedding;
import eelk.koguja.lib.model.DomWedding;
import eelk.koguja.lib.util.Resources;

import java.sql.Date;
import java.sql.SQLException;
import java.util.List;

import org.eclipse.swt.widgets.Shell;

public class SeqPersonWeddingSearch extends SeqPersonEventSearch<DomWedding> {

	public SeqPersonWeddingSearch(Shell shell) {
		super(shell);
		title = Resources.getString("SeqPersonWeddingSearch.title");
	}

	@Override
	protected List<DomWedding> listEvents(Date date) throws SQLException {
		return MWedding.listOnDate(date);
	}

	@Override
	protected DomWedding newEvent() {
		return new DomWedding();
	}
}
