// Stand-in for WorkManager's generated database class, whose base the tree names by its R8 name
// (da.o, Room's database); the real artifact's base is not that name. Used by app/util2/TaskHolder kind 0.
package androidx.work.impl

abstract class WorkDatabase_Impl : da.o()
