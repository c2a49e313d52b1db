// Stand-in for kotlinx's default scheduler under a readable name; eb.e_2 does the work.
package scheduling;

public final class PoolScheduler extends eb.e_2 {
}
