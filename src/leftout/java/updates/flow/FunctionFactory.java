/*
 * Function0 that builds a DAO over one shared UpdatesDatabase_Impl; an index fixed at construction
 * picks the DAO type, and each invoke returns a new object.
 */
package updates.flow;

import expo.modules.updates.db.UpdatesDatabase_Impl;

import kotlin.jvm.functions.Function0;

import updates.dao.PrimaryDao;
import updates.dao.SecondaryDao;
import updates.dao.TertiaryDao;

public final class FunctionFactory implements Function0 {
    public final int switchIndex;
    public final UpdatesDatabase_Impl database;

    public FunctionFactory(UpdatesDatabase_Impl database, int switchIndex) {
        this.switchIndex = switchIndex;
        this.database = database;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Only 0 and 1 are matched exactly; any other index, such as 2 or -1, yields a
        // TertiaryDao.
        switch (switchIndex) {
            case 0:
                return new PrimaryDao(database);
            case 1:
                return new SecondaryDao(database);
            default:
                return new TertiaryDao(database);
        }
    }
}
