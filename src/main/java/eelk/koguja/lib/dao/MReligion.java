/*
 * Reads all religions in name order as id-and-name records for choice lists. The single shared
 * instance keeps no state.
 */
package eelk.koguja.lib.dao;

import eelk.koguja.lib.model.DomReligion;

import java.sql.SQLException;
import java.util.List;

public class MReligion {

	private static final MReligion INSTANCE = new MReligion();

	public static MReligion instance() {
		return INSTANCE;
	}

	public List<DomReligion> listNamesOfReligions() throws SQLException {
		return Db.names("select id, name from religion order by name", DomReligion::new);
	}
}
