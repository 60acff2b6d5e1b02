/*
 * Lists congregations as id-and-name records for choice lists, through a single stateless
 * instance.
 */
package eelk.koguja.lib.dao;

import eelk.koguja.lib.model.DomCongregation;

import java.sql.SQLException;
import java.util.List;

public class MCongregation {

	private static final MCongregation INSTANCE = new MCongregation();

	public static MCongregation instance() {
		return INSTANCE;
	}

	/**
	 * @return the congregations of a deanery (0: of every deanery), and always the one given
	 */
	public List<DomCongregation> listCongregations(int deaneryId, Integer congregationId) throws SQLException {
		// deaneryId is bound twice, once for each of its placeholders. Example: deanery 3 with
		// congregation 7 gives deanery 3's congregations plus number 7. A null congregationId
		// matches no row by id.
		return Db.names("select id, name from congregation where ? = 0 or deanery_id = ? or id = ? order by name", DomCongregation::new,
				deaneryId, deaneryId, congregationId);
	}
}
