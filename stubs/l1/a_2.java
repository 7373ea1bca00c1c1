/*
 * Stand-in for the WorkManager runtime internal TaskExecutor: gives the executor on which
 * constraint changes are delivered to their listeners.
 */
package l1;

import java.util.concurrent.Executor;

public interface a_2 {

    Executor a();
}
