/*
 * Binds MEvent to the funeral table. getFuneralForPerson returns the person's funeral with the
 * lowest id, or null.
 */
package eelk.koguja.lib.dao;

import eelk.koguja.lib.model.DomFuneral;

import java.sql.SQLException;

public class MFuneral extends MEvent<DomFuneral> {

	private static final MFuneral INSTANCE = new MFuneral();

	private MFuneral() {
		super("funeral", DomFuneral::new);
	}

	public static MFuneral instance() {
		return INSTANCE;
	}

	public DomFuneral getFuneralForPerson(Integer personId) throws SQLException {
		return getForPerson(personId);
	}
}
