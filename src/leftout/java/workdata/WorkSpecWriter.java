/*
 * Writes one WorkDataEntity through the DAO behind a DelegatingBridge when run. Flag 0 passes the
 * entity to the DAO's insert adapter, and any other flag passes it to the update adapter. Both
 * paths wrap the adapter call in the same b(), c(), o(), k() sequence on the DAO's database.
 */
package workdata;

import app.util2.p_2;

import storage.WorkDataDao;
import storage.WorkDataEntity;

public final class WorkSpecWriter implements Runnable {
    public final int flag;
    public final WorkDataEntity workSpecData;
    public final DelegatingBridge bridge;

    public WorkSpecWriter(DelegatingBridge context, WorkDataEntity workSpec, int newFlag) {
        this.flag = newFlag;
        this.bridge = context;
        this.workSpecData = workSpec;
    }

    @Override
    public final void run() {
        switch (this.flag) {
            case 0: {
                WorkDataEntity workSpecData = this.workSpecData;
                WorkDataDao workSpecDao = (WorkDataDao) this.bridge.delegate;
                da.o workDatabase = (da.o) workSpecDao.database;
                workDatabase.b();
                workDatabase.c();
                try {
                    ((jb.b_2) workSpecDao.insertAdapter).q(workSpecData);
                    // o() is reached only when the adapter call returns normally, while k() in
                    // finally runs on every path. A throwing adapter therefore skips o() but still
                    // reaches k().
                    workDatabase.o();
                } finally {
                    workDatabase.k();
                }
                return;
            }
            default: {
                WorkDataEntity workSpecData = this.workSpecData;
                WorkDataDao workSpecDao = (WorkDataDao) this.bridge.delegate;
                da.o workDatabase = (da.o) workSpecDao.database;
                workDatabase.b();
                workDatabase.c();

                try {
                    ((p_2) workSpecDao.updateAdapter).p(workSpecData);
                    workDatabase.o();
                } finally {
                    workDatabase.k();
                }
                return;
            }
        }
    }
}
