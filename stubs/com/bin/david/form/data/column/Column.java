// Stand-in for SmartTable (com.github.huangyanbin:SmartTable): one column, its title and its values.
package com.bin.david.form.data.column;

import com.bin.david.form.data.format.draw.IDrawFormat;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Values come from setDatas, or else from the field named fieldName of each row object.
 */
public class Column<T> {

    private final String columnName;
    private final String fieldName;
    private final IDrawFormat<T> drawFormat;
    private List<T> datas;

    public Column(String columnName, String fieldName, IDrawFormat<T> drawFormat) {
        this.columnName = columnName;
        this.fieldName = fieldName;
        this.drawFormat = drawFormat;
    }

    public String getColumnName() {
        return columnName;
    }

    public IDrawFormat<T> getDrawFormat() {
        return drawFormat;
    }

    public List<T> getDatas() {
        return datas;
    }

    public void setDatas(List<T> datas) {
        this.datas = datas;
    }

    /** Fills the values from the rows when setDatas was not called. */
    @SuppressWarnings("unchecked")
    public void fillData(List<?> rows) {
        if (datas != null || fieldName == null || rows == null) {
            return;
        }
        List<T> values = new ArrayList<>();
        for (Object row : rows) {
            values.add(row == null ? null : (T) readField(row));
        }
        datas = values;
    }

    private Object readField(Object row) {
        for (Class<?> c = row.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(row);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return null;
    }

    public String format(T value) {
        return value == null ? "" : value.toString();
    }
}
