/*
 * Builds a new Scheduler on every get by reading each of five suppliers at that moment, so
 * providers that return new objects give each Scheduler its own parts. Arguments are evaluated
 * left to right: executor, backend source, work planner, data source, then sync lock. The static
 * create and newInstance methods allow construction without holding a factory.
 */
package app.core;

import java.util.concurrent.Executor;

public final class CwFactory implements InstanceFactory<Scheduler> {
    private final ValueSupplier<Executor> executorProvider;
    private final ValueSupplier<BackendSource> backendSourceProvider;
    private final ValueSupplier<WorkPlanner> workPlannerProvider;
    private final ValueSupplier<DataSource> dataSourceProvider;
    private final ValueSupplier<SyncLock> syncLockProvider;

    public CwFactory(ValueSupplier<Executor> executorProvider, ValueSupplier<BackendSource> backendSourceProvider, ValueSupplier<WorkPlanner> workPlannerProvider, ValueSupplier<DataSource> dataSourceProvider, ValueSupplier<SyncLock> syncLockProvider) {
        this.executorProvider = executorProvider;
        this.backendSourceProvider = backendSourceProvider;
        this.workPlannerProvider = workPlannerProvider;
        this.dataSourceProvider = dataSourceProvider;
        this.syncLockProvider = syncLockProvider;
    }

    public static CwFactory create(ValueSupplier<Executor> executorProvider, ValueSupplier<BackendSource> backendSourceProvider, ValueSupplier<WorkPlanner> workPlannerProvider, ValueSupplier<DataSource> dataSourceProvider, ValueSupplier<SyncLock> syncLockProvider) {
        return new CwFactory(executorProvider, backendSourceProvider, workPlannerProvider, dataSourceProvider, syncLockProvider);
    }

    public static Scheduler newInstance(Executor executor, BackendSource backendSource, WorkPlanner workPlanner, DataSource dataSource, SyncLock syncLock) {
        return new Scheduler(executor, backendSource, workPlanner, dataSource, syncLock);
    }

    /**
     * No Scheduler is cached, so two calls give two distinct instances.
     */
    @Override
    public Scheduler get() {
        return newInstance(executorProvider.get(), backendSourceProvider.get(), workPlannerProvider.get(), dataSourceProvider.get(), syncLockProvider.get());
    }
}
