/*
 * An empty public class that declares no fields, constructors or methods.
 */
package stats;

public class StatsTracker {
}
