/*
 * Binds MEvent to the baptism table. The one shared instance serves both the instance calls and
 * the static per-person lookup.
 */
package eelk.koguja.lib.dao;

import eelk.koguja.lib.model.DomBaptism;

import java.sql.SQLException;

public class MBaptism extends MEvent<DomBaptism> {

	private static final MBaptism INSTANCE = new MBaptism();

	private MBaptism() {
		super("baptism", DomBaptism::new);
	}

	public static MBaptism instance() {
		return INSTANCE;
	}

	public static DomBaptism getBaptismForPerson(Integer personId) throws SQLException {
		return INSTANCE.getForPerson(personId);
	}
}
