/*
 * Builds WorkManager workers by reflection, calling each worker class's (Context,
 * WorkerParameters) constructor. It then gives the shared HealthProgramRepo to any worker that is
 * a HealthProgramWorkManager. The repo is set only after construction, so such a worker cannot use
 * it inside its constructor.
 */
package lib.milvik.dagger

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import lib.milvik.healthprogram.HealthProgramRepo
import lib.milvik.healthprogram.HealthProgramWorkManager

class DaggerWorkerFactory (
    private val healthProgramRepo: HealthProgramRepo
): WorkerFactory() {
    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? {
        // Class.forName throws for an unknown name, and asSubclass throws for a class that does
        // not extend Worker, so neither case returns null.
        val workerKlass = Class.forName(workerClassName).asSubclass(Worker::class.java)
        // Only a constructor with exactly these two parameter types is looked up; a worker without
        // one makes this call throw NoSuchMethodException.
        val constructor = workerKlass.getDeclaredConstructor(
            Context::class.java,
            WorkerParameters::class.java,
        )
        val instance = constructor.newInstance(
            appContext,
            workerParameters,
        )
        val factoryMessage = "factory instance $instance"
        val repoMessage = "repo instance ${healthProgramRepo}"
        val isHealthProgramWorker = instance is HealthProgramWorkManager
        // The repo is assigned through a settable property, which the worker must keep until it
        // runs.
        if (isHealthProgramWorker) (instance as HealthProgramWorkManager).healthProgramRepo = healthProgramRepo

        return instance
    }
}
