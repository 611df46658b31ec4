/*
 * Stand-in for the WorkManager types that the task options and tasks name.
 */
package androidx.work

class WorkerParameters

enum class NetworkType { NOT_REQUIRED }

enum class ExistingWorkPolicy { REPLACE }
