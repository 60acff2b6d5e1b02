/*
 * Funeral event with only DomEvent's date and person fields.
 */
package eelk.koguja.lib.model;

public class DomFuneral extends DomEvent {
}
