/*
 * Attribute record with only the id and name from DomObject.
 */
package eelk.koguja.lib.model;

public class DomAttribute extends DomObject {
}
