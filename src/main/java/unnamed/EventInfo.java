package unnamed;

/** An event of a PeriodStats; PeriodStats uses no member of it. */
public class EventInfo {
}
