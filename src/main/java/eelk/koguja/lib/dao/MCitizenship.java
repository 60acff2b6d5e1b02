/*
 * Reads all citizenships, ordered by name, as id-and-name records for choice lists. Its single
 * instance holds no state.
 */
package eelk.koguja.lib.dao;

import eelk.koguja.lib.model.DomCitizenship;

import java.sql.SQLException;
import java.util.List;

public class MCitizenship {

	private static final MCitizenship INSTANCE = new MCitizenship();

	public static MCitizenship instance() {
		return INSTANCE;
	}

	public List<DomCitizenship> listCitizenships() throws SQLException {
		return Db.names("select id, name from citizenship order by name", DomCitizenship::new);
	}
}
