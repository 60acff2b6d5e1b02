/*
 * Lists all attributes in name order as id-and-name records through Db.names, keeping no state.
 */
package eelk.koguja.lib.dao;

import eelk.koguja.lib.model.DomAttribute;

import java.sql.SQLException;
import java.util.List;

public class MAttribute {

	public static List<DomAttribute> listAttributes() throws SQLException {
		return Db.names("select id, name from attribute order by name", DomAttribute::new);
	}
}
