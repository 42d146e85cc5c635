package welsara;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

/** Reads a timestamp column of an importer's result row. */
class TimeReader {
    public Timestamp getTimestamp(ResultSet resultSet, String column) throws SQLException {
        return resultSet.getTimestamp(column);
    }
}
