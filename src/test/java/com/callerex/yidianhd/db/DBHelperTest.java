/*
 * Builds the local database through DBHelper under the name schema-test, inserts one LocalParams
 * row and reads it back by Name with getLocalParam. The test also checks that getLocalParam
 * returns null for a name with no row.
 */
package com.callerex.yidianhd.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;

import com.callerex.yidianhd.modelBean.LocalParam;
import com.callerex.yidianhd.testing.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class DBHelperTest {

    /** The local schema is created from JustBuildTableScriptb3 and a LocalParams row is read back by name. */
    @Test
    public void createsSchemaAndReadsLocalParamByName() {
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication(), "schema-test");
        ContentValues v = new ContentValues();
        v.put("UID", "u1");
        v.put("Name", "lastupdate");
        v.put("Value", "2026-12-01 10:00:00");
        v.put("Memo", "");
        v.put("AddTime", "2026-12-01 10:00:00");
        v.put("UpdateTime", "2026-12-01 10:00:00");
        // getLocalParam finds this row by its Name column, lastupdate, not by its UID.
        db.insert("LocalParams", v);

        LocalParam p = db.getLocalParam("lastupdate");
        assertEquals("2026-12-01 10:00:00", p.value);
        assertNull(db.getLocalParam("missing"));
    }
}
