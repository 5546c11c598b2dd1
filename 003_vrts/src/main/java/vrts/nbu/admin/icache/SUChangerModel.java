package vrts.nbu.admin.icache;

import java.awt.Component;
import java.util.BitSet;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import vrts.common.utilities.Util;
import vrts.common.utilities.framework.ConfigInfoInf;
import vrts.common.utilities.framework.ConfigTypeInf;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.common.utilities.resettable.ConfigChangerModelInf;
import vrts.nbu.admin.DensityType;
import vrts.nbu.admin.RobotType;
import vrts.nbu.admin.sumgmt2.LocalizedConstants;

/**
 * The values of the storage unit dialog (the StorageUnitInfo properties 0 to 13) while a storage
 * unit is made, copied or changed on one master server. The kind chosen (1) decides which
 * properties apply; the storage device chosen (13) gives the robot type (4) and density (6); the
 * robot number (5) is typed for a robotic device. In "change" mode the name and kind stay as
 * they are.
 */
public class SUChangerModel implements ConfigChangerModelInf {

	public static final int NUM_PROPERTIES = 14;

	/** The fragment size a new disk storage unit gets and the most it may have (MB). */
	private static final long DISK_FRAGMENT_SIZE = 2000;

	/**
	 * A storage device: drives of one density in a robot of one type (NONE for standalone
	 * drives). There is one instance for each pair the fail-safe robot types allow.
	 */
	public static class Device {

		private static Device[] all_ = null;

		private final RobotType robotType_;
		private final DensityType density_;

		private Device(RobotType robotType, DensityType density) {
			robotType_ = robotType;
			density_ = density;
		}

		static synchronized Device[] getAll() {
			if (all_ == null) {
				Vector devices = new Vector();
				RobotType[] robots = RobotType.getFailSafeDefaultInfo();
				for (int i = 0; i < robots.length; i++) {
					DensityType[] densities = robots[i].getValidDensityTypes();
					for (int j = 0; j < densities.length; j++)
						devices.addElement(new Device(robots[i], densities[j]));
				}
				all_ = (Device[]) devices.toArray(new Device[devices.size()]);
			}
			return all_;
		}

		/** The device of that robot type and density number, or null. */
		public static Device get(int robotTypeOrdinal, int densityIdentifier) {
			Device[] all = getAll();
			for (int i = 0; i < all.length; i++) {
				if (all[i].robotType_.getOrdinal() == robotTypeOrdinal
						&& all[i].density_.getIdentifier() == densityIdentifier)
					return all[i];
			}
			return null;
		}

		public RobotType getRobotType() {
			return robotType_;
		}

		public DensityType getDensity() {
			return density_;
		}

		public boolean isRobotic() {
			return robotType_.getOrdinal() != 0;
		}

		public String toString() {
			return robotType_.getDisplayName() + " - " + density_.getFullDisplayName();
		}
	}

	private UIArgumentSupplier argumentSupplier_;
	private MasterServerInterface masterServer_;
	private Component dialogParent_;
	private ChangeListener listener_ = null;
	private StorageUnitType[] types_;
	private Vector mediaServers_ = new Vector();
	private String mode_ = "new";
	private Object[] values_ = new Object[NUM_PROPERTIES];
	private Object[] initialValues_ = new Object[NUM_PROPERTIES];
	private BitSet changed_ = null;
	private Vector messages_ = new Vector();

	public SUChangerModel(UIArgumentSupplier argumentSupplier, MasterServerInterface masterServer,
			String[] mediaServers, Component parent) {
		argumentSupplier_ = argumentSupplier;
		masterServer_ = masterServer;
		dialogParent_ = parent;
		types_ = masterServer.getValidSUTypes();
		if (types_ == null)
			types_ = new StorageUnitType[0];
		setMediaServerChoices(mediaServers, false);
	}

	public UIArgumentSupplier getUIArgumentSupplier() {
		return argumentSupplier_;
	}

	public String getMasterServerName() {
		return masterServer_.getServerName();
	}

	/** The component over which the dialog of the model is shown. */
	public void setDialogParent(Component parent) {
		dialogParent_ = parent;
	}

	/** The one listener told of the model's changes. */
	public void setCurrentListener(ChangeListener listener) {
		listener_ = listener;
	}

	public void setMediaServerChoices(String[] mediaServers, boolean notify) {
		mediaServers_.removeAllElements();
		for (int i = 0; mediaServers != null && i < mediaServers.length; i++)
			addMediaServer(mediaServers[i]);
		if (notify)
			fire(bits(new int[] {CHOICES_CHANGED + 3, 3}));
	}

	private boolean addMediaServer(String name) {
		for (int i = 0; i < mediaServers_.size(); i++) {
			if (((String) mediaServers_.elementAt(i)).equalsIgnoreCase(name))
				return false;
		}
		mediaServers_.addElement(name);
		return true;
	}

	/** Adds a choice of a property (only the media servers, 3, take new ones). */
	public void addChoice(int property, String choice, boolean notify) {
		if (property == 3 && !Util.isBlank(choice) && addMediaServer(choice.trim()) && notify)
			fire(bits(new int[] {CHOICES_CHANGED + 3}));
	}

	/** The messages of the last load or apply that the user should see. */
	public String[] getUserMessages() {
		return (String[]) messages_.toArray(new String[messages_.size()]);
	}

	public ConfigTypeInf getRobotType(int ordinal) {
		return RobotType.getRobotType(ordinal);
	}

	public ConfigTypeInf getDensityType(int identifier) {
		return RobotType.getDensityType(identifier);
	}

	private StorageUnitType getType() {
		return (StorageUnitType) values_[1];
	}

	private int getTypeNumber() {
		return (getType() == null) ? -1 : getType().getSUType_int();
	}

	/* ConfigChangerModelInf */

	public int getPropertyCount() {
		return NUM_PROPERTIES;
	}

	public boolean isApplicable(int property) {
		return (getType() == null) ? property <= 3 : getType().isApplicable(property);
	}

	public boolean isEnabled(int property) {
		switch (property) {
			case 0:
			case 1:
				return !mode_.equals("change");
			case 3:
				return masterServer_.isAllowedRemoteMediaServers();
			case 4:
			case 6:
				return false;
			case 5:
				Device device = (Device) values_[13];
				return device != null && device.isRobotic();
			default:
				return true;
		}
	}

	public boolean isEditable(int property) {
		return property == 3;
	}

	public boolean isNumeric(int property) {
		return property == 5 || (property >= 9 && property <= 12);
	}

	public boolean isInfinityValid(int property) {
		return isInfinityValid(property, getTypeNumber());
	}

	/**
	 * True if the property may be unlimited for that kind of storage unit: the fragment size of a
	 * media manager or NDMP unit, and the concurrent jobs of a disk unit.
	 */
	public static boolean isInfinityValid(int property, int suType) {
		return (property == 12 && suType != StorageUnitType.DISK && suType >= 0)
			|| (property == 10 && suType == StorageUnitType.DISK);
	}

	public Integer getMinValue(int property) {
		switch (property) {
			case 5: return new Integer(0);
			case 9: case 10: case 11: return new Integer(1);
			case 12: return new Integer((getTypeNumber() == StorageUnitType.DISK) ? 20 : 50);
			default: return null;
		}
	}

	/** The value a control shows: for the kind (1) its index among the choices. */
	public Object getCurrentValue(int property) {
		if (property == 1) {
			for (int i = 0; i < types_.length; i++) {
				if (types_[i] == values_[1])
					return new Integer(i);
			}
			return new Integer(-1);
		}
		return values_[property];
	}

	public Object[] getChoices(int property) {
		switch (property) {
			case 1: return (Object[]) types_.clone();
			case 3: return mediaServers_.toArray();
			case 13: return Device.getAll();
			default: return null;
		}
	}

	public BitSet getChangedSpecs() {
		return changed_;
	}

	/**
	 * Starts editing: misc[0] is the mode ("new", "change" or "copy"). A new unit gets the first
	 * kind the server takes (media manager if it takes it), the master as media server and the
	 * usual limits.
	 */
	public void setConfigInfo(ConfigInfoInf configInfo, Object[] misc) {
		messages_.removeAllElements();
		mode_ = (misc != null && misc.length > 0 && misc[0] != null) ? misc[0].toString() : "new";
		if (types_.length == 0) {
			messages_.addElement(LocalizedConstants.ERROR_INV_SUTYPE);
			changed_ = null;
			fire(null);
			return;
		}
		values_ = new Object[NUM_PROPERTIES];
		StorageUnitInfo su = (StorageUnitInfo) configInfo;
		if (su == null) {
			values_[0] = "";
			values_[1] = types_[0];
			for (int i = 0; i < types_.length; i++) {
				if (types_[i].getSUType_int() == StorageUnitType.MEDIA_MANAGER)
					values_[1] = types_[i];
			}
			values_[2] = Boolean.FALSE;
			values_[3] = masterServer_.getServerName();
			values_[9] = new Long(1);
			values_[10] = new Long(1);
			values_[11] = new Long(1);
			values_[12] = new Long(Integer.MAX_VALUE);
		} else {
			for (int p = 0; p < NUM_PROPERTIES; p++)
				values_[p] = su.getPropertyValue(p);
			values_[1] = findType(su.getSUType());
			for (int p = 9; p <= 12; p++) {
				if (values_[p] == null)
					values_[p] = new Long(1);
			}
			if (values_[3] != null)
				addMediaServer((String) values_[3]);
		}
		fitToType();
		setDeviceFields();
		initialValues_ = (Object[]) values_.clone();
		int[] all = new int[NUM_PROPERTIES + 3];
		for (int p = 0; p < NUM_PROPERTIES; p++)
			all[p] = p;
		all[NUM_PROPERTIES] = CHOICES_CHANGED + 1;
		all[NUM_PROPERTIES + 1] = CHOICES_CHANGED + 3;
		all[NUM_PROPERTIES + 2] = CHOICES_CHANGED + 13;
		fire(bits(all));
	}

	private StorageUnitType findType(StorageUnitType type) {
		for (int i = 0; type != null && i < types_.length; i++) {
			if (types_[i].getSUType_int() == type.getSUType_int())
				return types_[i];
		}
		return types_[0];
	}

	/** A fragment size that does not suit the kind is set to one that does; true if it was. */
	private boolean fitToType() {
		Long fragment = (Long) values_[12];
		if (!isInfinityValid(12) && (fragment == null || fragment.longValue() > DISK_FRAGMENT_SIZE)) {
			values_[12] = new Long(DISK_FRAGMENT_SIZE);
			return true;
		}
		return false;
	}

	/** The robot type and density shown follow the storage device. */
	private void setDeviceFields() {
		Device device = (Device) values_[13];
		values_[4] = (device == null) ? "" : device.getRobotType().getDisplayName();
		values_[6] = (device == null) ? "" : device.getDensity().getDisplayName();
		if (device == null || !device.isRobotic())
			values_[5] = null;
	}

	/** Writes the values of the properties that apply into the storage unit. */
	public boolean applyCurrentValues(ConfigInfoInf configInfo) {
		messages_.removeAllElements();
		StorageUnitInfo su = (StorageUnitInfo) configInfo;
		try {
			su.setPropertyValue(1, getType());
			for (int p = 0; p < NUM_PROPERTIES; p++) {
				if (p == 1 || p == 4 || p == 6 || !isApplicable(p))
					continue;
				Object value = values_[p];
				if (value instanceof String)
					value = ((String) value).trim();
				if (p == 5 && !isEnabled(5))
					value = null;
				su.setPropertyValue(p, value);
			}
		} catch (NumberFormatException e) {
			messages_.addElement(LocalizedConstants.ERROR_POS_INT);
			return false;
		}
		return true;
	}

	public void resetValues(int[] properties) {
		for (int i = 0; i < properties.length; i++)
			values_[properties[i]] = initialValues_[properties[i]];
		fire(bits(properties));
	}

	public void setCurrentValue(int property, Object value) {
		setCurrentValue(property, value, true, true);
	}

	public void setCurrentValue(int property, Object value, boolean notify, boolean updateDependents) {
		setCurrentValue(property, value, notify, updateDependents, false);
	}

	/**
	 * Takes a control's input as the property's value: the kind from its index, numbers from
	 * numbers. A robot number that is not a number is kept as typed when lenient (applying then
	 * reports it), else ignored. With updateDependents a new kind or device updates the other
	 * properties; with notify the listener is told.
	 */
	public void setCurrentValue(int property, Object value, boolean notify, boolean updateDependents,
			boolean lenient) {
		BitSet changed = new BitSet();
		changed.set(property);
		if (property == 1) {
			if (value instanceof Integer) {
				int index = ((Integer) value).intValue();
				value = (index >= 0 && index < types_.length) ? types_[index] : values_[1];
			}
			values_[1] = value;
			if (updateDependents && fitToType())
				changed.set(12);
		} else if (property >= 9 && property <= 12) {
			if (value instanceof Number)
				values_[property] = new Long(((Number) value).longValue());
		} else if (property == 5) {
			String text = (value == null) ? "" : value.toString().trim();
			try {
				values_[5] = (text.length() == 0) ? null : new Integer(text);
			} catch (NumberFormatException e) {
				if (lenient)
					values_[5] = text;
			}
		} else if (property == 13) {
			values_[13] = (value instanceof Device) ? value : null;
			if (updateDependents) {
				setDeviceFields();
				changed.set(4);
				changed.set(5);
				changed.set(6);
			}
		} else if (property == 4 || property == 6) {
			// shown only: they follow the storage device
		} else {
			values_[property] = (value instanceof String) ? ((String) value).trim() : value;
		}
		if (notify)
			fire(changed);
	}

	private static BitSet bits(int[] numbers) {
		BitSet bits = new BitSet();
		for (int i = 0; i < numbers.length; i++)
			bits.set(numbers[i]);
		return bits;
	}

	private void fire(BitSet changed) {
		changed_ = changed;
		if (listener_ != null)
			listener_.stateChanged(new ChangeEvent(this));
	}
}
