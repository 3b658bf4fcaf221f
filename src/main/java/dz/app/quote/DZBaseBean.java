/*
 * Base for response beans that are filled by reflection. Each parse overload passes this object,
 * an array of fields and a Map or JSONObject source to DZUtils.parse, together with a skip-null
 * flag. The field array defaults to getBeanFields, and the flag comes from skipNullValue except in
 * parseSkipNullValue, which forces it to true.
 */
package dz.app.quote;

import java.lang.reflect.Field;
import java.util.Map;

import org.json.JSONObject;

/**
 * 行情系统相关实体基类：协议响应
 */
public abstract class DZBaseBean {

	/**
	 * getFields returns only public fields, inherited ones included, so non-public fields are
	 * never handed to the parser by default.
	 */
	public Field[] getBeanFields() {
		return this.getClass().getFields();
	}

	public void parse(Map<String, Object> map) {
		DZUtils.parse(this, getBeanFields(), map, this.skipNullValue());
	}

	/**
	 * A caller can pass a subset of fields to restrict parsing; a null array falls back to
	 * getBeanFields.
	 */
	public final void parse(Field[] fields, Map<String, Object> map) {
		DZUtils.parse(this, fields == null ? getBeanFields() : fields, map, this.skipNullValue());
	}

	/**
	 * Overriding this changes the flag used by every parse overload except parseSkipNullValue.
	 */
	public boolean skipNullValue() {
		return false;
	}

	public void parse(JSONObject jsonObject) {
		DZUtils.parse(this, getBeanFields(), jsonObject, this.skipNullValue());
	}

	public final void parse(Field[] fields, JSONObject jsonObject) {
		DZUtils.parse(this, fields == null ? getBeanFields() : fields, jsonObject, skipNullValue());
	}

	/**
	 * 排除值为空的属性
	 * 
	 * @param jsonObject
	 */
	public void parseSkipNullValue(JSONObject jsonObject) {
		DZUtils.parse(this, getBeanFields(), jsonObject, true);
	}

	public boolean hasData() {
		return true;
	}

}
