/*
 * Stand-in for the WorkManager runtime internal ConstraintListener: told each state a
 * ConstraintTracker reports (onConstraintChanged).
 */
package f1;

public interface a_2 {

    void a(Object state);
}
