/*
 * Edits a person's ordered addresses in a table, with text cells for the address parts and a
 * read-only combo for the congregation. Data arrives in two steps: load reads the stored addresses
 * and the congregation list, and refresh hands them to the widgets. After that, adding, removing,
 * moving and cell edits all change addressList in place, which getAddressList gives to the caller
 * for storing. setObjectID must come before load, and setPrefillCong before rows are added.
 */
package eelk.koguja.app.view;

import eelk.koguja.app.dao.dao.MPersonSwt;
import eelk.koguja.app.viewer.DomLabelProvider;
import eelk.koguja.app.viewer.DomTableViewer;
import eelk.koguja.lib.dao.MCongregation;
import eelk.koguja.lib.model.DomAddress;
import eelk.koguja.lib.model.DomCongregation;
import eelk.koguja.lib.model.DomPersonAddress;
import eelk.koguja.lib.util.Resources;
import eelk.koguja.lib.util.Util;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.IElementComparer;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

/**
 * Table of a person's addresses, edited in place.
 */
public class VAddressList extends Composite {

	/**
	 * The order matches the columns and the cell editors: four text properties, then the
	 * congregation combo. These are also the names the cell modifier switches on.
	 */
	private static final String[] PROPERTIES = { "street", "city", "county", "postcode", "congregation" };

	private Integer objectID;
	private Integer prefillCong;
	/**
	 * Holds what load read until refresh takes it; it is null at other times.
	 */
	private List<DomPersonAddress> readAddresses;
	private List<DomPersonAddress> addressList;
	/**
	 * It starts empty so that labels and lookups work before load.
	 */
	private List<DomCongregation> congregations = new ArrayList<>();
	private Table table;
	private DomTableViewer<DomPersonAddress> viewer;
	private TableViewer tableViewer;
	private ComboBoxCellEditor cmbCongregation;

	public VAddressList(Composite parent) {
		super(parent, SWT.NONE);
		setLayout(new GridLayout(1, false));
		table = new Table(this, SWT.BORDER | SWT.SINGLE | SWT.FULL_SELECTION);
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		GridData gdata = new GridData(GridData.FILL_BOTH);
		gdata.heightHint = 60;
		table.setLayoutData(gdata);
		for (String property : PROPERTIES) {
			TableColumn column = new TableColumn(table, SWT.NONE);
			column.setText(Resources.getString("VAddressList." + property));
			column.setWidth(100);
		}
		viewer = new DomTableViewer<>(table, new DomLabelProvider<DomPersonAddress>() {
			@Override
			public String getColumnText(Object element, int columnIndex) {
				DomAddress address = ((DomPersonAddress) element).getAddress();
				switch (columnIndex) {
				case 0:
					return address.getStreet();
				case 1:
					return address.getCity();
				case 2:
					return address.getCounty();
				case 3:
					return address.getPostcode();
				default:
					int index = indexOf(((DomPersonAddress) element).getCongregationId());
					// A congregation id that is not in the list, or no id at all, shows as an
					// empty cell.
					return index < 0 ? "" : congregations.get(index).getName();
				}
			}
		});
		tableViewer = (TableViewer) viewer.getViewer();
		// rows may be equal by value, so the viewer must tell them apart by identity
		tableViewer.setComparer(new IElementComparer() {
			@Override
			public boolean equals(Object a, Object b) {
				return a == b;
			}

			@Override
			public int hashCode(Object element) {
				return System.identityHashCode(element);
			}
		});
		// Its items are filled in refresh from the loaded congregations.
		cmbCongregation = new ComboBoxCellEditor(table, new String[0], SWT.READ_ONLY);
		tableViewer.setColumnProperties(PROPERTIES);
		tableViewer.setCellEditors(new CellEditor[] { new TextCellEditor(table), new TextCellEditor(table), new TextCellEditor(table),
				new TextCellEditor(table), cmbCongregation });
		tableViewer.setCellModifier(new ICellModifier() {
			@Override
			public boolean canModify(Object element, String property) {
				return true;
			}

			@Override
			public Object getValue(Object element, String property) {
				DomPersonAddress pa = (DomPersonAddress) element;
				switch (property) {
				case "street":
					return Util.d(pa.getAddress().getStreet());
				case "city":
					return Util.d(pa.getAddress().getCity());
				case "county":
					return Util.d(pa.getAddress().getCounty());
				case "postcode":
					return Util.d(pa.getAddress().getPostcode());
				default:
					// The combo editor works with item indexes, so the value is the congregation's
					// position, or -1 when there is none.
					return indexOf(pa.getCongregationId());
				}
			}

			@Override
			public void modify(Object element, String property, Object value) {
				// Here the element is the table item, not the row, so the address is taken from
				// the item's data.
				DomPersonAddress pa = (DomPersonAddress) ((Item) element).getData();
				switch (property) {
				case "street":
					pa.getAddress().setStreet(Util.c((String) value));
					break;
				case "city":
					pa.getAddress().setCity(Util.c((String) value));
					break;
				case "county":
					pa.getAddress().setCounty(Util.c((String) value));
					break;
				case "postcode":
					pa.getAddress().setPostcode(Util.c((String) value));
					break;
				default:
					int index = (Integer) value;
					// An index of -1, meaning nothing chosen, clears the congregation.
					pa.setCongregationId(index < 0 ? null : congregations.get(index).getId());
				}
				// Redraws just this row so the new value shows.
				tableViewer.update(pa, null);
			}
		});
		Composite cmpButtons = new Composite(this, SWT.NONE);
		cmpButtons.setLayout(new RowLayout());
		Button btnAdd = new Button(cmpButtons, SWT.PUSH);
		btnAdd.setText(Resources.getString("VAddressList.btnAdd"));
		btnAdd.addListener(SWT.Selection, e -> {
			DomPersonAddress pa = new DomPersonAddress();
			pa.setCongregationId(prefillCong);
			addressList.add(pa);
			tableViewer.refresh();
			// The new row takes the prefill congregation, goes at the end, and its street cell
			// opens for editing at once; addressList must already have been set by refresh.
			tableViewer.editElement(pa, 0);
		});
		Button btnRemove = new Button(cmpButtons, SWT.PUSH);
		btnRemove.setText(Resources.getString("VAddressList.btnRemove"));
		btnRemove.addListener(SWT.Selection, e -> {
			if (table.getSelectionIndex() >= 0) {
				// The selection index is used as the list index, so the table rows are taken to be
				// in list order.
				addressList.remove(table.getSelectionIndex());
				tableViewer.refresh();
			}
		});
		Button btnUp = new Button(cmpButtons, SWT.PUSH);
		btnUp.setText(Resources.getString("VAddressList.btnUp"));
		btnUp.addListener(SWT.Selection, e -> move(-1));
		Button btnDown = new Button(cmpButtons, SWT.PUSH);
		btnDown.setText(Resources.getString("VAddressList.btnDown"));
		btnDown.addListener(SWT.Selection, e -> move(1));
	}

	/**
	 * Moves the selected row by the given step, keeping it selected.
	 */
	private void move(int step) {
		int index = table.getSelectionIndex();
		// A move past either end does nothing, e.g. index 0 with step -1.
		if (index >= 0 && index + step >= 0 && index + step < addressList.size()) {
			Collections.swap(addressList, index, index + step);
			tableViewer.refresh();
			// Refresh loses the selection, so it is set again at the row's new position.
			table.setSelection(index + step);
		}
	}

	/**
	 * @return index of the congregation in the combo, -1 when none
	 */
	private int indexOf(Integer congregationId) {
		for (int i = 0; i < congregations.size(); i++) {
			// A null id matches nothing, so an address with no congregation gives -1.
			if (Integer.valueOf(congregations.get(i).getId()).equals(congregationId)) {
				return i;
			}
		}
		return -1;
	}

	public void setObjectID(Integer objectID) {
		this.objectID = objectID;
	}

	public void setPrefillCong(Integer prefillCong) {
		this.prefillCong = prefillCong;
	}

	public List<DomPersonAddress> getAddressList() {
		return addressList;
	}

	public void load(IProgressMonitor monitor) throws SQLException {
		// A person with no id yet starts with an empty address list.
		readAddresses = objectID == null ? new ArrayList<>() : MPersonSwt.instance().getPersonAddresses(objectID);
		congregations = MCongregation.instance().listCongregations(0, null);
	}

	public void refresh() {
		// The loaded list is taken only once, so a second refresh without a new load keeps the
		// edits made since.
		if (readAddresses != null) {
			addressList = readAddresses;
			readAddresses = null;
		}
		// Items are built in the order of congregations, so combo indexes line up with indexOf;
		// each congregation shows its toString text.
		cmbCongregation.setItems(congregations.stream().map(Object::toString).toArray(String[]::new));
		viewer.setSource(addressList);
	}
}
