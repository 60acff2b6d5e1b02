/*
 * Reads and writes weddings through static methods. list builds the shared join query and maps its
 * rows to DomWedding, and the per-person and per-date lookups reuse it. createForPerson and
 * modifyForPerson write all five columns.
 */
package eelk.koguja.lib.dao;

import eelk.koguja.lib.model.DomWedding;

import java.sql.Date;
import java.sql.SQLException;
import java.util.List;

/**
 * Weddings; the name of a read wedding is its groom's and bride's.
 */
public class MWedding {

	private static List<DomWedding> list(String where, Object... params) throws SQLException {
		// w.* brings the birth date columns along with the ids and the date. Each person is
		// left-joined, so a wedding with only a bride still comes back; concat_ws skips null name
		// parts.
		return Db.list("select w.*, concat_ws(' & ', concat_ws(' ', g.first_name, g.last_name), concat_ws(' ', b.first_name, b.last_name)) as name"
				+ " from wedding w left join person g on g.id = w.groom_id left join person b on b.id = w.bride_id where " + where
				+ " order by w.event_date desc, w.id", rs -> {
					DomWedding wedding = new DomWedding();
					wedding.setId(rs.getInt("id"));
					wedding.setEventDate(rs.getDate("event_date"));
					// getObject keeps a missing groom or bride id as null instead of 0.
					wedding.setGroomId((Integer) rs.getObject("groom_id"));
					wedding.setBrideId((Integer) rs.getObject("bride_id"));
					wedding.setGroomBirthdate(rs.getDate("groom_birthdate"));
					wedding.setBrideBirthdate(rs.getDate("bride_birthdate"));
					wedding.setName(rs.getString("name"));
					return wedding;
				}, params);
	}

	/**
	 * @return the person's latest wedding, as groom or bride, or null
	 */
	public static DomWedding getWeddingForPerson(Integer personId) throws SQLException {
		// personId is bound for both placeholders. Rows come newest date first, so get(0) is the
		// latest wedding; equal dates fall back to the lower id.
		List<DomWedding> weddings = list("w.groom_id = ? or w.bride_id = ?", personId, personId);
		return weddings.isEmpty() ? null : weddings.get(0);
	}

	public static List<DomWedding> listOnDate(Date date) throws SQLException {
		return list("w.event_date = ?", date);
	}

	public static void createForPerson(DomWedding wedding) throws SQLException {
		// The insert's returned id is read through Db.first and set on the wedding before this
		// method ends.
		wedding.setId(Db.first("insert into wedding (event_date, groom_id, bride_id, groom_birthdate, bride_birthdate) values (?, ?, ?, ?, ?) returning id",
				rs -> rs.getInt(1), wedding.getEventDate(), wedding.getGroomId(), wedding.getBrideId(), wedding.getGroomBirthdate(), wedding.getBrideBirthdate()));
	}

	public static void modifyForPerson(DomWedding wedding) throws SQLException {
		Db.update("update wedding set event_date = ?, groom_id = ?, bride_id = ?, groom_birthdate = ?, bride_birthdate = ? where id = ?", wedding.getEventDate(),
				wedding.getGroomId(), wedding.getBrideId(), wedding.getGroomBirthdate(), wedding.getBrideBirthdate(), wedding.getId());
	}
}
