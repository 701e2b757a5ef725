/*
 * Queues operations against shared DAO instances: get binds a runner to a DAO class, and execute
 * finds or reflectively creates one DAO per class name, fills in the task, and enqueues it on a
 * TaskManager kept per class. When the task is processed it waits for the DAO's lock, calls load,
 * catches any Exception, releases the lock, and posts itself to TaskScheduler, whose run call then
 * hands the result or error to onComplete. Both maps are keyed by the DAO class's fully qualified
 * name.
 */
package app.database;

import app.task.ManagedTask;
import app.task.TaskManager;
import app.task.TaskScheduler;

import java.lang.reflect.Constructor;
import java.util.concurrent.ConcurrentHashMap;

public class DaoManager {
    /**
     * One DAO per class name, reused by every runner; 3 is only the initial capacity.
     */
    public static ConcurrentHashMap<String, BaseDao> daoInstances = new ConcurrentHashMap<>(3);
    /**
     * One TaskManager per DAO class, so all tasks for the same DAO go to the same queue.
     */
    public static ConcurrentHashMap<String, TaskManager> callbackQueues = new ConcurrentHashMap(3);

    public static ConcurrentHashMap getDaoInstances() {
        return daoInstances;
    }

    public static ConcurrentHashMap getCallbackQueues() {
        return callbackQueues;
    }

    public interface Operation<DAO extends BaseDao, Param, Result> {

        Result load(Param param, DAO dao);

        void onComplete(Param param, Result result, Throwable throwable);
    }

    public static class OperationRunner<DAO extends BaseDao> {
        public Class<DAO> daoClazz;

        /**
         * Precondition: daoClazz is set, as get does; the task's dao and param are overwritten on
         * each call.
         */
        public <Param, Result> void execute(Param param, OperationTask<DAO, Param, Result> task) {
            Class<DAO> daoClazz = this.daoClazz;
            BaseDao baseDao = (BaseDao) getDaoInstances().get(daoClazz.getName());
            boolean needCreate = false;
            if (baseDao != null) {
                baseDao.isReadOnly();
            } else {
                needCreate = true;
            }

            // Needs a no-arg constructor; the instance is stored before createTable runs, so if
            // createTable throws, the stored DAO stays in the map with its table not recorded.
            if (needCreate) {
                try {
                    Constructor<DAO> declaredConstructor = daoClazz.getDeclaredConstructor();
                    declaredConstructor.setAccessible(true);
                    baseDao = declaredConstructor.newInstance();
                    getDaoInstances().put(daoClazz.getName(), baseDao);
                    baseDao.createTable();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            task.dao = (DAO) baseDao;
            task.param = param;
            TaskManager taskManager = (TaskManager) getCallbackQueues().get(daoClazz.getName());
            if (taskManager == null) {
                // Created the first time an operation runs for this DAO class.
                taskManager = new TaskManager(false);
                getCallbackQueues().put(daoClazz.getName(), taskManager);
            }
            taskManager.enqueue(task);
        }
    }

    /**
     * Each call returns a new runner; only the DAO instance and queue are shared.
     */
    public static <DAO extends BaseDao> OperationRunner<DAO> get(Class<DAO> daoClazz) {
        OperationRunner<DAO> runner = new OperationRunner<>();
        runner.daoClazz = daoClazz;
        return runner;
    }

    public static abstract class OperationTask<DAO extends BaseDao, Param, Result>
            extends ManagedTask
            implements Operation<DAO, Param, Result>, Runnable {
        public Param param;
        public Result result;
        public DAO dao;
        public Throwable error;

        @Override
        public boolean process() {
            try {
                // Blocks until this task owns the DAO's lock, so load never runs alongside another
                // task's load on the same DAO.
                dao.awaitReady();
                if (dao.isReadOnly())
                    result = load(param, dao);
                else
                    result = load(param, dao);
            } catch (Exception e) {
                error = e;
            }
            // Runs after both success and a caught Exception, so the next waiting task can
            // proceed.
            dao.signal();
            notifyManager();
            // Posting this Runnable defers onComplete to TaskScheduler, after the lock is already
            // released.
            TaskScheduler.getInstance().post(this);
            return false;
        }

        @Override
        public void run() {
            onComplete(param, result, error);
        }
    }
}
