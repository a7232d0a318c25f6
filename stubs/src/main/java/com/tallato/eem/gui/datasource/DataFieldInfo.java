// Stand-in for the host client's API: a field's value on one record, with the field's definition.
package com.tallato.eem.gui.datasource;

public class DataFieldInfo {

	private final Object value;
	private final Class type;
	private final Object nullValue;
	private final long min;
	private final long max;
	private final String impactCode;

	public DataFieldInfo(Object value, Class type, Object nullValue, long min, long max, String impactCode) {
		this.value = value;
		this.type = type;
		this.nullValue = nullValue;
		this.min = min;
		this.max = max;
		this.impactCode = impactCode;
	}

	/** The same field holding another value. */
	DataFieldInfo withValue(Object newValue) {
		return new DataFieldInfo(newValue, type, nullValue, min, max, impactCode);
	}

	public Object getDataValue() {
		return value;
	}

	public Class getDataType() {
		return type;
	}

	public Object getDefinedNullValue() {
		return nullValue;
	}

	public boolean isNULLValue() {
		return nullValue != null && nullValue.equals(value);
	}

	/** The catalog key of the warning to confirm before a write, or null. */
	public String getImpactCode() {
		return impactCode;
	}

	public long getMinValue() {
		return min;
	}

	public long getMaxValue() {
		return max;
	}
}
