/*
 * Citizenship record with just the id and name of DomObject.
 */
package eelk.koguja.lib.model;

public class DomCitizenship extends DomObject {
}
