/*
 * Reads all nationalities in name order as id-and-name records for choice lists, through one
 * stateless shared instance.
 */
package eelk.koguja.lib.dao;

import eelk.koguja.lib.model.DomNationality;

import java.sql.SQLException;
import java.util.List;

public class MNationality {

	private static final MNationality INSTANCE = new MNationality();

	public static MNationality instance() {
		return INSTANCE;
	}

	public List<DomNationality> listNationalities() throws SQLException {
		return Db.names("select id, name from nationality order by name", DomNationality::new);
	}
}
