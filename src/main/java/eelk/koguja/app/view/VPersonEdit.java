/*
 * Edits one person record in an SWT form with a left and a right panel, through the VEdit cycle
 * load, refresh, collect, save. load reads the person, citizenship and congregation ids, ticked
 * attributes, addresses and any baptism, confirmation, wedding and funeral, and keeps snapshots;
 * refresh pushes that state into the controls; collect validates the controls and writes them back
 * into person and the id fields; save creates or modifies the person and then the related data.
 * Each of the four event rows takes a date and runs a search sequence that picks or creates the
 * event. The form listens to its own controls for modify, selection and focus events.
 */
package eelk.koguja.app.view;

import eelk.koguja.app.dao.dao.MPersonSwt;
import eelk.koguja.app.gui.DatePickerCombo;
import eelk.koguja.app.gui.FuzzyDatePickerCombo;
import eelk.koguja.app.gui.TableEx;
import eelk.koguja.app.seq.SeqPersonBaptismSearch;
import eelk.koguja.app.seq.SeqPersonConfSearch;
import eelk.koguja.app.seq.SeqPersonFuneralSearch;
import eelk.koguja.app.seq.SeqPersonWeddingSearch;
import eelk.koguja.app.seq.Sequence;
import eelk.koguja.app.seq.Sequence.SeqResult;
import eelk.koguja.app.util.util.GuiUtil;
import eelk.koguja.app.util.util.ImageFactory;
import eelk.koguja.app.viewer.DomComboViewer;
import eelk.koguja.app.viewer.DomLabelProvider;
import eelk.koguja.app.viewer.DomTableViewer;
import eelk.koguja.lib.Session;
import eelk.koguja.lib.dao.MAttribute;
import eelk.koguja.lib.dao.MBaptism;
import eelk.koguja.lib.dao.MCitizenship;
import eelk.koguja.lib.dao.MConfirmation;
import eelk.koguja.lib.dao.MCongregation;
import eelk.koguja.lib.dao.MFuneral;
import eelk.koguja.lib.dao.MNationality;
import eelk.koguja.lib.dao.MReligion;
import eelk.koguja.lib.dao.MWedding;
import eelk.koguja.lib.model.DomAddress;
import eelk.koguja.lib.model.DomAttribute;
import eelk.koguja.lib.model.DomBaptism;
import eelk.koguja.lib.model.DomCitizenship;
import eelk.koguja.lib.model.DomConfirmation;
import eelk.koguja.lib.model.DomCongregation;
import eelk.koguja.lib.model.DomFuneral;
import eelk.koguja.lib.model.DomNationality;
import eelk.koguja.lib.model.DomPerson;
import eelk.koguja.lib.model.DomPersonAddress;
import eelk.koguja.lib.model.DomReligion;
import eelk.koguja.lib.model.DomWedding;
import eelk.koguja.lib.model.ObjectNotFound;
import eelk.koguja.lib.util.PersonCode;
import eelk.koguja.lib.util.Resources;
import eelk.koguja.lib.util.Util;

import java.sql.Date;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;

/**
 * Form to edit Person's data
 * 
 */
public class VPersonEdit extends VEdit implements ModifyListener, SelectionListener, FocusListener {

	/**
	 * Working copy of the person. It is null in add mode until collect creates it, and refresh
	 * uses that null to choose default combo selections instead of filling fields from stored
	 * data.
	 */
	public DomPerson person;
	/**
	 * Citizenship and congregation are kept apart from person because MPersonSwt reads and writes
	 * them through separate calls; null means nothing chosen.
	 */
	private Integer citizenship_id;
	private Integer congregation_id;
	/**
	 * Attributes ticked in the attribute table. The label provider and the checkbox editor read
	 * and change this list directly, and hasChanged compares it, order included, with
	 * loadedCheckedAttributes.
	 */
	private List<DomAttribute> checkedAttributes;
	// person state when loaded
	private DomPerson loadedPerson;
	/**
	 * Values as load found them, compared with the current ones in hasChanged; the address
	 * snapshot is taken in refresh instead.
	 */
	private Integer loadedCitizenship_id;
	private Integer loadedCongregation_id;
	/**
	 * Copies of the address rows made through the DomPersonAddress copy constructor on the first
	 * refresh, so edits in the address list are compared against these and not against themselves.
	 */
	private List<DomPersonAddress> loadedAddresses;
	private List<DomAttribute> loadedCheckedAttributes;
	// person events
	private SeqPersonBaptismSearch seqPersonBaptismSearch;
	/**
	 * Baptism tied to the person: loaded in load, or the event chosen by the last completed
	 * search. While it is non-null the date picker is disabled and shows the event's date.
	 */
	private DomBaptism personBaptism = null;
	/**
	 * Each isNew flag comes from the last completed search and is cleared once save creates the
	 * event. It decides whether save creates or modifies that event.
	 */
	private boolean isNewBaptism = false;
	/**
	 * Created on the first confirmation search and reused; save writes personConf only when this
	 * is non-null.
	 */
	private SeqPersonConfSearch seqPersonConfSearch;
	private DomConfirmation personConf = null;
	private boolean isNewConf = false;
	/**
	 * Same pattern as the confirmation fields: sequence created on first search, event from load
	 * or from the last completed search, and the create-or-modify flag.
	 */
	private SeqPersonFuneralSearch seqPersonFuneralSearch;
	private DomFuneral personFuneral = null;
	private boolean isNewFuneral = false;
	/**
	 * Wedding counterpart of the fields above; save also needs the person's sex to decide whether
	 * the person is groom or bride.
	 */
	private SeqPersonWeddingSearch seqPersonWeddingSearch;
	private DomWedding personWedding = null;
	private boolean isNewWedding = false;
	// lists
	private List<DomNationality> lstNationalities;
	private List<DomCitizenship> lstCitizenships;
	private List<DomReligion> lstReligions;
	private List<DomCongregation> lstCongregations;
	/**
	 * Full attribute list for the table, without a blank entry; ticks are kept separately in
	 * checkedAttributes.
	 */
	private List<DomAttribute> lstAttributes;
	// viewers
	private DomComboViewer<DomNationality> vwrNationality;
	private DomComboViewer<DomCitizenship> vwrCitizenships;
	private DomComboViewer<DomReligion> vwrReligion;
	private DomComboViewer<DomCongregation> vwrCongregations;
	/**
	 * Table viewer whose checkbox editor reads the selected attribute through this field at edit
	 * time.
	 */
	private DomTableViewer<DomAttribute> vwrAttributes;
	// controls
	private Composite cmpLeftPanel;
	private Composite cmpRightPanel;
	private Text txtFirstName;
	private Text txtName;
	private Text txtPersonCode;
	private Button rdbMale;
	private Button rdbFemale;
	private Combo cmbMaritalStatus;
	private Text txtMaidenName;
	private FuzzyDatePickerCombo dpcDateOfBirth;
	private DateTime dtDateOfBirth;
	private FuzzyDatePickerCombo dpcDateOfDeath;
	private Text txtPlaceOfBirth;
	private DatePickerCombo dpcBaptismDate;
	private Button btnSearchBaptism;
	private DatePickerCombo dpcConfDate;
	private Button btnSearchConf;
	private DatePickerCombo dpcWedDate;
	private Button btnSearchWed;
	private DatePickerCombo dpcFuneralDate;
	private Button btnSearchFuneral;
	private Text txtPhone;
	private Text txtEmail;
	private Text txtLink;
	private VAddressList vwAddresses;
	private Text txtNotes;
	private Text txtProfession;
	/**
	 * Kept as a field, unlike the other combos, so widgetSelected can recognise its selection
	 * events by source.
	 */
	private Combo cmbCongregation;
	private Text txtMemberCard;
	private Text txtBook;
	private Text txtPage;
	private TableEx tblAttributes;

	/**
	 * Delegates to the two-argument constructor with SWT.NONE as style.
	 */
	public VPersonEdit(Composite parent) {
		this(parent, SWT.NONE);
	}

	public VPersonEdit(Composite parent, int style) {
		super(parent, style);
	}

	/**
	 * @return Domain model object
	 */
	public DomPerson getPerson() {
		return person;
	}

	/**
	 * @return List of model object
	 */
	public List<DomAddress> getPersonAddresses() {
		// Unwraps each DomPersonAddress row into its DomAddress, keeping list order. The address
		// list is read on each loop pass, so this must be called after refresh has filled it.
		List<DomAddress> result = new ArrayList<>();
		for (int i = 0; i < vwAddresses.getAddressList().size(); i++) {
			result.add(vwAddresses.getAddressList().get(i).getAddress());
		}
		return result;
	}

	/**
	 * @return true if person data has been changed
	 */
	public boolean hasPersonChanged() {
		// Looks only at the person's own fields; citizenship, congregation, attributes and
		// addresses are not part of this check.
		return !person.hasEqualFields(loadedPerson);
	}

	/**
	 * @return true if person data or list of addresses or attributes (or their
	 *         order) has been changed
	 */
	public boolean hasChanged() {
		// Util.compare handles the Integer ids, which may be null. The lists use List.equals, so
		// both element equality and order count: a current list of A, B differs from a snapshot of
		// B, A even though the same attributes are ticked.
		return !person.hasEqualFields(loadedPerson) || Util.compare(loadedCitizenship_id, citizenship_id) != 0
				|| Util.compare(loadedCongregation_id, congregation_id) != 0 ||
				!loadedCheckedAttributes.equals(checkedAttributes) ||
				// list comparison evaluates the collection order!
				!loadedAddresses.equals(vwAddresses.getAddressList());
	}

	/**
	 * Reads everything refresh will show. With an id it switches to update mode and loads the
	 * person with a copy for change tracking, the citizenship and congregation ids, the ticked
	 * attributes and the four events; without an id it starts in add mode with no ticked
	 * attributes. The combo sources, address list and attribute list follow. The monitor is given
	 * 10 units and receives 4 + 1 + 1 + 1 + 1 + 1 + 1 = 10.
	 */
	@Override
	public void load(IProgressMonitor monitor) throws SQLException, ObjectNotFound {
		// begin
		monitor.beginTask(Resources.getMsgString("Load.Loading"), 10);
		// load optional data
		if (getObjectID() != null) {
			// The mode set here is what save uses to choose between create and modify.
			setMode(ISave.SaveMode.SaveUpdate);
			person = MPersonSwt.instance().get(getObjectID());
			// The copy is the unchanged reference for hasChanged and save; person itself is what
			// collect overwrites.
			loadedPerson = new DomPerson(person);
			citizenship_id = MPersonSwt.instance().getCitizenshipId(getObjectID());
			loadedCitizenship_id = citizenship_id;
			congregation_id = MPersonSwt.instance().getCongregation(getObjectID());
			loadedCongregation_id = congregation_id;
			vwAddresses.setObjectID(getObjectID());
			checkedAttributes = MPersonSwt.getAttributes(getObjectID());
			// Copied so that ticking in the table, which changes checkedAttributes in place,
			// leaves the snapshot as loaded.
			loadedCheckedAttributes = new ArrayList<>(checkedAttributes);
			// load person's events
			personBaptism = MBaptism.getBaptismForPerson(getObjectID());
			personConf = MConfirmation.getConfirmationForPerson(getObjectID());
			personWedding = MWedding.getWeddingForPerson(getObjectID());
			personFuneral = MFuneral.instance().getFuneralForPerson(getObjectID());
		} else {
			setMode(ISave.SaveMode.SaveAdd);
			// A new person starts with an empty, mutable list so the table editor can add ticks to
			// it.
			checkedAttributes = new ArrayList<>();
		}
		monitor.worked(4);
		// load nationalities list for combo
		lstNationalities = MNationality.instance().listNationalities();
		// Blank entry at index 0 lets the combo show no selection; refresh relies on it by taking
		// index 1 as the default for a new person.
		lstNationalities.add(0, new DomNationality());
		monitor.worked(1);
		// load citizenships list for combo
		lstCitizenships = MCitizenship.instance().listCitizenships();
		lstCitizenships.add(0, new DomCitizenship());
		monitor.worked(1);
		// load religions list for combo
		lstReligions = MReligion.instance().listNamesOfReligions();
		lstReligions.add(0, new DomReligion());
		monitor.worked(1);
		// load list of congregations for combo
		lstCongregations = MCongregation.instance().listCongregations(0, Session.congregation().getId());
		lstCongregations.add(0, new DomCongregation());
		monitor.worked(1);
		// load address list for table
		vwAddresses.setObjectID(getObjectID());
		vwAddresses.load(monitor);
		monitor.worked(1);
		// load attributes for table
		lstAttributes = MAttribute.listAttributes();
		monitor.worked(1);
		// end
		monitor.done();
	}

	/**
	 * Pushes the loaded lists and values into the controls. For an existing person each field
	 * comes from person, with Util.d turning stored values into text; for a new person the combos
	 * default to the first real entry after the blank and the congregation to the session's. The
	 * four event rows are updated last.
	 */
	@Override
	public void refresh() {
		// set sources
		vwrNationality.setSource(lstNationalities);
		vwrCitizenships.setSource(lstCitizenships);
		vwrReligion.setSource(lstReligions);
		vwrCongregations.setSource(lstCongregations);
		vwrAttributes.setSource(lstAttributes);
		// sort the attributes viewer
		vwrAttributes.sort(0);
		// pass address data to the table
		if (vwAddresses.getAddressList() == null) {
			vwAddresses.refresh();
			loadedAddresses = new ArrayList<>();
			for (DomPersonAddress address : vwAddresses.getAddressList()) {
				loadedAddresses.add(new DomPersonAddress(address));
			}
		} else {
			vwAddresses.refresh();
		}
		// pass object data to the form
		if (person != null) {
			txtFirstName.setText(Util.d(person.getFirstName()));
			txtName.setText(Util.d(person.getLastName()));
			txtMaidenName.setText(Util.d(person.getMaidenName()));
			txtPersonCode.setText(Util.d(person.getCode()));
			// Sex is coded 0 for male and 1 for female, the same coding collect and updateSex use;
			// any other stored value leaves both radios unselected.
			rdbMale.setSelection(person.getSex() == 0);
			rdbFemale.setSelection(person.getSex() == 1);
			// Index 0 is the unset entry, so stored status n shows at index n + 1: a stored 2
			// selects index 3 and null selects index 0. collect reverses this mapping.
			cmbMaritalStatus.select(person.getMaritalStatus() == null ? 0 : person.getMaritalStatus() + 1);
			// Runs after the radios are set so a male person gets the maiden name field disabled
			// and cleared.
			updateMaidenName();
			dpcDateOfBirth.setDate(person.getBirthDate());
			dpcDateOfBirth.setFuzzyDate(person.getBirthDateFuzzyEnd());
			dpcDateOfDeath.setDate(person.getDeathDate());
			dpcDateOfDeath.setFuzzyDate(person.getDeathDateFuzzyEnd());
			txtPlaceOfBirth.setText(Util.d(person.getBirthPlace()));
			// A null id leaves this combo's selection untouched; the same rule holds for
			// citizenship, religion and congregation below.
			if (person.getNationalityId() != null) {
				vwrNationality.setSelectedObject(person.getNationalityId());
			}
			if (citizenship_id != null) {
				vwrCitizenships.setSelectedObject(citizenship_id);
			}
			if (person.getReligionId() != null) {
				vwrReligion.setSelectedObject(person.getReligionId());
			}
			txtMemberCard.setText(Util.d(person.getMembercard()));
			txtProfession.setText(Util.d(person.getProfession()));
			txtEmail.setText(Util.d(person.getEmail()));
			txtLink.setText(Util.d(person.getLink()));
			txtPhone.setText(Util.d(person.getPhone()));
			txtNotes.setText(Util.d(person.getComment()));
			txtBook.setText(Util.d(person.getBook()));
			txtPage.setText(Util.d(person.getPage()));
			if (congregation_id != null) {
				vwrCongregations.setSelectedObject(congregation_id);
			}
			// Passes the congregation to the address view's prefill setting; widgetSelected keeps
			// it in step when the congregation combo changes.
			vwAddresses.setPrefillCong(congregation_id);
		} else {
			// Defaults for a new person. Index 1 is the first real entry after the blank added in
			// load, so each list needs at least one entry from the database.
			vwrNationality.setSelectedObject(lstNationalities.get(1).getId());
			vwrCitizenships.setSelectedObject(lstCitizenships.get(1).getId());
			vwrReligion.setSelectedObject(lstReligions.get(1).getId());
			vwrCongregations.setSelectedObject(Session.congregation().getId());
			vwAddresses.setPrefillCong(Session.congregation().getId());
		}
		//-- events
		refreshSearchBaptism();
		refreshSearchConfirmation();
		refreshSearchWed();
		refreshSearchFuneral();
	}

	/**
	 * Refresh Search Baptism buttons
	 */
	private void refreshSearchBaptism() {
		// The listener is removed while this method may call setDate, so the change does not reach
		// modifyText and call this method again; it is added back at the end.
		dpcBaptismDate.removeModifyListener(this);
		// The search button needs a date and no attached baptism; once a baptism is attached the
		// picker is disabled and shows the event's date.
		boolean enabled = dpcBaptismDate.getDate() != null;
		enabled &= (personBaptism == null);
		//
		btnSearchBaptism.setEnabled(enabled);
		dpcBaptismDate.setEnabled(personBaptism == null);
		//
		if (personBaptism != null) {
			dpcBaptismDate.setDate(personBaptism.getEventDate());
		}
		dpcBaptismDate.addModifyListener(this);
	}

	/**
	 * Refresh Search Confirmation buttons
	 */
	private void refreshSearchConfirmation() {
		dpcConfDate.removeModifyListener(this);
		// Same rule as for baptism: a date is required and no confirmation may be attached yet.
		boolean enabled = dpcConfDate.getDate() != null;
		enabled &= (personConf == null);
		//
		btnSearchConf.setEnabled(enabled);
		dpcConfDate.setEnabled(personConf == null);
		//
		if (personConf != null) {
			dpcConfDate.setDate(personConf.getEventDate());
		}
		dpcConfDate.addModifyListener(this);
	}

	/**
	 * Refresh Search Funeral buttons
	 */
	private void refreshSearchFuneral() {
		dpcFuneralDate.removeModifyListener(this);
		// Funeral search also needs a date of death, because findFuneral compares the funeral date
		// with it.
		boolean enabled = dpcDateOfDeath.getDate() != null;
		enabled &= dpcFuneralDate.getDate() != null;
		enabled &= (personFuneral == null);
		//
		btnSearchFuneral.setEnabled(enabled);
		dpcFuneralDate.setEnabled(personFuneral == null);
		//
		if (personFuneral != null) {
			dpcFuneralDate.setDate(personFuneral.getEventDate());
		}
		dpcFuneralDate.addModifyListener(this);
	}

	/**
	 * Refresh Search Wedding buttons
	 */
	private void refreshSearchWed() {
		dpcWedDate.removeModifyListener(this);
		// Wedding search also needs a sex, because save places the person as groom or bride
		// according to it.
		boolean enabled = (rdbMale.getSelection() || rdbFemale.getSelection());
		enabled &= dpcWedDate.getDate() != null;
		enabled &= (personWedding == null);
		//
		btnSearchWed.setEnabled(enabled);
		dpcWedDate.setEnabled(personWedding == null);
		//
		if (personWedding != null) {
			dpcWedDate.setDate(personWedding.getEventDate());
		}
		dpcWedDate.addModifyListener(this);
	}

	/**
	 * Writes the collected form state. In add mode the person is created and the new id stored in
	 * objectID; in update mode the person is modified only when its fields or the address list
	 * differ from the snapshots. With a non-negative id the citizenship, congregation, addresses,
	 * attributes and any searched events follow. The monitor gets 9 units: 1 for the person, 4 for
	 * the related data and 4 for the events.
	 */
	@Override
	public boolean save(IProgressMonitor monitor) throws SQLException {
		// begin
		monitor.beginTask(Resources.getMsgString("Save.Saving"), 9);
		// save or update object
		if (getMode().equals(ISave.SaveMode.SaveAdd)) {
			// The checks below treat a negative id as no saved person and skip all related data.
			objectID = MPersonSwt.instance().create(person, true);
		} else {
			// update if anything has changed
			if (!person.hasEqualFields(loadedPerson) || !loadedAddresses.equals(vwAddresses.getAddressList())) {
				// Changes only to citizenship, congregation or attributes skip this call; those
				// are written below on every save with a valid id.
				MPersonSwt.instance().modify(person, true);
			}
		}
		monitor.worked(1);
		// save optional data if object ID is valid
		if (objectID >= 0) {
			MPersonSwt.instance().setCitizenship(objectID, citizenship_id);
			monitor.worked(1);
			MPersonSwt.instance().setCongregation(objectID, congregation_id, null);
			monitor.worked(1);
			MPersonSwt.instance().setPersonAddresses(getObjectID(), vwAddresses.getAddressList());
			monitor.worked(1);
			MPersonSwt.instance().setAttributes(getObjectID(), checkedAttributes);
			monitor.worked(1);
			// baptism
			if (personBaptism != null && seqPersonBaptismSearch != null) {
				// An event is written only if its search sequence ran in this form. An event
				// loaded with the person and never searched again is left untouched. isNew chooses
				// between create and modify; after a create, later saves modify.
				personBaptism.setPersonId(getPerson().getId());
				if (isNewBaptism) {
					MBaptism.instance().create(personBaptism, true);
					isNewBaptism = false;
				} else {
					MBaptism.instance().modify(personBaptism, true);
				}
			}
			monitor.worked(1);
			// confirmation
			if (personConf != null && seqPersonConfSearch != null) {
				// Same create-or-modify rule as the baptism above; the flag is cleared after a
				// create so later saves modify.
				personConf.setPersonId(getPerson().getId());
				if (isNewConf) {
					MConfirmation.instance().create(personConf, true);
					isNewConf = false;
				} else {
					MConfirmation.instance().modify(personConf, true);
				}
			}
			monitor.worked(1);
			// funeral
			if (personFuneral != null && seqPersonFuneralSearch != null) {
				// Funeral follows the same rule: written only when a funeral search ran in this
				// form.
				personFuneral.setPersonId(getPerson().getId());
				if (isNewFuneral) {
					MFuneral.instance().create(personFuneral, true);
					isNewFuneral = false;
				} else {
					MFuneral.instance().modify(personFuneral, true);
				}
			}
			monitor.worked(1);
			// wedding
			if (personWedding != null && seqPersonWeddingSearch != null) {
				// Sex 0 puts the person in the groom slot with the birth date copied alongside;
				// any other value uses the bride slot.
				if (getPerson().getSex() == 0) {
					personWedding.setGroomId(getPerson().getId());
					personWedding.setGroomBirthdate(person.getBirthDate());
				} else {
					personWedding.setBrideId(getPerson().getId());
					personWedding.setBrideBirthdate(person.getBirthDate());
				}
				if (isNewWedding) {
					// Weddings use the person-specific create and modify calls of MWedding, unlike
					// the other three events.
					MWedding.createForPerson(personWedding);
					isNewWedding = false;
				} else {
					MWedding.modifyForPerson(personWedding);
				}
			}
			monitor.worked(1);
		}
		// end
		monitor.done();
		// check result and update form mode
		if (objectID >= 0) {
			setMode(ISave.SaveMode.SaveUpdate);
		}
		return objectID >= 0;
	}

	/**
	 * Copies the controls into person, stopping at the first required field that is empty or
	 * wrong: it shows a message, focuses that control and returns false. Fields set before the
	 * stop stay set on person. Person code problems are only confirmations, so the user may keep
	 * an empty or unusual code.
	 */
	@Override
	public boolean collect() {
		// In add mode person is created on the first collect and reused by later calls.
		if (person == null) {
			person = new DomPerson();
		}
		// first name
		if (Util.c(txtFirstName.getText()) == null) {
			GuiUtil.informationDialog(getShell(), "Err.VPersonEdit.FirstName");
			txtFirstName.setFocus();
			return false;
		}
		person.setFirstName(txtFirstName.getText());
		// last name
		if (Util.c(txtName.getText()) == null) {
			GuiUtil.informationDialog(getShell(), "Err.VPersonEdit.LastName");
			txtName.setFocus();
			return false;
		}
		person.setLastName(txtName.getText());
		// maiden name
		person.setMaidenName(Util.c(txtMaidenName.getText()));
		// person code
		String code = Util.c(txtPersonCode.getText());
		// An empty code prompts only in add mode; when editing, a blank code is accepted without
		// asking.
		if (code == null) {
			if (getMode().equals(ISave.SaveMode.SaveAdd)) {
				if (!GuiUtil.confirmationDialog(getShell(), "Err.VPersonEdit.Code.Missing")) {
					txtPersonCode.setFocus();
					return false;
				}
			}
		} else {
			// A code failing PersonCode.isCorrect is asked about only when it differs from the
			// stored code, so an existing unusual code does not prompt on every save.
			if (!PersonCode.isCorrect(code) && !code.equals(person.getCode())) {
				if (!GuiUtil.confirmationDialog(getShell(), "Err.VPersonEdit.Code.Incorrect")) {
					txtPersonCode.setFocus();
					return false;
				}
			}
		}
		person.setCode(Util.c(txtPersonCode.getText()));
		// sex
		if (!rdbMale.getSelection() && !rdbFemale.getSelection()) {
			GuiUtil.informationDialog(getShell(), "Err.VPersonEdit.Sex");
			rdbMale.setFocus();
			rdbMale.setSelection(false);
			return false;
		}
		// 0 for male, 1 for female; the check above ensures one of the radios is selected.
		person.setSex(rdbMale.getSelection() ? 0 : 1);
		// date of birth
		Date birthDate = dpcDateOfBirth.getSqlDate();
		if (birthDate == null) {
			GuiUtil.informationDialog(getShell(), "Err.VPersonEdit.BirthDate");
			if (dpcDateOfBirth != null) {
				dpcDateOfBirth.setFocus();
			}
			return false;
		} else if (!birthDate.before(Calendar.getInstance().getTime())) {
			GuiUtil.informationDialog(getShell(), "Err.VPersonEdit.BirthDate.Future");
			if (dpcDateOfBirth != null) {
				dpcDateOfBirth.setFocus();
			}
			return false;
		} else {
			person.setBirthDate(birthDate);
			if (person.getBirthDate() != null) {
				person.setBirthDateFuzzyEnd(dpcDateOfBirth.getSqlFuzzyDate());
			}
		}
		//
		Date deathDate = dpcDateOfDeath.getSqlDate();
		// The death date is optional; when given it may not precede the birth date nor lie after
		// now, and both cases share one message. birthDate is non-null here because a null one
		// returned earlier.
		if (deathDate != null && (deathDate.before(birthDate) || deathDate.after(Calendar.getInstance().getTime()))) {
			GuiUtil.informationDialog(getShell(), "Err.VPersonEdit.DeathDate.Future");
			dpcDateOfDeath.setFocus();
			return false;
		}
		person.setDeathDate(deathDate);
		if (person.getDeathDate() != null) {
			person.setDeathDateFuzzyEnd(dpcDateOfDeath.getSqlFuzzyDate());
		}
		// place of birth
		person.setBirthPlace(Util.c(txtPlaceOfBirth.getText()));
		// date of death
		person.setDeathDate(dpcDateOfDeath.getSqlDate());
		// invalid dates
		if (person.getDeathDate() == null && dpcDateOfDeath.getDate() != null) {
			GuiUtil.informationDialog(getShell(), "Err.VPersonEdit.DeathDate");
			dpcDateOfDeath.setFocus();
			return false;
		}
		// member card
		person.setMembercard(Util.c(txtMemberCard.getText()));
		// marital status
		person.setMaritalStatus(cmbMaritalStatus.getSelectionIndex() == 0 ? null : cmbMaritalStatus.getSelectionIndex() - 1);
		// profession
		person.setProfession(Util.c(txtProfession.getText()));
		// contact data
		person.setEmail(Util.c(txtEmail.getText()));
		person.setLink(Util.c(txtLink.getText()));
		person.setPhone(Util.c(txtPhone.getText()));
		// combo selections
		if (vwrCitizenships.getSelectedObject() != null && vwrCitizenships.getSelectedObjectID() != -1) {
			citizenship_id = vwrCitizenships.getSelectedObjectID();
		} else {
			citizenship_id = null;
		}
		if (vwrNationality.getSelectedObject() != null && vwrNationality.getSelectedObjectID() != -1) {
			person.setNationalityId(vwrNationality.getSelectedObjectID());
		} else {
			person.setNationalityId(null);
		}
		if (vwrReligion.getSelectedObject() != null && vwrReligion.getSelectedObjectID() != -1) {
			person.setReligionId(vwrReligion.getSelectedObjectID());
		} else {
			person.setReligionId(null);
		}
		// notes
		person.setComment(Util.c(txtNotes.getText()));
		// personal book and page
		person.setBook(Util.c(txtBook.getText()));
		person.setPage(Util.c(txtPage.getText()));
		// congregation
		if (vwrCongregations.getSelectedObject() != null && vwrCongregations.getSelectedObjectID() != -1) {
			congregation_id = vwrCongregations.getSelectedObjectID();
		} else {
			congregation_id = null;
		}
		// Reached only after every check passed; save relies on person and the id fields being
		// filled by this call.
		return true;
	}

	/**
	 * Only the maiden name field registers this listener. When it gains focus while empty, it is
	 * filled with the current last name as a starting value.
	 */
	@Override
	public void focusGained(FocusEvent e) {
		if (txtMaidenName == e.getSource()) {
			if (Util.c(txtMaidenName.getText()) == null) {
				txtMaidenName.setText(txtName.getText());
			}
		}
	}

	/**
	 * Nothing happens on focus loss; the method exists to satisfy FocusListener.
	 */
	@Override
	public void focusLost(FocusEvent e) {
	}

	/**
	 * All modify listeners in the form land here and are told apart by event source. A person code
	 * edit derives sex and birth date from the code, name edits update the window caption, and
	 * date edits re-evaluate the matching event row; the death date feeds the funeral row as well.
	 */
	@Override
	public void modifyText(ModifyEvent e) {
		if (txtPersonCode == e.getSource()) {
			// updateSex changes the radios only for 0 or 1, so a code without a recognised sex
			// leaves the current choice.
			updateSex(PersonCode.getSex(txtPersonCode.getText()));
			updateBirthDate();
		} else if (txtFirstName == e.getSource() || txtName == e.getSource()) {
			updateCaption();
		} else if (dpcDateOfDeath == e.getSource()) {
			refreshSearchFuneral();
		} else if (dpcBaptismDate == e.getSource()) {
			refreshSearchBaptism();
		} else if (dpcConfDate == e.getSource()) {
			refreshSearchConfirmation();
		} else if (dpcWedDate == e.getSource()) {
			refreshSearchWed();
		} else if (dpcFuneralDate == e.getSource()) {
			refreshSearchFuneral();

		}
	}

	/**
	 * Handles the four search buttons, the sex radios and the congregation combo. Changing sex
	 * re-evaluates the wedding row, which needs a sex, and enables or clears the maiden name; a
	 * new congregation is passed to the address view, or null when nothing is selected.
	 */
	@Override
	public void widgetSelected(SelectionEvent e) {
		if (btnSearchBaptism == e.getSource()) {
			findBaptism();
		} else if (btnSearchConf == e.getSource()) {
			findConfirmation();
		} else if (btnSearchFuneral == e.getSource()) {
			findFuneral();
		} else if (btnSearchWed == e.getSource()) {
			findWedding();
		} else if (rdbMale == e.getSource() || rdbFemale == e.getSource()) {
			refreshSearchWed();
			updateMaidenName();
		} else if (cmbCongregation == e.getSource()) {
			vwAddresses.setPrefillCong(vwrCongregations.getSelectedObject() == null ? null : vwrCongregations.getSelectedObjectID());
		}
	}

	/**
	 * Default selection needs no handling here.
	 */
	@Override
	public void widgetDefaultSelected(SelectionEvent e) {
	}

	/**
	 * return DomPerson with data that is allowed for events search
	 * 
	 * @return person
	 */
	private DomPerson getDataForEvents() {
		// Built fresh from the controls rather than from person, so searches see unsaved edits;
		// only the id comes from person, and it stays unset for a person not yet saved.
		DomPerson result = new DomPerson();
		if (getPerson() != null) {
			result.setId(getPerson().getId());
		}
		result.setFirstName(Util.c(txtFirstName.getText()));
		result.setLastName(Util.c(txtName.getText()));
		result.setBirthDate(dpcDateOfBirth.getSqlDate());
		result.setCode(Util.c(txtPersonCode.getText()));
		result.setDeathDate(dpcDateOfDeath.getSqlDate());
		// With neither radio selected this reports 1; the wedding button stays disabled in that
		// case, since refreshSearchWed needs a selected radio.
		result.setSex(rdbMale.getSelection() ? 0 : 1);
		return result;
	}

	/**
	 * Execute personBaptismSearch sequence
	 */
	private void findBaptism() {
		// check required data
		Date eventDate = dpcBaptismDate.getSqlDate();
		// getSqlDate is checked here on its own, separately from the button state, which
		// refreshSearchBaptism bases on getDate.
		if (eventDate == null) {
			GuiUtil.informationDialog(getShell(), "Err.VPersonEdit.BaptizedDate");
			dpcBaptismDate.setFocus();
			return;
		}
		// request new data
		if (seqPersonBaptismSearch == null) {
			seqPersonBaptismSearch = new SeqPersonBaptismSearch(getShell());
		}
		seqPersonBaptismSearch.setPerson(getDataForEvents());
		seqPersonBaptismSearch.setEventDate(eventDate);
		// On completion the chosen event and whether the search created it are kept, and the row
		// is locked. On cancel the date text is cleared. Any other result leaves the row as it
		// was.
		SeqResult seqResult = Sequence.execSequence(seqPersonBaptismSearch);
		if (seqResult == SeqResult.SeqCompleted) {
			personBaptism = seqPersonBaptismSearch.getEvent();
			isNewBaptism = seqPersonBaptismSearch.isNewEvent();
			refreshSearchBaptism();
		} else if (seqResult == SeqResult.SeqCancelled) {
			dpcBaptismDate.setText("");
		}
	}

	/**
	 * Execute personConfSearch sequence
	 */
	private void findConfirmation() {
		// check required data
		Date eventDate = dpcConfDate.getSqlDate();
		// Same flow as findBaptism: a usable date is required before the sequence runs.
		if (eventDate == null) {
			GuiUtil.informationDialog(getShell(), "Err.VPersonEdit.ConfirmationDate");
			dpcConfDate.setFocus();
			return;
		}
		// request new data
		if (seqPersonConfSearch == null) {
			seqPersonConfSearch = new SeqPersonConfSearch(getShell());
		}
		seqPersonConfSearch.setPerson(getDataForEvents());
		seqPersonConfSearch.setEventDate(eventDate);
		SeqResult seqResult = Sequence.execSequence(seqPersonConfSearch);
		if (seqResult == SeqResult.SeqCompleted) {
			personConf = seqPersonConfSearch.getEvent();
			isNewConf = seqPersonConfSearch.isNewEvent();
			refreshSearchConfirmation();
		} else if (seqResult == SeqResult.SeqCancelled) {
			dpcConfDate.setText("");
		}
	}

	/**
	 * Execute personFuneralSearch sequence
	 */
	private void findFuneral() {
		// check required data
		Date eventDate = dpcFuneralDate.getSqlDate();
		// A funeral date is required before the death date check below.
		if (eventDate == null) {
			GuiUtil.informationDialog(getShell(), "Err.VPersonEdit.FuneralDate");
			dpcFuneralDate.setFocus();
			return;
		}
		// A funeral date earlier than the death date is rejected, for example death on 10 May and
		// funeral on 9 May. The button needs a death date, so getDate is non-null when reached
		// through it.
		if (eventDate.before(dpcDateOfDeath.getDate())) {
			GuiUtil.informationDialog(getShell(), "Err.VPersonEdit.FuneralBeforeDeath");
			dpcFuneralDate.setFocus();
			return;
		}
		// request new data
		if (seqPersonFuneralSearch == null) {
			seqPersonFuneralSearch = new SeqPersonFuneralSearch(getShell());
		}
		seqPersonFuneralSearch.setPerson(getDataForEvents());
		seqPersonFuneralSearch.setEventDate(eventDate);
		// A completed search stores the funeral and locks the row; a cancelled one clears the
		// funeral date text.
		SeqResult seqResult = Sequence.execSequence(seqPersonFuneralSearch);
		if (seqResult == SeqResult.SeqCompleted) {
			personFuneral = seqPersonFuneralSearch.getEvent();
			isNewFuneral = seqPersonFuneralSearch.isNewEvent();
			refreshSearchFuneral();
		} else if (seqResult == SeqResult.SeqCancelled) {
			dpcFuneralDate.setText("");
		}
	}

	/**
	 * Execute personWeddingSearch sequence
	 */
	private void findWedding() {
		// check required data
		Date eventDate = dpcWedDate.getSqlDate();
		if (eventDate == null) {
			GuiUtil.informationDialog(getShell(), "Err.VPersonEdit.WeddingDate");
			dpcWedDate.setFocus();
			return;
		}
		// request new data
		if (seqPersonWeddingSearch == null) {
			seqPersonWeddingSearch = new SeqPersonWeddingSearch(getShell());
		}
		seqPersonWeddingSearch.setPerson(getDataForEvents());
		seqPersonWeddingSearch.setEventDate(eventDate);
		// A completed search stores the wedding and its create flag; save later places the person
		// as groom or bride.
		SeqResult seqResult = Sequence.execSequence(seqPersonWeddingSearch);
		if (seqResult == SeqResult.SeqCompleted) {
			personWedding = seqPersonWeddingSearch.getEvent();
			isNewWedding = seqPersonWeddingSearch.isNewEvent();
			refreshSearchWed();
		} else if (seqResult == SeqResult.SeqCancelled) {
			dpcWedDate.setText("");
		}
	}

	/**
	 * Two equal-width columns. Each init method adds its groups to the left or right panel in call
	 * order, so this order fixes the top-to-bottom layout: person, contact and attributes on the
	 * left, events, other data and notes on the right. pack sizes the form once every control
	 * exists.
	 */
	@Override
	protected void initControls() {
		// container
		this.setLayout(new GridLayout(2, true));
		// left panel
		cmpLeftPanel = new Composite(this, SWT.NONE);
		cmpLeftPanel.setLayoutData(new GridData(GridData.FILL_BOTH));
		cmpLeftPanel.setLayout(new GridLayout());
		// right panel
		cmpRightPanel = new Composite(this, SWT.NONE);
		cmpRightPanel.setLayoutData(new GridData(GridData.FILL_BOTH));
		cmpRightPanel.setLayout(new GridLayout());
		// separate methods
		initPersonControls();
		initEventsControls();
		initContactControls();
		initOtherDataControls();
		initAttributesControls();
		initNotesControls();
		// resize container dialog
		pack();
	}

	/**
	 * Init controls for Person's data
	 */
	private void initPersonControls() {
		// PERSON
		Group grpPerson = new Group(cmpLeftPanel, SWT.NONE);
		grpPerson.setText(Resources.getString("VPersonEdit.grpPerson"));
		grpPerson.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// Two-column grid: each label is followed by its control in the next cell.
		grpPerson.setLayout(new GridLayout(2, false));
		// first name
		Label lblFirstName = new Label(grpPerson, SWT.NONE);
		lblFirstName.setText(Resources.getString("VPersonEdit.lblFirstName"));
		lblFirstName.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
		GuiUtil.displayAsMandatory(lblFirstName);
		// -- text first name
		txtFirstName = new Text(grpPerson, SWT.BORDER);
		txtFirstName.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// Name fields report to modifyText so the shell caption follows what is typed.
		txtFirstName.addModifyListener(this);
		txtFirstName.setTextLimit(240);
		// last name
		Label lblName = new Label(grpPerson, SWT.NONE);
		lblName.setText(Resources.getString("VPersonEdit.lblName"));
		lblName.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
		GuiUtil.displayAsMandatory(lblName);
		// -- text last name
		txtName = new Text(grpPerson, SWT.BORDER);
		txtName.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		txtName.addModifyListener(this);
		txtName.setTextLimit(240);
		// maiden name
		Label lblMaidenName = new Label(grpPerson, SWT.NONE);
		lblMaidenName.setText(Resources.getString("VPersonEdit.lblMaidenName"));
		lblMaidenName.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
		// -- text maiden name
		txtMaidenName = new Text(grpPerson, SWT.BORDER);
		txtMaidenName.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		txtMaidenName.addModifyListener(this);
		txtMaidenName.setTextLimit(240);
		// The focus listener lets focusGained prefill the maiden name from the last name.
		txtMaidenName.addFocusListener(this);
		// person code
		Label lblPersonCode = new Label(grpPerson, SWT.NONE);
		lblPersonCode.setText(Resources.getString("VPersonEdit.lblPersonCode"));
		lblPersonCode.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
		// -- text person code
		txtPersonCode = new Text(grpPerson, SWT.BORDER);
		txtPersonCode.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// The person code reports to modifyText, which may set sex and birth date from it.
		txtPersonCode.addModifyListener(this);
		txtPersonCode.setTextLimit(240);
		// sex
		Label lblSex = new Label(grpPerson, SWT.NONE);
		lblSex.setText(Resources.getString("VPersonEdit.lblSex"));
		lblSex.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
		GuiUtil.displayAsMandatory(lblSex);
		// -- sex radio buttons
		Composite cmpSex = new Composite(grpPerson, SWT.NONE);
		cmpSex.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		cmpSex.setLayout(new RowLayout());
		// Both radios share their own composite, so selecting one in the UI deselects the other.
		rdbMale = new Button(cmpSex, SWT.RADIO);
		rdbMale.setText(Resources.getString("VPersonEdit.rdbMale"));
		rdbMale.addSelectionListener(this);
		rdbFemale = new Button(cmpSex, SWT.RADIO);
		rdbFemale.setText(Resources.getString("VPersonEdit.rdbFemale"));
		rdbFemale.addSelectionListener(this);
		// date of birth
		Label lblDateOfBirth = new Label(grpPerson, SWT.NONE);
		lblDateOfBirth.setText(Resources.getString("VPersonEdit.lblDateOfBirth"));
		lblDateOfBirth.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
		GuiUtil.displayAsMandatory(lblDateOfBirth);
		// -- date of birth
		dpcDateOfBirth = new FuzzyDatePickerCombo(grpPerson, SWT.BORDER);
		dpcDateOfBirth.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING));
		// place of birth
		Label lblPlaceOfBirth = new Label(grpPerson, SWT.NONE);
		lblPlaceOfBirth.setText(Resources.getString("VPersonEdit.lblPlaceOfBirth"));
		lblPlaceOfBirth.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
		// -- text place of birth
		txtPlaceOfBirth = new Text(grpPerson, SWT.BORDER);
		txtPlaceOfBirth.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		txtPlaceOfBirth.setTextLimit(240);
		// death
		Label lblDateOfDeath = new Label(grpPerson, SWT.NONE);
		lblDateOfDeath.setText(Resources.getString("VPersonEdit.lblDateOfDeath"));
		lblDateOfDeath.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
		// -- date of death
		dpcDateOfDeath = new FuzzyDatePickerCombo(grpPerson, SWT.BORDER);
		dpcDateOfDeath.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING));
		// The death date picker is listened to because it decides whether funeral search is
		// possible.
		dpcDateOfDeath.addModifyListener(this);
	}

	/**
	 * Init controls for Person's other data
	 */
	private void initOtherDataControls() {
		Group grpOtherData = new Group(cmpRightPanel, SWT.NONE);
		grpOtherData.setText(Resources.getString("VPersonEdit.grpOtherData"));
		grpOtherData.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		grpOtherData.setLayout(new GridLayout(2, false));
		// marital state
		Label lblMaritalStatus = new Label(grpOtherData, SWT.NONE);
		lblMaritalStatus.setText(Resources.getString("VPersonEdit.lblMaritalStatus"));
		lblMaritalStatus.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
		// -- combo marital state
		cmbMaritalStatus = new Combo(grpOtherData, SWT.BORDER | SWT.READ_ONLY);
		cmbMaritalStatus.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// add values for attributes cmbMaritalStatus:
		cmbMaritalStatus.add(Resources.getString("VPersonEdit.rdbUnset"), 0);
		cmbMaritalStatus.add(Resources.getString("VPersonEdit.rdbSingle"), 1);
		cmbMaritalStatus.add(Resources.getString("VPersonEdit.rdbMarried"), 2);
		cmbMaritalStatus.add(Resources.getString("VPersonEdit.rdbDivorced"), 3);
		cmbMaritalStatus.add(Resources.getString("VPersonEdit.rdbWidow"), 4);
		cmbMaritalStatus.add(Resources.getString("VPersonEdit.rdbCommonlaw"), 5);
		cmbMaritalStatus.select(0);
		// profession
		Label lblProfession = new Label(grpOtherData, SWT.NONE);
		lblProfession.setText(Resources.getString("VPersonEdit.lblProfession"));
		lblProfession.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
		// -- text profession
		txtProfession = new Text(grpOtherData, SWT.BORDER);
		txtProfession.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		txtProfession.setTextLimit(240);
		// citizenship
		Label lblCitizenship = new Label(grpOtherData, SWT.NONE);
		lblCitizenship.setText(Resources.getString("VPersonEdit.lblCitizenship"));
		lblCitizenship.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
		// -- combo citizenship
		Combo cmbCitizenship = new Combo(grpOtherData, SWT.BORDER | SWT.READ_ONLY);
		cmbCitizenship.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		vwrCitizenships = new DomComboViewer<>(cmbCitizenship);
		// nationality
		Label lblNationality = new Label(grpOtherData, SWT.NONE);
		lblNationality.setText(Resources.getString("VPersonEdit.lblNationality"));
		lblNationality.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
		// -- combo nationality
		Combo cmbNationality = new Combo(grpOtherData, SWT.BORDER | SWT.READ_ONLY);
		cmbNationality.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		vwrNationality = new DomComboViewer<>(cmbNationality);
		// religion
		Label lblReligion = new Label(grpOtherData, SWT.NONE);
		lblReligion.setText(Resources.getString("VPersonEdit.lblReligion"));
		lblReligion.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
		// -- combo religion
		Combo cmbReligion = new Combo(grpOtherData, SWT.BORDER | SWT.READ_ONLY);
		cmbReligion.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		vwrReligion = new DomComboViewer<>(cmbReligion);
		// congregation
		Label lblCongregation = new Label(grpOtherData, SWT.NONE);
		lblCongregation.setText(Resources.getString("VPersonEdit.lblCongregation"));
		lblCongregation.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
		// -- combo congregation
		cmbCongregation = new Combo(grpOtherData, SWT.BORDER | SWT.READ_ONLY);
		cmbCongregation.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// The selection listener lets widgetSelected pass the chosen congregation to the address
		// view.
		cmbCongregation.addSelectionListener(this);
		vwrCongregations = new DomComboViewer<>(cmbCongregation);
		// member card
		Label lblMemberCard = new Label(grpOtherData, SWT.NONE);
		lblMemberCard.setText(Resources.getString("VPersonEdit.lblMemberCard"));
		lblMemberCard.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
		// -- text member card
		txtMemberCard = new Text(grpOtherData, SWT.BORDER);
		txtMemberCard.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		txtMemberCard.setTextLimit(240);
		// Personal Book
		Label lblPersonalBook = new Label(grpOtherData, SWT.NONE);
		lblPersonalBook.setText(Resources.getString("VPersonEdit.lblPersonalBook"));
		lblPersonalBook.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
		// -- Composite for book and page
		Composite cmpBook = new Composite(grpOtherData, SWT.NONE);
		cmpBook.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// Four columns hold book label, book text, page label and page text. Each side gets -5 to
		// offset the default 5-pixel marginWidth and marginHeight, so the nested grid adds no
		// border of its own.
		GridLayout grid = new GridLayout(4, false);
		grid.marginBottom = -5;
		grid.marginLeft = -5;
		grid.marginRight = -5;
		grid.marginTop = -5;
		cmpBook.setLayout(grid);
		// -- -- book
		Label lblBook = new Label(cmpBook, SWT.NONE);
		lblBook.setText(Resources.getString("VPersonEdit.lblBook"));
		lblBook.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
		// -- -- text book
		txtBook = new Text(cmpBook, SWT.BORDER);
		txtBook.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		txtBook.setTextLimit(240);
		// -- -- Personal Page
		Label lblPage = new Label(cmpBook, SWT.NONE);
		lblPage.setText(Resources.getString("VPersonEdit.lblPage"));
		lblPage.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
		// -- -- Text Page
		txtPage = new Text(cmpBook, SWT.BORDER);
		txtPage.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		txtPage.setTextLimit(240);
	}

	/**
	 * Init controls for Person's Events
	 */
	private void initEventsControls() {
		// EVENTS
		Group grpEvents = new Group(cmpRightPanel, SWT.NONE);
		grpEvents.setText(Resources.getString("VPersonEdit.grpEvents"));
		grpEvents.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// Three columns per row: label, date picker, search button. Each button starts disabled;
		// refresh enables it once a date is entered and no event is attached.
		grpEvents.setLayout(new GridLayout(3, false));
		// -- -- baptism date
		Label lblBaptismDate = new Label(grpEvents, SWT.NONE);
		lblBaptismDate.setText(Resources.getString("VPersonEdit.lblBaptismDate"));
		lblBaptismDate.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
		// -- -- -- Date Picker Combo baptism date
		dpcBaptismDate = new DatePickerCombo(grpEvents, SWT.BORDER);
		dpcBaptismDate.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// Each date picker reports to modifyText so its search button follows the entered date.
		dpcBaptismDate.addModifyListener(this);
		// -- -- button Search baptism
		btnSearchBaptism = new Button(grpEvents, SWT.NONE);
		btnSearchBaptism.setText(Resources.getString("VPersonEdit.btnSearchEvent"));
		btnSearchBaptism.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
		btnSearchBaptism.addSelectionListener(this);
		btnSearchBaptism.setEnabled(false);
		// -- -- confirmation date
		Label lblConfDate = new Label(grpEvents, SWT.NONE);
		lblConfDate.setText(Resources.getString("VPersonEdit.lblConfDate"));
		lblConfDate.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
		// -- -- -- Date Picker Combo confirmation date
		dpcConfDate = new DatePickerCombo(grpEvents, SWT.BORDER);
		dpcConfDate.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		dpcConfDate.addModifyListener(this);
		// -- -- button Search confirmation
		btnSearchConf = new Button(grpEvents, SWT.NONE);
		btnSearchConf.setText(Resources.getString("VPersonEdit.btnSearchEvent"));
		btnSearchConf.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
		btnSearchConf.addSelectionListener(this);
		btnSearchConf.setEnabled(false);
		// -- -- wedding date
		Label lblWedDate = new Label(grpEvents, SWT.NONE);
		lblWedDate.setText(Resources.getString("VPersonEdit.lblWedDate"));
		lblWedDate.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
		// -- -- -- Date Picker Combo wedding date
		dpcWedDate = new DatePickerCombo(grpEvents, SWT.BORDER);
		dpcWedDate.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		dpcWedDate.addModifyListener(this);
		// -- -- button Search wedding
		btnSearchWed = new Button(grpEvents, SWT.NONE);
		btnSearchWed.setText(Resources.getString("VPersonEdit.btnSearchEvent"));
		btnSearchWed.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
		btnSearchWed.addSelectionListener(this);
		btnSearchWed.setEnabled(false);
		// -- -- funeral date
		Label lblFuneralDate = new Label(grpEvents, SWT.NONE);
		lblFuneralDate.setText(Resources.getString("VPersonEdit.lblFuneralDate"));
		lblFuneralDate.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
		// -- -- -- Date Picker Combo funeral date
		dpcFuneralDate = new DatePickerCombo(grpEvents, SWT.BORDER);
		dpcFuneralDate.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		dpcFuneralDate.addModifyListener(this);
		// -- -- button Search funeral
		btnSearchFuneral = new Button(grpEvents, SWT.NONE);
		btnSearchFuneral.setText(Resources.getString("VPersonEdit.btnSearchEvent"));
		btnSearchFuneral.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
		btnSearchFuneral.addSelectionListener(this);
		btnSearchFuneral.setEnabled(false);
	}

	/**
	 * Init controls for person's contact data
	 */
	private void initContactControls() {
		// CONTACT DATA GROUP
		Group grpContact = new Group(cmpLeftPanel, SWT.NONE);
		grpContact.setText(Resources.getString("VPersonEdit.grpContact"));
		grpContact.setLayoutData(new GridData(GridData.FILL_BOTH));
		// One column: the phone, email and link grid on top, the address list below it.
		grpContact.setLayout(new GridLayout(1, false));
		// -- -- phone, email
		Composite cmpPhoneEmail = new Composite(grpContact, SWT.NONE);
		cmpPhoneEmail.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		cmpPhoneEmail.setLayout(new GridLayout(2, false));
		// -- -- -- phone
		Label lblPhone = new Label(cmpPhoneEmail, SWT.NONE);
		lblPhone.setText(Resources.getString("VPersonEdit.lblPhone"));
		lblPhone.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
		// -- -- -- text phone
		txtPhone = new Text(cmpPhoneEmail, SWT.BORDER);
		txtPhone.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		txtPhone.setTextLimit(240);
		// -- -- -- email
		Label lblEmail = new Label(cmpPhoneEmail, SWT.NONE);
		lblEmail.setText(Resources.getString("VPersonEdit.lblEmail"));
		lblEmail.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
		// -- -- -- text email
		txtEmail = new Text(cmpPhoneEmail, SWT.BORDER);
		txtEmail.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		txtEmail.setTextLimit(240);
		// -- -- -- link
		Label lblLink = new Label(cmpPhoneEmail, SWT.NONE);
		lblLink.setText(Resources.getString("VPersonEdit.lblLink"));
		lblLink.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
		// -- -- -- text link
		txtLink = new Text(cmpPhoneEmail, SWT.BORDER);
		txtLink.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		txtLink.setTextLimit(240);
		// -- -- address panel
		vwAddresses = new VAddressList(grpContact);
		vwAddresses.setLayoutData(new GridData(GridData.FILL_BOTH));
	}

	/**
	 * Init controls for notes
	 */
	private void initNotesControls() {
		Group grpNotes = new Group(cmpRightPanel, SWT.NONE);
		grpNotes.setText(Resources.getString("VPersonEdit.grpNotes"));
		grpNotes.setLayoutData(new GridData(GridData.FILL_BOTH));
		grpNotes.setLayout(new FillLayout());
		// Multi-line wrapping text; collect stores it as the person's comment.
		txtNotes = new Text(grpNotes, SWT.MULTI | SWT.BORDER | SWT.WRAP);
	}

	/**
	 * Init controls for table of attributes
	 */
	private void initAttributesControls() {
		Group grpAttributes = new Group(cmpLeftPanel, SWT.NONE);
		grpAttributes.setText(Resources.getString("VPersonEdit.grpAttributes"));
		grpAttributes.setLayoutData(new GridData(GridData.FILL_BOTH));
		grpAttributes.setLayout(new GridLayout(1, false));
		// Single selection, because the checkbox editor works on the one selected attribute.
		tblAttributes = new TableEx(grpAttributes, SWT.SINGLE | SWT.FULL_SELECTION | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
		tblAttributes.setLinesVisible(true);
		GridData gdata = new GridData(GridData.FILL_BOTH);
		gdata.heightHint = 90;
		tblAttributes.setLayoutData(gdata);
		// column i.e. "checkbox"
		TableColumn colApplies = new TableColumn(tblAttributes.getTable(), SWT.NONE);
		colApplies.setText("   ");
		// column attribute
		new TableColumn(tblAttributes.getTable(), SWT.NONE);
		// columns size
		tblAttributes.setColMaxWidths(40, 100);
		tblAttributes.setFixedSizeColumns(true, false);
		// create label provider; it also shows the checked state of attributes
		DomLabelProvider<DomAttribute> labelProvider = new DomLabelProvider<DomAttribute>() {
			@Override
			public String getColumnText(Object element, int columnIndex) {
				if (element == null) {
					return "";
				}
				// Column 0 returns no text, so only its image is shown.
				return columnIndex == 1 ? ((DomAttribute) element).getName() : null;
			}

			@Override
			public Image getColumnImage(Object element, int columnIndex) {
				if (element != null && columnIndex == 0) {
					// contains uses equals of DomAttribute, so a ticked attribute shows as checked
					// even when the table row is a different instance with equal contents.
					return checkedAttributes.contains(element) ? ImageFactory.getImage(ImageFactory.ImageCollection.CHECK) : null;
				} else {
					return null;
				}
			}
		};
		// create viewer
		vwrAttributes = new DomTableViewer<>(tblAttributes.getTable(), labelProvider);
		// One editor per column, matching the two column properties set below.
		CellEditor[] cellEditors = new CellEditor[2];
		cellEditors[0] = new CheckboxCellEditor(tblAttributes) {
			@Override
			protected Object doGetValue() {
				// Reports whether the selected attribute is ticked; the row is taken from the
				// viewer selection, not from the value JFace passes in.
				return checkedAttributes.contains(vwrAttributes.getSelectedObject());
			}

			@Override
			protected void doSetValue(Object value) {
				// toggle the checked state of the selected attribute
				if ((Boolean) doGetValue()) {
					checkedAttributes.remove(vwrAttributes.getSelectedObject());
				} else {
					checkedAttributes.add(vwrAttributes.getSelectedObject());
				}
				tblAttributes.redraw();
			}
		};
		// No editor for the name column, so names cannot be edited in the table.
		cellEditors[1] = null;
		TableViewer v = (TableViewer) vwrAttributes.getViewer();
		// Supplies one property per column to go with the two cell editors.
		v.setColumnProperties(new String[] { "", "" });
		v.setCellEditors(cellEditors);
	}

	/**
	 * Make sure caption is set properly
	 */
	private void updateCaption() {
		// With a first name the caption is the trimmed first and last name joined by a space;
		// without one it is the last name as typed. First " A " and last "B" give "A B".
		String caption = txtFirstName.getText().trim();
		caption = caption.equals("") ? txtName.getText() : caption + " " + txtName.getText().trim();
		getShell().setText(caption);
	}

	/**
	 * Select proper values for sex
	 * 
	 * @param sex
	 */
	private void updateSex(int sex) {
		// Any value other than 0 or 1 leaves both radios as they are.
		if (sex == 0) {
			rdbMale.setSelection(true);
			rdbFemale.setSelection(false);
		} else if (sex == 1) {
			rdbMale.setSelection(false);
			rdbFemale.setSelection(true);
		}
	}

	/**
	 * Update field maiden name
	 */
	private void updateMaidenName() {
		// The maiden name is editable unless male is selected; selecting male also clears the
		// text.
		txtMaidenName.setEnabled(!rdbMale.getSelection());
		if (rdbMale.getSelection()) {
			txtMaidenName.setText("");
		}
	}

	/**
	 * Set date of birth from person code if it contains one
	 * 
	 */
	private void updateBirthDate() {
		// Only a code that yields a date changes the birth date; otherwise the date already
		// entered stays.
		java.util.Date date = PersonCode.getDate(txtPersonCode.getText());
		if (date != null)
			dpcDateOfBirth.setDate(date);
	}

	/**
	 * @return the citizenship_id
	 */
	public Integer getCitizenship_id() {
		// Current citizenship id as set by load, collect or the setter; null means none.
		return citizenship_id;
	}

	/**
	 * @return the congregation_id
	 */
	public Integer getCongregation_id() {
		return congregation_id;
	}

	/**
	 * @return the checkedAttributes
	 */
	public List<DomAttribute> getCheckedAttributes() {
		// Returns the live list that the table editor changes, not a copy.
		return checkedAttributes;
	}

	/**
	 * @return the loadedPerson
	 */
	public DomPerson getLoadedPerson() {
		// Set by load only when an id was present; otherwise it stays as the setter left it.
		return loadedPerson;
	}

	/**
	 * @return the loadedCitizenship_id
	 */
	public Integer getLoadedCitizenship_id() {
		return loadedCitizenship_id;
	}

	/**
	 * @return the loadedCongregation_id
	 */
	public Integer getLoadedCongregation_id() {
		return loadedCongregation_id;
	}

	/**
	 * @return the loadedAddresses
	 */
	public List<DomPersonAddress> getLoadedAddresses() {
		// Snapshot taken on the first refresh; hasChanged and save compare the address view's list
		// with it.
		return loadedAddresses;
	}

	/**
	 * @return the loadedCheckedAttributes
	 */
	public List<DomAttribute> getLoadedCheckedAttributes() {
		return loadedCheckedAttributes;
	}

	/**
	 * @return the seqPersonBaptismSearch
	 */
	public SeqPersonBaptismSearch getSeqPersonBaptismSearch() {
		// Non-null once a baptism search ran in this form, which is the condition save uses to
		// write the baptism.
		return seqPersonBaptismSearch;
	}

	/**
	 * @return the personBaptism
	 */
	public DomBaptism getPersonBaptism() {
		return personBaptism;
	}

	/**
	 * @return the isNewBaptism
	 */
	public boolean isNewBaptism() {
		// True when the last completed search created the baptism and save has not yet stored it.
		return isNewBaptism;
	}

	/**
	 * @return the seqPersonConfSearch
	 */
	public SeqPersonConfSearch getSeqPersonConfSearch() {
		return seqPersonConfSearch;
	}

	/**
	 * @return the personConf
	 */
	public DomConfirmation getPersonConf() {
		return personConf;
	}

	/**
	 * @return the isNewConf
	 */
	public boolean isNewConf() {
		return isNewConf;
	}

	/**
	 * @return the seqPersonFuneralSearch
	 */
	public SeqPersonFuneralSearch getSeqPersonFuneralSearch() {
		return seqPersonFuneralSearch;
	}

	/**
	 * @return the personFuneral
	 */
	public DomFuneral getPersonFuneral() {
		return personFuneral;
	}

	/**
	 * @return the isNewFuneral
	 */
	public boolean isNewFuneral() {
		return isNewFuneral;
	}

	/**
	 * @return the seqPersonWeddingSearch
	 */
	public SeqPersonWeddingSearch getSeqPersonWeddingSearch() {
		return seqPersonWeddingSearch;
	}

	/**
	 * @return the personWedding
	 */
	public DomWedding getPersonWedding() {
		return personWedding;
	}

	/**
	 * @return the isNewWedding
	 */
	public boolean isNewWedding() {
		return isNewWedding;
	}

	/**
	 * @return the lstNationalities
	 */
	public List<DomNationality> getLstNationalities() {
		// Includes the blank entry load puts at index 0.
		return lstNationalities;
	}

	/**
	 * @return the lstCitizenships
	 */
	public List<DomCitizenship> getLstCitizenships() {
		return lstCitizenships;
	}

	/**
	 * @return the lstReligions
	 */
	public List<DomReligion> getLstReligions() {
		return lstReligions;
	}

	/**
	 * @return the lstCongregations
	 */
	public List<DomCongregation> getLstCongregations() {
		return lstCongregations;
	}

	/**
	 * @return the lstAttributes
	 */
	public List<DomAttribute> getLstAttributes() {
		return lstAttributes;
	}

	/**
	 * @return the vwrNationality
	 */
	public DomComboViewer<DomNationality> getVwrNationality() {
		return vwrNationality;
	}

	/**
	 * @return the vwrCitizenships
	 */
	public DomComboViewer<DomCitizenship> getVwrCitizenships() {
		return vwrCitizenships;
	}

	/**
	 * @return the vwrReligion
	 */
	public DomComboViewer<DomReligion> getVwrReligion() {
		return vwrReligion;
	}

	/**
	 * @return the vwrCongregations
	 */
	public DomComboViewer<DomCongregation> getVwrCongregations() {
		return vwrCongregations;
	}

	/**
	 * @return the vwrAttributes
	 */
	public DomTableViewer<DomAttribute> getVwrAttributes() {
		// The attribute table viewer; its checkbox editor resolves the selected row through it.
		return vwrAttributes;
	}

	/**
	 * @return the cmpLeftPanel
	 */
	public Composite getCmpLeftPanel() {
		return cmpLeftPanel;
	}

	/**
	 * @return the cmpRightPanel
	 */
	public Composite getCmpRightPanel() {
		return cmpRightPanel;
	}

	/**
	 * @return the txtFirstName
	 */
	public Text getTxtFirstName() {
		return txtFirstName;
	}

	/**
	 * @return the txtName
	 */
	public Text getTxtName() {
		return txtName;
	}

	/**
	 * @return the txtPersonCode
	 */
	public Text getTxtPersonCode() {
		return txtPersonCode;
	}

	/**
	 * @return the rdbMale
	 */
	public Button getRdbMale() {
		return rdbMale;
	}

	/**
	 * @return the rdbFemale
	 */
	public Button getRdbFemale() {
		return rdbFemale;
	}

	/**
	 * @return the cmbMaritalStatus
	 */
	public Combo getCmbMaritalStatus() {
		return cmbMaritalStatus;
	}

	/**
	 * @return the txtMaidenName
	 */
	public Text getTxtMaidenName() {
		return txtMaidenName;
	}

	/**
	 * @return the dpcDateOfBirth
	 */
	public FuzzyDatePickerCombo getDpcDateOfBirth() {
		return dpcDateOfBirth;
	}

	/**
	 * @return the dtDateOfBirth
	 */
	public DateTime getDtDateOfBirth() {
		// Returned as stored; no code in this form assigns this field apart from its setter.
		return dtDateOfBirth;
	}

	/**
	 * @return the dpcDateOfDeath
	 */
	public FuzzyDatePickerCombo getDpcDateOfDeath() {
		return dpcDateOfDeath;
	}

	/**
	 * @return the txtPlaceOfBirth
	 */
	public Text getTxtPlaceOfBirth() {
		return txtPlaceOfBirth;
	}

	/**
	 * @return the dpcBaptismDate
	 */
	public DatePickerCombo getDpcBaptismDate() {
		return dpcBaptismDate;
	}

	/**
	 * @return the btnSearchBaptism
	 */
	public Button getBtnSearchBaptism() {
		return btnSearchBaptism;
	}

	/**
	 * @return the dpcConfDate
	 */
	public DatePickerCombo getDpcConfDate() {
		return dpcConfDate;
	}

	/**
	 * @return the btnSearchConf
	 */
	public Button getBtnSearchConf() {
		return btnSearchConf;
	}

	/**
	 * @return the dpcWedDate
	 */
	public DatePickerCombo getDpcWedDate() {
		return dpcWedDate;
	}

	/**
	 * @return the btnSearchWed
	 */
	public Button getBtnSearchWed() {
		return btnSearchWed;
	}

	/**
	 * @return the dpcFuneralDate
	 */
	public DatePickerCombo getDpcFuneralDate() {
		return dpcFuneralDate;
	}

	/**
	 * @return the btnSearchFuneral
	 */
	public Button getBtnSearchFuneral() {
		return btnSearchFuneral;
	}

	/**
	 * @return the txtPhone
	 */
	public Text getTxtPhone() {
		return txtPhone;
	}

	/**
	 * @return the txtEmail
	 */
	public Text getTxtEmail() {
		return txtEmail;
	}

	/**
	 * @return the txtLink
	 */
	public Text getTxtLink() {
		return txtLink;
	}

	/**
	 * @return the vwAddresses
	 */
	public VAddressList getVwAddresses() {
		return vwAddresses;
	}

	/**
	 * @return the txtNotes
	 */
	public Text getTxtNotes() {
		return txtNotes;
	}

	/**
	 * @return the txtProfession
	 */
	public Text getTxtProfession() {
		return txtProfession;
	}

	/**
	 * @return the cmbCongregation
	 */
	public Combo getCmbCongregation() {
		// The congregation combo that widgetSelected compares event sources with.
		return cmbCongregation;
	}

	/**
	 * @return the txtMemberCard
	 */
	public Text getTxtMemberCard() {
		return txtMemberCard;
	}

	/**
	 * @return the txtBook
	 */
	public Text getTxtBook() {
		return txtBook;
	}

	/**
	 * @return the txtPage
	 */
	public Text getTxtPage() {
		return txtPage;
	}

	/**
	 * @return the tblAttributes
	 */
	public TableEx getTblAttributes() {
		return tblAttributes;
	}

	/**
	 * @param person
	 *            the person to set
	 */
	public void setPerson(DomPerson person) {
		// refresh treats a non-null person as existing data to show; save still picks create or
		// modify from the mode set in load.
		this.person = person;
	}

	/**
	 * @param citizenship_id
	 *            the citizenship_id to set
	 */
	public void setCitizenship_id(Integer citizenship_id) {
		this.citizenship_id = citizenship_id;
	}

	/**
	 * @param congregation_id
	 *            the congregation_id to set
	 */
	public void setCongregation_id(Integer congregation_id) {
		this.congregation_id = congregation_id;
	}

	/**
	 * @param checkedAttributes
	 *            the checkedAttributes to set
	 */
	public void setCheckedAttributes(List<DomAttribute> checkedAttributes) {
		// The label provider and editor read this field at call time, so the list set here is what
		// the table ticks and what hasChanged compares.
		this.checkedAttributes = checkedAttributes;
	}

	/**
	 * @param loadedPerson
	 *            the loadedPerson to set
	 */
	public void setLoadedPerson(DomPerson loadedPerson) {
		this.loadedPerson = loadedPerson;
	}

	/**
	 * @param loadedCitizenship_id
	 *            the loadedCitizenship_id to set
	 */
	public void setLoadedCitizenship_id(Integer loadedCitizenship_id) {
		this.loadedCitizenship_id = loadedCitizenship_id;
	}

	/**
	 * @param loadedCongregation_id
	 *            the loadedCongregation_id to set
	 */
	public void setLoadedCongregation_id(Integer loadedCongregation_id) {
		this.loadedCongregation_id = loadedCongregation_id;
	}

	/**
	 * @param loadedAddresses
	 *            the loadedAddresses to set
	 */
	public void setLoadedAddresses(List<DomPersonAddress> loadedAddresses) {
		// Replaces the snapshot that hasChanged and save compare the current address list with.
		this.loadedAddresses = loadedAddresses;
	}

	/**
	 * @param loadedCheckedAttributes
	 *            the loadedCheckedAttributes to set
	 */
	public void setLoadedCheckedAttributes(List<DomAttribute> loadedCheckedAttributes) {
		// Replaces the snapshot hasChanged compares, order included, with checkedAttributes.
		this.loadedCheckedAttributes = loadedCheckedAttributes;
	}

	/**
	 * @param seqPersonBaptismSearch
	 *            the seqPersonBaptismSearch to set
	 */
	public void setSeqPersonBaptismSearch(SeqPersonBaptismSearch seqPersonBaptismSearch) {
		// save writes personBaptism only while this is non-null, so setting null stops the baptism
		// from being written.
		this.seqPersonBaptismSearch = seqPersonBaptismSearch;
	}

	/**
	 * @param personBaptism
	 *            the personBaptism to set
	 */
	public void setPersonBaptism(DomBaptism personBaptism) {
		// A non-null baptism disables the date picker on the next refreshSearchBaptism.
		this.personBaptism = personBaptism;
	}

	/**
	 * @param isNewBaptism
	 *            the isNewBaptism to set
	 */
	public void setNewBaptism(boolean isNewBaptism) {
		// Decides whether the next save creates or modifies personBaptism; it matters only while a
		// baptism sequence is set.
		this.isNewBaptism = isNewBaptism;
	}

	/**
	 * @param seqPersonConfSearch
	 *            the seqPersonConfSearch to set
	 */
	public void setSeqPersonConfSearch(SeqPersonConfSearch seqPersonConfSearch) {
		this.seqPersonConfSearch = seqPersonConfSearch;
	}

	/**
	 * @param personConf
	 *            the personConf to set
	 */
	public void setPersonConf(DomConfirmation personConf) {
		this.personConf = personConf;
	}

	/**
	 * @param isNewConf
	 *            the isNewConf to set
	 */
	public void setNewConf(boolean isNewConf) {
		// Decides between create and modify for the confirmation on the next save.
		this.isNewConf = isNewConf;
	}

	/**
	 * @param seqPersonFuneralSearch
	 *            the seqPersonFuneralSearch to set
	 */
	public void setSeqPersonFuneralSearch(SeqPersonFuneralSearch seqPersonFuneralSearch) {
		this.seqPersonFuneralSearch = seqPersonFuneralSearch;
	}

	/**
	 * @param personFuneral
	 *            the personFuneral to set
	 */
	public void setPersonFuneral(DomFuneral personFuneral) {
		this.personFuneral = personFuneral;
	}

	/**
	 * @param isNewFuneral
	 *            the isNewFuneral to set
	 */
	public void setNewFuneral(boolean isNewFuneral) {
		// Decides between create and modify for the funeral on the next save.
		this.isNewFuneral = isNewFuneral;
	}

	/**
	 * @param seqPersonWeddingSearch
	 *            the seqPersonWeddingSearch to set
	 */
	public void setSeqPersonWeddingSearch(SeqPersonWeddingSearch seqPersonWeddingSearch) {
		this.seqPersonWeddingSearch = seqPersonWeddingSearch;
	}

	/**
	 * @param personWedding
	 *            the personWedding to set
	 */
	public void setPersonWedding(DomWedding personWedding) {
		this.personWedding = personWedding;
	}

	/**
	 * @param isNewWedding
	 *            the isNewWedding to set
	 */
	public void setNewWedding(boolean isNewWedding) {
		// Decides between MWedding.createForPerson and modifyForPerson on the next save.
		this.isNewWedding = isNewWedding;
	}

	/**
	 * @param lstNationalities
	 *            the lstNationalities to set
	 */
	public void setLstNationalities(List<DomNationality> lstNationalities) {
		// refresh takes index 1 as the default for a new person, so a replacement list needs the
		// blank at index 0 and at least one real entry after it.
		this.lstNationalities = lstNationalities;
	}

	/**
	 * @param lstCitizenships
	 *            the lstCitizenships to set
	 */
	public void setLstCitizenships(List<DomCitizenship> lstCitizenships) {
		this.lstCitizenships = lstCitizenships;
	}

	/**
	 * @param lstReligions
	 *            the lstReligions to set
	 */
	public void setLstReligions(List<DomReligion> lstReligions) {
		this.lstReligions = lstReligions;
	}

	/**
	 * @param lstCongregations
	 *            the lstCongregations to set
	 */
	public void setLstCongregations(List<DomCongregation> lstCongregations) {
		this.lstCongregations = lstCongregations;
	}

	/**
	 * @param lstAttributes
	 *            the lstAttributes to set
	 */
	public void setLstAttributes(List<DomAttribute> lstAttributes) {
		// Becomes the table source on the next refresh; ticks stay in checkedAttributes.
		this.lstAttributes = lstAttributes;
	}

	/**
	 * @param vwrNationality
	 *            the vwrNationality to set
	 */
	public void setVwrNationality(DomComboViewer<DomNationality> vwrNationality) {
		this.vwrNationality = vwrNationality;
	}

	/**
	 * @param vwrCitizenships
	 *            the vwrCitizenships to set
	 */
	public void setVwrCitizenships(DomComboViewer<DomCitizenship> vwrCitizenships) {
		this.vwrCitizenships = vwrCitizenships;
	}

	/**
	 * @param vwrReligion
	 *            the vwrReligion to set
	 */
	public void setVwrReligion(DomComboViewer<DomReligion> vwrReligion) {
		this.vwrReligion = vwrReligion;
	}

	/**
	 * @param vwrCongregations
	 *            the vwrCongregations to set
	 */
	public void setVwrCongregations(DomComboViewer<DomCongregation> vwrCongregations) {
		this.vwrCongregations = vwrCongregations;
	}

	/**
	 * @param vwrAttributes
	 *            the vwrAttributes to set
	 */
	public void setVwrAttributes(DomTableViewer<DomAttribute> vwrAttributes) {
		// The checkbox editor reads its selection through this field, so a replacement is used on
		// the next edit.
		this.vwrAttributes = vwrAttributes;
	}

	/**
	 * @param cmpLeftPanel
	 *            the cmpLeftPanel to set
	 */
	public void setCmpLeftPanel(Composite cmpLeftPanel) {
		this.cmpLeftPanel = cmpLeftPanel;
	}

	/**
	 * @param cmpRightPanel
	 *            the cmpRightPanel to set
	 */
	public void setCmpRightPanel(Composite cmpRightPanel) {
		this.cmpRightPanel = cmpRightPanel;
	}

	/**
	 * @param txtFirstName
	 *            the txtFirstName to set
	 */
	public void setTxtFirstName(Text txtFirstName) {
		this.txtFirstName = txtFirstName;
	}

	/**
	 * @param txtName
	 *            the txtName to set
	 */
	public void setTxtName(Text txtName) {
		this.txtName = txtName;
	}

	/**
	 * @param txtPersonCode
	 *            the txtPersonCode to set
	 */
	public void setTxtPersonCode(Text txtPersonCode) {
		this.txtPersonCode = txtPersonCode;
	}

	/**
	 * @param rdbMale
	 *            the rdbMale to set
	 */
	public void setRdbMale(Button rdbMale) {
		// modifyText, widgetSelected and collect read the sex from this field and rdbFemale.
		this.rdbMale = rdbMale;
	}

	/**
	 * @param rdbFemale
	 *            the rdbFemale to set
	 */
	public void setRdbFemale(Button rdbFemale) {
		this.rdbFemale = rdbFemale;
	}

	/**
	 * @param cmbMaritalStatus
	 *            the cmbMaritalStatus to set
	 */
	public void setCmbMaritalStatus(Combo cmbMaritalStatus) {
		this.cmbMaritalStatus = cmbMaritalStatus;
	}

	/**
	 * @param txtMaidenName
	 *            the txtMaidenName to set
	 */
	public void setTxtMaidenName(Text txtMaidenName) {
		// focusGained recognises its events by comparing the source with this field.
		this.txtMaidenName = txtMaidenName;
	}

	/**
	 * @param dpcDateOfBirth
	 *            the dpcDateOfBirth to set
	 */
	public void setDpcDateOfBirth(FuzzyDatePickerCombo dpcDateOfBirth) {
		this.dpcDateOfBirth = dpcDateOfBirth;
	}

	/**
	 * @param dtDateOfBirth
	 *            the dtDateOfBirth to set
	 */
	public void setDtDateOfBirth(DateTime dtDateOfBirth) {
		this.dtDateOfBirth = dtDateOfBirth;
	}

	/**
	 * @param dpcDateOfDeath
	 *            the dpcDateOfDeath to set
	 */
	public void setDpcDateOfDeath(FuzzyDatePickerCombo dpcDateOfDeath) {
		// modifyText recognises death date changes by comparing with this field, and
		// refreshSearchFuneral reads its date.
		this.dpcDateOfDeath = dpcDateOfDeath;
	}

	/**
	 * @param txtPlaceOfBirth
	 *            the txtPlaceOfBirth to set
	 */
	public void setTxtPlaceOfBirth(Text txtPlaceOfBirth) {
		this.txtPlaceOfBirth = txtPlaceOfBirth;
	}

	/**
	 * @param dpcBaptismDate
	 *            the dpcBaptismDate to set
	 */
	public void setDpcBaptismDate(DatePickerCombo dpcBaptismDate) {
		this.dpcBaptismDate = dpcBaptismDate;
	}

	/**
	 * @param btnSearchBaptism
	 *            the btnSearchBaptism to set
	 */
	public void setBtnSearchBaptism(Button btnSearchBaptism) {
		this.btnSearchBaptism = btnSearchBaptism;
	}

	/**
	 * @param dpcConfDate
	 *            the dpcConfDate to set
	 */
	public void setDpcConfDate(DatePickerCombo dpcConfDate) {
		this.dpcConfDate = dpcConfDate;
	}

	/**
	 * @param btnSearchConf
	 *            the btnSearchConf to set
	 */
	public void setBtnSearchConf(Button btnSearchConf) {
		this.btnSearchConf = btnSearchConf;
	}

	/**
	 * @param dpcWedDate
	 *            the dpcWedDate to set
	 */
	public void setDpcWedDate(DatePickerCombo dpcWedDate) {
		this.dpcWedDate = dpcWedDate;
	}

	/**
	 * @param btnSearchWed
	 *            the btnSearchWed to set
	 */
	public void setBtnSearchWed(Button btnSearchWed) {
		this.btnSearchWed = btnSearchWed;
	}

	/**
	 * @param dpcFuneralDate
	 *            the dpcFuneralDate to set
	 */
	public void setDpcFuneralDate(DatePickerCombo dpcFuneralDate) {
		this.dpcFuneralDate = dpcFuneralDate;
	}

	/**
	 * @param btnSearchFuneral
	 *            the btnSearchFuneral to set
	 */
	public void setBtnSearchFuneral(Button btnSearchFuneral) {
		this.btnSearchFuneral = btnSearchFuneral;
	}

	/**
	 * @param txtPhone
	 *            the txtPhone to set
	 */
	public void setTxtPhone(Text txtPhone) {
		this.txtPhone = txtPhone;
	}

	/**
	 * @param txtEmail
	 *            the txtEmail to set
	 */
	public void setTxtEmail(Text txtEmail) {
		this.txtEmail = txtEmail;
	}

	/**
	 * @param txtLink
	 *            the txtLink to set
	 */
	public void setTxtLink(Text txtLink) {
		this.txtLink = txtLink;
	}

	/**
	 * @param vwAddresses
	 *            the vwAddresses to set
	 */
	public void setVwAddresses(VAddressList vwAddresses) {
		// A replacement must be loaded and refreshed before getPersonAddresses or save read its
		// list.
		this.vwAddresses = vwAddresses;
	}

	/**
	 * @param txtNotes
	 *            the txtNotes to set
	 */
	public void setTxtNotes(Text txtNotes) {
		this.txtNotes = txtNotes;
	}

	/**
	 * @param txtProfession
	 *            the txtProfession to set
	 */
	public void setTxtProfession(Text txtProfession) {
		this.txtProfession = txtProfession;
	}

	/**
	 * @param cmbCongregation
	 *            the cmbCongregation to set
	 */
	public void setCmbCongregation(Combo cmbCongregation) {
		// widgetSelected recognises congregation changes by comparing the event source with this
		// field.
		this.cmbCongregation = cmbCongregation;
	}

	/**
	 * @param txtMemberCard
	 *            the txtMemberCard to set
	 */
	public void setTxtMemberCard(Text txtMemberCard) {
		this.txtMemberCard = txtMemberCard;
	}

	/**
	 * @param txtBook
	 *            the txtBook to set
	 */
	public void setTxtBook(Text txtBook) {
		this.txtBook = txtBook;
	}

	/**
	 * @param txtPage
	 *            the txtPage to set
	 */
	public void setTxtPage(Text txtPage) {
		this.txtPage = txtPage;
	}

	/**
	 * @param tblAttributes
	 *            the tblAttributes to set
	 */
	public void setTblAttributes(TableEx tblAttributes) {
		// The checkbox editor redraws through this field after each toggle.
		this.tblAttributes = tblAttributes;
	}
}
