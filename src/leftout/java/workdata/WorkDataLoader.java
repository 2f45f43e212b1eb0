/*
 * Reads rows of the work_data table into a list of WorkDataEntity objects when called, and the
 * flag given at construction picks the query. Both branches take the database from the
 * DelegatingBridge's delegate DAO and build a statement. Each then opens a cursor, copies every
 * row column by column, and releases the cursor and statement in a finally block. Flag 0 returns
 * every row; any other flag returns only rows whose with_alarm_manager column equals 1.
 */
package workdata;

import android.database.Cursor;

import da.o;
import da.r_2;

import java.util.ArrayList;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import storage.WorkDataDao;
import storage.WorkDataEntity;

import xk0.i_2;
import xk0.j_2;

public final class WorkDataLoader implements Callable {
    public final int flag;
    public final DelegatingBridge bridge;

    public WorkDataLoader(DelegatingBridge context, int newFlag) {
        this.flag = newFlag;
        this.bridge = context;
    }


    @Override
    public final Object call() {
        int diffusionCondition = this.flag;


        // Any value other than 0 goes to the default branch, so flags 1, 2 or -1 all run the
        // filtered query.
        switch (diffusionCondition) {
            case 0: {
                WorkDataDao workSpecDao = (WorkDataDao) bridge.delegate;
                workSpecDao.getClass();
                TreeMap treeMap = r_2.T;
                r_2 blockStyleDefault = com.facebook.imagepipeline.nativecode.b_2.g(0, "SELECT * FROM work_data");
                o workSpecData = (o) workSpecDao.database;
                workSpecData.b();
                Cursor cursor = j_2.X(workSpecData, blockStyleDefault);
                try {
                    // Column positions are resolved by name once, before the loop, and then used
                    // as Cursor column indexes for every row.
                    int workSpecId = i_2.z(cursor, "id");
                    int workSpecJson = i_2.z(cursor, "notification");
                    int triggeredJson = i_2.z(cursor, "trigger");
                    int withAlarmManager = i_2.z(cursor, "with_alarm_manager");
                    // Sized to the cursor's row count. An empty table gives an empty list, never
                    // null.
                    ArrayList result = new ArrayList(cursor.getCount());

                    while (cursor.moveToNext()) {
                        // Each column keeps SQL NULL as Java null rather than a default value, so
                        // WorkDataEntity may receive a null id, null blobs or a null flag.
                        String workSpecId1 = cursor.isNull(workSpecId) ? null : cursor.getString(workSpecId);
                        byte[] workSpecJson1 = cursor.isNull(workSpecJson) ? null : cursor.getBlob(workSpecJson);
                        byte[] triggeredJson1 = cursor.isNull(triggeredJson) ? null : cursor.getBlob(triggeredJson);
                        Integer intOrNull = cursor.isNull(withAlarmManager) ? null : cursor.getInt(withAlarmManager);
                        // Turns the stored integer into a three-state Boolean: null stays null, 0
                        // gives false, and any other value, such as 1 or 5, gives true.
                        Boolean withAlarmManager1 = intOrNull == null ? null : intOrNull != 0;
                        WorkDataEntity workSpecData1 = new WorkDataEntity(workSpecId1, workSpecJson1, triggeredJson1, withAlarmManager1);
                        result.add(workSpecData1);
                    }
                    return result;
                } finally {
                    // Runs both on a normal return and when reading throws. It closes the cursor
                    // before g() is called on the statement.
                    cursor.close();
                    blockStyleDefault.g();
                }
            }

            default: {
                o workSpecData = (o) ((WorkDataDao) bridge.delegate).database;
                TreeMap treeMap = r_2.T;
                r_2 blockStyleDefault = com.facebook.imagepipeline.nativecode.b_2.g(1, "SELECT * FROM work_data WHERE with_alarm_manager = ?");
                // Binds the value 1 to the first placeholder, so only rows storing exactly 1
                // match; rows holding 0 or NULL are left out.
                blockStyleDefault.B(1, Integer.valueOf(1).intValue());
                workSpecData.b();
                Cursor cursor = j_2.X(workSpecData, blockStyleDefault);
                try {
                    int workSpecId = i_2.z(cursor, "id");
                    int workSpecJson = i_2.z(cursor, "notification");
                    int triggeredJson = i_2.z(cursor, "trigger");
                    int withAlarmManager = i_2.z(cursor, "with_alarm_manager");
                    ArrayList result = new ArrayList(cursor.getCount());

                    while (cursor.moveToNext()) {
                        String workSpecId1 = cursor.isNull(workSpecId) ? null : cursor.getString(workSpecId);
                        byte[] workSpecJson1 = cursor.isNull(workSpecJson) ? null : cursor.getBlob(workSpecJson);
                        byte[] triggeredJson1 = cursor.isNull(triggeredJson) ? null : cursor.getBlob(triggeredJson);
                        Integer intOrNull = cursor.isNull(withAlarmManager) ? null : cursor.getInt(withAlarmManager);
                        Boolean withAlarmManager1 = intOrNull == null ? null : intOrNull != 0;
                        WorkDataEntity workSpecData1 = new WorkDataEntity(workSpecId1, workSpecJson1, triggeredJson1, withAlarmManager1);
                        result.add(workSpecData1);
                    }
                    return result;
                } finally {
                    cursor.close();
                    blockStyleDefault.g();
                }
            }

        }

    }
}
