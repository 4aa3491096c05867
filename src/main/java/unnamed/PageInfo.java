package unnamed;

/** An item of a PeriodStats' lists; PeriodStats uses no member of it. */
public class PageInfo {
}
