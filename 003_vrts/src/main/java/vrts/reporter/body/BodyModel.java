package vrts.reporter.body;

import java.util.Vector;

import vrts.reporter.body.table.TabularModel;

/**
 * The body of a report: its properties, its data set and the table model that shows it. The
 * add, clear and batch methods work on data set 0.
 */
public class BodyModel {

	private BodyProperties properties = new BodyProperties();
	private DataSet dataSet = new DataSet();
	private TabularModel tabularModel = new TabularModel(dataSet, properties.getTableProperties(0));

	public BodyProperties getProperties() {
		return properties;
	}

	/**
	 * A body has one data set; every index gives it.
	 */
	public DataSet getDataSet(int index) {
		return dataSet;
	}

	/**
	 * A body has one table; every index gives its model.
	 */
	public TabularModel getTablularModel(int index) {
		return tabularModel;
	}

	public void addColumn(Vector column) {
		dataSet.addColumn(column);
	}

	public void addRow(Vector row) {
		dataSet.addRow(row);
	}

	public void clear() {
		dataSet.clear();
	}

	public void setBatchUpdate(boolean batch) {
		dataSet.setBatchUpdate(batch);
	}
}
