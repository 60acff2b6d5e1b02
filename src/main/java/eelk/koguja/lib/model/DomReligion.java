/*
 * Religion record with only DomObject's id and name, nothing more.
 */
package eelk.koguja.lib.model;

public class DomReligion extends DomObject {
}
