/*
 * Congregation record holding only DomObject's id and name.
 */
package eelk.koguja.lib.model;

public class DomCongregation extends DomObject {
}
