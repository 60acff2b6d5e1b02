/*
 * Runs SQL on the connection from Session. prepare binds the parameters, list and first read rows
 * through a Row mapper, update executes a write, and names builds id-and-name records.
 */
package eelk.koguja.lib.dao;

import eelk.koguja.lib.Session;
import eelk.koguja.lib.model.DomObject;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * Parameterised SQL on the session's connection.
 */
public class Db {

	/**
	 * Maps the current row only. The loop in list moves the cursor, so a mapper must not call
	 * next.
	 */
	public interface Row<T> {
		T map(ResultSet rs) throws SQLException;
	}

	private static PreparedStatement prepare(String sql, Object... params) throws SQLException {
		PreparedStatement ps = Session.connection().prepareStatement(sql);
		for (int i = 0; i < params.length; i++) {
			Object p = params[i];
			// JDBC parameters are 1-based. A java.util.Date that is not already a java.sql.Date,
			// as DomWedding's birth date fields allow, is bound as a java.sql.Date with the same
			// milliseconds.
			ps.setObject(i + 1, p instanceof java.util.Date && !(p instanceof java.sql.Date) ? new java.sql.Date(((java.util.Date) p).getTime()) : p);
		}
		return ps;
	}

	public static <T> List<T> list(String sql, Row<T> row, Object... params) throws SQLException {
		List<T> result = new ArrayList<>();
		// Both resources close when the block ends, the result set before the statement.
		try (PreparedStatement ps = prepare(sql, params); ResultSet rs = ps.executeQuery()) {
			while (rs.next()) {
				result.add(row.map(rs));
			}
		}
		return result;
	}

	/**
	 * @return the first row, or null when there is none
	 */
	public static <T> T first(String sql, Row<T> row, Object... params) throws SQLException {
		// Reads every row and keeps the first. MEvent and MWedding also use it on an insert
		// returning id, to get the new key.
		List<T> result = list(sql, row, params);
		return result.isEmpty() ? null : result.get(0);
	}

	public static void update(String sql, Object... params) throws SQLException {
		try (PreparedStatement ps = prepare(sql, params)) {
			ps.executeUpdate();
		}
	}

	/**
	 * Lists records of columns id and name.
	 */
	public static <T extends DomObject> List<T> names(String sql, Supplier<T> factory, Object... params) throws SQLException {
		return list(sql, rs -> {
			T object = factory.get();
			object.setId(rs.getInt("id"));
			object.setName(rs.getString("name"));
			return object;
		}, params);
	}
}
