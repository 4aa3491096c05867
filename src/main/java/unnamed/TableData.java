/*
 * Holds tabular data as a list of column names plus rows mapped by column name, both starting as
 * empty mutable lists.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 有行有列的结构化数据
 */
public class TableData {

    public ArrayList<String> columnNames; // 列数据
    public ArrayList<HashMap<String, Object>> rows; // 行数据

    public TableData() {
        columnNames = new ArrayList<String>();
        rows = new ArrayList<HashMap<String, Object>>();
    }
}
