/*
 * Holds process-wide state in static fields, so open must run first. It loads the settings file
 * and opens the single connection that connection() hands out and Db uses for every statement.
 * congregation() reads its id from the same settings.
 */
package eelk.koguja.lib;

import eelk.koguja.lib.model.DomCongregation;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

/**
 * The working session: database connection and congregation, from koguja.properties; a system
 * property of the same name overrides a setting.
 */
public class Session {

	private static final Properties settings = new Properties();
	private static Connection connection;

	public static void open() throws IOException, SQLException {
		try (InputStream in = Session.class.getResourceAsStream("/koguja.properties")) {
			settings.load(in);
		}
		// All three values pass through setting, so a system property such as db.url takes effect
		// without editing the file.
		connection = DriverManager.getConnection(setting("db.url"), setting("db.user"), setting("db.password"));
	}

	private static String setting(String key) {
		return System.getProperty(key, settings.getProperty(key));
	}

	public static Connection connection() {
		return connection;
	}

	public static DomCongregation congregation() {
		DomCongregation congregation = new DomCongregation();
		// Only the id is set, so the returned record's name is null. A missing or non-numeric
		// setting throws NumberFormatException.
		congregation.setId(Integer.parseInt(setting("congregation.id")));
		return congregation;
	}
}
